/*
 * Shows the installed version name in tv_version through the about_version string, and the back
 * arrow closes the screen.
 */
package com.tl.houseinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * 关于我们: the app's name and version.
 */
public class AboutMeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_me);
        // Stays empty if the package lookup throws, so the text still appears, only without a
        // version.
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.about_version, versionName));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the colour is in place whenever the screen comes back to the
        // front.
        applyStatusBarColor(R.color.indexText);
    }
}
