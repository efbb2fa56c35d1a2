package unnamed;

import java.io.Serializable;

/**
 * One row of the results screen: the job's video and options, and how the job ended.
 */
public abstract class StatsEntry implements Serializable {
    public final VideoInfo info;
    public final VideoOptions options;

    protected StatsEntry(VideoInfo info, VideoOptions options) {
        this.info = info;
        this.options = options;
    }

    public final VideoInfo getInfo() {
        return info;
    }
}
