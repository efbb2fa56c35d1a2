/*
 * Holds direct references to the preview screen's views, so callers read them as fields instead of
 * looking them up again. The constructor only stores its arguments: it neither inflates anything
 * nor checks for null, so each field is exactly what the caller passed. All fields are final, so
 * inflating the layout again needs a new instance.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.talrator.hritik.video.compressor.customviews.ButtonPrimary;
import com.talrator.hritik.video.compressor.customviews.ButtonSecondary;

/**
 * The views of layout/activity_preview, looked up by PreviewActivity.onCreate. The constructor takes
 * them in the order of their ids; a few fields carry the names PreviewCallback reads them by
 * (thumbnailStrip = filmstripContainer, seekLayout = seekSection, generatingLayout = generatingSection,
 * resultLayout = playingSection, playerView = previewPlayer, progressBar = generationProgressBar,
 * progressText = progressPercentage, generatingThumbnail = seekThumbnail, originalInfoText =
 * statsOriginal, previewClipInfoText = statsPreview).
 */
public final class PreviewBinding {
    /**
     * The top-level container of the layout.
     */
    public final LinearLayout root;
    public final ButtonSecondary cancelButton;
    /**
     * The clip-length chips follow id order, so chip5s comes after chip45s rather than first.
     */
    public final Chip chip10s;
    public final Chip chip15s;
    public final Chip chip20s;
    public final Chip chip30s;
    public final Chip chip45s;
    public final Chip chip5s;
    public final Chip chip60s;
    public final ImageView close;
    public final ButtonPrimary compressButton;
    public final ChipGroup durationChipGroup;
    /**
     * Receives the frame views that PreviewRunnable adds, and PreviewRunnable also pads it by half
     * the scroll view's width.
     */
    public final LinearLayout thumbnailStrip;
    public final FrameLayout filmstripFrame;
    /**
     * Its width, read once layout has run, sets the strip's side padding.
     */
    public final HorizontalScrollView filmstripScrollView;
    public final ButtonPrimary generateButton;
    /**
     * Only one of the seek, generating and result sections is meant to be visible at a time,
     * chosen from the screen's PlaybackState.
     */
    public final LinearLayout generatingLayout;
    public final ProgressBar progressBar;
    public final LinearLayout resultLayout;
    public final StyledPlayerView playerView;
    public final TextView progressText;
    public final ButtonSecondary rePreviewButton;
    /**
     * Stays centred over the strip, so the frame under it marks the chosen start.
     */
    public final View seekHandle;
    public final TextView seekInfoLabel;
    public final LinearLayout seekLayout;
    public final ImageView generatingThumbnail;
    public final TextView originalInfoText;
    public final TextView previewClipInfoText;

    /**
     * Arguments must come in exactly this order; many parameters share a type (seven Chips,
     * several LinearLayouts, two ButtonPrimary and two ButtonSecondary), so swapped arguments
     * still compile and silently bind the wrong view.
     */
    public PreviewBinding(LinearLayout root, ButtonSecondary cancelButton, Chip chip10s, Chip chip15s, Chip chip20s,
                          Chip chip30s, Chip chip45s, Chip chip5s, Chip chip60s, ImageView close,
                          ButtonPrimary compressButton, ChipGroup durationChipGroup, LinearLayout filmstripContainer,
                          FrameLayout filmstripFrame, HorizontalScrollView filmstripScrollView,
                          ButtonPrimary generateButton, LinearLayout generatingSection,
                          ProgressBar generationProgressBar, LinearLayout playingSection,
                          StyledPlayerView previewPlayer, TextView progressPercentage,
                          ButtonSecondary rePreviewButton, View seekHandle, TextView seekInfoLabel,
                          LinearLayout seekSection, ImageView seekThumbnail, TextView statsOriginal,
                          TextView statsPreview) {
        this.root = root;
        this.cancelButton = cancelButton;
        this.chip10s = chip10s;
        this.chip15s = chip15s;
        this.chip20s = chip20s;
        this.chip30s = chip30s;
        this.chip45s = chip45s;
        this.chip5s = chip5s;
        this.chip60s = chip60s;
        this.close = close;
        this.compressButton = compressButton;
        this.durationChipGroup = durationChipGroup;
        // From here on some field names differ from their parameters; other code reads the field
        // names.
        this.thumbnailStrip = filmstripContainer;
        this.filmstripFrame = filmstripFrame;
        this.filmstripScrollView = filmstripScrollView;
        this.generateButton = generateButton;
        this.generatingLayout = generatingSection;
        this.progressBar = generationProgressBar;
        this.resultLayout = playingSection;
        this.playerView = previewPlayer;
        this.progressText = progressPercentage;
        this.rePreviewButton = rePreviewButton;
        this.seekHandle = seekHandle;
        this.seekInfoLabel = seekInfoLabel;
        this.seekLayout = seekSection;
        this.generatingThumbnail = seekThumbnail;
        this.originalInfoText = statsOriginal;
        this.previewClipInfoText = statsPreview;
    }
}
