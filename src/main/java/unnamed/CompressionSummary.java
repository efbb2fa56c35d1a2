package unnamed;

import java.io.Serializable;

/**
 * The compressed output of a successful job: its dimensions, size in KB and path. -1 marks a value
 * that could not be read.
 */
public final class CompressionSummary implements Serializable {
    public final int width;
    public final int height;
    public final long size;
    public final String path;

    public CompressionSummary(int width, int height, long size, String path) {
        this.width = width;
        this.height = height;
        this.size = size;
        this.path = path;
    }
}
