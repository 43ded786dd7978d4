package com.tl.houseinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.tl.network.NetworkAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class FlashActivityTest {

    @Test
    public void noServerShowsRefreshWhichAsksAgain() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        NetworkAPI.HOST = "http://127.0.0.1:" + closedPort + "/api/";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        ActivityController<FlashActivity> controller = Robolectric.buildActivity(FlashActivity.class).setup();
        View refresh = controller.get().findViewById(R.id.refresh);

        Waits.until(() -> refresh.getVisibility() == View.VISIBLE);
        assertEquals(controller.get().getString(R.string.network_error), ShadowToast.getTextOfLatestToast());

        refresh.performClick();
        assertEquals(View.INVISIBLE, refresh.getVisibility());
        Waits.until(() -> refresh.getVisibility() == View.VISIBLE);
    }
}
