/*
 * Draws a pie-style progress ring from a percentage. The paint makes a solid wedge, then a
 * slightly smaller translucent wedge over it, then a background-colored wedge that covers the
 * middle and leaves only a rim. setPercent only stores the value and does not trigger a redraw.
 */
package com.raltero.forextradingstrategies;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.raltero.learnforextrading.R;

public class MyCircleView extends View {
    Paint paint = null;
    Context context = null;
    /**
     * Negative values draw nothing, and onDraw clamps values above 100 to 100.
     */
    private int percent = 0;

    public MyCircleView(Context context) {
        super(context);
        this.context = context;
        paint = new Paint();
    }

    public MyCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        paint = new Paint();
    }

    public MyCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (percent >= 0) {
            final int centerX = getWidth() / 2;
            final int startAngle = -90;
            final int coverExtraSweep = 10;
            int radius;
            // The radius is half of the smaller side, so the circle always fits the view.
            if ((getHeight() / 2) >= (getWidth() / 2)) {
                radius = getWidth() / 2;
            } else {
                radius = getHeight() / 2;
            }
            int margin = 1;
            int divisor = 25;
            // A radius of 100 gives 96, then 90 for the translucent wedge and 87 for the covering
            // wedge.
            int radius2 = radius * (divisor - margin) / divisor;
            int centerY = getHeight() / 2;
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            if (percent >= 100) {
                percent = 100;
                paint.setColor(context.getResources().getColor(R.color.colorPrimaryCircle));
            } else {
                paint.setColor(context.getResources().getColor(R.color.colorPrimaryCircle));
            }
            RectF rectF = new RectF();
            rectF.set(centerX - radius2, centerY - radius2, centerX + radius2, centerY + radius2);
            // The sweep starts at the top (-90 degrees) and runs clockwise; 25 percent sweeps 90
            // degrees.
            canvas.drawArc(rectF, startAngle, percent * 360 / 100, true, paint);
            if (percent >= 100) {
                paint.setColor(context.getResources().getColor(R.color.colorPrimaryCircleTransparent));
            } else {
                paint.setColor(context.getResources().getColor(R.color.colorPrimaryCircleTransparent));
            }
            radius = radius2 * 30 / 32;
            RectF rectF2 = new RectF();
            rectF2.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
            canvas.drawArc(rectF2, startAngle, percent * 360 / 100, true, paint);
            paint.setColor(context.getResources().getColor(R.color.colorBg));
            radius = radius * 30 / 31;
            RectF rectF3 = new RectF();
            rectF3.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
            // The covering wedge starts 5 degrees early and sweeps 10 degrees more, so it overlaps
            // both straight edges of the colored wedges by 5 degrees.
            canvas.drawArc(rectF3, startAngle - 5, percent * 360 / 100 + coverExtraSweep, true, paint);
        }
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }
}
