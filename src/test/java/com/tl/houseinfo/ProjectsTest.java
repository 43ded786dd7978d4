/*
 * Tests browsing against the test backend: MainActivity's area menu and per-area project lists,
 * opening a project, HouseEstatesActivity's estates and selection-period tabs, and the view of an
 * ended project. mainWithProjects and project build the activities and wait for their first loads.
 * rowText reads a laid-out row and count tallies entries in the server log; rowText is also used
 * by LoginTest. Every interaction is followed by Host.until, because lists fill from asynchronous
 * requests.
 */
package com.tl.houseinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tl.network.OkHttp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Browsing: areas and their projects, a project's estates and selection periods.
 */
public class ProjectsTest extends BackendTest {

    /**
     * The row at that position must already be laid out; otherwise
     * findViewHolderForAdapterPosition gives null and this throws.
     */
    static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static int count(String text, String part) {
        // Counts the occurrences of part in text: a split with limit -1 keeps trailing empty
        // pieces, so "aXbX" split on "X" gives 3 pieces, which is 2 matches. quote makes the
        // braces and "=" in log entries literal rather than regex syntax.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    private MainActivity mainWithProjects() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout menu = main.findViewById(R.id.linear_layout_h);
        RecyclerView projects = main.findViewById(R.id.iRecyclerView);
        // The first load is complete when the menu holds 5 entries and the list of the first menu
        // entry shows 5 projects.
        Host.until(() -> menu.getChildCount() == 5 && projects.getAdapter().getItemCount() == 5);
        return main;
    }

    @Test
    public void pickedAreaShowsItsProjectsAndARowOpensTheProject() throws Exception {
        MainActivity main = mainWithProjects();
        LinearLayout menu = main.findViewById(R.id.linear_layout_h);
        RecyclerView projects = main.findViewById(R.id.iRecyclerView);
        assertEquals("全部", ((TextView) menu.getChildAt(0)).getText().toString());

        // Entry 3's area has two projects; the tapped entry turns indexText and the first entry
        // turns white.
        menu.getChildAt(3).performClick();
        Host.until(() -> projects.getAdapter().getItemCount() == 2 && projects.findViewHolderForAdapterPosition(1) != null);
        assertEquals(main.getResources().getColor(R.color.indexText), ((TextView) menu.getChildAt(3)).getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.white), ((TextView) menu.getChildAt(0)).getCurrentTextColor());
        assertEquals("望京新城", rowText(projects, 0, R.id.tv_project));
        assertEquals("已结束", rowText(projects, 1, R.id.tv_isEnd));

