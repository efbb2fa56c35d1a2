/*
 * A StatsEntry that adds no members; only its type sets it apart.
 */
package unnamed;

public final class CanceledStatsEntry extends StatsEntry {
    public CanceledStatsEntry(VideoInfo info, VideoOptions options) {
        super(info, options);
    }
}
