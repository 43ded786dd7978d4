/*
 * Shows the splash screen, checks the server for a newer app version, and then either opens the
 * main screen or downloads and installs an update. On Android 6.0 and up, storage and internet
 * permissions are requested first, and the result feeds into checkVersion. The download listener
 * runs off the UI thread and posts progress (what=1) and errors (what=2) to the handler. The
 * handler drives the progress dialog, checks the finished file's MD5 against apkMd5 and starts the
 * installer. The refresh button appears after a failure and retries the version check.
 */
package com.tl.houseinfo;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import base.framework.util.CommonUtils;
import util.common.tools.FileUtils;

import com.tl.model.GetAPPVersion;
import com.tl.model.Progress;
import com.tl.network.DownloadManager;
import com.tl.network.NetworkAPI;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 闪屏页.
 */

public class FlashActivity extends BaseActivity {
    /**
     * Fixed download target on external storage. Both the download and the MD5 checks use this
     * path, so an earlier complete download can be installed again without downloading it.
     */
    private static final String apkPath = Environment.getExternalStorageDirectory().getAbsolutePath() +
            File.separator + "houseInfo.apk";
    /**
     * Runs on the main thread. It receives the messages posted from the download listener, so all
     * dialog and view changes stay on the UI thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:  // 更新进度条
                    Progress progress = (Progress)msg.obj;
                    updateProgress(progress);
                    // The download counts as complete only when current equals total. For example,
                    // 1000 of 1000 bytes dismisses the dialog and checks the file, while 999 of
                    // 1000 only moves the bar.
                    if (progress.getCurrentProgress() == progress.getTotalProgress()){
                        progressDialog.dismiss();
                        progressDialog = null;  // 重新下载时再弹出进度条
                        // apkMd5 is set by checkVersion before any download starts. If it is null
                        // or does not match the file, the refresh button is shown instead of the
                        // installer.
                        if (apkMd5 != null && apkMd5.equals(FileUtils.md5(apkPath))){  // 校验下载文件的MD5
                            installApk();
                        }
                        else{
                            CommonUtils.showToast(FlashActivity.this, getString(R.string.file_error_please_download));
                            refreshButton.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                // Download failure: the dialog is cleared so that a retry builds a new one, and
                // the refresh button lets the user check the version again.
                case 2:  // 下载文件出错
                    progressDialog.dismiss();
                    progressDialog = null;
                    CommonUtils.showToast(FlashActivity.this, getString(R.string.network_error));
                    refreshButton.setVisibility(View.VISIBLE);
            }
        }
    };
    
    /**
     * Sets the threshold (total/10)*progressStep that a progress update must reach before it is
     * posted. With 0 the threshold is 0, so every update passes. With 2 and a total of 1000 it
     * would be 200.
     */
    private int progressStep = 0;    // 进度消息的发送步数，为0时每次进度都发送.
    /**
     * Set only when the server reports a newer version code. It is read when the download
     * finishes.
     */
    private String apkMd5;    // 服务器返回的安装包MD5.
    /**
     * Created lazily by updateProgress and set back to null by the handler when a download ends or
     * fails.
     */
    private ProgressDialog progressDialog;
    private Button refreshButton;

    // 开始下载.
    private void startDownload() {
        // Callbacks arrive off the UI thread, so each one only builds a Message and hands it to
        // the handler.
        DownloadManager.downloadFile(apkPath, new DownloadManager.OnProgressListener() {
            @Override
            public void onError(IOException e) {
                Message message = handler.obtainMessage();
                message.what = 2;
                handler.sendMessage(message);
            }
            @Override
            public void onProgress(long currentSize, long totalSize) {
                Message message = handler.obtainMessage();
                message.what = 1;
                Progress progress = new Progress(currentSize, totalSize);
                // The int cast truncates total/10. For example, total 1005 with progressStep 1
                // gives a threshold of 100.
                if (currentSize >= (int) (progress.getTotalProgress()/10) * progressStep){
                    message.obj = progress;
                    handler.sendMessage(message);
                }
            }
        });
    }

