/*
 * Fills the analytics bundle for a failed compression: the shared job extras, the reason and trace
 * id given to the constructor, ffmpeg's return code and the log text. invoke casts its argument to
 * Bundle and returns Unit, so the object works as a Kotlin (Bundle) -> Unit callback. Unlike the
 * cancel and success events, no elapsed time is added.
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
 * Parameters of "compression_failed": the reason shown to the user, the trace id shared with the
 * crash report, the job's details and the end of ffmpeg's log.
 */
public final class CompressionFailedTask implements Function1 {
    public final String reason;
    public final FFmpegSession session;
    public final String traceId;
    public final ArrayList messages;
    public final ArrayList filteredMessages;
    public final CompressionService service;
    public final Pair job;
    public final String videoExtension;
    public final Ref.ObjectRef<String> outputPath;

    public CompressionFailedTask(String reason, FFmpegSession session, String traceId, ArrayList messages, ArrayList filteredMessages, CompressionService service, Pair job, String videoExtension, Ref.ObjectRef<String> outputPath) {
        this.reason = reason;
        this.session = session;
        this.traceId = traceId;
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
        bundle.putString("reason", reason);
        bundle.putString("traceId", traceId);
        // A session without a return code is reported as -1; otherwise the code's integer value is
        // stored.
        bundle.putInt("return_code", session.getReturnCode() != null ? session.getReturnCode().getValue() : -1);
        // The filtered messages are preferred, the raw ones are the fallback, and no logs key is
        // written when both are null.
        if (filteredMessages != null) {
            bundle.putString("logs", LogTail.of(filteredMessages));
        } else if (messages != null) {
            bundle.putString("logs", LogTail.of(messages));
        }
        return Unit.INSTANCE;
    }
}
