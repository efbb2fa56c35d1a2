package unnamed;

import android.view.ViewTreeObserver;

import com.talrator.hritik.video.compressor.ui.activities.PreviewActivity;

/**
 * Scrolling the filmstrip picks the preview's start: the centred handle's place on the strip, as a
 * share of the strip's frames, times the video's length. The start is kept between 0 and one
 * second before the end (0 for shorter videos), then the seek label is rebuilt.
 */
public final class FilmstripScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final PreviewActivity activity;

    public FilmstripScrollListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollChanged() {
        PreviewActivity previewActivity = this.activity;
        PreviewBinding binding = previewActivity.binding;
        VideoInfo video = previewActivity.video;
        if (binding == null || video == null) {
            return;
        }
        FrameCache model = previewActivity.getViewModel();
        int frameWidth = (int) (previewActivity.getResources().getDisplayMetrics().density * 68.0f);
        long stripWidth = (long) Math.max(1, model.frameCount) * frameWidth;
        long durationMs = video.durationSeconds * 1000L;
        long position = stripWidth > 0L ? binding.filmstripScrollView.getScrollX() * durationMs / stripWidth : 0L;
        model.seekPositionMs = clampStart(position, durationMs);
        previewActivity.updateSeekInfo();
    }

    /** The start kept within [0, duration - 1 s]; for example 99.5 s of a 100 s video gives 99 s. */
    public static long clampStart(long positionMs, long durationMs) {
        long last = Math.max(0L, durationMs - 1000L);
        return Math.max(0L, Math.min(positionMs, last));
    }
}
