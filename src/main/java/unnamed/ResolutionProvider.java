package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Computes a ResolutionManager's original size (kind 3): the stored width and height, swapped when
 * the video is rotated by 90 or 270 degrees, so the size is the one the video is shown at.
 */
public final class ResolutionProvider implements Function0<VideoSize> {
    public final int kind;
    public final ResolutionManager manager;

    public ResolutionProvider(int kind, ResolutionManager manager) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public VideoSize invoke() {
        VideoInfo video = manager.video;
        Integer rotation = video.rotation;
        if (rotation != null && (rotation == 90 || rotation == 270)) {
            return new VideoSize(video.height, video.width);
        }
        return new VideoSize(video.width, video.height);
    }
}
