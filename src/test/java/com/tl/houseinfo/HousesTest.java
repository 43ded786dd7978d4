/*
 * The tests cover an estate's screen, HouseInfoActivity, and a project's screen,
 * HouseEstatesActivity, against the Backend that BackendTest starts before each test. Some tests
 * log in first and some stay logged out; two replace the server with Host.serve answers. estate
 * opens HouseInfoActivity for a project and estate id, cellText and text read labels, and fragment
 * finds the pre-selected tab. The data comes back on network threads, so each check waits with
 * Host.until instead of reading at once.
 */
package com.tl.houseinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.tl.adapter.BaseListAdapter;
import com.tl.adapter.LeftViewAdapter;
import com.tl.fragment.PreSelectedFragment;
import com.tl.model.HouseDetail;
import com.tl.network.OkHttp;
import com.tl.views.LetterView;
import com.tl.views.RoundUnitView;
import com.tl.views.UnitNumberView;
import com.tl.views.imagecoverflow.CoverFlowView;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * An estate's buildings, units and houses, and pre-selecting and cancelling houses.
 */
public class HousesTest extends BackendTest {

    /**
     * Estate 1 of project 1 has several buildings and estate 2 has one, as the tests below find.
     */
    static HouseInfoActivity estate(int projectId, int estateId) {
        Intent intent = new Intent().putExtra("projectId", projectId).putExtra("houseEstateId", estateId)
                .putExtra("houseEstateName", "安居家园");
        return Robolectric.buildActivity(HouseInfoActivity.class, intent).setup().get();
    }

    static String cellText(GridView grid, int position, int id) {
        // getChildAt counts only the cells laid out on screen, so position is a visible cell;
        // these grids show 4.
        return ((TextView) grid.getChildAt(position).findViewById(id)).getText().toString();
    }

