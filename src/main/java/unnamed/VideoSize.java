package unnamed;

/**
 * A video's display size: width and height after its rotation is applied.
 */
public final class VideoSize {
    public final int width;
    public final int height;

    public VideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
