package com.tl.views.imagecoverflow;

import android.view.View;

/**
 * Supplies the cover flow's items; getView is asked again whenever the item on top changes.
 */
public abstract class CoverFlowAdapter {

    public abstract int getCount();

    public abstract View getView(int position, int selectedPosition);
}
