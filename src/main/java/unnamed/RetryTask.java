/*
 * Adds job details to an analytics event's Bundle. invoke fills in the common extras through
 * CompressionService.addAnalyticsExtras and returns Unit, and only kind 2 adds one more value from
 * the service. The output path is passed as a shared Ref, so a later reassignment by the service
 * is visible to that call.
 */
package unnamed;

import android.os.Bundle;

import com.talrator.hritik.video.compressor.service.CompressionService;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * Job events that carry the job's details: kind 2 "compression_already_optimal", 3 output
 * permission retry, 4 stereo downmix retry, 5 odd dimension retry.
 */
public final class RetryTask implements Function1 {
    public final CompressionService service;
    public final Pair job;
    public final String videoExtension;
    public final Ref.ObjectRef<String> outputPath;
    public final int kind;

    public RetryTask(CompressionService service, Pair job, String videoExtension, Ref.ObjectRef<String> outputPath, int kind) {
        this.service = service;
        this.job = job;
        this.videoExtension = videoExtension;
        this.outputPath = outputPath;
        this.kind = kind;
    }

    /**
     * The job and service parameters are swapped here; both constructors build identical tasks.
     */
    public RetryTask(Pair job, CompressionService service, String videoExtension, Ref.ObjectRef<String> outputPath, int kind) {
        this(service, job, videoExtension, outputPath, kind);
    }

    @Override
    public Object invoke(Object arg) {
        // The argument must be a Bundle; anything else throws ClassCastException.
        Bundle bundle = (Bundle) arg;
        CompressionService.addAnalyticsExtras(service, job, videoExtension, outputPath, bundle);
        if (kind == 2) {
            // Written after the common extras, so it replaces any value they put under the same
            // key.
            bundle.putInt("negative_ratio_found_at", service.negativeRatioFoundAt);
        }
        return Unit.INSTANCE;
    }
}
