package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.arthenica.ffmpegkit.FFmpegKitConfig;

import java.io.File;

/**
 * The parts of one job's ffmpeg command, built from its options. CompressionService assembles the
 * WebM and custom-size commands from the parts itself; every other job runs buildDefaultCommand().
 * Paths are kept without quotes; the commands put them in double quotes.
 */
public final class CommandBuilder {
    private static final String EVEN_DIMENSIONS = "scale=trunc(iw/2)*2:trunc(ih/2)*2";

    public final VideoInfo video;
    public final VideoOptions options;
    // Input file; ffmpeg needs a file path, a content uri can't reach it.
    public String sourcePath;
    // Default output directory + "/" + the chosen output name (options.preset); on the output-permission
    // retry, the SAF parameter of the media store entry.
    public String outputPath;
    // Copy metadata keeps the input's metadata; otherwise it is dropped.
    public String inputOptions;
    // The scale filter (resolution, even dimensions), or "".
    public String videoArgs;
    // Audio codec and filters: remove audio, volume, stereo downmix, channel-layout copy.
    public String audioFilterArgs;
    public String audioExtraArgs;
    // Container flags for the output.
    public String extraArgs;

    public CommandBuilder(Context context, VideoInfo video, VideoOptions options) {
        this.video = video;
        this.options = options;
        this.sourcePath = video.path != null ? video.path : "";
        String outputName = options.preset != null && options.preset.length() != 0 ? options.preset : video.name;
        String outputDirectory = VideoFileUtils.getDefaultOutputDirectory();
        this.outputPath = outputDirectory + "/" + outputName;
        // The output-permission retry writes through a media store entry in the same folder.
        if (options.twoPass && options.filterChain == null && Build.VERSION.SDK_INT >= 29) {
            options.filterChain = createDocument(context, outputDirectory, outputName);
        }
        if (options.twoPass && options.filterChain != null) {
            this.outputPath = FFmpegKitConfig.getSafParameterForWrite(context, Uri.parse(options.filterChain));
        }
        this.inputOptions = options.deinterlace ? "-map_metadata 0" : "-map_metadata -1";
        String scale = options.videoScaleArgs();
        if (scale == null && options.trim) {
            scale = EVEN_DIMENSIONS;
        }
        this.videoArgs = scale != null ? "-vf " + scale : "";
        this.audioFilterArgs = options.audioArgs(true);
        this.audioExtraArgs = "";
        String extension = VideoFileUtils.getExtension(outputName);
        if (extension.equals("mp4") || extension.equals("mov") || extension.equals("m4v") || extension.equals("3gp")) {
            this.extraArgs = options.deinterlace ? "-movflags +faststart+use_metadata_tags" : "-movflags +faststart";
        } else {
            this.extraArgs = "";
        }
    }

    // The general H.264 command (constant quality) into outputPath.
    public String buildDefaultCommand() {
        return buildCommand("", outputPath);
    }

    // The general command with extra input options (e.g. "-ss 5 -t 10") into another output.
    public String buildCommand(String beforeInputArgs, String output) {
        return "-y " + beforeInputArgs + " -i \"" + sourcePath + "\" " + inputOptions + " -c:v libx264 -preset veryfast -crf 28 " + videoArgs + " " + audioFilterArgs + " " + audioExtraArgs + " " + extraArgs + " \"" + output + "\"";
    }

    private static String createDocument(Context context, String outputDirectory, String outputName) {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, outputName);
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/" + new File(outputDirectory).getName());
            Uri uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            return uri != null ? uri.toString() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
