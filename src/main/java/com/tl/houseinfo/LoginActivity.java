/*
 * Runs a two-step login by identity number and phone verification code, then shows the signed-in
 * account with its participation records and selected houses. onCreate picks a screen from the
 * app's login-expiry check. showLoginView and showLoggedInView each replace the whole content view
 * and rebind the view fields. On the login screen the ok button first sends the id to fetch the
 * masked phone parts, then logs in with the six typed middle digits and a six-character code. The
 * network calls share one progressDialog field, and a background countdown thread posts seconds to
 * a Handler that re-enables the code button.
 */
package com.tl.houseinfo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.framework.util.CommonUtils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.tl.adapter.OnItemClickListener;
import com.tl.adapter.PaticipateInfoAdapter;
import com.tl.adapter.SelectedHouseAdapter;
import com.tl.model.CommonCode;
import com.tl.model.GetPaticipateInfo;
import com.tl.model.GetPhone;
import com.tl.model.GetSelectedHouse;
import com.tl.model.LoginInfo;
import com.tl.model.PaticipateInfo;
import com.tl.model.SelectedHouseInfo;
import com.tl.network.NetworkAPI;
import com.tl.views.BaseDialog;

public class LoginActivity extends BaseActivity implements OnItemClickListener<PaticipateInfo>, OnRefreshListener, OnLoadMoreListener {
    /**
     * Set once in onCreate. When true, a successful login returns RESULT_OK and finishes instead
     * of showing the logged-in screen.
     */
    private boolean loginAction = false;

    private EditText idEditText;
    private EditText phoneEditText;
    private EditText codeEditText;
    private TextView phoneFrontText;
    private TextView phoneBackText;
    private Button okButton;
    private Button codeButton;
    private LinearLayout phoneLayout;
    private LinearLayout phoneCodeLayout;
    private LinearLayout selectLayout;

    /**
     * Rebuilt on every code request and login tap: fetched front text, then the six typed digits,
     * then fetched back text.
     */
    private String fullAccount;
    /**
     * One shared dialog. Each request that shows a dialog overwrites this field, and every
     * callback dismisses whatever dialog the field holds when it returns.
     */
    private ProgressDialog progressDialog;

    /**
     * Set only when the phone lookup returns code 0. The phone row appears at that same moment, so
     * both sendVerifyCode and login receive the id that succeeded.
     */
    private String accountId;

    private IRecyclerView participateRecycler;
    private PaticipateInfoAdapter participateAdapter;

    private IRecyclerView houseRecycler;
    private SelectedHouseAdapter houseAdapter;

    private BaseDialog exitDialog;

    /**
     * Runs countdownTask. logout and onDestroy interrupt it so it stops posting ticks.
     */
    private Thread countdownThread;

