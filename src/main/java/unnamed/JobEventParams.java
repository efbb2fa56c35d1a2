/*
 * Fills an analytics Bundle for a retried job from the service's retry counter and a pair of video
 * and options. failed_reason takes the options' sourcePath and name takes the video's name.
 */
package unnamed;

import android.os.Bundle;

import com.talrator.hritik.video.compressor.service.CompressionService;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Parameters of "automatic_retry_success" (kind 3): how many retries it took and what failed first.
 */
public final class JobEventParams implements Function1 {
    public final CompressionService service;
    public final int kind;
    public final Pair job;

    public JobEventParams(CompressionService service, int kind, Pair job) {
        this.service = service;
        this.kind = kind;
        this.job = job;
    }

    @Override
    public Object invoke(Object arg) {
        Bundle bundle = (Bundle) arg;
        // Read when the bundle is filled, so it counts the retries made up to that moment.
        bundle.putInt("retry_count", service.automaticRetryCount);
        // A pair whose second is not a VideoOptions, or whose first is not a VideoInfo, throws
        // ClassCastException.
        bundle.putString("failed_reason", ((VideoOptions) job.getSecond()).sourcePath);
        bundle.putString("name", ((VideoInfo) job.getFirst()).name);
        return Unit.INSTANCE;
    }
}
