/*
 * Holds the views of the live progress screen, passed in already found, so its readers use fields
 * instead of view lookups.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrator.hritik.video.compressor.customviews.ButtonSecondary;
import com.talrator.hritik.video.compressor.customviews.CircularProgressBar;

/**
 * Views of fragment_compression_stats (the live progress screen). The field names are the ones
 * its readers use: percentText = R.id.percent, nameText = R.id.currentFileName, nameLabel =
 * R.id.textView2, cancelButton = R.id.cancel.
 */
public final class CompressionStatsBinding {
    public final ConstraintLayout root;
    /**
     * Empty until a delayed step removes its children, adds a banner view and makes it visible.
     */
    public final FrameLayout bannerAdContainer;
    public final ButtonSecondary cancelButton;
    public final TextView nameText;
    public final FrameLayout overlay;
    public final TextView percentText;
    public final CircularProgressBar progressBar;
    public final TextView nameLabel;
    public final LinearLayout tipsContainer;

    /**
     * Three arguments are TextViews told apart only by position, so swapping two still compiles
     * but puts the percent or the file name in the wrong view.
     */
    public CompressionStatsBinding(ConstraintLayout root, FrameLayout bannerAdContainer, ButtonSecondary cancelButton, TextView currentFileName, FrameLayout overlay, TextView percent, CircularProgressBar progressBar, TextView textView2, LinearLayout tipsContainer) {
        this.root = root;
        this.bannerAdContainer = bannerAdContainer;
        this.cancelButton = cancelButton;
        this.nameText = currentFileName;
        this.overlay = overlay;
        this.percentText = percent;
        this.progressBar = progressBar;
        this.nameLabel = textView2;
        this.tipsContainer = tipsContainer;
    }
}