    // 检查APP版本.
    private void checkVersion() {
        NetworkAPI.requestGetAPPVersion(new NetworkAPI.Callback<GetAPPVersion>() {
            @Override
            public void onSuccess(final GetAPPVersion response) {
                // An update is offered only when the server's version code is strictly greater
                // than the running one. An equal or lower code goes straight to the main screen.
                if (App.versionCode < response.getAppVersionCode()){  //表明当前的版本过时，应该更新.
                    apkMd5 = response.getAppMD5();
                    String fileMd5 = FileUtils.md5(apkPath);
                    // If a file at apkPath already hashes to the server MD5, it is a finished
                    // earlier download and is installed without asking or downloading.
                    if (response.getAppMD5().equals(fileMd5)){  // 表明之前指定的文件名已经存在并且已经下载完毕
                        installApk();
                    }
                    else{
                        showUpdateDialog();
                    }
                }
                else{  // 当前版本没有更新，应该跳转到activity_main.
                    jumpToMain();
                }
            }

            @Override
            public void onFailure(Exception e, int statusCode) {
                CommonUtils.showToast(FlashActivity.this, getString(R.string.network_error));
                refreshButton.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Grants read and write access on the content URI to every package whose activity can handle
     * the install intent. The set of packages is the activities matched with MATCH_DEFAULT_ONLY.
     */
    private static void grantUriPermissions(Context context, Uri uri, Intent intent) {
        List<ResolveInfo> ris = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo ri : ris) {
            context.grantUriPermission(ri.activityInfo.packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }

    // 弹出更新提示框.
    private void showUpdateDialog() {
        String content = context.getString(R.string.has_new_version);

        // The dialog cannot be cancelled, so the user must either download (OK) or skip to the
        // main screen (Cancel).
        new AlertDialog.Builder(this)
                .setTitle(R.string.title)
                .setMessage(content)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A 0/0 progress makes updateProgress create and show the dialog before
                        // the first download callback arrives.
                        updateProgress(new Progress(0, 0));  // 弹出进度条.
                        startDownload();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        jumpToMain();
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    private void installApk() {
        openInstaller(this, new File(apkPath));
    }

    /**
     * Any exception while building or starting the install intent ends in a toast telling the user
     * the file is bad.
     */
    private void openInstaller(Context context, File file) {
        try {
            Intent installIntent = new Intent();
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.setAction(Intent.ACTION_VIEW);
            String type = FileUtils.mimeType(file);
            // From Android 7.0 a content URI from FileProvider is used, and its authority must
            // match the provider declared in the manifest. Older versions use a plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判读版本是否在7.0以上
                installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri apkUri = FileProvider.getUriForFile(context, "com.tl.houseinfo.provider", file);//在AndroidManifest中的android:authorities值
                installIntent.setDataAndType(apkUri, type);
                grantUriPermissions(context, apkUri, installIntent);
            } else {
                Uri uri = Uri.fromFile(file);
                // 通过Intent安装APK文件
                installIntent.setDataAndType(uri, type);
            }
            context.startActivity(installIntent);
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.showToast(this, getString(R.string.file_error_please_download));
        }
    }

    // 更新进度条
    private void updateProgress(Progress progress) {
        // The dialog is built only when none exists. After the handler nulls it, the next download
        // shows a fresh, non-cancellable dialog.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle(context.getString(R.string.download_string));
            progressDialog.setMessage(context.getString(R.string.downloading_please_wait));
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();
        }
        // The long sizes are cast to int for the dialog's max and progress values.
        progressDialog.setMax((int) progress.getTotalProgress());
        progressDialog.setProgress((int) progress.getCurrentProgress());
    }

    // 跳转到主界面activity_main.
    private void jumpToMain() {
        // Waits 1000 ms before opening the main screen and then finishes this activity, so the
        // splash is not left on the back stack.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(FlashActivity.this, MainActivity.class));
                FlashActivity.this.finish();
            }
        },1000);
    }


    // 申请权限
    public void requestPermissions(){
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission
                (this, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED){
            checkVersion();
        }
        else {
            // Request code 1 must match the check in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]
                    {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET}, 1);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If this activity is not the root of its task, it finishes at once and runs none of the
        // version check.
        if (!isTaskRoot()){  // 不是任务栈的根Activity时直接finish.
            finish();
            return;
        }

        setContentView(R.layout.activity_flash);
        refreshButton = (Button)findViewById(R.id.refresh);
        Log.d("tag", "refresh = " + refreshButton);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying hides the button again; the failure paths make it visible.
                checkVersion();
                refreshButton.setVisibility(View.INVISIBLE);
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){  // 6.0以上系统
            requestPermissions();
        }
        else{
            checkVersion();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1){
            boolean allGranted = true;
            // One denied permission is enough to skip the update check and go to the main screen.
            // An empty grantResults array leaves allGranted true, so checkVersion runs.
            for (int grantResult : grantResults){
                if (grantResult != PackageManager.PERMISSION_GRANTED){
                    CommonUtils.showToast(this, getString(R.string.please_allow_permissions));
                    jumpToMain();
                    allGranted = false;
                    break;
                }
            }
            if (allGranted){
                checkVersion();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyStatusBarColor(R.color.activity_background);
    }
}
