package unnamed;

import java.util.Comparator;

/**
 * Orders videos by one key: code % 4 picks date, size, duration or name; codes 0 to 3 sort
 * descending and 4 to 7 ascending.
 */
public final class VideoComparator implements Comparator<VideoInfo> {
    public final int code;

    public VideoComparator(int code) {
        this.code = code;
    }

    @Override
    public int compare(VideoInfo a, VideoInfo b) {
        int result;
        switch (this.code % 4) {
            case 0:
                result = Long.compare(a.date, b.date);
                break;
            case 1:
                result = Long.compare(a.sizeKb, b.sizeKb);
                break;
            case 2:
                result = Long.compare(a.durationSeconds, b.durationSeconds);
                break;
            default:
                result = String.valueOf(a.name).compareToIgnoreCase(String.valueOf(b.name));
                break;
        }
        return this.code < 4 ? -result : result;
    }
}
