package unnamed;

import android.content.Context;

import java.util.Locale;

/**
 * The ffmpeg command of a preview clip: the command CompressionService builds for the same video and
 * options (the VP9 command for WebM input, the bitrate command for a custom file size, else the
 * CommandBuilder's default command), with the input cut to [startMs, startMs + clipMs) by -ss/-t
 * before -i and the output written to outputPath instead of the output folder.
 */
public final class PreviewCommand {
    private PreviewCommand() {
    }

    public static String build(Context context, VideoInfo video, VideoOptions options, String outputPath, long startMs, long clipMs) {
        CommandBuilder builder = new CommandBuilder(context, video, options);
        builder.outputPath = outputPath;
        // For example a start of 12.5 s and a 10 s clip give "-ss 12.500 -t 10.000".
        String cut = String.format(Locale.US, "-ss %.3f -t %.3f", startMs / 1000.0, clipMs / 1000.0);
        String input = builder.sourcePath;
        String header = builder.inputOptions;
        String vfArgs = builder.videoArgs;
        String customArgs = builder.extraArgs;
        long durationSec = video.durationSeconds;
        // The same branches, in the same order, as CompressionService (WebM input first).
        if (video.getExtension().toLowerCase(Locale.ROOT).contains("webm")) {
            return "-y " + cut + " -i \"" + input + "\" " + header + " -c:v libvpx-vp9 -crf 27 " + vfArgs + " -b:v 0 -deadline realtime -cpu-used 4 " + options.audioArgs(false) + " " + customArgs + " \"" + outputPath + "\"";
        }
        long targetKbits = options.durationMs;
        if (options.enabled && durationSec > 0L && targetKbits > 0L && targetKbits / durationSec > 0L) {
            // The bitrate is the whole video's, so the clip shows the quality the full output gets.
            long totalKbps = targetKbits / durationSec;
            long audioKbps = 128L;
            long videoKbps = totalKbps - 128L;
            if (videoKbps <= 128L) {
                videoKbps = (long) Math.floor(totalKbps * 0.6);
                audioKbps = totalKbps - videoKbps;
            }
            long videoKbits = Math.max(1L, videoKbps);
            long audioKbits = Math.max(1L, audioKbps);
            long bufsize = totalKbps / 2L;
            return "-y " + cut + " -i \"" + input + "\" " + header + " -vcodec libx264 -preset veryfast -b:v " + videoKbits + "k -maxrate " + totalKbps + "k -bufsize " + bufsize + "k " + vfArgs + " " + builder.audioFilterArgs + " -b:a " + audioKbits + "k " + builder.audioExtraArgs + " " + customArgs + " \"" + outputPath + "\"";
        }
        return builder.buildCommand(cut, outputPath);
    }
}
