/*
 * Builds the Bundle for a compression start event: the service's shared job extras go in first,
 * and a retry then adds one more key.
 */
package unnamed;

import android.os.Bundle;

import com.talrator.hritik.video.compressor.service.CompressionService;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * Parameters of "compression_started" (kind 1) and "automatic_retry_started" (kind 0).
 */
public final class StartEvent implements Function1 {
    public final CompressionService service;
    public final Pair job;
    public final String videoExtension;
    public final Ref.ObjectRef<String> outputPath;
    public final int kind;

    public StartEvent(CompressionService service, Pair job, String videoExtension, Ref.ObjectRef<String> outputPath, int kind) {
        this.service = service;
        this.job = job;
        this.videoExtension = videoExtension;
        this.outputPath = outputPath;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object arg) {
        // The argument must be a Bundle, or the cast throws ClassCastException.
        Bundle bundle = (Bundle) arg;
        CompressionService.addAnalyticsExtras(service, job, videoExtension, outputPath, bundle);
        // Only kind 0 adds "failed_reason", taken as the sourcePath of the job's second element,
        // which must be a VideoOptions.
        if (kind == 0) {
            bundle.putString("failed_reason", ((VideoOptions) job.getSecond()).sourcePath);
        }
        return Unit.INSTANCE;
    }
}
