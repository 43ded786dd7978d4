/*
 * Draws a round badge: the outline of an upper half-circle with a number string inside, and a
 * filled lower half-circle with the unit caption from resources. Size comes from exact measure
 * specs, otherwise from the last known size, which starts at 50 by 50. Both half-circles use a
 * square of the current width, rebuilt after each measure. Colors and text sizes come from XML
 * attributes read in the constructors, and setUnitText replaces the number.
 */
package com.tl.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tl.houseinfo.R;

public class RoundUnitView extends View {
    private int white = Color.parseColor("#FFFFFF");
    private int black = Color.parseColor("#000000");
    private int grey = Color.parseColor("#B3393A3F");
    private int green = Color.parseColor("#ff99cc00");
    private int red = Color.parseColor("#992d2a");

    /**
     * Defaults used until an EXACTLY spec arrives. Later non-exact passes keep the last exact
     * values.
     */
    private int mWidth = 50;
    private int mHeight = 50;

    private Context mContext;
    private Paint mPaint;

    /**
     * Both ovals are the same width-by-width square, so the circle's diameter follows the width
     * only, even when the height differs.
     */
    private RectF oval1;
    private RectF oval2;

    private int unitColor;
    private int unitNumberColor;
    private int unitSize;
    private int unitNumberSize;
    private String unitNumber = "1";

    public RoundUnitView(Context context) {
        // Goes through the two-argument constructor with no attributes, so the paint and ovals are
        // still set up.
        this(context, null);
    }

    private void initWidthAndHeight() {
        oval1 = new RectF(0, 0, mWidth, mWidth);
        oval2 = new RectF(0, 0, mWidth, mWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //首先绘制上半圆
        mPaint.setColor(mContext.getResources().getColor(R.color.indexText));
        mPaint.setStyle(Paint.Style.STROKE);
        // useCenter is false, so only the curved outline is stroked, with no lines to the center.
        canvas.drawArc(oval1, 180, 180, false, mPaint);
        mPaint.setColor(unitNumberColor);
        mPaint.setTextSize(unitNumberSize);
        int startX = mWidth / 2;
        // With the default 50 px, the number's baseline is at 16 and the caption's at 40, inside
        // the upper and lower halves.
        int startY = mHeight / 3;
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(unitNumber, startX, startY, mPaint);

        //其次绘制下半圆
        mPaint.setColor(mContext.getResources().getColor(R.color.indexText));
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawArc(oval2, 0, 180, true, mPaint);
        mPaint.setColor(unitColor);
        mPaint.setTextSize(unitSize);
        startX = mWidth / 2;
        startY = mHeight * 4 / 5;
        mPaint.setTextAlign(Paint.Align.CENTER);
        String unitText = mContext.getString(R.string.unit);
        canvas.drawText(unitText, startX, startY, mPaint);
    }

    /**
     * Only EXACTLY changes the size; AT_MOST and UNSPECIFIED keep the current fields.
     * initWidthAndHeight must run after the fields change so onDraw uses ovals of the new width.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            mWidth = widthSize;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            mHeight = heightSize;
        }
        setMeasuredDimension(mWidth, mHeight);
        initWidthAndHeight();
    }

    public RoundUnitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundUnitView);
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            int index = typedArray.getIndex(i);
            // An unset attribute leaves its color or size at 0.
            switch (index) {
                case R.styleable.RoundUnitView_unitColor:
                    unitColor = typedArray.getColor(index, grey);
                    break;
                case R.styleable.RoundUnitView_unitNumberColor:
                    unitNumberColor = typedArray.getColor(index, grey);
                    break;
                case R.styleable.RoundUnitView_unitSize:
                    unitSize = typedArray.getDimensionPixelSize(index, 60);
                    break;
                case R.styleable.RoundUnitView_unitNumberSize:
                    unitNumberSize = typedArray.getDimensionPixelSize(index, 60);
                    break;
            }
        }
        typedArray.recycle();
        this.mContext = context;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        initWidthAndHeight();
    }

    /**
     * Reads attributes the same way as the two-argument constructor, and also passes defStyleAttr
     * to the superclass.
     */
    public RoundUnitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundUnitView);
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            int index = typedArray.getIndex(i);
            switch (index) {
                case R.styleable.RoundUnitView_unitColor:
                    unitColor = typedArray.getColor(index, grey);
                    break;
                case R.styleable.RoundUnitView_unitNumberColor:
                    unitNumberColor = typedArray.getColor(index, grey);
                    break;
                case R.styleable.RoundUnitView_unitSize:
                    unitSize = typedArray.getDimensionPixelSize(index, 60);
                    break;
                case R.styleable.RoundUnitView_unitNumberSize:
                    unitNumberSize = typedArray.getDimensionPixelSize(index, 60);
                    break;
            }
        }
        typedArray.recycle();
        this.mContext = context;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        initWidthAndHeight();
    }

    /**
     * The new text appears on the next redraw, because this method does not invalidate.
     */
    public void setUnitText(String s) {
        unitNumber = s;
    }
}
