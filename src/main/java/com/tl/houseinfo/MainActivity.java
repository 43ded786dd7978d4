/*
 * Shows the main screen, which toggles between two project-list pages held in one container and
 * runs a scan flow that checks a temporary entry code. Tab clicks go through the click listener to
 * switchTab, which restyles both tab labels and hides one page while showing the other. A user
 * with an expired login who taps the my-projects tab is sent to the login screen first, and the
 * tab is clicked again once that screen returns OK. The scan button asks for camera and storage
 * permission, opens the scan screen when both are granted, and sends the scanned value to the
 * server, whose answer either opens the info-input screen or shows a toast.
 */
package com.tl.houseinfo;

import android.Manifest;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import base.framework.util.CommonUtils;

import cn.jpush.android.api.JPushInterface;

import com.huawei.hms.ml.scan.HmsScan;
import com.tl.fragment.AllProjectFragment;
import com.tl.fragment.MyProjectFragment;
import com.tl.model.ProjectEntry;
import com.tl.network.NetworkAPI;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MainActivity extends BaseActivity {

    /**
     * Index 0 is the all-projects page and index 1 the my-projects page; switchTab depends on this
     * order, which onCreate sets.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private TextView myProjectTab, allProjectTab ;
    private FragmentManager fragmentManager ;

    /**
     * The camera code tags the permission request, and the scan code below tags the scan screen's
     * result so onActivityResult can tell it apart from the login result, which uses 1001.
     */
    private int cameraRequestCode = 20211 ;
    private int storageRequestCode = 20212 ;



    private int scanRequestCode = 20213 ;

    /**
     * Kept in a field so that both network callbacks in checkEnterCode can dismiss the dialog it
     * shows.
     */
    private ProgressDialog progressDialog ;


    /**
     * Only the two tab ids are handled, and any other id changes nothing. The chosen tab gets a
     * white rounded background with index-colored text, and the other gets a transparent
     * background with white text. Pages are hidden and shown rather than replaced, so each page
     * keeps its state.
     */
    private void switchTab(int id){
        if(id == R.id.tv_allpro){
            allProjectTab.setTextColor(getResources().getColor(R.color.indexText));
            allProjectTab.setBackground(getResources().getDrawable(R.drawable.shape_corner_circle_white));
            myProjectTab.setTextColor(getResources().getColor(R.color.white));
            myProjectTab.setBackground(getResources().getDrawable(R.drawable.shape_corner_circle_trans));
            fragmentManager.beginTransaction().hide(fragments.get(1))
                    .show(fragments.get(0)).commit();
        }else if(id == R.id.tv_mypro){
            myProjectTab.setTextColor(getResources().getColor(R.color.indexText));
            myProjectTab.setBackground(getResources().getDrawable(R.drawable.shape_corner_circle_white));
            allProjectTab.setTextColor(getResources().getColor(R.color.white));
            allProjectTab.setBackground(getResources().getDrawable(R.drawable.shape_corner_circle_trans));
            fragmentManager.beginTransaction().hide(fragments.get(0))
                    .show(fragments.get(1)).commit();
        }
    }

    /**
     * Both permissions go in one request under the camera code, so onRequestPermissionsResult gets
     * two grant results in this order.
     */
    private void requestCameraPermission(int reqCarmeCode , int reqStorageCode){
        ActivityCompat.requestPermissions(MainActivity.this ,
                new String[]{Manifest.permission.CAMERA ,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, reqCarmeCode);
    }

    /**
     * The progress dialog cannot be cancelled, so it covers the screen until one of the callbacks
     * dismisses it.
     */
    private void checkEnterCode(final String code){
        progressDialog = ProgressDialog.show(MainActivity.this, "",
                getString(R.string.input_message), false);
        NetworkAPI.CheckTemporaryEnterCode(code, new NetworkAPI.Callback<ProjectEntry>() {
            @Override
            public void onSuccess(ProjectEntry entry) {
                if(progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                // A code of 0 means the entry code was accepted. The entry is passed in a nested
                // bundle under "project", along with the raw code as "EnterCode". A null entry
                // only closes the dialog.
                if(entry != null && entry.getCode()==0){
                    Intent intent = new Intent(MainActivity.this , InputInfoActivity.class) ;
                    Bundle bundle = new Bundle() ;
                    bundle.putSerializable("project" , entry);
                    intent.putExtra("bundle" , bundle) ;
                    intent.putExtra("EnterCode",code);
                    startActivity(intent);
                }else if(entry != null){
                    CommonUtils.showToast(MainActivity.this, entry.getErrMsg());
                }
            }

            @Override
            public void onFailure(Exception e , int responseCode) {
                if(progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                // A 401 response shows the login-expired message, and any other failure shows the
                // generic network error.
                if(responseCode==401){//登录过期
                    CommonUtils.showToast(MainActivity.this, getString(R.string.network_login_out));
                }else{
                    CommonUtils.showToast(MainActivity.this, getString(R.string.network_error));
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results with no data are ignored for both request codes.
        if(resultCode == RESULT_OK && data != null){
            if(requestCode == 1001){
                // The login screen returned OK, so the click is simulated again and the listener's
                // login check runs once more; the tab switches only if the login is now valid.
                if(!App.getInstance().isLoginExpired()){//切换到我的项目tab页面
                    myProjectTab.performClick();
                }
            }else if(requestCode == scanRequestCode){
                // The scan screen returns an HmsScan parcelable under "scanResult", and its
                // original value is the text that gets checked.
                HmsScan obj = data.getParcelableExtra("scanResult");
                if(obj != null){
                    String code = obj.originalValue ;
                    checkEnterCode(code);
                    Log.d("tag" , "code = " + code);
                }
            }
        }
    }






    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        allProjectTab = findViewById(R.id.tv_allpro);
        myProjectTab = findViewById(R.id.tv_mypro);
        allProjectTab.setOnClickListener(clickListener);
        myProjectTab.setOnClickListener(clickListener);
        findViewById(R.id.iv_login_me).setOnClickListener(clickListener);
        findViewById(R.id.iv_scan).setOnClickListener(clickListener);
        fragmentManager = getFragmentManager() ;
        // Both pages are added once into the same container, and the my-projects page starts
        // hidden so the all-projects tab shows first. Pages restored after a recreate make way.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (String tag : new String[]{"AllProjectFragment", "MyProjectFragment"}) {
            Fragment restored = fragmentManager.findFragmentByTag(tag);
            if (restored != null) transaction.remove(restored);
        }
        fragments.add(new AllProjectFragment());
        fragments.add(new MyProjectFragment());
        transaction.add(R.id.lin_replace , fragments.get(0), "AllProjectFragment");
        transaction.add(R.id.lin_replace  , fragments.get(1), "MyProjectFragment");
        transaction.hide(fragments.get(1));
        transaction.commit();

        registerJPush();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.tv_allpro:{
                    switchTab(R.id.tv_allpro);
                }break;
                case R.id.tv_mypro:{
                    // Request code 1001 matches the branch in onActivityResult that repeats the
                    // tab click after login.
                    if(App.getInstance().isLoginExpired()){//未登录
                        Intent intent = new Intent(MainActivity.this , LoginActivity.class);
                        intent.putExtra("action","login");
                        startActivityForResult(intent , 1001);
                    }else{
                        switchTab(R.id.tv_mypro);
                    }

                }break;
                case R.id.iv_login_me:{
                    Intent intent = new Intent(MainActivity.this , LoginActivity.class);
                    startActivity(intent);
                }break;
                case R.id.iv_scan:{

                    requestCameraPermission(cameraRequestCode , storageRequestCode);

                }
            }
        }
    };


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Null arrays are treated like a denied request and only show the camera error toast.
        if(permissions == null || grantResults == null){
            CommonUtils.showToast(MainActivity.this ,getString(R.string.carme_error));
            return ;
        }

        // Both results must be granted. For example, a granted camera with denied storage shows
        // the same error toast as a cancelled request that returns an empty array.
        if(grantResults.length < 2 || grantResults[0] != PackageManager.PERMISSION_GRANTED
                || grantResults[1] != PackageManager.PERMISSION_GRANTED){
            CommonUtils.showToast(MainActivity.this ,getString(R.string.carme_error));
        }else{
            // Only the camera request code opens the scan screen; any other code with both
            // permissions granted does nothing.
            if(requestCode == cameraRequestCode){
                // 跳转到扫码页面
                Intent intent = new Intent(this, DefinedActivity.class);
                startActivityForResult(intent , scanRequestCode);
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The color is applied again on every resume, so it is restored when the user returns from
        // another screen.
        applyStatusBarColor(R.color.indexText);
    }

    private void registerJPush(){
        Set<String> set = new HashSet<>();
        set.add("User") ;
        // Sets the device's push tags to the single tag "User" with sequence number 1.
        JPushInterface.setTags(this , 1 , set);
    }

}
