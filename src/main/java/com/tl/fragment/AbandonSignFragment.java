/*
 * Shows a dialog where the logged-in subscriber checks the selected house's details, draws a
 * signature and sends an image of the signed form to the server. initView fills the form from
 * HouseInfoHolder.selectedHouseInfo and the user session, then wires three buttons. Clear wipes
 * the pad. Save calls showPreview, which swaps the pad for a bitmap of the strokes plus a date
 * stamp and makes the upload button visible. Upload calls saveSignFile, which renders printLayout
 * to a JPEG on external storage and hands it to uploadSign, and then the dialog is dismissed.
 */
package com.tl.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.liteav.demo.trtc.widget.BaseSettingFragmentDialog;
import com.tl.houseinfo.App;
import com.tl.houseinfo.HouseInfoHolder;
import com.tl.houseinfo.R;
import com.tl.model.SelectedHouseInfo;
import com.tl.model.UploadResult;
import com.tl.network.NetworkAPI;
import com.venusic.handwrite.view.HandWriteView;

import base.framework.util.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class AbandonSignFragment extends BaseSettingFragmentDialog {
    private TextView signText, dateText, fyText;
    private HandWriteView signView;
    private Button clearButton, saveButton, uploadButton;
    private LinearLayout saveClearLayout, signLayout, printLayout;
    private ImageView signImage;
    /**
     * Read from HouseInfoHolder.selectedHouseInfo in initView. Its project name and house fields
     * fill the form, and its house id addresses the upload.
     */
    private SelectedHouseInfo houseInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_abandon_affirm_sign;
    }

    // Replaces the signing pad with the captured signature image and shows the upload button
    private void showPreview() {
        saveClearLayout.setVisibility(View.GONE);
        signView.setVisibility(View.GONE);
        dateText.setVisibility(View.VISIBLE);
        fyText.setVisibility(View.VISIBLE);
        signImage.setVisibility(View.VISIBLE);
        signLayout.setBackgroundColor(Color.parseColor("#fafafa"));
        Bitmap bmp = signView.getSignBitmap(true, 10);
        // A null bitmap leaves the image view unchanged, so the preview keeps whatever it held
        // before.
        if (bmp != null) {
            signImage.setImageBitmap(bmp);
        }
        // The date is stamped when the preview is made, not when the upload happens.
        dateText.setText(CommonUtils.formatDate(System.currentTimeMillis()));
        uploadButton.setVisibility(View.VISIBLE);
    }

    /**
     * Draws the view into a new bitmap of its current size. The canvas is shifted by the scroll
     * offsets so the visible part lands at the origin. RGB_565 drops alpha, so transparent areas
     * come out opaque. An unlaid-out view has zero width or height, which Bitmap.createBitmap
     * rejects with an exception.
     */
    private Bitmap captureView(View v) {
        if (v == null) return null;
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.RGB_565);
        Canvas c = new Canvas(b);
        c.translate(-v.getScrollX(), -v.getScrollY());
        v.draw(c);
        return b;
    }

    /**
     * Renders printLayout (the form with the signature preview) to a JPEG at quality 100 and
     * uploads it. The name is the user id, the current milliseconds and "_abandon.jpg", so user 42
     * at millisecond 123456 gives 42_123456_abandon.jpg.
     */
    private void saveSignFile() {
        Bitmap bmp = captureView(printLayout);
        // The result of mkdirs is not checked. If the directory is missing, opening the
        // FileOutputStream below throws, and the catch returns before any upload.
        final File signDir = new File(Environment.getExternalStorageDirectory() + "/fyhouse/image/sign");
        if (!signDir.exists())
            signDir.mkdirs();
        final String signFileName = App.getInstance().getUserSession().getUserId() + "_" + System.currentTimeMillis() + "_abandon.jpg";
        File signFile = new File(Environment.getExternalStorageDirectory() + "/fyhouse/image/sign/" + signFileName);
        // A clash only happens for the same user within the same millisecond, and then the older
        // file is replaced.
        if (signFile.exists()) {
            signFile.delete();
        }
        // The whole JPEG is built in memory first, so the file is written in one call.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] data = baos.toByteArray();
        OutputStream fos;
        try {
            if (data != null) {
                fos = new FileOutputStream(signFile);
                // The finally closes the stream even when write throws; that exception still
                // reaches the outer catch.
                try {
                    fos.write(data);
                } finally {
                    fos.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return; // no upload of a missing or partial file
        }
        // Reached only after the bytes were written without an exception.
        uploadSign(signFile, signFileName);
    }

    /**
     * Starts the upload keyed by the selected house id. Both callbacks are empty, so success and
     * failure are ignored and the user sees nothing either way.
     */
    private void uploadSign(File file, String fileName) {
        NetworkAPI.uploadImage(houseInfo.getHouseInfo().getHouseID(), file, fileName, new NetworkAPI.Callback<UploadResult>() {
            @Override
            public void onSuccess(UploadResult rsp) {

            }

            @Override
            public void onFailure(Exception e, int code) {

            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the dialog's view is inflated, so every findViewById below has a tree to
        // search.
        initView(view);
    }

    protected void initView(View view) {
        // Must be non-null by now, since its fields are read below without checks.
        houseInfo = HouseInfoHolder.selectedHouseInfo;
        TextView nameT, ownIdT, estateT, buildingT, unitT, roomnumberT, roomtypeT, towardT, areaT, titleT;

        titleT = (TextView) view.findViewById(R.id.tv_title);
        nameT = (TextView) view.findViewById(R.id.tv_name);
        ownIdT = (TextView) view.findViewById(R.id.tv_id);
        signText = (TextView) view.findViewById(R.id.tv_sign);
        dateText = (TextView) view.findViewById(R.id.tv_date);
        fyText = (TextView) view.findViewById(R.id.tv_fy);
        signView = (HandWriteView) view.findViewById(R.id.sign);
        clearButton = (Button) view.findViewById(R.id.btn_clear);
        saveButton = (Button) view.findViewById(R.id.btn_save);
        saveClearLayout = (LinearLayout) view.findViewById(R.id.lin_save_clear);
        signImage = (ImageView) view.findViewById(R.id.iv_sign);
        signLayout = (LinearLayout) view.findViewById(R.id.lin_sign);
        uploadButton = (Button) view.findViewById(R.id.btn_upload);

        titleT.setText(houseInfo.getProjectName() + getString(R.string.select_info_title));

        estateT = (TextView) view.findViewById(R.id.tv_estates);
        buildingT = (TextView) view.findViewById(R.id.tv_building);
        unitT = (TextView) view.findViewById(R.id.tv_unit);
        roomnumberT = (TextView) view.findViewById(R.id.tv_roomnumber);
        roomtypeT = (TextView) view.findViewById(R.id.tv_roomtype);
        towardT = (TextView) view.findViewById(R.id.tv_toward);
        areaT = (TextView) view.findViewById(R.id.tv_area);
        // This layout is the region that saveSignFile captures as the signed document.
        printLayout = (LinearLayout) view.findViewById(R.id.lin_print);

        // The name and identity number come from the login session, which is dereferenced without
        // checks.
        nameT.setText(getString(R.string.check_name) + App.getInstance().getUserSession().getLoginInfo().getSubscriber().getName());
        ownIdT.setText(getString(R.string.check_id) + App.getInstance().getUserSession().getLoginInfo().getSubscriber().getIdentityNumber());

        estateT.setText(getString(R.string.select_aff_estates) + houseInfo.getHouseInfo().getHouseEstate());
        buildingT.setText(getString(R.string.select_aff_building) + houseInfo.getHouseInfo().getBuilding());
        unitT.setText(getString(R.string.select_aff_unit) + houseInfo.getHouseInfo().getUnit());
        roomnumberT.setText(getString(R.string.select_aff_roomnumber) + houseInfo.getHouseInfo().getRoomNumber());
        roomtypeT.setText(getString(R.string.select_aff_roomtype) + houseInfo.getHouseInfo().getRoomType());
        towardT.setText(getString(R.string.select_aff_toward) + houseInfo.getHouseInfo().getToward());
        areaT.setText(getString(R.string.select_aff_area) + houseInfo.getHouseInfo().getEstimateBuiltUpArea());

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signView.clear();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPreview();
            }
        });
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file is written on the UI thread before dismiss. The upload runs on, and its
                // callback can arrive after the dialog is gone.
                saveSignFile();
                dismiss();
            }
        });
    }
}
