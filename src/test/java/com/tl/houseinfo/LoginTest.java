/*
 * Drives the login flow against the test backend inherited from BackendTest: the ID step, then the
 * phone and code step, then the logged-in view with its participation and house lists. Further
 * tests cover logout, expiry through the stored "usertime" preference, a token the backend
 * refuses, and MainActivity's my-projects page, which opens only through the login gate. Each test
 * works views by id through Host helpers and waits with Host.until for asynchronous responses
 * before asserting. Tests that begin with Host.login rely on the session it leaves;
 * expiredLoginDropsMyProjects then ages that session by rewriting the preference.
 */
package com.tl.houseinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Logging in and out, the logged-in view, and my projects behind the login gate.
 */
public class LoginTest extends BackendTest {

    /**
     * Casts the view found by id to TextView, so an id that names some other view type throws
     * ClassCastException, and an id missing from the current layout throws NullPointerException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void loginThroughBothStepsShowsTheAccount() throws Exception {
        // Host.login runs both login steps and returns the activity showing the account; the ID
        // and phone checked below are the masked forms the view displays, not the text that was
        // typed.
        LoginActivity login = Host.login(new Intent());

        assertEquals("张三", text(login, R.id.tv_name));
        assertEquals("身份证号：1101011990****8515", text(login, R.id.tv_id));
        assertEquals("手机号：138****5678", text(login, R.id.tv_phone));
        RecyclerView participation = login.findViewById(R.id.iRecyclerView);
        RecyclerView houses = login.findViewById(R.id.iv_house);
        // Both lists fill asynchronously, so the test waits for the counts of 2 participations and
        // 3 houses and for the first holders to be laid out; findViewHolderForAdapterPosition
        // returns null until a row is laid out.
        Host.until(() -> participation.getAdapter().getItemCount() == 2 && participation.findViewHolderForAdapterPosition(0) != null
                && houses.getAdapter().getItemCount() == 3
                && houses.findViewHolderForAdapterPosition(0) != null);
        // A tap on a participation row while a list update is still pending must not break the
        // house list, whose first row still offers the abandon button.
        Host.tapWhileUpdatePending(participation, 0);
        assertTrue(Host.shown(houses.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_abandon)));
        // Position 2 may be off-screen, so the list is scrolled and the test waits for its holder
        // before reading it.
        houses.scrollToPosition(2);
        Host.until(() -> houses.findViewHolderForAdapterPosition(2) != null);
        View third = houses.findViewHolderForAdapterPosition(2).itemView;
        assertFalse(Host.shown(third.findViewById(R.id.btn_abandon)));
        assertEquals("已放弃", ((TextView) third.findViewById(R.id.tv_state)).getText().toString());
        RecyclerView.Adapter adapter = houses.getAdapter();
        // Rebinding the holder of the abandoned row to position 0 checks that binding resets
        // visibility both ways: a recycled view must hide the state label once it shows a house
        // that can still be abandoned.
        adapter.bindViewHolder(houses.findViewHolderForAdapterPosition(2), 0); // recycled for an abandonable house
        assertFalse(Host.shown(third.findViewById(R.id.tv_state)));
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        // Built without Host.login so that each step can be driven by hand.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With the ID field empty, the ID error toast appears at once, before any wait on the
        // backend.
        Host.tap(login, R.id.btn_ok);
        assertEquals(login.getString(R.string.login_error_id), ShadowToast.getTextOfLatestToast());
        Host.type(login, R.id.et_id, Host.ID);
        Host.tap(login, R.id.btn_ok);
        Host.until(() -> Host.shown(login.findViewById(R.id.lin_phone)));
        assertEquals("138", text(login, R.id.tv_phone1));
        assertEquals("78", text(login, R.id.tv_phone3));
        // Only the six middle phone digits are typed; the first three and the last two are shown
        // as fixed text.
        Host.type(login, R.id.et_phone2, "123456");
        // A five-digit code is refused with login_code_error; nothing needs to be awaited before
        // that toast is read.
        Host.type(login, R.id.et_code, "12345");
        Host.tap(login, R.id.btn_ok);
        assertEquals(login.getString(R.string.login_code_error), ShadowToast.getTextOfLatestToast());

        // A six-digit code gets past that check, and the test waits for the toast carrying the
        // wrong-code message; the login is still expired afterwards.
        Host.type(login, R.id.et_code, "000000");
        Host.tap(login, R.id.btn_ok);
        Host.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(App.getInstance().isLoginExpired());
    }

    @Test
    public void verifyCodeButtonCountsDownSixtySeconds() throws Exception {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        Host.type(login, R.id.et_id, Host.ID);
        Host.tap(login, R.id.btn_ok);
        Host.until(() -> Host.shown(login.findViewById(R.id.lin_phone)));
        // substring(3, 9) takes characters 3 through 8, the six hidden middle digits of an
        // 11-digit number whose first three and last two are displayed.
        Host.type(login, R.id.et_phone2, Host.PHONE.substring(3, 9));
        TextView codeButton = login.findViewById(R.id.btn_code);
        Host.tap(login, R.id.btn_code);
        // The button is disabled at the tap and is still disabled once its text reads "59 s", so
        // the countdown runs from 60 without re-enabling the button along the way.
        assertFalse(codeButton.isEnabled());
        Host.until(() -> "59 s".equals(codeButton.getText().toString()));
        assertFalse(codeButton.isEnabled());
        // The activity is torn down while its countdown is still running.
        controller.pause().stop().destroy();
    }

    @Test
    public void myProjectsOpenAfterTheLoginGate() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.tap(main, R.id.tv_mypro);
        // While logged out, tapping my projects starts LoginActivity for a result with action
        // "login" instead of switching pages.
        Intent gate = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("login", gate.getStringExtra("action"));

        // The gate intent itself goes to Host.login, so the login activity sees action "login" and
        // finishes with RESULT_OK instead of staying on the account view.
        LoginActivity login = Host.login(gate);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // Activities built separately by Robolectric do not pass results to each other, so the
        // login result is delivered to main by hand.
        shadowOf(main).receiveResult(gate, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());

        // Index 1 of the fragment list is taken as the my-projects page, which depends on the
        // order in which MainActivity adds its fragments.
        RecyclerView mine = main.getFragmentManager().getFragments().get(1).getView().findViewById(R.id.iRecyclerView);
        Host.until(() -> mine.getAdapter().getItemCount() == 2 && mine.findViewHolderForAdapterPosition(1) != null);
        assertTrue(main.getFragmentManager().getFragments().get(1).isVisible());
        assertEquals("望京新城", ProjectsTest.rowText(mine, 1, R.id.tv_project));
    }

    @Test
    public void expiredLoginDropsMyProjects() throws Exception {
        Host.login(new Intent());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Host.tap(controller.get(), R.id.tv_mypro);
        RecyclerView mine = controller.get().getFragmentManager().getFragments().get(1).getView().findViewById(R.id.iRecyclerView);
        Host.until(() -> mine.getAdapter().getItemCount() == 2);

        // 25 * 60 * 60 * 1000 = 90,000,000 ms, one hour more than a day; the L suffix makes the
        // product a long.
        long dayAndAHourAgo = System.currentTimeMillis() - 25 * 60 * 60 * 1000L;
        // commit writes the preference synchronously, so the isLoginExpired check on the next line
        // sees the older login time.
        controller.get().getSharedPreferences("house_info", Context.MODE_PRIVATE).edit().putLong("usertime", dayAndAHourAgo).commit();
        assertTrue(App.getInstance().isLoginExpired());
        // Cycling through pause and resume makes onResume notice the expired login, and the list
        // is empty right after it without any wait.
        controller.pause().resume();
        assertEquals(0, mine.getAdapter().getItemCount());
    }

    @Test
    public void tokenTheServerNoLongerKnowsShowsTheLoggedOutMessage() throws Exception {
        Host.login(new Intent());
        // Host.start(1) runs after the login, so the token from that login reaches a backend that
        // answers my projects with the logged-out toast.
        Host.start(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.tap(main, R.id.tv_mypro);
        Host.until(() -> main.getString(R.string.network_login_out).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void logoutClearsTheSessionAndShowsTheLoginView() throws Exception {
        LoginActivity login = Host.login(new Intent());
        Host.tap(login, R.id.btn_out);
        // Logging out asks for confirmation; only after its OK button does the activity send
        // FrontLogout and return to the login layout.
        Host.tapDialogButton(login.getString(R.string.info_dg_ok));
        Host.until(() -> login.findViewById(R.id.et_id) != null);
        assertTrue(App.getInstance().isLoginExpired());
        assertTrue(Host.serverLog().contains("FrontLogout"));
        // btn_code belongs to the login layout, so finding it confirms that the view was swapped
        // back.
        assertNotNull(login.findViewById(R.id.btn_code));
    }
}
