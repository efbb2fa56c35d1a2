/*
 * Fills the bundle of the ffmpeg start event: the command first, then
 * CompressionService.addAnalyticsExtras adds the job's details from the service, the job pair, the
 * extension and the output path.
 */
package unnamed;

import android.os.Bundle;

import com.talrator.hritik.video.compressor.service.CompressionService;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * Parameters of "compression_ffmpeg_started": the command and the job's details.
 */
public final class FfmpegStartEvent implements Function1 {
    public final String command;
    public final CompressionService service;
    public final Pair job;
    public final String videoExtension;
    /**
     * The path is shared through a Ref.ObjectRef handed on as is, so a change to its element made
     * before invoke runs is what gets logged.
     */
    public final Ref.ObjectRef<String> outputPath;

    public FfmpegStartEvent(String command, CompressionService service, Pair job, String videoExtension, Ref.ObjectRef<String> outputPath) {
        this.command = command;
        this.service = service;
        this.job = job;
        this.videoExtension = videoExtension;
        this.outputPath = outputPath;
    }

    @Override
    public Object invoke(Object arg) {
        // The argument must be a Bundle; any other value makes this cast throw.
        Bundle bundle = (Bundle) arg;
        bundle.putString("command", command);
        CompressionService.addAnalyticsExtras(service, job, videoExtension, outputPath, bundle);
        return Unit.INSTANCE;
    }
}
