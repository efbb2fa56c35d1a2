/*
 * Fills the analytics bundle for a successful compression: the shared job extras, the share of
 * size saved, the elapsed time and, when a record of the output exists, its size, dimensions and
 * bitrate. The record and the saved percent come in Kotlin Ref holders, so invoke reads whatever
 * they hold when the event is logged, not when this object was built.
 */
package unnamed;

import android.os.Bundle;

import com.arthenica.ffmpegkit.FFmpegSession;
import com.talrator.hritik.video.compressor.service.CompressionService;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * Parameters of the success event: the job's details plus the output's size and the share saved.
 */
public final class CompressionSuccessTask implements Function1 {
    public final Pair job;
    public final Ref.ObjectRef<CompressionRecord> record;
    public final long originalSize;
    public final Ref.DoubleRef savedPercent;
    public final FFmpegSession session;
    public final CompressionService service;
    public final String videoExtension;
    public final Ref.ObjectRef<String> outputPath;

    public CompressionSuccessTask(Pair job, Ref.ObjectRef<CompressionRecord> record, long originalSize, Ref.DoubleRef savedPercent, FFmpegSession session, CompressionService service, String videoExtension, Ref.ObjectRef<String> outputPath) {
        this.job = job;
        this.record = record;
        this.originalSize = originalSize;
        this.savedPercent = savedPercent;
        this.session = session;
        this.service = service;
        this.videoExtension = videoExtension;
        this.outputPath = outputPath;
    }

    @Override
    public Object invoke(Object arg) {
        Bundle bundle = (Bundle) arg;
        CompressionService.addAnalyticsExtras(service, job, videoExtension, outputPath, bundle);
        bundle.putDouble("compression_percentage", savedPercent.element);
        // Time from the service's startTimeMillis to the moment invoke runs.
        bundle.putLong("time_taken_ms", System.currentTimeMillis() - service.startTimeMillis);
        CompressionRecord compressed = record.element;
        // Without a stored record the four compressed_ keys are left out, not written as zero.
        if (compressed != null) {
            // outputSize is in KB (file length divided by 1000) and cBitrateKbps in kbit/s, as
            // CompressionRecord.create computes them.
            bundle.putLong("compressed_file_size", compressed.outputSize);
            bundle.putInt("compressed_width", compressed.width);
            bundle.putInt("compressed_height", compressed.height);
            bundle.putLong("compressed_bitrate", compressed.cBitrateKbps);
        }
        return Unit.INSTANCE;
    }
}