    /**
     * 登录成功界面
     */
    private void showLoggedInView(){
        setContentView(R.layout.activity_login_me);
        LoginInfo info = App.getInstance().getUserSession().getLoginInfo();
        // A login must already be stored here, because toString and getSubscriber are called on
        // the result without a null check.
        Log.d("tag","info = "+info.toString());
        findViewById(R.id.iv_about_me).setOnClickListener(clickListener);
        findViewById(R.id.iv_back).setOnClickListener(clickListener);
        ((TextView) findViewById(R.id.tv_name)).setText(info.getSubscriber().getName());
        // Keeps characters 0–9, puts four asterisks where 10–13 were and keeps 14–17. An
        // 18-character number prints as its first ten, ****, and its last four; anything shorter
        // than 18 throws from substring.
        String id = info.getSubscriber().getIdentityNumber().substring(0, 10)+"****"+ info.getSubscriber().getIdentityNumber().substring(14, 18);
        ((TextView) findViewById(R.id.tv_id)).setText(getString(R.string.info_id)+id);
        // Keeps characters 0–2 and 7–10 with **** between them, so it needs at least 11
        // characters. An 11-digit number shows everything except its middle four.
        String phone = info.getSubscriber().getTelephone().substring(0, 3) + "****"+ info.getSubscriber().getTelephone().substring(7, 11);
        ((TextView) findViewById(R.id.tv_phone)).setText(getString(R.string.info_phone)+ phone);
        ((TextView) findViewById(R.id.tv_adress)).setText(getString(R.string.info_address) + info.getSubscriber().getAddress());

        participateRecycler = findViewById(R.id.iRecyclerView);
        houseRecycler = findViewById(R.id.iv_house);

        // participate info
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        participateRecycler.setLayoutManager(layoutManager);
        participateAdapter = new PaticipateInfoAdapter(this);
        participateRecycler.setIAdapter(participateAdapter);
        participateRecycler.setOnRefreshListener(this);
        participateRecycler.setOnLoadMoreListener(this);
        participateAdapter.setItemClickListener(this);
        // Refresh and load-more are turned off, so the list is filled only by
        // loadParticipateInfo's one request.
        participateRecycler.setRefreshEnabled(false);
        participateRecycler.setLoadMoreEnabled(false);

        // 已选房源
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        houseRecycler.setLayoutManager(linearLayoutManager);
        houseAdapter = new SelectedHouseAdapter(this);
        houseRecycler.setIAdapter(houseAdapter);
        houseRecycler.setOnRefreshListener(this);
        houseRecycler.setOnLoadMoreListener(this);
        houseRecycler.setRefreshEnabled(false);
        // As with the participation list, this list changes only through loadSelectedHouses, which
        // runs here and again when FaceVideoActivity returns.
        houseRecycler.setLoadMoreEnabled(false);

        // 已选房源点击跳转
        houseAdapter.setOnItemClickListener(new OnItemClickListener<SelectedHouseInfo>() {
            @Override
            public void onItemClick(int position, SelectedHouseInfo data, View view) {
                // The house id and the static holder both come from the adapter's
                // getSelectedHouse, while the record id comes from the clicked item's data.
                HouseInfoHolder.selectedHouseInfo = houseAdapter.getSelectedHouse();
                Intent intent = new Intent(LoginActivity.this,FaceVideoActivity.class);
                intent.putExtra("houseid",houseAdapter.getSelectedHouse().getHouseInfo().getHouseID());
                intent.putExtra("HouseSelectionRecordID",data.getHouseSelectionRecordID());
                // Request code 10010 is the one onActivityResult checks to reload the
                // selected-house list.
                startActivityForResult(intent,10010);
            }
        });

        selectLayout = findViewById(R.id.lin_select);


        // exit
        findViewById(R.id.btn_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = getString(R.string.info_dg_hint);
                // The field must be assigned before either button can be tapped. The negative
                // listener in createExitDialogBuilder reads exitDialog at click time to dismiss
                // it.
                exitDialog = createExitDialogBuilder(getString(R.string.dialog_hint), content)
                        .setPositiveButton(getString(R.string.info_dg_ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                exitDialog.dismiss();
                                // Confirming closes the dialog first, then logout shows its own
                                // progress dialog.
                                logout();
                            }
                        }).create();
                exitDialog.setCanceledOnTouchOutside(true);
                exitDialog.show();
            }
        });

        // 获取参选及已选房源数据
        loadParticipateInfo();
        // loadSelectedHouses shows no dialog of its own. Whichever of the two callbacks returns
        // first dismisses the dialog that loadParticipateInfo showed.
        loadSelectedHouses();
    }

    private BaseDialog.Builder createExitDialogBuilder(String tip, String content){
        BaseDialog.Builder builder = new BaseDialog.Builder(this).setTitle(tip).setCancelable(false);
        // The custom layout's text view carries the message body, and the caller supplies the
        // positive button.
        View connectedLayout = LayoutInflater.from(this).inflate(R.layout.dialog_connected, null);
        builder.setView(connectedLayout);
        TextView tvContent = connectedLayout.findViewById(R.id.tv_connected);
        tvContent.setText(content);
        builder.setNegativeButton(getString(R.string.info_dg_back), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });
        return builder;
    }

    /**
     * 获取手机号信息
     */
    private void requestPhoneInfo(String idNumber){
        // The final false makes the dialog non-cancelable, so the user waits for a callback to
        // dismiss it.
        progressDialog = ProgressDialog.show(this, "", getString(R.string.login_getdata),false);
        NetworkAPI.requestGetInfoPhone(idNumber, new NetworkAPI.Callback<GetPhone>() {
            @Override
            public void onSuccess(GetPhone result) {
                if (progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }

                // Code 0 switches the form to step two. It hides the id field, which is the
                // condition the ok handler checks, then reveals the phone rows, fills in the
                // fetched front and back parts and relabels the button. A null result only
                // dismisses the dialog, with no message.
                if (result != null && result.getCode() == 0){
                    accountId = idNumber;
                    idEditText.setVisibility(View.GONE);
                    phoneCodeLayout.setVisibility(View.VISIBLE);
                    phoneLayout.setVisibility(View.VISIBLE);
                    phoneFrontText.setText(result.getFrontNumber());
                    phoneBackText.setText(result.getBackNumber());
                    okButton.setText(getString(R.string.login));
                }else if (result != null){
                    CommonUtils.showToast(LoginActivity.this, result.getErrMsg());
                }
            }

            @Override
            public void onFailure(Exception e, int httpCode) {
                if (progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                // Every callback in this class maps HTTP 401 to the logged-out message and all
                // other failures to a generic network error.
                if (httpCode == 401){
                    CommonUtils.showToast(LoginActivity.this, getString(R.string.network_login_out));
                }else{
                    CommonUtils.showToast(LoginActivity.this, getString(R.string.network_error));
                }
            }
        });
    }

    /**
     * 申请登录
     */
    private void login(String accountId, String fullAccount, String verifyCode){
        progressDialog = ProgressDialog.show(this, "", getString(R.string.login_getdata),false);
        NetworkAPI.login(accountId, fullAccount, verifyCode, new NetworkAPI.Callback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo result) {
                if (progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }

                // The login is saved to the session before branching. When the activity was opened
                // with action "login", the caller gets RESULT_OK and the activity closes;
                // otherwise the signed-in screen is built and starts loading both lists.
                if (result != null && result.getCode() == 0){
                    Log.d("tag",result.getSubscriber().toString());
                    App.getInstance().getUserSession().saveLoginInfo(result);
                    if (loginAction) {
                        setResult(RESULT_OK, new Intent());
                        finish();
                    } else{
                        showLoggedInView();
                    }
                }else if (result != null){
                    CommonUtils.showToast(LoginActivity.this, result.getErrMsg());
                }
            }

            @Override
            public void onFailure(Exception e, int httpCode) {
                if (progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                if (httpCode == 401){
                    CommonUtils.showToast(LoginActivity.this, getString(R.string.network_login_out));
                }else{
                    CommonUtils.showToast(LoginActivity.this, getString(R.string.network_error));
                }
            }
        });
    }

    /**
     * 登出
     */
    private void logout(){
        // Interrupting wakes the sleeping countdown thread with InterruptedException, which ends
        // its loop.
        if (countdownThread != null){
            countdownThread.interrupt();
            countdownThread = null;
        }

        progressDialog = ProgressDialog.show(this, "", getString(R.string.login_getdata),false);
        NetworkAPI.loginOut(new NetworkAPI.Callback<CommonCode>() {
            @Override
            public void onSuccess(CommonCode result) {
                if (progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }

                // Only a code-0 reply clears the session. showLoginView then rebuilds the form at
                // the id step, because the new layout's fields start in their default visibility.
                if (result != null && result.getCode() == 0){
                    App.getInstance().getUserSession().clearLoginInfo();
                    showLoginView();
                }else if (result != null){
                    CommonUtils.showToast(LoginActivity.this, result.getErrMsg());
                }
            }

            @Override
            public void onFailure(Exception e, int httpCode) {
                if (progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                if (httpCode == 401){
                    CommonUtils.showToast(LoginActivity.this, getString(R.string.network_login_out));
                }else{
                    CommonUtils.showToast(LoginActivity.this, getString(R.string.network_error));
                }
            }
        });
    }

    /**
     * 登录界面
     */
    private void showLoginView(){
        setContentView(R.layout.activity_login);
        // init views
        idEditText = findViewById(R.id.et_id);
        phoneLayout = findViewById(R.id.lin_phone);
        phoneCodeLayout = findViewById(R.id.lin_phonecode);
        phoneFrontText = findViewById(R.id.tv_phone1);
        phoneBackText = findViewById(R.id.tv_phone3);
        phoneEditText = findViewById(R.id.et_phone2);
        codeEditText = findViewById(R.id.et_code);

        // 点击事件
        findViewById(R.id.iv_about_me).setOnClickListener(clickListener);
        findViewById(R.id.iv_back).setOnClickListener(clickListener);
        okButton = findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible id field means step one, which is the phone lookup. Once
                // requestPhoneInfo hides that field, the same button performs the login.
                if (idEditText.getVisibility() == View.VISIBLE){
                    String id = idEditText.getText().toString().trim();
                    if ("".equals(id)){
                        CommonUtils.showToast(LoginActivity.this, getString(R.string.login_error_id));
                    }else{
                        requestPhoneInfo(id);
                    }
                }else{
                    String phonehalf = phoneEditText.getText().toString().trim();
                    String code = codeEditText.getText().toString().trim();
                    // Both checks use the trimmed length, so "12345" or "1234567" is rejected
                    // before any request is sent.
                    if (phonehalf.length() != 6){
                        CommonUtils.showToast(LoginActivity.this, getString(R.string.login_phone_error));
                        return;
                    }
                    if (code.length() != 6){
                        CommonUtils.showToast(LoginActivity.this, getString(R.string.login_code_error));
                        return;
                    }

                    // With no separator, a front part "13", typed "123456" and back part "789"
                    // give "13123456789".
                    fullAccount = phoneFrontText.getText().toString().trim() + phonehalf + phoneBackText.getText().toString().trim();
                    login(accountId, fullAccount, code);
                }

            }
        });

        // 申请验证码
        codeButton = findViewById(R.id.btn_code);
        codeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phonehalf = phoneEditText.getText().toString().trim();
                if (phonehalf.length() != 6){
                    CommonUtils.showToast(LoginActivity.this, getString(R.string.login_phone_error));
                    return;
                }

                codeEditText.requestFocus();
                // The button is disabled and restyled before the request goes out. A failure
                // callback restores it; a success leaves it to the countdown.
                codeButton.setEnabled(false);
                codeButton.setBackgroundResource(R.drawable.shape_corner_login_press_white);
                fullAccount = phoneFrontText.getText().toString().trim() + phonehalf + phoneBackText.getText().toString().trim();
                sendVerifyCode(accountId, fullAccount);
            }
        });

    }

    /**
     * 参选信息列表
     */
    private void loadParticipateInfo(){
        progressDialog = ProgressDialog.show(this, "", getString(R.string.login_getdata),false);
        NetworkAPI.requestGetPaticipateInfo(new NetworkAPI.Callback<GetPaticipateInfo<PaticipateInfo>>() {
            @Override
            public void onSuccess(GetPaticipateInfo<PaticipateInfo> result) {
                if (progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }

                if (result != null && result.getCode() == 0){
                    // success
                    if (result.getPaticipateInfoList() != null){
                        // A null list keeps whatever items the adapter already holds.
                        participateAdapter.replaceItems(result.getPaticipateInfoList());
                    }
                }else{
                    if (result != null){
                        CommonUtils.showToast(LoginActivity.this, result.getErrMsg());
                    }
                }
            }

            @Override
            public void onFailure(Exception e, int httpCode) {
                if (progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                if (httpCode == 401){
                    CommonUtils.showToast(LoginActivity.this, getString(R.string.network_login_out));
                }else{
                    CommonUtils.showToast(LoginActivity.this, getString(R.string.network_error));
                }
            }
        });
    }

    /**
     * 已选房源列表
     */
    private void loadSelectedHouses(){
        NetworkAPI.requestGetSelectHouseRecord(new NetworkAPI.Callback<GetSelectedHouse<SelectedHouseInfo>>() {
            @Override
            public void onSuccess(GetSelectedHouse<SelectedHouseInfo> result) {
                // This request shows no dialog. It closes the participation dialog if that is
                // still up, and does nothing when called from onActivityResult.
                if (progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                // The section becomes visible on any parsed reply, even an error code. After a
                // transport failure it keeps the layout's own visibility.
                selectLayout.setVisibility(View.VISIBLE);
                houseRecycler.setVisibility(View.VISIBLE);
                if (result != null && result.getCode() == 0){
                    // success
                    if (result.getHouseList() != null){
                        houseAdapter.setHouses(result.getHouseList());
                    }
                }else{
                    if (result != null){
                        CommonUtils.showToast(LoginActivity.this, result.getErrMsg());
                    }
                }
            }

            @Override
            public void onFailure(Exception e, int httpCode) {
                if (progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                if (httpCode == 401){
                    CommonUtils.showToast(LoginActivity.this, getString(R.string.network_login_out));
                }else{
                    CommonUtils.showToast(LoginActivity.this, getString(R.string.network_error));
                }
            }
        });
    }

    /**
     * 提交申请验证码请求
     */
    private void sendVerifyCode(String accountId, String fullAccount){
        progressDialog = ProgressDialog.show(this, "", getString(R.string.login_getdata),false);
        NetworkAPI.requestSendVerifyCode(accountId, fullAccount, new NetworkAPI.Callback<CommonCode>() {
            @Override
            public void onSuccess(CommonCode result) {
                if (progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }

                if (result != null && result.getCode() == 0){
                    CommonUtils.showToast(LoginActivity.this, getString(R.string.login_verifycode));
                    // 开始倒计时

                    if (codeButton != null){
                        // The button stays disabled from the tap until the handler's zero tick or
                        // a failure restores it, so this screen does not start a second countdown
                        // while one is running.
                        countdownThread = new Thread(countdownTask);
                        countdownThread.start();
                    }
                }else{
                    if (result != null){
                        if (codeButton != null){
                            codeButton.setEnabled(true);
                            codeButton.setBackgroundResource(R.drawable.button_login);
                        }
                        CommonUtils.showToast(LoginActivity.this, result.getErrMsg());
                    }

                }
            }

            @Override
            public void onFailure(Exception e, int httpCode) {
                if (progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                if (codeButton != null){
                    codeButton.setEnabled(true);
                    codeButton.setBackgroundResource(R.drawable.button_login);
                }
                if (httpCode == 401){
                    CommonUtils.showToast(LoginActivity.this, getString(R.string.network_login_out));
                }else{
                    CommonUtils.showToast(LoginActivity.this, getString(R.string.network_error));
                }
            }
        });
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both layouts bind iv_back and iv_about_me to this listener. Back closes the
            // activity; the about icon opens AboutMeActivity.
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.iv_about_me:
                    Intent intent = new Intent(LoginActivity.this, AboutMeActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The list reloads whatever resultCode FaceVideoActivity returned.
        if (requestCode == 10010){
            loadSelectedHouses();
        }
    }

    /**
     * 更新验证码按钮的倒计时
     */
    private Handler countdownHandler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (codeButton == null){
                return;
            }
            // Ticks from 59 down to 1 show "N s". A tick of 0 or below restores the button's
            // enabled state, background and label.
            if (msg.what > 0){
               codeButton.setText(msg.what+" s");
            }else{
                codeButton.setEnabled(true);
                codeButton.setBackgroundResource(R.drawable.button_login);
                codeButton.setText(getString(R.string.login_getcode));
            }

        }
    };

    private Runnable countdownTask = new Runnable() {
        // This runnable is shared by every countdown thread. run resets the counter to 60 so each
        // start counts a full minute.
        int countdown = 60;
        @Override
        public void run() {
            countdown = 60;
            try {
                // Starting from 60, the loop sleeps and then sends 59, 58, down to 0, and finally
                // -1 when the counter passes zero. That is 61 ticks over about 61 seconds; the
                // button returns at 0, and -1 repeats the restore.
                while (countdown >= 0) {
                    Thread.sleep(1000);
                    countdown--;
                    countdownHandler.sendMessage(countdownHandler.obtainMessage(countdown));
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String action = getIntent().getStringExtra("action");
        // A missing extra or any other value leaves loginAction false, so a successful login shows
        // the signed-in screen.
        loginAction = "login".equals(action);

        // The screen choice depends only on the app's expiry check, not on whether login info is
        // stored.
        if (App.getInstance().isLoginExpired()){ // no login
            showLoginView();
        }else{
            showLoggedInView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer posts ticks after the activity is destroyed.
        if (countdownThread != null){
            countdownThread.interrupt();
            countdownThread = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume, so returning from AboutMeActivity or FaceVideoActivity sets
        // the status bar colour again.
        applyStatusBarColor(R.color.indexText);
    }


    /**
     * The participation adapter registers this activity for item clicks, but a click has no
     * effect.
     */
    @Override
    public void onItemClick(int position, PaticipateInfo data, View view) {

    }

    /**
     * Registered on both lists, but refresh is disabled on both, so the body stays empty.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * Empty override of the window's pointer-capture callback.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Registered on both lists, but load-more is disabled on both, so no paging request is made.
     */
    @Override
    public void onLoadMore() {

    }

}
