// Stand-in for the signature pad library com.venusic.handwrite, which no registry serves:
// a small working pad written for this project.
package com.venusic.handwrite.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touches draw strokes. getSignBitmap(clearBlank, blank) gives the drawing as a bitmap; clear()
 * clears it.
 */
public class HandWriteView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public HandWriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                path.lineTo(event.getX(), event.getY());
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    /**
     * The drawing on a transparent bitmap; with clearBlank it is cut to the strokes plus blank
     * pixels each side. Null when nothing was drawn or the view has no size.
     */
    public Bitmap getSignBitmap(boolean clearBlank, int blank) {
        if (path.isEmpty() || getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        if (!clearBlank) {
            return bitmap;
        }
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        float half = paint.getStrokeWidth() / 2 + blank;
        int left = Math.max(0, (int) (bounds.left - half));
        int top = Math.max(0, (int) (bounds.top - half));
        int right = Math.min(getWidth(), (int) Math.ceil(bounds.right + half));
        int bottom = Math.min(getHeight(), (int) Math.ceil(bounds.bottom + half));
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    /**
     * Clears the pad.
     */
    public void clear() {
        path.reset();
        invalidate();
    }
}
