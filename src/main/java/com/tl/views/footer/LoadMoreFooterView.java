/*
 * A text footer that shows the loading_more text while loading and is hidden otherwise.
 * canLoadMore lets a list start a new load only while the footer is hidden, so loads don't
 * overlap.
 */
package com.tl.views.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tl.houseinfo.R;

/**
 * The lists' load-more footer: hidden, or loading.
 */
public class LoadMoreFooterView extends TextView {

    public enum Status {
        GONE, LOADING
    }

    private Status status;

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.loading_more);
        setStatus(Status.GONE);
    }

    public void setStatus(Status status) {
        this.status = status;
        setVisibility(status == Status.GONE ? GONE : VISIBLE);
    }

    public boolean canLoadMore() {
        return status == Status.GONE;
    }
}
