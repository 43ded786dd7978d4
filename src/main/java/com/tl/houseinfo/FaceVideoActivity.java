/*
 * Runs the abandon flow as a chain of callbacks. requestFaceSign gets a signature and nonce,
 * requestFaceId gets a faceId using the subscriber's name and ID number, and launchFaceVerify runs
 * the face SDK. uploadFaceRecord then reports each outcome against the record, and only a passed
 * check goes on to startVideoAbandon, which shows the video room and the sign button. The done
 * button asks checkConfirmOrder whether the order arrived and returns RESULT_OK if it did.
 * nonceStr and the orderNo made for each faceId request carry state between the steps.
 */
package com.tl.houseinfo;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import base.framework.util.CommonUtils;

import com.tl.fragment.AbandonSignFragment;
import com.tl.model.CommonCode;
import com.tl.model.GetFaceId;
import com.tl.model.GetSign;
import com.tl.model.GetStartVideo;
import com.tl.model.Subscriber;
import com.tl.model.UploadResult;
import com.tl.network.NetworkAPI;
import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.mbank.wehttp.WeOkHttp;
import com.webank.mbank.wehttp.WeReq;

import java.io.IOException;

/**
 * 放弃选房: the face check for the selection record, the abandon video request, the signed
 * confirmation order, then the check that the order arrived.
 */
