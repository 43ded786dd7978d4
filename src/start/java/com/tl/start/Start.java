/*
 * The one test goes through JUnitCore from main, and the process exits with its outcome. The test
 * points NetworkAPI at a Backend on a free port and opens FlashActivity. It then advances the main
 * looper in small steps and opens each activity the current screen starts, until 60 steps pass
 * with no new start. Last, it reports the final screen's texts and any dialog still showing, and
 * draws the screen to a picture.
 */
package com.tl.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tl.houseinfo.FlashActivity;
import com.tl.network.NetworkAPI;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

import stub.server.Backend;

/**
 * Starts the app as a user would, with Robolectric as its host: the backend stand-in first, then
 * App and the launcher. The host only grants the permissions a user accepts, runs the main looper
 * and opens the activities the app starts. It prints the texts of the screen reached and writes
 * it to target/start.png.
 * Settings: -Dserver.versionCode=N (the version GetAPPVersion tells; above 1 starts the update).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Exit status 0 only when every test passed, so a calling script can tell the outcome.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // Port 0 lets the system choose a free port; without the property the reported version is
        // 1.
        Backend backend = new Backend(0, Integer.getInteger("server.versionCode", 1), System.out);
        NetworkAPI.HOST = backend.host();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        Activity screen = Robolectric.buildActivity(FlashActivity.class).setup().get();
        // step goes back to 0 each time a new screen opens, so the loop ends only after 60 quiet
        // steps, each 100 ms of looper time plus a 50 ms real sleep.
        for (int step = 0; step < 60; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real sleep gives the network threads time to answer before the looper is
            // advanced again.
            Thread.sleep(50);
            Intent next = shadowOf(screen).getNextStartedActivity();
            // Only explicit starts are followed; an intent with no component cannot be turned into
            // an activity class here.
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, next).setup().get();
                step = 0;
            }
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        View root = screen.getWindow().getDecorView();
        printTexts(root);
        // A dialog has its own window, outside the activity's decor view, so its texts are printed
        // separately.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
        // The picture takes the decor view's laid-out size, on the screen the Config qualifiers
        // set: 360 by 640 dp at xhdpi, so 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream does not create folders, so the target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/start.png");
        backend.stop();
    }

    private static void printTexts(View view) {
        // isShown is false for any view under a hidden parent, so a hidden subtree is skipped
        // whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
