/*
 * Fills an analytics Bundle when invoked with one: it writes the elapsed seconds and duration
 * fixed at construction, plus the service's processedMs as read at that moment.
 */
package unnamed;

import android.os.Bundle;

import com.talrator.hritik.video.compressor.service.CompressionService;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Parameters of "compression_zero_progress_heartbeat" (AppDispatchRunnable kind 3): a minute-mark
 * tick while ffmpeg has reported no progress yet.
 */
public final class HeartbeatEvent implements Function1 {
    public final long elapsedSeconds;
    public final CompressionService service;
    public final Integer duration;

    public HeartbeatEvent(long elapsedSeconds, CompressionService service, Integer duration) {
        this.elapsedSeconds = elapsedSeconds;
        this.service = service;
        this.duration = duration;
    }

    @Override
    public Object invoke(Object object) {
        Bundle bundle = (Bundle) object;
        bundle.putLong("elapsed_seconds", this.elapsedSeconds);
        // putInt unboxes duration, so a null duration throws NullPointerException before
        // stats_time_ms is written.
        bundle.putInt("duration", this.duration);
        // Read from the service at invoke time, not captured at construction, so it shows the
        // service's value when the bundle is filled.
        bundle.putInt("stats_time_ms", this.service.processedMs);
        return Unit.INSTANCE;
    }
}
