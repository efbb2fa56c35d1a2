package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;

/**
 * Sizes for the quality list of one video. Portrait videos are scaled by width, others by height;
 * the other side follows the original aspect ratio.
 */
public final class ResolutionManager {
    public VideoInfo video;
    /** The standard sizes to offer, largest first. */
    public List<Integer> sortedSizes;
    /** The standard sizes below the video's, filled by the loader. */
    public ArrayList<Integer> commonSizes;
    /** The original size, computed once. */
    public Lazy<VideoSize> flow;

    /** The original (display) size. */
    public final VideoSize currentJob() {
        return flow.getValue();
    }

    public final boolean isPortrait() {
        VideoSize size = currentJob();
        return size.width < size.height;
    }

    /** The height that keeps the aspect ratio at this width, rounded to an even number. */
    public final Number heightFor(int width) {
        VideoSize size = currentJob();
        return even(width * (double) size.height / size.width);
    }

    /** The width that keeps the aspect ratio at this height, rounded to an even number. */
    public final Number widthFor(int height) {
        VideoSize size = currentJob();
        return even(height * (double) size.width / size.height);
    }

    /**
     * Options for the original size scaled by factor: the scaled side (width in portrait, height
     * otherwise) is set, and format holds "WxH".
     */
    public final VideoOptions scaled(double factor) {
        VideoSize size = currentJob();
        VideoOptions options = new VideoOptions();
        if (isPortrait()) {
            int width = even(size.width * factor);
            options.width = width;
            options.format = width + "x" + heightFor(width).intValue();
        } else {
            int height = even(size.height * factor);
            options.height = height;
            options.format = widthFor(height).intValue() + "x" + height;
        }
        return options;
    }

    private static int even(double value) {
        int rounded = (int) Math.round(value);
        return rounded - rounded % 2;
    }
}
