/*
 * A PopupWindow that passes every constructor straight to the platform class and changes only
 * showAsDropDown(View). On API level 24 with a non-null anchor, it first sets the popup height to
 * the display height minus the bottom of the anchor's visible rect, then shows the popup as usual.
 */
package com.tl.views;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A floating container that is a popup of another window.
 *
 */
public class MyPopWindow extends PopupWindow {
    /**
     * Create a new empty, non focusable popup window of dimension (0,0).
     * <p>
     * The popup does provide a background.
     */
    public MyPopWindow(Context context) {
        super(context);
    }

    public MyPopWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPopWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyPopWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public MyPopWindow() {
        super();
    }

    public MyPopWindow(View contentView) {
        super(contentView);
    }

    public MyPopWindow(int width, int height) {
        super(width, height);
    }

    public MyPopWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public MyPopWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Only the exact value N is matched. Other API levels, and a null anchor, keep the height
        // already set and go straight to the platform call.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            if (anchor != null) {
                Rect visibleFrame = new Rect();
                // For example, a display 1920 px high and a visible bottom of 300 give a popup
                // height of 1620.
                anchor.getGlobalVisibleRect(visibleFrame);
                // android7.0上PopWindow的高度设为屏幕高度减去anchor的底部位置
                setHeight(anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom);
            }
        }
        super.showAsDropDown(anchor);
    }
}
