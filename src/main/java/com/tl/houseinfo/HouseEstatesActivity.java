/*
 * Shows one project's screens as three tabs (houses, time table, pre-selection), each a fragment
 * placed in the R.id.main container. The project id, name and end state arrive as intent extras,
 * and every fragment gets the project id before it is first shown. switchFragment and
 * commitFragment share currentFragment: the shown fragment is hidden and the target is added or
 * shown, so each fragment keeps its state between tab changes. The pre-selection tab requires a
 * valid login: when the login has expired it opens the login screen with request code 1001 and
 * clicks the tab again on return. An ended project hides the tabs and content and shows the end
 * reason.
 */
package com.tl.houseinfo;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tl.fragment.BaseFragment;
import com.tl.fragment.HouseEstatesFragment;
import com.tl.fragment.PreSelectedFragment;
import com.tl.fragment.TimeFormFragment;

/**
 * 房源Activity.
 */

public class HouseEstatesActivity extends BaseActivity {

    private String projectName = null;
    private String endReason = null;
    private int projectId = 0;
    private boolean isEnded = false;
    private View backView;
    private View menuView;
    /**
     * Made visible in place of the main layout and menu when the isEnd extra is true.
     */
    private View finishedView;  // 项目结束时显示的视图
    private LinearLayout mainLayout;  // 主视图
    private ImageView houseTabIcon;
    private ImageView timeTabIcon;
    private ImageView selectTabIcon;
    private TextView houseTabText;
    private TextView timeTabText;
    private TextView selectTabText;
    private TextView endReasonText;
    private View houseTabLayout;
    private View timeTabLayout;
    private View selectTabLayout;
    private TextView estateNameText;

    // Fragment.
    private BaseFragment currentFragment;
    /**
     * Each of the three fragments is created once in onCreate. They are found again by their class
     * simple names as tags.
     */
    private HouseEstatesFragment houseEstatesFragment;
    private TimeFormFragment timeFormFragment;
    private PreSelectedFragment preSelectedFragment;

    /**
     * Prefers a fragment already registered under the tag over the passed instance, so the same
     * fragment is not added twice. An added fragment goes through commitFragment, which hides or
     * shows it and updates the visibility hints. A new fragment is added on top of the hidden
     * current one.
     */
    public void switchFragment(BaseFragment targetFragment, int containerViewId, String tag){
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        BaseFragment findFragment = (BaseFragment)fm.findFragmentByTag(tag);
        if (findFragment != null) {
            targetFragment = findFragment;
        }

        if (targetFragment.isAdded()) {
            commitFragment(ft, targetFragment, containerViewId, tag);
        } else {
            if (currentFragment != null && currentFragment.isAdded()){
                ft.hide(currentFragment).add(containerViewId, targetFragment, tag).commit();
            }
            else {
                ft.add(containerViewId, targetFragment, tag).commit();
            }
            currentFragment = targetFragment;
        }
    }

