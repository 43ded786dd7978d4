/*
 * Collects a subscriber's name, ID number and phone for the project passed in through the intent,
 * registers them with the server, then verifies identity before the application can be confirmed.
 * For spinner position 0 the flow is requestSubscriber, then requestFaceSign, then requestFaceId,
 * then launchFaceVerify. Any other position instead sends a camera capture, via onActivityResult,
 * to checkIdCardOcr. A passed face check or OCR upload calls lockInputs, which reveals the OK
 * button, and confirmForwardSale then opens the confirmation screen. The fields subscriberId,
 * name, idNo, nonceStr and failCount carry state between these asynchronous steps. Every step
 * reuses the single progressDialog field.
 */
package com.tl.houseinfo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import base.framework.util.CommonUtils;
import app.common.util.IdCardValidator;

import com.rmondjone.camera.CameraActivity;
import com.tl.adapter.IdNameAdapter;
import com.tl.model.CardNumber;
import com.tl.model.CodeSubscriber;
import com.tl.model.GetFaceId;
import com.tl.model.GetSign;
import com.tl.model.ProjectEntry;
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

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 说明：填写客户信息
 */
public class InputInfoActivity extends BaseActivity {
    private TextView projectNameView, hintView;
    private EditText nameInput, idInput, phoneInput;
    private Button okButton, nextButton;
    private Spinner idTypeSpinner;
    private IdNameAdapter idTypeAdapter;
    /**
     * Filled once in onCreate from the id_type string array. The spinner position chosen from it
     * becomes idTypeIndex.
     */
    private List<String> idTypes = new ArrayList<>();
    /**
     * Read from the "project" entry of the intent's "bundle" extra. onCreate dereferences it at
     * once, so the launching screen must supply it.
     */
    private ProjectEntry project;
    /**
     * Passed unchanged to the subscriber registration call.
     */
    private String enterCode;

    /**
     * Spinner position. Position 0 takes the ID-card validation and face-verification path, and
     * any other position takes the passport photo path.
     */
    private int idTypeIndex = 0;
    /**
     * Set only after a successful registration, so a value of -1 means no subscriber exists yet.
     * validateAndSubmit checks for a value of at least 0 before it lets a retry skip registration.
     */
    private int subscriberId = -1;
    /**
     * Nonce returned with the face sign in requestFaceSign. launchFaceVerify later reads it, so a
     * sign must be fetched before each verification starts.
     */
    private String nonceStr = "";
    /**
     * Counts face attempts, starting at 1 and incremented on each failed verification. After one
     * failure it is 2 and the next submit retries the face check. After two failures it is 3 or
     * more and the next submit switches to ID-card photo OCR.
     */
    private int failCount = 1;
    private ProgressDialog progressDialog;

    /**
     * Last name and ID number sent to the server. They feed the faceId request and let
     * validateAndSubmit recognise a resubmission of the same person.
     */
    private String name, idNo;

    /**
     * HTTP client used only for the faceId request.
     */
    private WeOkHttp http = new WeOkHttp();


