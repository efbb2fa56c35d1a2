/*
 * Secondary-style button styled in code after the superclass reads XML attributes. The
 * bg_button_secondary background, bold 16sp font and colorPrimary text therefore override any
 * layout values for those properties.
 */
package com.talrator.hritik.video.compressor.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.talrator.hritik.proton.video.compressor.R;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

public final class ButtonSecondary extends AppCompatButton {
    public ButtonSecondary(Context context, AttributeSet attrs) {
        super(context, attrs);
        Drawable background = ContextCompat.getDrawable(this.getContext(), R.drawable.bg_button_secondary);
        this.setBackground(background);
        Typeface typeface = ResourcesCompat.getFont(this.getContext(), R.font.bold);
        this.setTypeface(typeface);
        this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        int textColor = ContextCompat.getColor(this.getContext(), R.color.colorPrimary);
        this.setTextColor(textColor);
        // Disables the default all-caps transform, so label text keeps its own casing.
        this.setAllCaps(false);
    }
}