public class FaceVideoActivity extends BaseActivity {
    /**
     * Taken from the houseid extra, 0 if missing, and sent as text when the video step starts.
     */
    private int houseId;
    /**
     * Identifies the selection record in both the face-sign request and every face-record upload.
     */
    private String recordId;
    /**
     * The stored user id as text, sent with each request and passed to the face SDK.
     */
    private String userId;
    /**
     * Empty until requestFaceSign succeeds; launchFaceVerify reads it, so it must run after that
     * step.
     */
    private String nonceStr = "";
    private TextView hintView, roomView;
    private View signButton, doneButton;
    /**
     * One field covers both waits. Each ProgressDialog.show replaces the reference, and
     * dismissProgress closes whichever dialog is current.
     */
    private ProgressDialog progressDialog;
    /**
     * Used only for the faceId request; the other calls go through NetworkAPI.
     */
    private WeOkHttp http = new WeOkHttp();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_video);
        houseId = getIntent().getIntExtra("houseid", 0);
        recordId = getIntent().getStringExtra("HouseSelectionRecordID");
        userId = App.getInstance().getUserSession().getUserId() + "";
        hintView = findViewById(R.id.tv_hint);
        roomView = findViewById(R.id.tv_room);
        signButton = findViewById(R.id.btn_sign);
        doneButton = findViewById(R.id.btn_done);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Shows the signing fragment and reveals the done button at once, without waiting for the
        // fragment to finish. Whether signing really finished is only learned when done is
        // pressed.
        signButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AbandonSignFragment().show(getFragmentManager(), AbandonSignFragment.class.getSimpleName());
                doneButton.setVisibility(View.VISIBLE);
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkConfirmOrder();
            }
        });
        // Starts the chain; every later step is triggered from a callback of the one before it.
        requestFaceSign();
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyStatusBarColor(R.color.indexText);
    }

    /**
     * Checks for null and for a closed dialog, so any callback can call it, more than once if need
     * be.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * A 401 status shows the logged-out message. Any other status, including 0, shows the generic
     * network error.
     */
    private void showFailure(int code) {
        dismissProgress();
        showHint(getString(code == 401 ? R.string.network_login_out : R.string.network_error));
    }

    /**
     * Writes the text to the hint line and also toasts it.
     */
    private void showHint(String text) {
        hintView.setText(text);
        CommonUtils.showToast(this, text);
    }

    private void requestFaceSign() {
        progressDialog = ProgressDialog.show(this, "", getString(R.string.login_getdata), false);
        NetworkAPI.requestGetFaceSign(userId, recordId, new NetworkAPI.Callback<GetSign>() {
            @Override
            public void onSuccess(GetSign info) {
                // Code 0 keeps the nonce and passes the sign on to the faceId step. A non-zero
                // code stops the chain with the server's message, and a null body does neither.
                if (info != null && info.getCode() == 0) {
                    nonceStr = info.getNonceStr();
                    requestFaceId(info.getSign());
                } else if (info != null) {
                    dismissProgress();
                    showHint(info.getErrMsg());
                }
            }

            @Override
            public void onFailure(Exception e, int code) {
                showFailure(code);
            }
        });
    }

    private void requestFaceId(final String faceSign) {
        // Made once per attempt from a fixed prefix and the current millis. The same value goes to
        // the faceId request, the SDK input and every upload, so the server can tie them together.
        final String orderNo = "fangyuan" + System.currentTimeMillis();
        // Name and ID number come from the stored login info, so the session must hold a logged-in
        // subscriber.
        Subscriber subscriber = App.getInstance().getUserSession().getLoginInfo().getSubscriber();
        GetFaceId.GetFaceIdParam param = new GetFaceId.GetFaceIdParam();
        param.orderNo = orderNo;
        param.webankAppId = "YOUR_WEBANK_APP_ID";
        param.version = "1.0.0";
        param.userId = userId;
        param.sign = faceSign;
        param.name = subscriber.getName();
        param.idNo = subscriber.getIdentityNumber();
        GetFaceId.requestExec(http, "https://idasc.webank.com/api/server/getfaceid", param,
                new WeReq.WeCallback<GetFaceId.GetFaceIdResponse>() {
                    @Override
                    public void onStart(WeReq request) {
                    }

                    @Override
                    public void onSuccess(WeReq request, GetFaceId.GetFaceIdResponse response) {
                        dismissProgress();
                        // A null reply is uploaded with code "0" but not the pass text, so
                        // uploadFaceRecord does not continue the chain.
                        if (response == null) {
                            showHint(getString(R.string.face_error, "faceId请求失败"));
                            uploadFaceRecord(orderNo, "0", "faceId请求失败:getFaceIdResponse is null");
                        } else if ("0".equals(response.code) && response.result != null
                                && !TextUtils.isEmpty(response.result.faceId)) {
                            // Success needs code "0", a result object and a non-empty faceId.
                            // Anything else only shows the code and message, and nothing is
                            // uploaded.
                            launchFaceVerify(orderNo, faceSign, response.result.faceId);
                        } else {
                            showHint(getString(R.string.face_error, "faceId请求失败:code=" + response.code + ",msg=" + response.msg));
                        }
                    }

                    // A failed request uploads the HTTP code and error text before showing them.
                    @Override
                    public void onFailed(WeReq request, int result, int code, String error, IOException e) {
                        dismissProgress();
                        uploadFaceRecord(orderNo, code + "", error);
                        showHint(getString(R.string.face_error, "faceId请求失败:code=" + code + ",message=" + error));
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Wraps faceId, orderNo, nonce, user id and sign in the SDK's input in ACT mode, comparing
     * against the ID card.
     */
    private void launchFaceVerify(final String orderNo, String faceSign, String faceId) {
        Bundle inputData = new Bundle();
        inputData.putSerializable("inputData", new WbCloudFaceVerifySdk.InputData(faceId, orderNo,
                "YOUR_WEBANK_APP_ID", "1.0.0", nonceStr, userId, faceSign, FaceVerifyStatus.Mode.ACT,
                "YOUR_WEBANK_LICENCE"));
        // With both result pages off, the outcome reaches this screen only through the result
        // listener below.
        inputData.putBoolean("showSuccessPage", false);
        inputData.putBoolean("showFailPage", false);
        inputData.putString("compareType", "idCard");
        // A second progress dialog covers the SDK login; it is dismissed on either login outcome.
        progressDialog = ProgressDialog.show(this, "", getString(R.string.login_getdata_face), false);
        WbCloudFaceVerifySdk.getInstance().initSdk(this, inputData, new WbCloudFaceVeirfyLoginListner() {
            @Override
            public void onLoginSuccess() {
                dismissProgress();
                WbCloudFaceVerifySdk.getInstance().startWbFaceVeirifySdk(FaceVideoActivity.this, new WbCloudFaceVeirfyResultListener() {
                    @Override
                    public void onFinish(WbFaceVerifyResult result) {
                        // A pass is uploaded with the text "通过", the one message that lets
                        // uploadFaceRecord start the video step. A failure uploads the error code
                        // plus description and reason.
                        if (result != null && result.isSuccess()) {
                            uploadFaceRecord(orderNo, "0", "通过");
                        } else if (result != null && result.getError() != null) {
                            WbFaceError error = result.getError();
                            uploadFaceRecord(orderNo, error.getCode(), error.getDesc() + "; " + error.getReason());
                            showHint(getString(R.string.face_error, error.getDesc()));
                        }
                    }
                });
            }

            @Override
            public void onLoginFailed(WbFaceError error) {
                dismissProgress();
                uploadFaceRecord(orderNo, error.getCode(), error.getDesc() + "; " + error.getReason() + " ; onLoginFailed");
                showHint(getString(R.string.face_error, "登录刷脸sdk失败！" + error.getDesc()));
            }
        });
    }

    /**
     * Posts the outcome against the record. Only a successful upload of exactly "通过" goes on to
     * startVideoAbandon. Upload failures are dropped silently, which ends the chain.
     */
    private void uploadFaceRecord(String orderNo, String code, final String msg) {
        NetworkAPI.uploadRecordFaceVerification(recordId, userId, orderNo, code, msg, new NetworkAPI.Callback<UploadResult>() {
            @Override
            public void onSuccess(UploadResult result) {
                if ("通过".equals(msg)) {
                    startVideoAbandon();
                }
            }

            @Override
            public void onFailure(Exception e, int code) {
            }
        });
    }

    /**
     * On code 0, shows the video room number and the signing hint, and makes the sign button
     * visible.
     */
    private void startVideoAbandon() {
        NetworkAPI.requestStartVideoAbandon(houseId + "", new NetworkAPI.Callback<GetStartVideo>() {
            @Override
            public void onSuccess(GetStartVideo video) {
                if (video != null && video.getCode() == 0) {
                    roomView.setText(getString(R.string.video_room, video.getVideoRoomNumber()));
                    hintView.setText(R.string.abandon_sign_hint);
                    signButton.setVisibility(View.VISIBLE);
                } else if (video != null) {
                    showHint(video.getErrMsg());
                }
            }

            @Override
            public void onFailure(Exception e, int code) {
                showFailure(code);
            }
        });
    }

    /**
     * Code 0 means the confirmation order arrived: the screen closes with RESULT_OK. Otherwise the
     * message is shown and the screen stays, so done can be pressed again.
     */
    private void checkConfirmOrder() {
        NetworkAPI.requestCheckAbandonConfirmOrderComplete(new NetworkAPI.Callback<CommonCode>() {
            @Override
            public void onSuccess(CommonCode result) {
                if (result != null && result.getCode() == 0) {
                    setResult(RESULT_OK);
                    finish();
                } else if (result != null) {
                    showHint(result.getErrMsg());
                }
            }

            @Override
            public void onFailure(Exception e, int code) {
                showFailure(code);
            }
        });
    }
}
