package unnamed;

import android.net.Uri;

import java.io.Serializable;

/**
 * One video from the media store (or a picked/shared Uri). Duration is in seconds and size in
 * kilobytes (both divided by 1000 when read, see TaskCoroutine.kt). Passed between screens as the
 * Serializable argument "video".
 */
public final class VideoInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;
    public String name;
    public String uri;
    public long date;
    public long durationSeconds;
    public long sizeKb;
    public int height;
    public int width;
    public String bucketName;
    public String path;
    public Integer rotation;
    public String source;

    public VideoInfo(long id, String name, String uri, long date, long durationSeconds, long sizeKb, int height, int width, String bucketName, String path, Integer rotation) {
        this.id = id;
        this.name = name;
        this.uri = uri;
        this.date = date;
        this.durationSeconds = durationSeconds;
        this.sizeKb = sizeKb;
        this.height = height;
        this.width = width;
        this.bucketName = bucketName;
        this.path = path;
        this.rotation = rotation;
    }

    public final Uri getUri() {
        return Uri.parse(this.uri);
    }

    /** The text after the last dot of the name as it is ("" without a dot). */
    public final String getOriginalExtension() {
        String n = this.name == null ? "" : this.name;
        int i = n.lastIndexOf('.');
        return i < 0 ? "" : n.substring(i + 1);
    }

    /** A listed video extension, else mp4; a ".bin" file keeps "bin" (shown as unsupported). */
    public final String getExtension() {
        if ("bin".equals(getOriginalExtension())) {
            return "bin";
        }
        return VideoFileUtils.getExtension(this.name == null ? "" : this.name);
    }

    @Override
    public String toString() {
        return "VideoInfo(id=" + id + ", name=" + name + ", uri=" + uri + ", durationSeconds=" + durationSeconds + ", sizeKb=" + sizeKb + ", " + width + "x" + height + ", bucketName=" + bucketName + ", path=" + path + ", rotation=" + rotation + ")";
    }
}
