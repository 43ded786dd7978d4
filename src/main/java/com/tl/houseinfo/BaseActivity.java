/*
 * Gives every screen a context field and a helper that colours the status bar from a colour
 * resource id.
 */
package com.tl.houseinfo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Common parent of the app's activities.
 */
public class BaseActivity extends Activity {
    /**
     * Set to the activity itself in onCreate and null before that.
     */
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    protected void applyStatusBarColor(int colorRes) {
        getWindow().setStatusBarColor(getResources().getColor(colorRes));
    }
}
