/*
 * Draws a square ring: a full track oval in colorSecondaryVariant with a colorPrimary arc over it,
 * whose sweep is progress out of 100, starting at the top. onMeasure fixes the size and the oval
 * bounds. setProgress moves toward a new value through a half-second ValueAnimator whose listener
 * is given this view.
 */
package com.talrator.hritik.video.compressor.customviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.talrator.hritik.proton.video.compressor.R;
import androidx.core.content.ContextCompat;

import unnamed.ViewUpdateListener;

public final class CircularProgressBar extends View {
    public float progress;

    /**
     * Given in pixels, since no density conversion is applied.
     */
    public final float strokeWidth;

    public final int maxProgress;

    public final int startAngle;

    public final Paint backgroundPaint;

    public final Paint progressPaint;

    public final RectF bounds;

    public static final int value = 0;

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = 12.0F;
        maxProgress = 100;
        startAngle = -90;
        bounds = new RectF();
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint paint = backgroundPaint;
        int color = ContextCompat.getColor(getContext(), R.color.colorSecondaryVariant);
        paint.setColor(color);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint = progressPaint;
        color = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        paint.setColor(color);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        RectF ovalBounds = bounds;
        Paint trackPaint = backgroundPaint;

        canvas.drawOval(ovalBounds, trackPaint);

        // Progress 25 gives 360 * 25 / 100 = 90 degrees, a quarter ring running clockwise from the
        // -90 degree start at the top.
        float sweepAngle = (float) 360 * this.progress / (float) maxProgress;
        RectF arcBounds = bounds;

        float arcStart = (float) startAngle;
        Paint arcPaint = progressPaint;

        canvas.drawArc(arcBounds, arcStart, sweepAngle, false, arcPaint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredHeight = getSuggestedMinimumHeight();
        int h = View.getDefaultSize(desiredHeight, heightMeasureSpec);
        int desiredWidth = getSuggestedMinimumWidth();
        int w = View.getDefaultSize(desiredWidth, widthMeasureSpec);
        // The smaller of the two default sizes wins, so a 300 by 200 slot measures 200 by 200.
        int size = Math.min(w, h);
        this.setMeasuredDimension(size, size);
        // Inset by half the stroke so the 12-pixel stroke stays inside the view; at size 200 the
        // oval spans 6 to 194. The bounds change only here, so drawing always uses the last
        // measured size.
        bounds.set(0.0F + strokeWidth / 2.0F, 0.0F + strokeWidth / 2.0F, (float) size - strokeWidth / 2.0F, (float) size - strokeWidth / 2.0F);
    }

    public final void setProgress(float progress) {
        // Starts from the current progress field; this method does not assign the field itself.
        ValueAnimator animator = ValueAnimator.ofFloat(this.progress, progress);
        animator.addUpdateListener(new ViewUpdateListener(1, this));
        animator.setDuration(500L);
        animator.start();
    }
}
