package com.tl.views.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tl.houseinfo.R;

/**
 * The lists' load-more footer: hidden, loading, or at the end.
 */
public class LoadMoreFooterView extends TextView {

    public enum Status {
        GONE, LOADING, THE_END
    }

    private Status status;

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStatus(Status.GONE);
    }

    public void setStatus(Status status) {
        this.status = status;
        setVisibility(status == Status.GONE ? GONE : VISIBLE);
        setText(status == Status.LOADING ? R.string.loading_more : R.string.no_more);
    }

    public boolean canLoadMore() {
        return status == Status.GONE;
    }
}