    /**
     * Request code 2005 is shared by the ID-card front capture and the passport capture. In both
     * cases the camera screen's "imagePath" extra is uploaded for OCR under the current
     * subscriberId.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture returns no data and is ignored.
        if(data != null) {
            switch (requestCode) {
                case 2005:
                    String path = data.getStringExtra("imagePath");
                    File file = new File(path);
                    checkIdCardOcr(subscriberId, file, file.getName());
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_info);

        // getBundleExtra("bundle") must be present, otherwise this chain fails before the layout
        // is usable.
        project = (ProjectEntry) getIntent().getBundleExtra("bundle").getSerializable("project");
        enterCode = getIntent().getStringExtra("EnterCode");

        projectNameView = findViewById(R.id.tv_project);
        nameInput = findViewById(R.id.et_name);
        idInput = findViewById(R.id.et_id);
        phoneInput = findViewById(R.id.et_phone);
        nextButton = findViewById(R.id.btn_next);
        idTypeSpinner = findViewById(R.id.sp_id);
        okButton = findViewById(R.id.btn_ok);
        hintView = findViewById(R.id.tv_hint);

        idTypeAdapter = new IdNameAdapter(this);
        // Copies the resource array into the list the adapter shows, so list positions match the
        // array order.
        String[] data = getResources().getStringArray(R.array.id_type);
        for (int i = 0; i < data.length; i++) {
            idTypes.add(data[i]);
        }
        idTypeAdapter.setNames(idTypes);

        idTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Remembered so that validateAndSubmit and requestSubscriber can choose the
                // verification path and the server ID type.
                idTypeIndex = position;
                // The hint under the form switches between the ID-card wording at position 0 and
                // the other-document wording.
                if(position == 0) {
                    hintView.setText(getString(R.string.input_error_message4));
                } else {
                    hintView.setText(getString(R.string.input_error_message5));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        idTypeSpinner.setAdapter(idTypeAdapter);

        // Shows the project name and group on two lines.
        projectNameView.setText(project.getProjectName() + "\n" + project.getProjectGroupName());

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAndSubmit();
            }
        });

        // The OK button sends the current subscriberId. It is only made visible by lockInputs,
        // after verification has passed.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmForwardSale(subscriberId);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        applyStatusBarColor(R.color.indexText);
    }

    /**
     * 说明：获取faceId
     */
    public void requestFaceId(FaceVerifyStatus.Mode mode, String faceSign) {
        // The order number is the prefix plus the current millisecond time, so each call gets a
        // new one. launchFaceVerify passes the same value to the SDK and uses it when uploading
        // face records.
        final String orderNo = "fangyuan" + System.currentTimeMillis();
        GetFaceId.GetFaceIdParam getFaceIdParam = new GetFaceId.GetFaceIdParam();
        getFaceIdParam.orderNo = orderNo;
        getFaceIdParam.webankAppId = "YOUR_WEBANK_APP_ID";
        getFaceIdParam.version = "1.0.0";
        // The subscriber id becomes the user id, converted to a string by concatenation, for
        // example 42 becomes "42".
        getFaceIdParam.userId = subscriberId + "";
        getFaceIdParam.sign = faceSign;
        getFaceIdParam.name = name;
        getFaceIdParam.idNo = idNo;

        // Copied into a final local so the callback can pass it on to launchFaceVerify.
        final String webankAppId = getFaceIdParam.webankAppId;
        final String faceUrl = "https://idasc.webank.com/api/server/getfaceid";
        WeReq.WeCallback<GetFaceId.GetFaceIdResponse> callback = new WeReq.WeCallback<GetFaceId.GetFaceIdResponse>() {
            @Override
            public void onFailed(WeReq request, int result, int code, String error, IOException e) {
                // Each outcome first closes the dialog that requestFaceSign left open.
                dismissProgress();
                Log.d("tag", "onFailed faceId请求失败:code=" + code + ",message=" + error);
                // A transport failure is reported with the HTTP status code as text.
                uploadFaceRecord("" + subscriberId, orderNo, code + "", error);
                Toast.makeText(InputInfoActivity.this, "登录异常(faceId请求失败:code=" + code + ",message=" + error + ")", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(WeReq request, GetFaceId.GetFaceIdResponse getFaceIdResponse) {
                dismissProgress();
                if (getFaceIdResponse != null) {
                    String code = getFaceIdResponse.code;
                    // Only code "0" with a non-empty faceId continues. Other codes and a null
                    // result only show a toast.
                    if (code.equals("0")) {
                        GetFaceId.Result result = getFaceIdResponse.result;
                        if (result != null) {
                            String faceId = result.faceId;
                            if (!TextUtils.isEmpty(faceId)) {
                                // The faceSign used here must match the one from requestFaceSign,
                                // along with the order number and app id.
                                launchFaceVerify(mode, webankAppId, orderNo, faceSign, faceId);
                            } else {
                                Toast.makeText(InputInfoActivity.this, "登录异常(faceId为空)", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(InputInfoActivity.this, "登录异常(faceId请求失败:getFaceIdResponse result is null)", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(InputInfoActivity.this, "登录异常(faceId请求失败:code=" + code + "msg=" + getFaceIdResponse.msg + ")", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(InputInfoActivity.this, "登录异常(faceId请求失败:getFaceIdResponse is null)", Toast.LENGTH_SHORT).show();
                    // An empty response is uploaded with no code ("0" marks a pass) and a message.
                    uploadFaceRecord("" + subscriberId, orderNo, "", "faceId请求失败:getFaceIdResponse is null");
                }
            }

            @Override
            public void onStart(WeReq request) {

            }
            @Override
            public void onFinish() {

            }
        };
        // Sends the request on the shared client, and the outcome arrives in the callback above.
        GetFaceId.requestExec(http, faceUrl, getFaceIdParam, callback);
    }

    /**
     * 提交
     */
    private void validateAndSubmit() {
        // Trimmed values are used, so input made only of spaces counts as empty.
        String name = nameInput.getText().toString().trim();
        String id = idInput.getText().toString().trim();
        String phone = phoneInput.getText().toString().trim();

        // Checks run in order name, ID, phone, and the first empty field stops submission with its
        // own message.
        if("".equals(name)) {
            CommonUtils.showMessage(this, getString(R.string.input_name));
            return;
        }

        if("".equals(id)) {
            CommonUtils.showMessage(this, getString(R.string.input_id));
            return;
        }

        if("".equals(phone)) {
            CommonUtils.showMessage(this, getString(R.string.input_phone));
            return;
        }

        // The ID-number format check, the 11-character phone rule and the retry logic apply only
        // at spinner position 0.
        if(idTypeIndex == 0) {
            IdCardValidator validator = new IdCardValidator();
            if(! validator.isValid(id)) {
                CommonUtils.showMessage(this, getString(R.string.login_error_id));
                return;
            }

            if(phone.length() != 11) {
                CommonUtils.showMessage(this, getString(R.string.input_phone_error));
                return;
            }

            // Same person as the last registration. The counter decides whether to retry the face
            // check or fall back to OCR instead of registering again.
            if(name.equals(this.name) && id.equals(this.idNo)) {
                // After exactly one failed face check, this fetches a new sign for the existing
                // subscriber and skips re-registration.
                if(failCount == 2 && subscriberId >= 0) {
                    requestFaceSign(subscriberId);
                    return;
                }

                // After two or more failures, the user photographs the ID-card front. Its OCR
                // upload then takes the place of face verification.
                if(failCount > 2 && subscriberId >= 0) {
                    CameraActivity.startForResult(this, 2005, CameraActivity.Type.IDCARD_POSITIVE);
                    return;
                }
            } else {
                // A different name or ID starts the attempt count again.
                failCount = 1;
            }
        }

        // Reached for a new person, for any non-ID-card type, or for a repeat made before any
        // subscriber was registered.
        requestSubscriber(name, id, phone);
    }

    /**
     * Freezes the verified data so the confirmation uses exactly what was checked. It swaps the
     * Next button for the OK button that calls confirmForwardSale.
     */
    private void lockInputs() {
        idTypeSpinner.setEnabled(false);
        nameInput.setEnabled(false);
        idInput.setEnabled(false);
        phoneInput.setEnabled(false);
        nextButton.setVisibility(View.GONE);
        okButton.setVisibility(View.VISIBLE);
        hintView.setVisibility(View.VISIBLE);
    }

    /**
     * 说明：提交登记人信息
     * @param name  姓名
     * @param id  证件号
     * @param phone 手机号
     */
    private void requestSubscriber(String name, String id, String phone) {
        // Stored before the request so the later faceId call and the repeat check in
        // validateAndSubmit use the same values, even if the request fails.
        this.name = name;
        this.idNo = id;
        progressDialog = ProgressDialog.show(this, "",
                getString(R.string.login_getdata), false);

        // The server numbers ID types from 1, so spinner position 0 is sent as 1 and position 1 as
        // 2.
        int idType = idTypeIndex + 1;
        NetworkAPI.AddShakingNumberSubscriber(idType, name, id, phone, enterCode, new NetworkAPI.Callback<CodeSubscriber>() {
            @Override
            public void onSuccess(CodeSubscriber subscriber) {
                if(progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                if (subscriber != null && subscriber.getCode() == 0) {
                    // Kept for every later step: sign request, faceId user id, OCR upload, face
                    // records and confirmation.
                    subscriberId = subscriber.getShakingNumberSubscriberID();
                    // 调用人脸识别
                    // 需要判断是身份证还是护照，进入不同页面
                    if(idTypeIndex == 0) {
                        // The face flow continues showing a progress dialog of its own.
                        // requestFaceSign opens a new one.
                        requestFaceSign(subscriberId);
                    } else {
                        // 进入护照识别
                        CameraActivity.startForResult(InputInfoActivity.this, 2005, CameraActivity.Type.PASSPORT_PERSON_INFO);
                    }
                } else if(subscriber != null) {
                    // A reply with a non-zero code only shows the server's message. A null reply
                    // shows nothing.
                    CommonUtils.showMessage(InputInfoActivity.this, subscriber.getErrMsg());
                }
            }

            @Override
            public void onFailure(Exception e, int responseCode) {
                if(progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Status 401 gets the logged-out message, and every other failure gets the generic
                // network message.
                if(responseCode == 401) {
                    CommonUtils.showMessage(InputInfoActivity.this, getString(R.string.network_login_out));
                } else {
                    CommonUtils.showMessage(InputInfoActivity.this, getString(R.string.network_error));
                }
            }
        });
    }

    /**
     * 说明：证件识别
     * @param idImagePath  图片文件
     * @param idImageName  图片名称
     */
    private void checkIdCardOcr(int subscriberID, File idImagePath, String idImageName) {
        // The captured image is removed once the server answers through onSuccess, whatever the
        // code in the reply.
        progressDialog = ProgressDialog.show(this, "",
                getString(R.string.login_getdata), false);
        NetworkAPI.CheckCertificateByOCR(subscriberID, idImagePath, idImageName, new NetworkAPI.Callback<UploadResult>() {
            @Override
            public void onSuccess(UploadResult results) {
                if(progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                if(idImagePath != null) {
                    idImagePath.delete();
                }

                // Code 0 means the document was accepted, and the form locks exactly as after a
                // passed face check.
                if(results != null && results.getCode() == 0) {
                    lockInputs();
                    hintView.setText(getString(R.string.input_confirm_ok2));
                } else if(results != null){
                    CommonUtils.showMessage(InputInfoActivity.this, results.getErrMsg());
                    hintView.setText(getString(R.string.input_error_message3));
                }
            }

            @Override
            public void onFailure(Exception e, int responseCode) {
                if(progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if(responseCode == 401) {
                    CommonUtils.showMessage(InputInfoActivity.this, getString(R.string.network_login_out));
                } else {
                    CommonUtils.showMessage(InputInfoActivity.this, getString(R.string.network_error));
                }
            }
        });
    }

    /**
     * 说明：确认申请信息，成功后进入确认页面
     */
    private void confirmForwardSale(int subscriberId) {
        // The server returns a card number for the confirmed application. Only a non-empty number
        // advances the flow.
        progressDialog = ProgressDialog.show(this, "",
                getString(R.string.login_getdata), false);
        NetworkAPI.ConfirmForwardSaleApplyInfo(subscriberId + "", new NetworkAPI.Callback<CardNumber>() {
            @Override
            public void onSuccess(CardNumber cardNumber) {
                dismissProgress();
                if(cardNumber != null && cardNumber.getCardNumber() != null && !"".equals(cardNumber.getCardNumber())) {
                    String number = cardNumber.getCardNumber();
                    Intent intent = new Intent(InputInfoActivity.this, ConfirmForwardActivity.class);
                    intent.putExtra("carnumber", number);
                    // Finishing removes this form from the back stack once the application is
                    // confirmed, and the number travels under the "carnumber" key.
                    startActivity(intent);
                    finish();
                } else if(cardNumber != null){
                    CommonUtils.showMessage(InputInfoActivity.this, cardNumber.getErrMsg());
                }
            }

            @Override
            public void onFailure(Exception e, int responseCode) {
                dismissProgress();
                if(responseCode == 401) {
                    CommonUtils.showMessage(InputInfoActivity.this, getString(R.string.network_login_out));
                } else {
                    CommonUtils.showMessage(InputInfoActivity.this, getString(R.string.network_error));
                }
            }
        });
    }

    /**
     * Reports the outcome of each face attempt under its orderNo. Both callbacks are empty, so a
     * failed upload is silent and never blocks the user.
     */
    private void uploadFaceRecord(String subscriberId, String orderNo, String code, String msg) {
        NetworkAPI.uploadRecordFaceVerification(subscriberId, orderNo, code, msg, new NetworkAPI.Callback<UploadResult>() {
            @Override
            public void onSuccess(UploadResult uploadResult) {

            }

            @Override
            public void onFailure(Exception e, int responseCode) {

            }
        });
    }

    /**
     * Shared by all callbacks, since each step may replace progressDialog. Only the most recently
     * shown dialog is dismissed.
     */
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Builds the SDK input from the faceId, order number and nonce gathered earlier. It logs in to
     * the SDK and, on success, runs the face check. Each outcome is reported with
     * uploadFaceRecord.
     */
    public void launchFaceVerify(FaceVerifyStatus.Mode mode, String webankAppId, final String orderNo, String faceSign, String faceId) {

        Bundle inputData = new Bundle();
        // The SDK receives the same order number as the faceId request, the nonce stored by
        // requestFaceSign and subscriberId as the user id. Stale values from an earlier attempt
        // would be sent if requestFaceSign had not just run.
        inputData.putSerializable("inputData", new WbCloudFaceVerifySdk.InputData(
                faceId,               //faceId
                orderNo,                    //orderNo,与获取faceId所用orderNo一致
                webankAppId,                //appId
                "1.0.0",                    //版本号1.0.0
                nonceStr,                        //nonce
                subscriberId + "",                   //userId
                faceSign,                         //sign
                mode,                   //刷脸类型
                "YOUR_WEBANK_LICENCE" //licence

        ));

        // The SDK's own result pages are turned off because the outcome is shown in hintView here.
        inputData.putBoolean("showSuccessPage", false);              //成功界面是否显示
        inputData.putBoolean("showFailPage", false);              //失败界面是否显示
        inputData.putString("colorMode", "black");                      //炫彩模式传入颜色
        inputData.putBoolean("videoUpload", true);           //是否开启视频上传
        inputData.putBoolean("playVoice", true);           //是否播放提示音
        inputData.putString("compareType", "idCard");   //比对方式
        inputData.putBoolean("enableCloseEyes",false);//是否开启闭眼检查
        // 检验前显示loading
        progressDialog = ProgressDialog.show(this, "",
                getString(R.string.login_getdata_face), false);
        // The SDK login is asynchronous, and the progress dialog opened just before it stays up
        // until one of the login callbacks closes it.
        WbCloudFaceVerifySdk.getInstance().initSdk(this, inputData, new WbCloudFaceVeirfyLoginListner() {

            @Override
            public void onLoginSuccess() {
                // 登录成功后启动刷脸
                dismissProgress();

                // Verification runs in the SDK's own screen, and its result returns to this
                // activity through onFinish.
                WbCloudFaceVerifySdk.getInstance().startWbFaceVeirifySdk(InputInfoActivity.this, new WbCloudFaceVeirfyResultListener() {

                    @Override
                    public void onFinish(final WbFaceVerifyResult result) {
                        // A null result leaves both values empty, and they are still uploaded
                        // below.
                        String errorCode = "";
                        String errorMsg = "";
                        if (result != null) {
                            if (result.isSuccess()) {
                                // Code "0" marks a pass in the uploaded record, together with the
                                // liveness and similarity scores.
                                errorCode = "0";
                                errorMsg = "通过！ 活体检测分数: " + result.getLiveRate() + "; 人脸比对分数: " + result.getSimilarity();
                                // A pass locks the form and enables confirmation, as a successful
                                // OCR does.
                                lockInputs();
                                hintView.setText(getString(R.string.input_confirm_ok));
                                Log.d("tag", errorMsg);
                            } else {
                                WbFaceError error = result.getError();
                                if (error != null) {
                                    errorCode = error.getCode();
                                    errorMsg = "说明： " + error.getDesc() + "; 原因： " + error.getReason();
                                    // 人脸比对失败时记录分数
                                    if (error.getDomain().equals("WBFaceErrorDomainCompareServer")) {
                                        Log.d("tag", "对比失败，liveRate=" + result.getLiveRate() + "; similarity=" + result.getSimilarity());
                                    }
                                }
                                // The increment drives the retry and OCR decision in
                                // validateAndSubmit. For example, the first failure raises 1 to 2
                                // and shows the retry hint, and the second failure raises it to 3
                                // and shows the document-photo hint.
                                failCount++;
                                hintView.setVisibility(View.VISIBLE);
                                if(failCount <= 2) {
                                    hintView.setText(getString(R.string.input_error_message));
                                } else {
                                    hintView.setText(getString(R.string.input_error_message2));
                                }
                            }
                        }

                        // Every finished attempt is recorded, passed or failed.
                        uploadFaceRecord("" + subscriberId, orderNo, errorCode, errorMsg);
                    }

                });
            }

            @Override
            public void onLoginFailed(WbFaceError error) {
                dismissProgress();

                String errorMsg = "";
                if (error != null) {
                    errorMsg = "说明：" + error.getDesc() + "; 原因：" + error.getReason() + " ; onLoginFailed";
                    // 参数错误单独提示
                    if (error.getDomain().equals("WBFaceErrorDomainParams")) {
                        Toast.makeText(InputInfoActivity.this, "传入参数有误！" + error.getDesc(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(InputInfoActivity.this, "登录刷脸sdk失败！" + error.getDesc(), Toast.LENGTH_SHORT).show();
                    }
                }

                // A null error is uploaded with an empty code and an empty message.
                uploadFaceRecord("" + subscriberId, orderNo, error != null ? error.getCode() : "", errorMsg);
            }

        });
    }

    /**
     * 说明：活体检测sign
     */
    private void requestFaceSign(int id) {
        // Starts the face chain for the current subscriber by fetching a sign and nonce from the
        // server.
        progressDialog = ProgressDialog.show(this, "",
                getString(R.string.login_getdata), false);
        NetworkAPI.requestGetForwardSaleFaceSign(id, new NetworkAPI.Callback<GetSign>() {
            @Override
            public void onSuccess(GetSign info) {
                // On a sign the progress dialog stays up; the faceId callback in requestFaceId
                // dismisses it.
                if (info != null && info.getCode() == 0) {
                    // Stored for launchFaceVerify, which runs after the faceId request completes.
                    nonceStr = info.getNonceStr();
                    Log.d("tag", "info.getSign() = " + info.getSign());
                    // Live-action mode is used, with the sign from this reply.
                    requestFaceId(FaceVerifyStatus.Mode.ACT, info.getSign());
                } else {
                    // Here the chain stops, so the dialog must close now. A null reply closes it
                    // without a message.
                    dismissProgress();
                    if (info != null) CommonUtils.showMessage(InputInfoActivity.this, info.getErrMsg());
                }
            }

            @Override
            public void onFailure(Exception e, int responseCode) {
                dismissProgress();
                if(responseCode == 401) {
                    CommonUtils.showMessage(InputInfoActivity.this, getString(R.string.network_login_out));
                } else {
                    CommonUtils.showMessage(InputInfoActivity.this, getString(R.string.network_error));
                }
            }
        });
    }
}
