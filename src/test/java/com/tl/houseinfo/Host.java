package com.tl.houseinfo;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tl.network.NetworkAPI;
import com.tl.network.OkHttp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.server.Backend;

/**
 * The host's part in the tests: the backend stand-in, the permissions a user accepts, the main
 * looper, and opening the activities the app starts.
 */
public class Host {
    public static final String ID = "110101199003078515";
    public static final String PHONE = "13812345678";

    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private static Backend backend;
    private static ActivityController<LoginActivity> loginController;

    public static Backend start(int appVersionCode) throws Exception {
        stop();
        log.reset();
        backend = new Backend(0, appVersionCode, new PrintStream(log, true, "UTF-8"));
        NetworkAPI.HOST = backend.host();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        return backend;
    }

    /** Closes the login screen that login() opened, and stops the backend once no request is under way. */
    public static void stop() throws InterruptedException {
        if (loginController != null) {
            loginController.pause().stop().destroy();
            loginController = null;
        }
        if (backend != null) {
            until(() -> OkHttp.getOkHttpClient().dispatcher().runningCallsCount() == 0);
            backend.stop();
            backend = null;
        }
    }

    /**
     * Points the app at a server of the test's own on this machine: it answers a path with the
     * text that `answer` gives, or with HTTP 500 for null.
     */
    public static HttpServer serve(Function<String, String> answer) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/", exchange -> {
            String text = answer.apply(exchange.getRequestURI().getPath());
            byte[] body = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(text == null ? 500 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        NetworkAPI.HOST = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
        return server;
    }

    public static String serverLog() {
        return new String(log.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Runs the main looper (and its clock) until the condition holds. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
        }
    }

    /** The next activity of this type that `from` started (others started before it are passed over), or null. */
    public static Intent started(Activity from, Class<? extends Activity> type) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && (intent.getComponent() == null || !type.getName().equals(intent.getComponent().getClassName())));
        return intent;
    }

    /** Waits for the app to start an activity of this type and returns its intent. */
    public static Intent awaitStarted(Activity from, Class<? extends Activity> type) throws InterruptedException {
        Intent[] found = new Intent[1];
        until(() -> (found[0] = started(from, type)) != null);
        return found[0];
    }

    /** Opens the activity of this type that `from` starts, as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        return Robolectric.buildActivity(type, awaitStarted(from, type)).setup().get();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Taps a row while its list still waits for the layout that a data change asks for. */
    public static void tapWhileUpdatePending(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        list.getAdapter().notifyDataSetChanged();
        row.performClick();
    }

    public static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /** Logs the seed's first subscriber in through LoginActivity, the code read from the server's log. */
    public static LoginActivity login(Intent intent) throws Exception {
        loginController = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        LoginActivity login = loginController.get();
        type(login, R.id.et_id, ID);
        tap(login, R.id.btn_ok);
        until(() -> shown(login.findViewById(R.id.lin_phone)));
        type(login, R.id.et_phone2, PHONE.substring(3, 9));
        tap(login, R.id.btn_code);
        // as a user would, waits until the code's answer has closed its dialog
        until(() -> serverLog().contains("verify code") && !ShadowDialog.getLatestDialog().isShowing());
        type(login, R.id.et_code, verifyCode());
        tap(login, R.id.btn_ok);
        until(() -> !App.getInstance().isLoginExpired());
        return login;
    }

    /** Taps the button with this text in the dialog shown last. */
    public static void tapDialogButton(String text) {
        View button = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull("no button " + text, button);
        button.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String verifyCode() {
        Matcher m = Pattern.compile("verify code for \\d+: (\\d{6})").matcher(serverLog());
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }
}
