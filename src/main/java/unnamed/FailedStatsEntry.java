/*
 * A stats entry for a failed compression: the base entry plus its FFmpegError.
 */
package unnamed;

public final class FailedStatsEntry extends StatsEntry {
    public final FFmpegError error;

    public FailedStatsEntry(VideoInfo info, VideoOptions options, FFmpegError error) {
        super(info, options);
        this.error = error;
    }
}
