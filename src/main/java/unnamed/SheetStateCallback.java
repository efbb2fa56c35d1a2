package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.talrator.hritik.video.compressor.ui.fragments.VideoDetailsFragment;

/**
 * The custom file size sheet's state callback (kind 1): when the sheet is hidden its error line is
 * cleared and the keyboard it opened is closed.
 */
public final class SheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final int kind;
    public final VideoDetailsFragment fragment;

    public SheetStateCallback(int kind, VideoDetailsFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        if (newState != BottomSheetBehavior.STATE_HIDDEN || fragment.binding == null) {
            return;
        }
        fragment.binding.bottomSheet.sizeError.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) bottomSheet.getContext().getSystemService("input_method");
        if (imm != null) {
            imm.hideSoftInputFromWindow(bottomSheet.getWindowToken(), 0);
        }
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
    }
}
