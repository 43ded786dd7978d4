/*
 * Drives enter-code registration from MainActivity's scan button to the card number. scan grants
 * the permission request, lets DefinedActivity decode a code and hands its result back to main,
 * which then either opens InputInfoActivity or shows the server's message. fill picks a document
 * type, types the personal data and submits; a passport then goes through a CameraActivity photo,
 * and an identity card goes to the face check. Server log checks confirm which requests went out.
 */
package com.tl.houseinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.rmondjone.camera.CameraActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * Enter-code registration: scan, personal data, document or face check, card number.
 */
public class RegistrationTest extends BackendTest {

    /** The user taps scan and accepts both permissions; the scanner decodes the code. */
    private static MainActivity scan(String code) throws Exception {
        // MainActivity's first requested permission must be the camera; both requested permissions
        // are then answered as granted, which lets main start DefinedActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.tap(main, R.id.iv_scan);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        Intent scanner = Host.awaitStarted(main, DefinedActivity.class);
        DefinedActivity defined = Robolectric.buildActivity(DefinedActivity.class, scanner).setup().get();
        ((RemoteView) ((FrameLayout) defined.findViewById(R.id.rim)).getChildAt(0)).decoded(new HmsScan(code));
        assertTrue(defined.isFinishing());
        // Robolectric does not pass results between separately built activities, so the scanner's
        // result is delivered to main by hand.
        shadowOf(main).receiveResult(scanner, shadowOf(defined).getResultCode(), shadowOf(defined).getResultIntent());
        return main;
    }

    private static InputInfoActivity inputInfo(MainActivity main) throws Exception {
        return Host.next(main, InputInfoActivity.class);
    }

    private static void fill(InputInfoActivity input, int idType, String id) throws Exception {
        Spinner types = input.findViewById(R.id.sp_id);
        // The spinner's selection is waited on before the data is typed, so the submit sees the
        // chosen document type.
        types.setSelection(idType);
        Host.until(() -> types.getSelectedItemPosition() == idType);
        Host.type(input, R.id.et_name, "王五");
        Host.type(input, R.id.et_id, id);
        Host.type(input, R.id.et_phone, "13700001111");
        Host.tap(input, R.id.btn_next);
    }

    @Test
    public void passportRegistrationRunsToTheCardNumber() throws Exception {
        InputInfoActivity input = inputInfo(scan("HX2021A"));
        assertEquals("东城安居家园\n第一组", ((TextView) input.findViewById(R.id.tv_project)).getText().toString());
        // Type 1 takes the photo path: the hint switches to input_error_message5 and
        // CameraActivity is started.
        fill(input, 1, "E12345678");
        assertEquals(input.getString(R.string.input_error_message5), ((TextView) input.findViewById(R.id.tv_hint)).getText().toString());

        Intent camera = Host.awaitStarted(input, CameraActivity.class);
        File photo = File.createTempFile("passport", ".jpg");
        // Five bytes whose first two are the JPEG start marker, written to a temporary file whose
        // path is returned as the camera result.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        shadowOf(input).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("imagePath", photo.getPath()));

        Host.until(() -> Host.shown(input.findViewById(R.id.btn_ok)));
        // Once the photo is accepted, btn_ok shows, the ID field is locked and the temporary photo
        // has been deleted.
        assertFalse(input.findViewById(R.id.et_id).isEnabled());
        assertFalse(photo.exists());
        Host.tap(input, R.id.btn_ok);
        ConfirmForwardActivity confirm = Host.next(input, ConfirmForwardActivity.class);
        assertEquals("FS0100001", ((TextView) confirm.findViewById(R.id.tv_card_number)).getText().toString());
    }

    @Test
    public void unknownEnterCodeShowsTheServersMessage() throws Exception {
        MainActivity main = scan("NOPE");
        Host.until(() -> "录入码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Host.started(main, InputInfoActivity.class));
    }

    @Test
    public void identityNumberWithAWrongCheckCharacterIsRefused() throws Exception {
        InputInfoActivity input = inputInfo(scan("HX2021A"));
        // This number differs from the accepted one below only in its last, check character, and
        // it is refused with the ID error toast before any AddShakingNumberSubscriber request.
        fill(input, 0, "110101199003078514");
        assertEquals(input.getString(R.string.login_error_id), ShadowToast.getTextOfLatestToast());
        assertFalse(Host.serverLog().contains("AddShakingNumberSubscriber"));
    }

    @Test
    public void identityCardRegistrationEndsAtTheFaceServicesRefusal() throws Exception {
        InputInfoActivity input = inputInfo(scan("HX2021A"));
        fill(input, 0, "110101199003078515");
        // String.valueOf turns a null (no toast yet) into "null", so startsWith never throws while
        // the test waits.
        Host.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("登录异常"));
        assertEquals("登录异常(faceId请求失败:code=66660004msg=webankAppId不存在)", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.serverLog().contains("GetForwardSaleFaceSign"));
        // The face service's refusal ends the flow: the request was sent, its error is shown in
        // the toast, and btn_ok stays hidden.
        assertFalse(Host.shown(input.findViewById(R.id.btn_ok)));
    }
}
