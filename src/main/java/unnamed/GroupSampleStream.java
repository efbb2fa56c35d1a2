/*
 * Sample stream that serves one sample held by its parent: first the format, then at most one
 * buffer, then end of stream. formatState moves from 0 (format not sent) to 1 (format sent) to 2
 * (ended), and readData and skipData both advance it. The first read or skip dispatches a
 * load-start event once. maybeThrowError surfaces the parent loader's errors unless the parent
 * treats them as end of stream.
 */
package unnamed;

import java.io.IOException;

public final class GroupSampleStream implements SampleStream {
    public final SampleStreamParent parent;
    public int formatState;
    public boolean started;

    public GroupSampleStream(SampleStreamParent sampleStreamParent) {
        this.parent = sampleStreamParent;
    }

    public final void notifyStart() {
        // started makes the event fire once, however many reads or skips follow.
        if (!started) {
            EventDispatcher eventDispatcher = this.parent.eventDispatcher;
            int trackType =
                    TrackTypeUtil.getTrackType(parent.format.trackType);
            TrackFormat format = this.parent.format;
            eventDispatcher.dispatch(
                    new LoadStartEvent(
                            trackType, format, ObjectUtils.toTimeUs(0L),
                            -9223372036854775807L));
            started = true;
        }
    }

    @Override
    public final boolean isReady() {
        return parent.ready;
    }

    @Override
    public final void maybeThrowError() {
        try {
            SampleStreamParent parent = this.parent;
            // When load errors count as end of stream, nothing is thrown here.
            if (!parent.treatLoadErrorsAsEndOfStream) {
                TaskLoader loader = parent.loader;
                IOException fatalError = (IOException) loader.fatalError;
                if (fatalError != null) {
                    throw fatalError;
                }
                LoadTask currentTask = (LoadTask) loader.currentTask;
                if (currentTask != null) {
                    int minRetryCount = currentTask.minRetryCount;
                    IOException currentError = currentTask.currentError;
                    // A task's error is thrown only once errorCount exceeds minRetryCount: with
                    // minRetryCount 3, the fourth recorded error is thrown.
                    if (currentError != null && currentTask.errorCount > minRetryCount) {
                        throw currentError;
                    }
                }
            }
        } catch (Throwable thrown) {
            // Rethrows the caught IOException unchanged, though the method declares no checked
            // exception.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final int skipData(long positionUs) {
        notifyStart();
        // A positive position consumes the one sample and ends the stream, returning 1. Returns 0
        // if the stream had already ended or the position is not positive.
        if (positionUs <= 0 || formatState == 2) {
            return 0;
        } else {
            formatState = 2;
            return 1;
        }
    }

    @Override
    public final int readData(FormatHolder formatHolder, DecoderInputBuffer buffer, int readFlags) {
        notifyStart();
        SampleStreamParent parent = this.parent;
        boolean ready = parent.ready;
        // A ready parent with no sample data has nothing to give, so the stream ends at once.
        if (ready && parent.sampleData == null) {
            formatState = 2;
        }
        int state = formatState;
        if (state == 2) {
            buffer.addFlag(4);
            return -4;
        } else if ((readFlags & 2) != 0 || state == 0) {
            formatHolder.format = parent.format;
            formatState = 1;
            return -5;
        } else if (!ready) {
            // The format was sent but the sample is not ready yet, so nothing is read.
            return -3;
        } else {
            parent.sampleData.getClass();
            buffer.addFlag(1);
            buffer.timeUs = 0L;
            // Flag bit 4 skips copying the bytes. Flag bit 1 keeps the state so the same sample
            // can be read again.
            if ((readFlags & 4) == 0) {
                buffer.ensureSpaceForWrite(parent.sampleSize);
                buffer.data.put(parent.sampleData, 0, parent.sampleSize);
            }
            if ((readFlags & 1) == 0) {
                formatState = 2;
            }
            return -4;
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
