/*
 * Draws a slowly drifting diagonal gradient behind other views. The gradient is painted once per
 * view size into a bitmap in onSizeChanged and wrapped in a mirrored BitmapShader held by the
 * shared paint. Each onDraw then only moves that shader by progress times the view size. A
 * 28-second linear animator from 0 to 2 repeats while the view is attached; detaching cancels it
 * and recycles the bitmap, and attaching starts it again and rebuilds the bitmap if needed.
 */
package com.talrator.hritik.video.compressor.customviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.talrator.hritik.proton.video.compressor.R;
import androidx.core.content.ContextCompat;

import unnamed.ViewUpdateListener;

public final class AnimatedGradientBackground extends View {
    public final Paint paint;
    public final Matrix matrix;
    public float progress = 0.0f;
    public final ValueAnimator animator;
    public BitmapShader shader;
    public Bitmap gradientBitmap;

    public final int[] colors;
    public final float[] positions;

    public static final int DEFAULT_STYLE = 0;

    public AnimatedGradientBackground(Context context, AttributeSet attrs) {
        super(context, attrs, DEFAULT_STYLE);

        // Anti-aliased paint with dithering
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);

        matrix = new Matrix();

        int primary = ContextCompat.getColor(context, R.color.colorPrimaryVariant);

        int secondary = ContextCompat.getColor(context, R.color.colorSecondary);

        int fadedPrimaryStart = withAlpha(19);

        int fadedPrimaryCenter = withAlpha(38);

        int fadedPrimaryEnd = withAlpha(19);

        // Seven stops, symmetric about 0.5: the primary variant at both ends, secondary at 0.3 and
        // 0.7, and translucent primary across the middle band, so mirrored tiles meet with
        // matching colours. colors and positions must keep the same length, or LinearGradient
        // rejects them.
        colors = new int[]{primary, secondary, fadedPrimaryStart, fadedPrimaryCenter, fadedPrimaryEnd, secondary, primary};

        positions = new float[]{0.0f, 0.3f, 0.42f, 0.5f, 0.58f, 0.7f, 1.0f};

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 2.0f);
        valueAnimator.setDuration(28000L);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ViewUpdateListener(0, this));
        animator = valueAnimator;
    }

    /**
     * Keeps the RGB of colorPrimary and puts alpha in the top byte. With a primary of 0xFF3366CC,
     * withAlpha(38) gives 0x263366CC. Alpha must stay within 0 to 255.
     */
    public final int withAlpha(int alpha) {
        int color = ContextCompat.getColor(getContext(), R.color.colorPrimary);

        return alpha << 24 | color & 0xffffff;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Skipped if the animator is already running, so a repeated attach does not restart the
        // drift from 0.
        if (!animator.isStarted()) {
            animator.start();
        }
        // A detach freed the bitmap, and a reattach at the same size gets no onSizeChanged, so the
        // bitmap and shader are rebuilt here.
        if (gradientBitmap == null) {
            onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Stops the repeating animator while the view is off screen.
        animator.cancel();
        Bitmap bitmap = gradientBitmap;

        if (bitmap != null) {
            bitmap.recycle();
        }

        gradientBitmap = null;
        // The shader draws from the recycled bitmap, so it goes too.
        shader = null;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Shader localShader = shader;

        // Nothing is drawn until onSizeChanged has built the shader for a non-zero size, nor after a
        // detach until the reattach rebuilds it.
        if (localShader == null) return;

        // With mirror tiling the pattern repeats every two view widths and heights, so progress 2
        // draws the same as 0. For a 1080 by 1920 view, progress 1 shifts by 1080 and 1920 and
        // shows the mirrored tile.
        float widthOffset = (float) getWidth() * progress;

        float heightOffset = (float) getHeight() * progress;

        Matrix localMatrix = matrix;

        localMatrix.setTranslate(widthOffset, heightOffset);
        localShader.setLocalMatrix(localMatrix);

        canvas.drawRect(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), paint);
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        if (width == 0 || height == 0) {
            return;
        }

        final Bitmap old = gradientBitmap;

        if (old != null) {
            old.recycle();
        }

        // ARGB_8888 uses four bytes per pixel, about 8.3 MB for 1080 by 1920, which is why the old
        // bitmap is recycled before this and again on detach.
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        // A separate paint draws the LinearGradient into the bitmap once. The field paint only
        // ever carries the bitmap shader.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);

        paint.setShader(new LinearGradient(0.0f, 0.0f, (float) width, (float) height, colors, positions, Shader.TileMode.MIRROR));

        Canvas canvas = new Canvas(bitmap);
        canvas.drawRect(0.0f, 0.0f, (float) width, (float) height, paint);
        gradientBitmap = bitmap;

        shader = new BitmapShader(bitmap, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
        this.paint.setShader(shader);
    }
}
