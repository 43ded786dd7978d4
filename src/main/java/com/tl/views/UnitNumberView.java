/*
 * Draws a fixed column of the numbers 1 to 10 in white over a rounded pill, sized in pixels and
 * independent of the measured size. onDraw calls drawNumber, which lays out ten rows of 30 px with
 * 3 px gaps and centers each number in its row.
 */
package com.tl.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class UnitNumberView extends View {

    public UnitNumberView(Context context) {
        super(context);
    }

    public UnitNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public UnitNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context,AttributeSet attrs) {
    }

    void drawNumber(Canvas canvas){
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#7e000000"));
        // Converts 16 dp to pixels through the display density. The width of the digit 4 sets how
        // far the pill overhangs the rows.
        paint.setTextSize(16.0f * getResources().getDisplayMetrics().density);
        float textWidth = paint.measureText("4");
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        int lastRowBottom = 0;
        paint.setTextAlign(Paint.Align.CENTER);

        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            numbers.add((i+1)+"");
        }
        RectF rectF = new RectF();
        // Ten rows end at 10*33 - 3 = 327. The pill is 40px wide with radius 20, so its ends are
        // round, and it extends half a digit width past both ends.
        lastRowBottom = numbers.size()*33-3;
        float padding = 0;
        // top is negative, so the pill starts half a digit width above y = 0.
        rectF.top = padding-(textWidth/2.0f);
        rectF.bottom = (lastRowBottom*1.0f)+padding +(textWidth/2.0f);
        rectF.left = 0;
        rectF.right = 40;

        canvas.drawRoundRect(rectF,20,20,paint);

        paint.setColor(Color.WHITE);
        for(int i=0;i<numbers.size();i++){
            int marginHeight = i*30+(i*3);
            int heightTop = marginHeight;
            int heightBottom = marginHeight+30;
            // Centers the glyph vertically: the row's middle minus the average of the font's top
            // and bottom offsets. Row i spans 33i to 33i + 30, so row 0 centers on 15.
            float textY = ((padding+(heightBottom*1.0f))+(padding+(heightTop*1.0f))-fontMetrics.bottom-fontMetrics.top)/2.0f;
            // x = 20 is the pill's horizontal center, matching the CENTER text alignment.
            canvas.drawText(numbers.get(i),20,textY,paint);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawNumber(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
