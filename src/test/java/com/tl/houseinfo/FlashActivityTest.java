/*
 * These tests check FlashActivity's version check and update download against three kinds of
 * server: a port with no listener, a Backend reporting a newer version, and Host.serve answers.
 * apkFile aims storage at the folder of the activity's fixed apk path, acceptedUpdate accepts the
 * offered update, and installer drains the recorded activity starts, keeping the last ACTION_VIEW.
 * stopServer runs after each test, and tests with their own server stop it in finally.
 */
package com.tl.houseinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;
import com.tl.network.NetworkAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;

import util.common.tools.FileUtils;

@RunWith(RobolectricTestRunner.class)
public class FlashActivityTest {

    @After
    public void stopServer() throws Exception {
        Host.stop();
    }

    /**
     * FlashActivity fixes its apk path once per process, while Robolectric gives each test new
     * storage: storage is pointed back at that path's folder, as on a device where it stays.
     */
    private static File apkFile() throws Exception {
        // field.get(null) works only because apkPath is static; setAccessible opens the private
        // field.
        Field field = FlashActivity.class.getDeclaredField("apkPath");
        field.setAccessible(true);
        File apk = new File((String) field.get(null));
        // The folder is created so the download can write into it.
        apk.getParentFile().mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(apk.getParentFile().toPath());
        return apk;
    }

    /** The last ACTION_VIEW intent the app started, if any. */
    private static Intent installer(FlashActivity flash) {
        Intent found = null;
        // Each start is peeked and then consumed, so the loop empties the record, and a later call
        // sees only newer starts.
        for (Intent intent = shadowOf(flash).peekNextStartedActivity(); intent != null; intent = shadowOf(flash).peekNextStartedActivity()) {
            shadowOf(flash).getNextStartedActivity();
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                found = intent;
            }
        }
        return found;
    }

    @Test
    public void noServerShowsRefreshWhichAsksAgain() throws Exception {
        Host.start(1);
        int closedPort;
        // The socket is bound to a free port and closed at once, so the port has no listener and
        // each request is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        NetworkAPI.HOST = "http://127.0.0.1:" + closedPort + "/api/";
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        View refresh = flash.findViewById(R.id.refresh);

        Host.until(() -> Host.shown(refresh));
        assertEquals(flash.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());

        refresh.performClick();
        // The button hides as soon as it is tapped, and shows again once the repeated request has
        // failed too.
        assertEquals(View.INVISIBLE, refresh.getVisibility());
        Host.until(() -> Host.shown(refresh));
    }

    @Test
    public void newerVersionDownloadsAndOpensTheInstaller() throws Exception {
        // The server reports version 2, newer than the app's own, so FlashActivity offers the
        // update.
        Host.start(2);
        File apk = apkFile();
        FlashActivity flash = acceptedUpdate();
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the intent it found.
        Host.until(() -> (started[0] = installer(flash)) != null);

        Intent install = started[0];
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The installer gets a content URI through the app's provider authority instead of a plain
        // file path.
        assertEquals("com.tl.houseinfo.provider", install.getData().getAuthority());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Equal digests show the downloaded file matches the server's apk.
        assertEquals(FileUtils.md5("stubs/server/houseInfo.apk"), FileUtils.md5(apk.getPath()));
    }

    /** Opens the splash screen and accepts the update it offers. */
    private static FlashActivity acceptedUpdate() throws InterruptedException {
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        Host.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return flash;
    }

    /** A server announcing version 2 with an MD5 no file has; the download succeeds or not. */
    private static HttpServer newerVersionServer(boolean downloadSucceeds) throws Exception {
        Host.start(1);
        apkFile();
        // Every path other than the version check, including the download, gets the text or, for
        // null, an HTTP 500 from Host.serve.
        return Host.serve(path -> path.endsWith("GetAPPVersion")
                ? "{\"AppVersionCode\":2,\"AppMD5\":\"00000000000000000000000000000000\"}"
                : downloadSucceeds ? "not the announced file" : null);
    }

    @Test
    public void downloadWithAnotherMd5IsNotInstalledAndCanBeDownloadedAgain() throws Exception {
        HttpServer server = newerVersionServer(true);
        try {
            FlashActivity flash = acceptedUpdate();

            String error = flash.getString(R.string.file_error_please_download);
            // The downloaded text does not match the announced MD5, so the app shows a file error
            // and opens no installer.
            Host.until(() -> error.equals(ShadowToast.getTextOfLatestToast()));
            assertNull(installer(flash));
            assertTrue(Host.shown(flash.findViewById(R.id.refresh)));
            Host.tap(flash, R.id.refresh);
            // getShownDialogs holds every dialog shown in this test, dismissed ones included, so
            // the count only grows.
            Host.until(() -> ShadowDialog.getShownDialogs().size() == 3); // update, progress, update again
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // A second progress dialog means the repeated download has started.
            Host.until(() -> ShadowDialog.getShownDialogs().stream().filter(shown -> shown instanceof ProgressDialog).count() == 2);
        } finally {
            // Stopped in finally, so a timed-out wait does not leave the server running into the
            // next test.
            server.stop(0);
        }
    }

    @Test
    public void failedDownloadClosesTheProgressAndOffersRefresh() throws Exception {
        HttpServer server = newerVersionServer(false);
        try {
            FlashActivity flash = acceptedUpdate();

            Host.until(() -> Host.shown(flash.findViewById(R.id.refresh)));
            assertEquals(flash.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
            // The latest dialog is the download's progress dialog, which the failure closes.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            server.stop(0);
        }
    }
}
