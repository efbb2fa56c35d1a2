/*
 * Holds the views of one sheet as final fields; the constructor stores each argument as given, so
 * a holder keeps the same views for its whole life.
 */
package unnamed;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrator.hritik.video.compressor.customviews.ButtonPrimary;

/**
 * The custom file size sheet inside layout/fragment_video_details.
 */
public final class BottomSheetBinding {
    public final ConstraintLayout rootView;
    public final ImageView add;
    public final ImageView close;
    /**
     * A ButtonPrimary, the app's own button view, rather than a plain Button.
     */
    public final ButtonPrimary dialogCompress;
    public final TextView sizeError;
    public final ImageView minus;
    public final TextView originalFileSize;
    public final SeekBar seekbar;
    public final EditText sizeInput;

    /**
     * Arguments come in the same order as the fields; none is checked for null, so a missing view
     * only shows up when a caller uses that field.
     */
    public BottomSheetBinding(ConstraintLayout rootView, ImageView add, ImageView close, ButtonPrimary dialogCompress,
                              TextView sizeError, ImageView minus, TextView originalFileSize, SeekBar seekbar,
                              EditText sizeInput) {
        this.rootView = rootView;
        this.add = add;
        this.close = close;
        this.dialogCompress = dialogCompress;
        this.sizeError = sizeError;
        this.minus = minus;
        this.originalFileSize = originalFileSize;
        this.seekbar = seekbar;
        this.sizeInput = sizeInput;
    }
}
