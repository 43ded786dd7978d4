/*
 * Draws a vertical pill-shaped index bar with a white rounded background, a unit icon and caption
 * at the top, then one row per integer given to setList. The rows are separated by red lines, and
 * the selected row sits over a highlight bitmap. setList fills the rows, builds the end-cap ovals
 * and requests layout, and onMeasure sizes the bar from the row count. onDraw paints it, and
 * onTouchEvent maps the finger's y to a row, stores it in currentPos, redraws and tells the
 * listener. The row pitch textHeight + textSpace, dWidth and imageTextViewHeight are shared by all
 * four, so they must agree.
 */
package com.tl.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tl.houseinfo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LetterView extends View {
    /**
     * Fixed palette. grey and green seed the default colors, red draws the row dividers, and white
     * and black draw the background and text.
     */
    private int white = Color.parseColor("#FFFFFF");
    private int black = Color.parseColor("#000000");
    private int grey = Color.parseColor("#B3393A3F");
    private int green = Color.parseColor("#ff99cc00");
    private int red = Color.parseColor("#992d2a");
    /**
     * Default width and end-cap diameter in px. The dWidth attribute replaces it and also sets
     * imageTextViewHeight.
     */
    private int dWidth = 60;
    private Paint mPaint;
    /**
     * Height of "A" at textSize, measured once in init. Every row step, the measured height and
     * the touch mapping use this value, not the per-letter bounds.
     */
    private int textHeight;
    /**
     * Scratch rect reused by each getTextBounds call in init and onDraw.
     */
    private Rect bound;
    /**
     * Index of the highlighted row in letters. setList resets it to 0. With no rows, a touch on
     * the bottom cap sets it to letters.size() - 1, which is -1.
     */
    private int currentPos;
    /**
     * Stays 0 unless the dWidth attribute is given. onMeasure, setList, the background rect and the
     * touch mapping all add it, so these must stay in step.
     */
    private int imageTextViewHeight = 0;
    private int mHeight;
    /**
     * Width from the last onMeasure. onDraw derives the icon box and the text x position from it.
     */
    private int mWidth;
    private Bitmap unitIconBitmap;
    private Bitmap unitSelectedBitmap;
    /**
     * Row text size in px. The caption above the rows is drawn at half this size.
     */
    private int textSize = 40;
    private int textSpace = 10;

    private List<String> letters;

    private int defaultTextColor;
    private int selectColor = green;
    private int touchTextColor;
    private int touchBgColor;
    /**
     * Set to TOUCH on the first down or move and never set back. onDraw paints both states with
     * the same steps.
     */
    private STATE state;

    private LetterOnClickListener mListener;
    private Rect unitIconRect;
    private Rect unitSelectedRect;

    /**
     * Labels from the number_array resource. The selected row shows the entry whose index equals
     * the row's value, when that index is below the array's size.
     */
    private List<String> numberArray;

    /**
     * Receives the row index and that row's entry text after each down or move.
     */
    public interface LetterOnClickListener {
        void onItemClickListener(int position, String afterNunmber);
    }

    public LetterView(Context context) {
        this(context, null);
    }

    public LetterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        defaultTextColor = grey;
        touchTextColor = white;
        touchBgColor = grey;
        state = STATE.DEFAULT;
        mWidth = 0;
        mHeight = 0;
        letters = new ArrayList<>();
        // The loop visits only attributes set in attrs. Any other field keeps the default assigned
        // above or in its declaration.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LetterView);
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            int index = typedArray.getIndex(i);
            switch (index) {
                case R.styleable.LetterView_selectColor:
                    selectColor = typedArray.getColor(index, green);
                    break;
                case R.styleable.LetterView_defaultTextColor:
                    defaultTextColor = typedArray.getColor(index, grey);
                    break;
                case R.styleable.LetterView_touchBgColor:
                    touchBgColor = typedArray.getColor(index, grey);
                    break;
                case R.styleable.LetterView_touchTextColor:
                    touchTextColor = typedArray.getColor(index, black);
                    break;
                case R.styleable.LetterView_textSize:
                    textSize = typedArray.getDimensionPixelSize(index, 40);
                    break;
                case R.styleable.LetterView_dWidth:
                    dWidth = typedArray.getDimensionPixelSize(index, 60);
                    imageTextViewHeight = dWidth;
                    break;
                case R.styleable.LetterView_textSpace:
                    textSpace = typedArray.getDimensionPixelSize(index, 10);
                    break;
            }
        }
        typedArray.recycle();
        numberArray = Arrays.asList(context.getResources().getStringArray(R.array.number_array));

        // init must follow the attribute loop because it measures textHeight with the final
        // textSize.
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        bound = new Rect();
        mPaint.setTextSize(textSize);
        mPaint.getTextBounds("A", 0, 1, bound);
        textHeight = bound.height();
        // Both bitmaps are decoded once here. Their source rects span the whole bitmap, so
        // drawBitmap scales the full image into each target rect.
        unitIconBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.unit_icon);
        unitIconRect = new Rect(0, 0, unitIconBitmap.getWidth(), unitIconBitmap.getHeight());
        unitSelectedBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.unit_select_icon);
        unitSelectedRect = new Rect(0, 0, unitSelectedBitmap.getWidth(), unitSelectedBitmap.getHeight());
    }

    /**
     * End caps of the background: oval1 supplies the top half-circle and oval2 the bottom one.
     * They are built only in setList, which is also the only place letters gets entries, so they
     * are set whenever onDraw passes its empty check.
     */
    private RectF oval1;
    private RectF oval2;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no rows nothing is drawn, not even the background.
        if (null == letters || letters.size() == 0) {
            return;
        }
        int med;
        int itemHeight;
        int iconRight;
        int startX;
        int startY;
        switch (state) {
            case TOUCH: {
                mPaint.setColor(white);
                // Background order: the top half of oval1, then a rect from dWidth/2 down by n
                // rows plus imageTextViewHeight, then the bottom half of oval2. oval2's center
                // sits on that rect's bottom, so the shape spans the height onMeasure asks for
                // when the height is not EXACTLY.
                canvas.drawArc(oval1, 180, 180, true, mPaint);
                canvas.drawRect(0, dWidth / 2, dWidth, dWidth / 2 + letters.size() * textHeight + textSpace * letters.size() + imageTextViewHeight, mPaint);
                canvas.drawArc(oval2, 0, 180, true, mPaint);
                //画文字
                med = mWidth / 2;
                // Worked example with mWidth 60: med is 30, itemHeight 15 and iconRight 45. The
                // icon therefore fills (15,15)-(45,45), and the caption baseline is 30 * 2 + 30 /
                // 3 = 70.
                itemHeight = (mWidth - med) / 2;
                iconRight = itemHeight + med;
                Rect rect = new Rect(itemHeight, med / 2, iconRight, iconRight);
                canvas.drawBitmap(unitIconBitmap, unitIconRect, rect, null);
                mPaint.setColor(black);
                // The caption is drawn at half the row size. The loop sets textSize back for the
                // rows, and the next draw halves it again before the caption.
                mPaint.setTextSize(textSize / 2);
                mPaint.getTextBounds("A", 0, 1, bound);

                startX = mWidth / 2;
                startY = med * 2 + med / 3;
                mPaint.setTextAlign(Paint.Align.CENTER);
                String unitText = getContext().getString(R.string.unit);

                canvas.drawText(unitText, startX, startY, mPaint);
                for (int i = 0; i < letters.size(); i++) {
                    mPaint.setColor(red);
                    // Each row starts with a red divider half an itemHeight below the running
                    // baseline. In the example, the first divider is at 70 + 7 = 77.
                    int lineY = startY + itemHeight / 2;
                    canvas.drawLine(itemHeight, lineY, iconRight, lineY, mPaint);
                    mPaint.setTextSize(textSize);
                    // Only the first character's bounds are measured. The row baseline therefore
                    // sits that glyph's height plus half the spacing below the divider.
                    mPaint.getTextBounds(letters.get(i), 0, 1, bound);

                    int textY = lineY + bound.height() + textSpace / 2;
                    // The highlight bitmap spans the full width, from just below the divider to
                    // just above the end of the next spacing.
                    if (i == currentPos) {
                        Rect rect1 = new Rect(0, lineY + 2, mWidth, lineY + bound.height() + textSpace - 2);
                        canvas.drawBitmap(unitSelectedBitmap, unitSelectedRect, rect1, null);
                        mPaint.setColor(touchTextColor);
                        // The entry is parsed back to its int value and used as an index into
                        // numberArray. The raw entry is drawn instead when that index is not below
                        // the array size.
                        int pos = Integer.valueOf(letters.get(i));
                        if (numberArray.size() > pos)
                            canvas.drawText(numberArray.get(pos), startX, textY, mPaint);
                        else
                            canvas.drawText(letters.get(i), startX, textY, mPaint);
                    } else {
                        mPaint.setColor(black);
                        canvas.drawText(letters.get(i), startX, textY, mPaint);
                    }

                    // Advances by the fixed pitch textSpace + textHeight, the same step that
                    // onMeasure, setList and onTouchEvent use, not by the measured glyph height.
                    startY += (textSpace + textHeight);
                }
                break;
            }
            case DEFAULT: {
                mPaint.setColor(white);
                canvas.drawArc(oval1, 180, 180, true, mPaint);
                canvas.drawRect(0, dWidth / 2, dWidth, dWidth / 2 + letters.size() * textHeight + textSpace * letters.size() + imageTextViewHeight, mPaint);
                canvas.drawArc(oval2, 0, 180, true, mPaint);

                //画文字
                med = mWidth / 2;
                itemHeight = (mWidth - med) / 2;
                iconRight = itemHeight + med;
                Rect rect = new Rect(itemHeight, med / 2, iconRight, iconRight);
                canvas.drawBitmap(unitIconBitmap, unitIconRect, rect, null);
                mPaint.setColor(black);
                mPaint.setTextSize(textSize / 2);
                mPaint.getTextBounds("A", 0, 1, bound);

                startX = mWidth / 2;
                startY = med * 2 + med / 3;
                mPaint.setTextAlign(Paint.Align.CENTER);
                String unitText = getContext().getString(R.string.unit);

                canvas.drawText(unitText, startX, startY, mPaint);
                for (int i = 0; i < letters.size(); i++) {

                    mPaint.setColor(red);
                    int lineY = startY + itemHeight / 2;
                    canvas.drawLine(itemHeight, lineY, iconRight, lineY, mPaint);
                    mPaint.setTextSize(textSize);
                    mPaint.getTextBounds(letters.get(i), 0, 1, bound);

                    int textY = lineY + bound.height() + textSpace / 2;
                    if (i == currentPos) {
                        Rect rect1 = new Rect(0, lineY + 2, mWidth, lineY + bound.height() + textSpace - 2);
                        canvas.drawBitmap(unitSelectedBitmap, unitSelectedRect, rect1, null);
                        mPaint.setColor(touchTextColor);
                        int pos = Integer.valueOf(letters.get(i));
                        if (numberArray.size() > pos)
                            canvas.drawText(numberArray.get(pos), startX, textY, mPaint);
                        else
                            canvas.drawText(letters.get(i), startX, textY, mPaint);
                    } else {
                        mPaint.setColor(black);
                        canvas.drawText(letters.get(i), startX, textY, mPaint);
                    }
                    startY += (textSpace + textHeight);
                }
                break;
            }
        }
    }

    /**
     * An exact width or height is taken as given. Otherwise width is dWidth, and height is the two
     * half-caps (dWidth) plus n rows of textHeight + textSpace plus imageTextViewHeight. For
     * example, dWidth 60, textHeight 28, textSpace 10 and 5 rows with no dWidth attribute give 60
     * + 5 * 38 = 250 px.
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
        } else mWidth = dWidth;

        if (heightMode == MeasureSpec.EXACTLY) {
            mHeight = heightSize;
        } else mHeight = dWidth + (letters.size() * textHeight) + textSpace * letters.size() + imageTextViewHeight;
        setMeasuredDimension(mWidth, mHeight);
    }

    /**
     * Down and move pick a row from y and report it, and other actions change nothing. Every event
     * returns true, so the view keeps receiving the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // y up to the end of the first band (textHeight + dWidth/2 + imageTextViewHeight +
                // textSpace) maps to row 0, and the bottom cap maps to the last row. In between,
                // each further pitch adds one row. With textHeight 28, textSpace 10, dWidth 60 and
                // no extra height, the band ends at 68, and y = 120 gives (120 - 68) / 38 = 1.36,
                // truncated to 1, plus 1 = row 2.
                if (y <= (textHeight) + (dWidth / 2) + imageTextViewHeight + textSpace)
                    currentPos = 0;
                else if (y >= getMeasuredHeight() - dWidth / 2)
                    currentPos = letters.size() - 1;
                else
                    currentPos = (int) ((y - textHeight - dWidth / 2 - imageTextViewHeight - textSpace) / ((textSpace + textHeight))) + 1;

                // TOUCH stays set after the finger lifts. invalidate schedules a redraw that uses
                // the new currentPos.
                state = STATE.TOUCH;
                invalidate();
                if ((mListener != null)) {
                    // The middle formula can run past the last row near the bottom. The listener
                    // then receives the last index and entry, and nothing while there are no rows.
                    if (letters.size() > currentPos) {
                        mListener.onItemClickListener(currentPos, letters.get(currentPos));
                    } else if (!letters.isEmpty()) {
                        mListener.onItemClickListener(letters.size() - 1, letters.get(letters.size() - 1));
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Replaces all rows with the decimal strings of list and rebuilds the end-cap ovals for the
     * new row count. It then selects row 0 and requests a new layout and redraw, because the
     * height depends on the count.
     */
    public void setList(List<Integer> list) {
        letters.clear();
        for (Integer cellValue : list) {
            letters.add("" + cellValue);
        }
        // oval2's top equals the non-exact height from onMeasure minus dWidth, so its lower half
        // ends at the bar's bottom.
        oval1 = new RectF(0, 0, dWidth, dWidth);
        oval2 = new RectF(0, textHeight * letters.size() + textSpace * letters.size() + imageTextViewHeight
                , dWidth, dWidth + textHeight * letters.size() + textSpace * letters.size() + imageTextViewHeight);
        setPosition(0);
        this.requestLayout();
        this.invalidate();
    }

    /**
     * Only stores the index. It shows on the next redraw, and no listener is called.
     */
    public void setPosition(int position) {
        currentPos = position;
    }

    private enum STATE {
        TOUCH, DEFAULT
    }

    /**
     * Overloads, and does not override, View.setOnClickListener. Only this listener receives row
     * events.
     */
    public void setOnClickListener(LetterOnClickListener listener) {
        mListener = listener;
    }
}
