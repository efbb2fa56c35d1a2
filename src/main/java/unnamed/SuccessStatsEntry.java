/*
 * A results row for a finished job, adding a CompressionSummary to the inherited video and
 * options.
 */
package unnamed;

public final class SuccessStatsEntry extends StatsEntry {
    public final CompressionSummary summary;

    public SuccessStatsEntry(VideoInfo info, VideoOptions options, CompressionSummary summary) {
        super(info, options);
        this.summary = summary;
    }
}
