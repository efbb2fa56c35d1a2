/*
 * Fills the analytics bundle for a canceled compression: the shared job extras from
 * CompressionService, the time since the service started, how far ffmpeg got and the log text.
 * invoke takes the Bundle as its argument and returns Unit, so the object works as a Kotlin
 * (Bundle) -> Unit callback.
 */
package unnamed;

import android.os.Bundle;

import com.arthenica.ffmpegkit.FFmpegSession;
import com.talrator.hritik.video.compressor.service.CompressionService;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * Parameters of "compression_canceled": the job's details and the end of ffmpeg's log.
 */
public final class CompressionCanceledTask implements Function1 {
    public final FFmpegSession session;
    public final ArrayList messages;
    public final ArrayList filteredMessages;
    public final CompressionService service;
    public final Pair job;
    public final String videoExtension;
    public final Ref.ObjectRef<String> outputPath;

    public CompressionCanceledTask(FFmpegSession session, ArrayList messages, ArrayList filteredMessages, CompressionService service, Pair job, String videoExtension, Ref.ObjectRef<String> outputPath) {
        this.session = session;
        this.messages = messages;
        this.filteredMessages = filteredMessages;
        this.service = service;
        this.job = job;
        this.videoExtension = videoExtension;
        this.outputPath = outputPath;
    }

    @Override
    public Object invoke(Object arg) {
        Bundle bundle = (Bundle) arg;
        CompressionService.addAnalyticsExtras(service, job, videoExtension, outputPath, bundle);
        // startTimeMillis is read when invoke runs, so the elapsed time ends when the event is
        // logged, not when this object was built.
        bundle.putLong("time_taken_ms", System.currentTimeMillis() - service.startTimeMillis);
        bundle.putInt("progress_ms", service.processedMs);
        // The filtered messages win over the raw ones; when both lists are null no logs key is
        // written at all.
        if (filteredMessages != null) {
            bundle.putString("logs", LogTail.of(filteredMessages));
        } else if (messages != null) {
            bundle.putString("logs", LogTail.of(messages));
        }
        return Unit.INSTANCE;
    }
}
