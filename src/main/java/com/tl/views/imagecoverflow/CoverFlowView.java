/*
 * setSelection rebuilds the children for the selected position and its neighbours, and onMeasure
 * sizes each child as a square. onLayout places and shrinks each child by its distance from the
 * selection, read from the adapter position kept in its tag. Both touch methods share downX, so a
 * swipe is measured from where the finger went down.
 */
package com.tl.views.imagecoverflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Shows the adapter's items in a row, the selected one on top in the middle and its neighbours
 * smaller at each side. A tap on an item reports it; a horizontal swipe brings the next or the
 * previous one on top, and every item that comes on top is reported, the first one too.
 */
public class CoverFlowView<T extends CoverFlowAdapter> extends ViewGroup {
    /**
     * Neighbours kept on each side; with two, at most five items exist as children.
     */
    private static final int SIDE_ITEMS = 2;
    /**
     * Each step away from the top shrinks an item by this fraction, giving scales of 1.0, 0.8 and
     * 0.6.
     */
    private static final float SCALE_STEP = 0.2f;

    public interface StateListener {
        void imageOnTop(CoverFlowView view, int position, float left, float top, float right, float bottom);

        void invalidationCompleted(CoverFlowView view);
    }

    public interface ImageClickListener {
        void onClick(CoverFlowView view, int position);
    }

    private T adapter;
    /**
     * The adapter position on top, or -1 before the first setSelection.
     */
    private int selection;
    private StateListener stateListener;
    private ImageClickListener imageClickListener;
    private float downX;
    private final int touchSlop;

    public CoverFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(T adapter) {
        this.adapter = adapter;
        // Reset to -1 so setSelection(0) isn't skipped as a repeat of the old selection. With an
        // empty adapter, nothing is added.
        selection = -1;
        setSelection(0);
    }

    public T getAdapter() {
        return adapter;
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setImageClickListener(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    public void setSelection(int position) {
        // Ignores a missing adapter, out-of-range positions and the current selection, so a swipe
        // past either end does nothing.
        if (adapter == null || position < 0 || position >= adapter.getCount() || position == selection) {
            return;
        }
        // Set before the items are made, so getView receives the new selection and onLayout
        // measures distances from it.
        selection = position;
        removeAllViews();
        // The farthest items go in first, so the item on top is drawn last.
        for (int distance = SIDE_ITEMS; distance >= 0; distance--) {
            // For position 5 the order is 3, 7, 4, 6, 5. At position 0, items -2 and -1 are
            // skipped, leaving 2, 1, 0.
            addItem(position - distance);
            if (distance > 0) {
                addItem(position + distance);
            }
        }
        requestLayout();
        invalidate();
        if (stateListener != null) {
            // The last child is the selected item, since it is added last and always in range. Its
            // bounds are read before the requested layout has run.
            View top = getChildAt(getChildCount() - 1);
            stateListener.imageOnTop(this, position, top.getLeft(), top.getTop(), top.getRight(), top.getBottom());
            stateListener.invalidationCompleted(this);
        }
    }

    private void addItem(final int position) {
        if (position < 0 || position >= adapter.getCount()) {
            return;
        }
        View item = adapter.getView(position, selection);
        item.setTag(position);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageClickListener != null) {
                    imageClickListener.onClick(CoverFlowView.this, position);
                }
            }
        });
        addView(item);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Items are squares as high as the view.
        int childSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childSpec, childSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        // Five slots across the width; for example, 1000 px gives 200 px spacing.
        int spacing = width / (2 * SIDE_ITEMS + 1);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = (Integer) child.getTag() - selection;
            // With width 1000 and height 200, an item two places left has its centre at 100, left
            // at 0 and scale 0.6. The selected item has left 400 and scale 1.
            int centerX = width / 2 + distance * spacing;
            int left = centerX - child.getMeasuredWidth() / 2;
            int top = (height - child.getMeasuredHeight()) / 2;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            float scale = 1 - SCALE_STEP * Math.abs(distance);
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        }
        // Takes the gesture from the children only once the finger moves past the touch slop, so a
        // tap still reaches an item's click listener.
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(event.getX() - downX) > touchSlop) {
            // A swipe to the left brings the next item on top, and a swipe to the right the
            // previous one. Only the distance at release counts.
            setSelection(selection + (event.getX() < downX ? 1 : -1));
        }
        // Returns true so the view keeps receiving the rest of a gesture that began on empty
        // space.
        return true;
    }
}
