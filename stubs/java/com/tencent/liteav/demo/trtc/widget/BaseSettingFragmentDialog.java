// Stand-in for the dialog base class of Tencent's TRTC demo widgets, which no registry serves.
package com.tencent.liteav.demo.trtc.widget;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A DialogFragment whose view comes from the layout getLayoutId() names.
 */
public abstract class BaseSettingFragmentDialog extends DialogFragment {

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }
}
