/*
 * Checks that a pushed message, broadcast as the push SDK delivers it, reloads HouseInfoActivity
 * only when its ProjectID matches the open project. The class starts and stops the backend itself
 * instead of extending BackendTest. openEstate opens project 1, estate 2, and waits for its grid.
 * Each test then compares the number of GetHouseEstateDetails entries in the server log before and
 * after the push. stopServer tears down the controller that openEstate sets, so every test must
 * call openEstate first.
 */
package com.tl.houseinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

/**
 * A pushed message, delivered as the push service does, refreshes the open estate of its project.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Before
    public void startServer() throws Exception {
        Host.start(1);
    }

    private ActivityController<HouseInfoActivity> controller;

    @After
    public void stopServer() throws Exception {
        // controller is assigned only in openEstate; a test that never calls it fails here with a
        // NullPointerException.
        controller.pause().stop().destroy();
        Host.stop();
    }

    /** The houses of the estate with one building, shown. */
    private HouseInfoActivity openEstate() throws InterruptedException {
        Intent intent = new Intent().putExtra("projectId", 1).putExtra("houseEstateId", 2);
        controller = Robolectric.buildActivity(HouseInfoActivity.class, intent).setup();
        GridView grid = controller.get().findViewById(R.id.gridView);
        // The grid adds its four cells only after the details response arrives, so the activity is
        // returned once all four are present.
        Host.until(() -> grid.getChildCount() == 4);
        return controller.get();
    }

    private static int detailRequests() {
        // A log holding two such entries splits into 3 pieces, giving 2; the trailing space keeps
        // other request names with the same prefix from matching.
        return Host.serverLog().split("GetHouseEstateDetails ").length - 1;
    }

    private static void push(int projectId) throws InterruptedException {
        String message = "{\"ProjectID\":" + projectId + ",\"ProjectName\":\"东城安居家园\",\"HouseEstateName\":\"安居家园B地块\","
                + "\"Block\":\"A\",\"Building\":\"5\",\"Unit\":\"1\",\"RoomNumber\":\"101\"}";
        // The broadcast is sent to the application with the category set to the app's package
        // name, which is how the push SDK addresses the app.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .addCategory("com.tl.houseinfo").putExtra(JPushInterface.EXTRA_MESSAGE, message));
        Host.until(() -> true);
    }

    @Test
    public void messageForTheOpenProjectRefreshesTheHouses() throws Exception {
        openEstate();
        int before = detailRequests();

        push(1);
        // The message names the open project 1, so the houses are requested again and a toast
        // built from Block, then Building-Unit-RoomNumber, is shown.
        Host.until(() -> detailRequests() > before);
        assertTrue(ShadowToast.showedToast("A 5-1-101 已被选择"));
    }

    @Test
    public void messageForAnotherProjectChangesNothing() throws Exception {
        openEstate();
        int before = detailRequests();

        push(2);
        // The 300 ms sleep gives any wrongly triggered request time to reach the backend before
        // the count is compared.
        Thread.sleep(300);
        Host.until(() -> true);
        assertEquals(before, detailRequests());
        assertFalse(ShadowToast.showedToast("A 5-1-101 已被选择"));
    }
}
