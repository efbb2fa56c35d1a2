/*
 * Answers seek queries for a stream indexed by chunks. timesUs and positionsBytes are parallel
 * arrays in which index i describes the same chunk's start time and byte offset. Time lookups and
 * byte-position lookups both go through MediaUtil.floorIndex on one array and read the matching
 * entry of the other.
 */
package unnamed;

public final class ChunkIndexSeekMap implements SeekIndex {
    public final long[] timesUs;
    public final long[] positionsBytes;
    public final long durationUs;
    public final long dataStartPosition;

    public ChunkIndexSeekMap(long[] timesUs, long[] positionsBytes, long durationUs, long dataStartPosition) {
        this.timesUs = timesUs;
        this.positionsBytes = positionsBytes;
        this.durationUs = durationUs;
        this.dataStartPosition = dataStartPosition;
    }

    @Override
    public final long getDataStartPosition() {
        return this.dataStartPosition;
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public final SeekPointPair getSeekPoints(long timeUs) {
        long[] timesUs = this.timesUs;
        int index = MediaUtil.floorIndex(timesUs, timeUs, true);
        long foundTimeUs = timesUs[index];
        SeekEntry seekPoint = new SeekEntry(foundTimeUs, this.positionsBytes[index]);
        if (foundTimeUs >= timeUs || index == timesUs.length - 1) {
            return new SeekPointPair(seekPoint, seekPoint);
        }
        int nextIndex = index + 1;
        return new SeekPointPair(seekPoint, new SeekEntry(timesUs[nextIndex], this.positionsBytes[nextIndex]));
    }

    @Override
    public final long getTimeUs(long position) {
        return this.timesUs[MediaUtil.floorIndex(this.positionsBytes, position, true)];
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }
}