    /**
     * Returns without a transaction when the target is already current. It otherwise clears the
     * old fragment's user-visible hint and sets the new one's, and the fragment code can check
     * this hint to know whether it is the shown tab.
     */
    private void commitFragment(FragmentTransaction ft, BaseFragment targetFragment, int containerViewId, String name){
        if (currentFragment == targetFragment) {
            return;
        }
        if (!targetFragment.isAdded()){  // targetFragment还没有被添加.
            if (currentFragment == null){  // 表明当前的fragment还没有任何被管理的targetFragment.
                ft.add(containerViewId, targetFragment, name).commit();
            }
            else{  // 表明targetFragment还没有被添加，此时可以直接隐藏当前fragment，然后即将的fragment.
                ft.hide(currentFragment).add(containerViewId, targetFragment, name).commit();
            }
        }
        else{  // targetFragment已经被添加.
            if (currentFragment == null){  // 表明当前的fragment还没有任何被管理的targetFragment.
                ft.show(targetFragment).commit();
            }
            else{
                ft.hide(currentFragment).show(targetFragment).commit();
            }
        }
        if (currentFragment != null){
            currentFragment.setUserVisibleHint(false);
        }
        currentFragment = targetFragment;
        currentFragment.setUserVisibleHint(true);  // 显示当前的Fragment内容.
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1001 comes from the pre-selection tab's login redirect. Clicking the tab
        // again only switches when the login is now valid, and otherwise the user stays on the
        // current tab.
        if (requestCode == 1001 && !App.getInstance().isLoginExpired()){  // 表明从登录页面返回且已经登录.
            selectTabLayout.performClick();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_estates);
        estateNameText = (TextView)findViewById(R.id.tv_estate_name);
        menuView = findViewById(R.id.menu);
        houseTabLayout = findViewById(R.id.rl_house);
        timeTabLayout = findViewById(R.id.rl_time);
        selectTabLayout = findViewById(R.id.rl_select);
        backView = findViewById(R.id.iv_back);

        finishedView = findViewById(R.id.finished_view);
        mainLayout = (LinearLayout)findViewById(R.id.main);
        houseTabIcon = (ImageView)findViewById(R.id.iv1);
        timeTabIcon = (ImageView)findViewById(R.id.iv2);
        selectTabIcon = (ImageView)findViewById(R.id.iv3);
        houseTabText = (TextView)findViewById(R.id.tv1);
        timeTabText = (TextView)findViewById(R.id.tv2);
        selectTabText = (TextView)findViewById(R.id.tv3);
        endReasonText = (TextView)findViewById(R.id.tv_end_reason);

        // 获得传入的相关数据.
        Intent intent = getIntent();
        // A missing projectId extra defaults to 0 and a missing isEnd extra defaults to false.
        projectId = intent.getIntExtra("projectId", 0);
        projectName = intent.getStringExtra("projectName");
        isEnded = intent.getBooleanExtra("isEnd", false);
        endReason = intent.getStringExtra("endReason");

        estateNameText.setText(projectName);
        houseEstatesFragment = new HouseEstatesFragment();
        houseEstatesFragment.setProjectId(projectId);
        timeFormFragment = new TimeFormFragment();
        timeFormFragment.setProjectId(projectId);
        preSelectedFragment = new PreSelectedFragment();
        preSelectedFragment.setProjectId(projectId);
        // The houses tab is shown first, and its tag is the one the tab click listener uses.
        switchFragment(houseEstatesFragment, R.id.main, HouseEstatesFragment.class.getSimpleName());

        houseTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchFragment(houseEstatesFragment, R.id.main, HouseEstatesFragment.class.getSimpleName());
                // Every tab handler sets all three icons and labels, highlighting only its own tab
                // with the indexText color and resetting the other two to black.
                houseTabIcon.setImageResource(R.mipmap.house_estates_icon_choose);
                timeTabIcon.setImageResource(R.mipmap.time_icon);
                houseTabText.setTextColor(getResources().getColor(R.color.indexText));
                timeTabText.setTextColor(getResources().getColor(R.color.black));
                selectTabIcon.setImageResource(R.mipmap.selection_icon);
                selectTabText.setTextColor(getResources().getColor(R.color.black));
            }
        });
        timeTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchFragment(timeFormFragment, R.id.main, TimeFormFragment.class.getSimpleName());
                houseTabIcon.setImageResource(R.mipmap.house_estates_icon);
                timeTabIcon.setImageResource(R.mipmap.time_icon_choose);
                houseTabText.setTextColor(getResources().getColor(R.color.black));
                timeTabText.setTextColor(getResources().getColor(R.color.indexText));
                selectTabIcon.setImageResource(R.mipmap.selection_icon);
                selectTabText.setTextColor(getResources().getColor(R.color.black));
            }
        });
        selectTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the login has expired, the tab does not change and its highlight stays as
                // it was until the login screen returns.
                if (App.getInstance().isLoginExpired()) {
                    Intent intent = new Intent(HouseEstatesActivity.this, LoginActivity.class);
                    intent.putExtra("action", "login");
                    startActivityForResult(intent, 1001);
                }
                else{
                    switchFragment(preSelectedFragment, R.id.main, PreSelectedFragment.class.getSimpleName());
                    houseTabIcon.setImageResource(R.mipmap.house_estates_icon);
                    timeTabIcon.setImageResource(R.mipmap.time_icon);
                    houseTabText.setTextColor(getResources().getColor(R.color.black));
                    timeTabText.setTextColor(getResources().getColor(R.color.black));
                    selectTabIcon.setImageResource(R.mipmap.selection_icon_choose);
                    selectTabText.setTextColor(getResources().getColor(R.color.indexText));
                }
            }
        });

        // 返回
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 如果项目已经结束
        if (isEnded){
            // An ended project hides the fragment container and the tab menu, so no tab can be
            // picked.
            finishedView.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.GONE);
            menuView.setVisibility(View.GONE);
            endReasonText.setText(endReason);
        }
        else{
            finishedView.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
            menuView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyStatusBarColor(R.color.indexText);
    }
}