    private static String text(HouseInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void pickBuildingUnitAndHouseThenPreselectIt() throws Exception {
        Host.login(new Intent());
        HouseInfoActivity activity = estate(1, 1);
        CoverFlowView<?> coverFlow = activity.findViewById(R.id.coverflow);
        GridView grid = activity.findViewById(R.id.gridView);
        RecyclerView units = activity.findViewById(R.id.left_view);
        // The cover flow, the 4 grid cells and the 2 unit rows fill from separate answers, so all
        // three are waited for.
        Host.until(() -> coverFlow.getAdapter() != null && grid.getChildCount() == 4 && units.getChildCount() == 2);
        assertTrue(Host.shown(coverFlow));
        // 4 of the estate's 20 houses are already chosen.
        assertEquals("(4/20)", text(activity, R.id.tv_total_estate));
        assertEquals("已选", cellText(grid, 2, R.id.tv_already_view));

        // The last cover child is the notice item, so the one before it picks another building,
        // here building 2.
        coverFlow.getChildAt(coverFlow.getChildCount() - 2).performClick();
        Host.until(() -> grid.getChildCount() == 4 && "2".equals(((HouseDetail) grid.getAdapter().getItem(0)).getBuilding()));
        assertEquals("一", ((TextView) units.getChildAt(0)).getText().toString());
        // Picking the second unit reloads the grid with houses that none has chosen.
        units.getChildAt(1).performClick();
        Host.until(() -> "二".equals(((TextView) units.getChildAt(1)).getText().toString()));
        assertFalse(Host.shown(grid.getChildAt(0).findViewById(R.id.tv_already_view)));

        grid.getChildAt(0).performClick();
        TextView building = ShadowDialog.getLatestDialog().findViewById(R.id.tv_building);
        // The dialog names building 2, unit 2, room 101.
        assertEquals("2栋2单元101室", building.getText().toString());
        Host.tapDialogButton(activity.getString(R.string.detail_ok));
        // Pre-selecting marks the cell 备选 and raises the count from 4 to 5 of 20.
        Host.until(() -> "备选".equals(cellText(grid, 0, R.id.tv_already_view)) && "(5/20)".equals(text(activity, R.id.tv_total_estate)));
        assertTrue(Host.shown(grid.getChildAt(0).findViewById(R.id.tv_already_view)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void unitLabelsAndUnitViewsTakeInputBeyondTheUsual() throws Exception {
        HouseInfoActivity activity = estate(1, 1);
        RecyclerView units = activity.findViewById(R.id.left_view);
        Host.until(() -> units.getChildCount() == 2);
        ((LeftViewAdapter) units.getAdapter()).setItems(Arrays.asList("21"));
        // Replacing the labels with one two-digit label must leave exactly one row.
        Host.until(() -> units.getChildCount() == 1);
        assertEquals("21", ((TextView) units.getChildAt(0)).getText().toString());

        LetterView strip = new LetterView(activity);
        strip.setOnClickListener((position, number) -> { });
        // A touch before any rows are set must not throw.
        strip.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)); // no rows yet
        // A 50 by 340 pixel canvas; both unit views draw into it.
        Bitmap bitmap = Bitmap.createBitmap(50, 340, Bitmap.Config.ARGB_8888);
        new RoundUnitView(activity).draw(new Canvas(bitmap));
        new UnitNumberView(activity).draw(new Canvas(bitmap));
        assertTrue(Color.alpha(bitmap.getPixel(20, 322)) > 0); // the pill reaches below the last row
    }

    @Test
    public void singleBuildingIsShownAsANumberAndLoadedAtOnce() throws Exception {
        HouseInfoActivity activity = estate(1, 2);
        GridView grid = activity.findViewById(R.id.gridView);
        Host.until(() -> grid.getChildCount() == 4);
        // With one building a number list is shown instead of the cover flow.
        assertTrue(Host.shown(activity.findViewById(R.id.recyclerView)));
        assertFalse(Host.shown(activity.findViewById(R.id.coverflow)));
        // The houses of building 5 are asked for at once, with no building picked first.
        assertTrue(Host.serverLog().contains("BuildingId=5"));
    }

    @Test
    public void loggedOutPreselectOpensTheLoginInstead() throws Exception {
        HouseInfoActivity activity = estate(1, 2);
        GridView grid = activity.findViewById(R.id.gridView);
        Host.until(() -> grid.getChildCount() == 4);
        grid.getChildAt(0).performClick();
        Host.tapDialogButton(activity.getString(R.string.detail_ok));

        // getNextStartedActivityForResult consumes the recorded start, so it is read only once.
        Intent gate = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), gate.getComponent().getClassName());
        // Logged out, the confirm opens LoginActivity with action "login", and no pre-select
        // request reaches the server.
        assertEquals("login", gate.getStringExtra("action"));
        assertFalse(Host.serverLog().contains("AddPreSelectHouse"));
    }

