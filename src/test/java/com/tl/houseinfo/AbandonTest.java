/*
 * Both tests start from the same state: a user is logged in through Host, abandon is tapped on the
 * first house row, and the FaceVideoActivity intent this starts is kept. One test opens that
 * activity and follows the face check to its refusal. The other shows the signing dialog directly,
 * signs and uploads, then returns OK to the login screen, whose row must then read 已放弃.
 */
package com.tl.houseinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tl.fragment.AbandonSignFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import base.framework.util.CommonUtils;

/**
 * Abandoning a selected house: the face check (refused here), and the signed confirmation order.
 */
@RunWith(RobolectricTestRunner.class)
public class AbandonTest {
    /**
     * Kept so the second test can hand FaceVideoActivity's result back to this screen.
     */
    private LoginActivity login;
    private Intent faceVideo;

    @Before
    public void tapAbandon() throws Exception {
        Host.start(1);
        login = Host.login(new Intent());
        RecyclerView houses = login.findViewById(R.id.iv_house);
        // The rows fill only after the house list answers, so the first row is waited for instead
        // of read at once.
        Host.until(() -> houses.findViewHolderForAdapterPosition(0) != null);
        houses.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_abandon).performClick();
        // started returns null when no FaceVideoActivity start was recorded, and later uses of
        // faceVideo then fail.
        faceVideo = Host.started(login, FaceVideoActivity.class);
    }

    @After
    public void stopServer() throws Exception {
        Host.stop();
    }

    @Test
    public void faceCheckEndsAtTheFaceServicesRefusal() throws Exception {
        // The first listed house, as the server serves it, carries id 3 and record R1001.
        assertEquals(3, faceVideo.getIntExtra("houseid", 0));
        assertEquals("R1001", faceVideo.getStringExtra("HouseSelectionRecordID"));
        FaceVideoActivity activity = Robolectric.buildActivity(FaceVideoActivity.class, faceVideo).setup().get();
        TextView hint = activity.findViewById(R.id.tv_hint);
        // The refusal arrives asynchronously, so the wait is on the code in the hint; the whole
        // text is compared after.
        Host.until(() -> hint.getText().toString().contains("66660004"));
        assertEquals("人脸验证未通过：faceId请求失败:code=66660004,msg=webankAppId不存在", hint.getText().toString());
        assertFalse(Host.shown(activity.findViewById(R.id.btn_sign)));
        // The server never got an abandon request, so a failed face check stops the flow before
        // the server hears of it.
        assertFalse(Host.serverLog().contains("StartVideoAbandon"));

        Host.tap(activity, R.id.iv_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signedOrderIsUploadedAndTheAbandonCompletes() throws Exception {
        FaceVideoActivity activity = Robolectric.buildActivity(FaceVideoActivity.class, faceVideo).setup().get();
        new AbandonSignFragment().show(activity.getFragmentManager(), "sign");
        Host.until(() -> activity.getFragmentManager().findFragmentByTag("sign") != null);
        View sign = ((DialogFragment) activity.getFragmentManager().findFragmentByTag("sign")).getDialog().findViewById(R.id.lin_print);
        View pad = sign.findViewById(R.id.sign);
        // Touches on the pad need a laid-out size; before layout its width is 0.
        Host.until(() -> pad.getWidth() > 0);
        assertEquals("东城安居家园放弃选房确认单", ((TextView) sign.findViewById(R.id.tv_title)).getText().toString());

        long now = SystemClock.uptimeMillis();
        // Down, move and up with rising event times make one stroke from (20,20) through (120,80)
        // to (200,60).
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 120, 80, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 200, 60, 0));
        ((View) sign.getParent()).findViewById(R.id.btn_save).performClick();
        // Saving shows the signature image and writes today's date in the form's pattern, such as
        // 2020年05月01日.
        assertTrue(Host.shown(sign.findViewById(R.id.iv_sign)));
        assertEquals(CommonUtils.formatDate(System.currentTimeMillis()), ((TextView) sign.findViewById(R.id.tv_date)).getText().toString());

        ((View) sign.getParent()).findViewById(R.id.btn_upload).performClick();
        // The upload must reach the server before done is tapped.
        Host.until(() -> Host.serverLog().contains("confirmation order for house 3"));
        Host.tap(activity, R.id.btn_done);
        Host.until(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // The result is handed to the login screen by hand, since it was built apart from
        // FaceVideoActivity; its list then reloads and the row changes state.
        shadowOf(login).receiveResult(faceVideo, Activity.RESULT_OK, null);
        RecyclerView houses = login.findViewById(R.id.iv_house);
        Host.until(() -> houses.findViewHolderForAdapterPosition(0) != null && "已放弃".equals(
                ((TextView) houses.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_state)).getText().toString()));
    }
}
