package com.talrator.hritik.video.compressor.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/**
 * A card that is always as tall as it is measured wide; the parent's height constraint is ignored.
 */
public final class SquareConstraintLayout extends CardView {
    public SquareConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec); // Force height to match width

        // Report a square size based on the measured width
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