        // A tap while a list update is pending must not start HouseEstatesActivity; once the row
        // is laid out again, a tap opens it with that project's name, id, end flag and end reason.
        Host.tapWhileUpdatePending(projects, 1);
        assertNull(Host.started(main, HouseEstatesActivity.class));
        Host.until(() -> projects.findViewHolderForAdapterPosition(1) != null);
        projects.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = Host.next(main, HouseEstatesActivity.class).getIntent();
        assertEquals("朝阳公租房二期", intent.getStringExtra("projectName"));
        assertEquals(5, intent.getIntExtra("projectId", 0));
        assertTrue(intent.getBooleanExtra("isEnd", false));
        assertEquals("房源已全部选定", intent.getStringExtra("endReason"));
    }

    @Test
    public void anAreaLoadedOnceIsNotAskedAgain() throws Exception {
        MainActivity main = mainWithProjects();
        LinearLayout menu = main.findViewById(R.id.linear_layout_h);
        RecyclerView projects = main.findViewById(R.id.iRecyclerView);
        // Switching from area 1 to the first entry and back to area 1 must reuse loaded lists: the
        // log shows one request for AreaId 110101 and one for AreaId 0, the list of the first
        // entry loaded at start.
        menu.getChildAt(1).performClick();
        Host.until(() -> projects.getAdapter().getItemCount() == 2);
        menu.getChildAt(0).performClick();
        Host.until(() -> projects.getAdapter().getItemCount() == 5);
        menu.getChildAt(1).performClick();
        Host.until(() -> projects.getAdapter().getItemCount() == 2);

        assertEquals(1, count(Host.serverLog(), "GetProjectsByArea {AreaId=110101}"));
        assertEquals(1, count(Host.serverLog(), "GetProjectsByArea {AreaId=0}"));
    }

    @Test
    public void recreatedMainHasOnePageOfEachAndLeavingItEarlyIsQuiet() throws Exception {
        // Inside the block the recreated activity must hold exactly two pages in lin_replace, one
        // of each, not pages left from the first instance as well.
        synchronized (backend) { // the areas arrive once the pages are gone
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            controller.recreate();
            assertEquals(2, ((ViewGroup) controller.get().findViewById(R.id.lin_replace)).getChildCount());
            controller.pause().stop().destroy();
        }
        // Waits for the three area-list requests these lifecycles produce and for OkHttp to have
        // no calls running, so the late responses arrive after destroy and must be absorbed
        // without error.
        Host.until(() -> count(Host.serverLog(), "GetAreaList") == 3 && OkHttp.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // An always-true condition, so this call waits on nothing; it gives responses that arrived
        // after the previous wait a chance to be handled before the test ends.
        Host.until(() -> true);
    }

    /**
     * Builds HouseEstatesActivity with the same four extras that a tap on a main-list row passes.
     */
    private HouseEstatesActivity project(int id, boolean ended, String endReason) {
        Intent intent = new Intent().putExtra("projectId", id).putExtra("projectName", "东城安居家园")
                .putExtra("isEnd", ended).putExtra("endReason", endReason);
        return Robolectric.buildActivity(HouseEstatesActivity.class, intent).setup().get();
    }

    @Test
    public void projectShowsItsEstatesAndItsPeriods() throws Exception {
        HouseEstatesActivity activity = project(1, false, "");
        RecyclerView estates = activity.findViewById(R.id.iRecyclerView);
        // The estate list loads asynchronously; row 1 must be laid out before its text is read.
        Host.until(() -> estates.getAdapter().getItemCount() == 2 && estates.findViewHolderForAdapterPosition(1) != null);
        assertEquals("安居家园B地块", rowText(estates, 1, R.id.tv_house_name));

        // As on the main list, a tap while an update is pending starts nothing; a later tap passes
        // the project id, the estate id and the estate name.
        Host.tapWhileUpdatePending(estates, 1);
        assertNull(Host.started(activity, HouseInfoActivity.class));
        Host.until(() -> estates.findViewHolderForAdapterPosition(1) != null);
        estates.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = Host.next(activity, HouseInfoActivity.class).getIntent();
        assertEquals(1, intent.getIntExtra("projectId", 0));
        assertEquals(2, intent.getIntExtra("houseEstateId", 0));
        assertEquals("安居家园B地块", intent.getStringExtra("houseEstateName"));

        // Tapping rl_time adds TimeFormFragment, and its view exists only after the transaction
        // has run, hence the two conditions.
        Host.tap(activity, R.id.rl_time);
        Host.until(() -> activity.getFragmentManager().findFragmentByTag("TimeFormFragment") != null
                && activity.getFragmentManager().findFragmentByTag("TimeFormFragment").getView() != null);
        RecyclerView periods = activity.getFragmentManager().findFragmentByTag("TimeFormFragment").getView().findViewById(R.id.iRecyclerView);
        Host.until(() -> periods.getAdapter().getItemCount() == 3 && periods.findViewHolderForAdapterPosition(1) != null);
        assertEquals("第二组", rowText(periods, 1, R.id.tv_group));
        View first = periods.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_main);
        View second = periods.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_main);
        // Period rows take alternating backgrounds, time_1_back for row 0 and time_2_back for row
        // 1; the active tab label tv2 turns indexText while tv1 returns to black, and the estates
        // fragment is hidden.
        assertEquals(activity.getResources().getColor(R.color.time_1_back), ((ColorDrawable) first.getBackground()).getColor());
        assertEquals(activity.getResources().getColor(R.color.time_2_back), ((ColorDrawable) second.getBackground()).getColor());
        assertEquals(activity.getResources().getColor(R.color.indexText), ((TextView) activity.findViewById(R.id.tv2)).getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.black), ((TextView) activity.findViewById(R.id.tv1)).getCurrentTextColor());
        assertFalse(activity.getFragmentManager().findFragmentByTag("HouseEstatesFragment").isVisible());
        // A tap on a period row while an update is pending must not throw; nothing else is
        // asserted.
        Host.tapWhileUpdatePending(periods, 1);
    }

    @Test
    public void endedProjectShowsItsEndReasonInsteadOfTheTabs() {
        // For an ended project, finished_view replaces the tabs: main and menu are GONE and the
        // reason from the intent is shown verbatim.
        HouseEstatesActivity activity = project(3, true, "本项目选房已于2020年12月31日结束");
        assertTrue(Host.shown(activity.findViewById(R.id.finished_view)));
        assertEquals(View.GONE, activity.findViewById(R.id.main).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.menu).getVisibility());
        assertEquals("本项目选房已于2020年12月31日结束",
                ((TextView) activity.findViewById(R.id.tv_end_reason)).getText().toString());
    }
}
