/*
 * LinearLayout that paints a rounded background behind its children: dispatchDraw draws its
 * measured bounds with innerPaint, then draws the same rectangle with borderPaint, then lets the
 * children draw on top. Both paints start as default Paint objects and can be replaced by the
 * setters; a replacement shows on the next draw.
 */
package com.galrerio.android.views.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SlidingPanel extends LinearLayout {
    private Paint innerPaint, borderPaint;

    public SlidingPanel(Context context) {
        super(context);
        initPaints();
    }

    public SlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        innerPaint = new Paint();
        borderPaint = new Paint();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        RectF rectf = new RectF();
        rectf.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        // Corners use a radius of 5 canvas units on both axes; a default Paint fills, so the
        // border paint needs a stroke style to draw only an outline.
        canvas.drawRoundRect(rectf, 5, 5, innerPaint);
        canvas.drawRoundRect(rectf, 5, 5, borderPaint);
        // Called last so the children are drawn above the background.
        super.dispatchDraw(canvas);
    }

    public void setBorderPaint(Paint paint) {
        borderPaint = paint;
    }

    public void setInnerPaint(Paint paint) {
        innerPaint = paint;
    }
}
