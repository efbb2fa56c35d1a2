/*
 * Value object describing one media chunk: its manifest, track type, format, payload, selection
 * reason, time span, chunk index and sample count. The constructor stores each argument as given,
 * with no checks. equals and hashCode cover the same nine fields, so equal instances hash alike
 * and can be used as map keys.
 */
package unnamed;

import java.util.Arrays;

public final class ChunkInfo implements BundleSource {
    public final Object data;
    /**
     * startTimeUs and endTimeUs are in microseconds and are compared exactly in equals.
     */
    public final long endTimeUs;
    public final MediaItems format;
    public final Object manifest;
    public final int sampleCount;
    public final int selectionReason;
    public final long startTimeUs;
    public final int trackType;
    public final int chunkIndex;

    static {
        int sdkInt = MediaUtil.sdkInt;
        Integer.toString(0, 36);
        Integer.toString(1, 36);
        Integer.toString(2, 36);
        Integer.toString(3, 36);
        Integer.toString(4, 36);
        Integer.toString(5, 36);
        Integer.toString(6, 36);
    }

    public ChunkInfo(Object manifest, int trackType, MediaItems format, Object data, int selectionReason, long startTimeUs, long endTimeUs, int chunkIndex, int sampleCount) {
        this.manifest = manifest;
        this.trackType = trackType;
        this.format = format;
        this.data = data;
        this.selectionReason = selectionReason;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
        this.chunkIndex = chunkIndex;
        this.sampleCount = sampleCount;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ChunkInfo.class != obj.getClass()) {
            return false;
        }
        ChunkInfo chunkInfo = (ChunkInfo) obj;
        return this.trackType == chunkInfo.trackType && this.selectionReason == chunkInfo.selectionReason && this.startTimeUs == chunkInfo.startTimeUs && this.endTimeUs == chunkInfo.endTimeUs && this.chunkIndex == chunkInfo.chunkIndex && this.sampleCount == chunkInfo.sampleCount && CoroutineScopeFactory.areEqual(this.manifest, chunkInfo.manifest) && CoroutineScopeFactory.areEqual(this.data, chunkInfo.data) && CoroutineScopeFactory.areEqual(this.format, chunkInfo.format);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.manifest, Integer.valueOf(this.trackType), this.format, this.data, Integer.valueOf(this.selectionReason), Long.valueOf(this.startTimeUs), Long.valueOf(this.endTimeUs), Integer.valueOf(this.chunkIndex), Integer.valueOf(this.sampleCount)});
    }
}