    @Test
    public void noticeItemEmptiesTheGrid() throws Exception {
        HouseInfoActivity activity = estate(1, 1);
        CoverFlowView<?> coverFlow = activity.findViewById(R.id.coverflow);
        GridView grid = activity.findViewById(R.id.gridView);
        Host.until(() -> coverFlow.getAdapter() != null && grid.getChildCount() == 4);
        // Selecting the last item, the notice, empties the grid and the unit list.
        coverFlow.setSelection(coverFlow.getAdapter().getCount() - 1);
        Host.until(() -> grid.getChildCount() == 0);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.left_view)).getAdapter().getItemCount());
        assertEquals("以上为全部楼栋", ((TextView) coverFlow.getChildAt(coverFlow.getChildCount() - 1)
                .findViewById(R.id.tv_house_number)).getText().toString());
    }

    @Test
    public void cancelAPreselectionFromThePreselectedTab() throws Exception {
        Host.login(new Intent());
        Intent intent = new Intent().putExtra("projectId", 1).putExtra("projectName", "东城安居家园");
        HouseEstatesActivity project = Robolectric.buildActivity(HouseEstatesActivity.class, intent).setup().get();
        // The tab's fragment is added asynchronously, so its view is waited for.
        Host.tap(project, R.id.rl_select);
        Host.until(() -> fragment(project) != null && fragment(project).getView() != null);
        RecyclerView houses = fragment(project).getView().findViewById(R.id.iRecyclerView);
        ListView counts = fragment(project).getView().findViewById(R.id.lv_number);
        Host.until(() -> houses.getChildCount() == 1 && counts.getChildCount() == 2);
        // 4 chosen and 16 left of the project's 20.
        assertEquals("已选：4  剩余：16", ((TextView) counts.getChildAt(0).findViewById(R.id.tv_esnumber)).getText().toString());

        // The first tap comes while a data change still waits for layout; the row is waited for
        // and tapped again normally.
        Host.tapWhileUpdatePending(houses, 0);
        Host.until(() -> houses.findViewHolderForAdapterPosition(0) != null);
        houses.getChildAt(0).performClick();
        // Confirming the cancel empties the list and moves the counts from 4 and 16 to 3 and 17.
        Host.tapDialogButton(project.getString(R.string.info_dg_ok));
        Host.until(() -> houses.getAdapter().getItemCount() == 0
                && "已选：3  剩余：17".equals(((TextView) counts.getChildAt(0).findViewById(R.id.tv_esnumber)).getText().toString()));
        ((BaseListAdapter<?>) counts.getAdapter()).clear();
        // The counts list is emptied so that only the reloads below can fill it.
        Host.until(() -> counts.getChildCount() == 0);

        // Splitting on the path gives one more piece per request logged, so the difference counts
        // new requests.
        int asked = Host.serverLog().split("GetPreSelectHouseList").length;
        long now = SystemClock.uptimeMillis();
        // A downward drag of 390 pixels from the top of the list asks for one reload.
        houses.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        houses.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        houses.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 400, 0));
        Host.until(() -> Host.serverLog().split("GetPreSelectHouseList").length == asked + 1);
        ((PreSelectedFragment) fragment(project)).onRefresh();
        ((PreSelectedFragment) fragment(project)).onRefresh(); // again while the first reload is under way
        // The drag and the two onRefresh calls make three requests in all; the test also waits
        // until no call runs and no dialog shows.
        Host.until(() -> Host.serverLog().split("GetPreSelectHouseList").length == asked + 3
                && OkHttp.getOkHttpClient().dispatcher().runningCallsCount() == 0
                && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void cancelFailingAfterTheProjectIsLeftShowsNothing() throws Exception {
        Host.login(new Intent());
        ActivityController<HouseEstatesActivity> controller = Robolectric.buildActivity(HouseEstatesActivity.class,
                new Intent().putExtra("projectId", 1)).setup();
        HouseEstatesActivity project = controller.get();
        Host.tap(project, R.id.rl_select);
        Host.until(() -> fragment(project) != null && fragment(project).getView() != null
                && ((RecyclerView) fragment(project).getView().findViewById(R.id.iRecyclerView)).getChildCount() == 1);
        ((RecyclerView) fragment(project).getView().findViewById(R.id.iRecyclerView)).getChildAt(0).performClick();
        // The server stops before the cancel is confirmed, so the cancel request fails.
        Host.stop(); // the server is gone, so the cancel fails
        Host.tapDialogButton(project.getString(R.string.info_dg_ok));
        // The screen is destroyed before the failure comes back, and that failure must show
        // nothing and not throw.
        controller.pause().stop().destroy();
        Host.until(() -> OkHttp.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // One more looper pass runs whatever the failed call posted to the main thread.
        Host.until(() -> true);
    }

    @Test
    public void buildingWithoutHousesHidesTheProgress() throws Exception {
        AtomicBoolean asked = new AtomicBoolean();
        HttpServer server = Host.serve(path -> {
            // Once asked is true, compareAndSet from false fails and it stays true; it turns true
            // at the first estate detail request.
            asked.compareAndSet(false, path.endsWith("GetHouseEstateDetails"));
            // Every path gets the same answer, one building "5" with a total of 0, so the house
            // list is empty.
            return "{\"Code\":0,\"Buildings\":[\"5\"],\"Building\":\"5\",\"Total\":0,\"Used\":0}";
        });
        try {
            HouseInfoActivity activity = estate(1, 2);
            Host.until(() -> asked.get() && OkHttp.getOkHttpClient().dispatcher().runningCallsCount() == 0);
            // One more looper pass runs the results posted after the last call ended.
            Host.until(() -> true);
            assertFalse(Host.shown(activity.findViewById(R.id.progressBar_view)));
        } finally {
            server.stop(0);
        }
    }

    private static Fragment fragment(HouseEstatesActivity project) {
        return project.getFragmentManager().findFragmentByTag("PreSelectedFragment");
    }
}
