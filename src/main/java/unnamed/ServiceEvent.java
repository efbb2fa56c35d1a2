/*
 * Fills an analytics Bundle with a snapshot of the CompressionService's state when invoke runs,
 * and writes the same keys whatever the kind is.
 */
package unnamed;

import android.os.Bundle;

import com.talrator.hritik.video.compressor.service.CompressionService;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Service life-cycle events: kind 0 timeout, 1 low memory, 2 destroyed. Each records what the
 * service was doing at that moment.
 */
public final class ServiceEvent implements Function1 {
    public final CompressionService service;
    public final int kind;

    public ServiceEvent(CompressionService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object arg) {
        // The argument must be a Bundle, or the cast throws ClassCastException.
        Bundle bundle = (Bundle) arg;
        bundle.putBoolean("is_processing", service.isProcessing);
        bundle.putInt("automatic_retry_count", service.automaticRetryCount);
        // A null queue is logged as size 0.
        bundle.putInt("queue_size", service.compressionQueue != null ? service.compressionQueue.size() : 0);
        // Elapsed time is now minus start in milliseconds, so a start of 1,000 read at 4,500 gives
        // 3,500; a start of 0 or less gives 0.
        bundle.putLong("elapsed_ms_since_start", service.startTimeMillis > 0L ? System.currentTimeMillis() - service.startTimeMillis : 0L);
        // "name" is added only while a job is set, and the job's first element must be a
        // VideoInfo.
        if (service.currentJob != null) {
            bundle.putString("name", ((VideoInfo) service.currentJob.getFirst()).name);
        }
        return Unit.INSTANCE;
    }
}
