package unnamed;

import android.media.MediaMetadataRetriever;

import java.io.File;

/**
 * One row of compressed_video_stats (see VideoStatsDatabaseCallback for the columns). width, height
 * and outputSize are the compressed output's c_width, c_height and c_file_size_kB.
 */
public final class CompressionRecord {
    public long id;
    public String originalVideoPath = "";
    public String compressedVideoPath = "";
    public long timestamp;
    // 1 success, 2 failure, 3 user cancel
    public int compressionStatus;
    public int oWidth;
    public int oHeight;
    public int oRotation;
    public long oBitrateKbps;
    public long oFileSizeKB;
    public long durationSecs;
    public int width;
    public int height;
    public int cRotation;
    public long cBitrateKbps;
    public long outputSize;

    /**
     * Builds the record of a finished job. The original side is probed only when name is a
     * readable file path; the compressed side is probed from outputPath when there is one.
     */
    public static CompressionRecord create(int status, long originalSizeKb, String name, String outputPath) {
        CompressionRecord record = new CompressionRecord();
        record.compressionStatus = status;
        record.originalVideoPath = name == null ? "" : name;
        record.oFileSizeKB = originalSizeKb;
        if (name != null && new File(name).canRead()) {
            long[] original = probe(name);
            record.oWidth = (int) original[0];
            record.oHeight = (int) original[1];
            record.oRotation = (int) original[2];
            record.oBitrateKbps = original[3];
            record.durationSecs = original[4];
        }
        if (outputPath != null) {
            record.compressedVideoPath = outputPath;
            long[] compressed = probe(outputPath);
            record.width = (int) compressed[0];
            record.height = (int) compressed[1];
            record.cRotation = (int) compressed[2];
            record.cBitrateKbps = compressed[3];
            if (record.durationSecs == 0L) {
                record.durationSecs = compressed[4];
            }
            record.outputSize = new File(outputPath).length() / 1000L;
        }
        return record;
    }

    // width, height, rotation, bitrate (kbit/s) and duration (s); 0 where the file doesn't say.
    private static long[] probe(String path) {
        long[] values = new long[5];
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            values[0] = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            values[1] = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            values[2] = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            values[3] = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)) / 1000L;
            values[4] = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000L;
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to release
            }
        }
        return values;
    }

    private static long parse(String value) {
        try {
            return value == null ? 0L : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
