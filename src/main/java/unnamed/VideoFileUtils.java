/*
 * Helpers for video files: size text in decimal units, a default output folder under the public
 * Movies directory, choosing an output extension from a fixed list of video formats, and opening
 * the app's store page while logging the event.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class VideoFileUtils {
    public static final List VIDEO_EXTENSIONS = CollectionsKt.listOf(new String[]{"mp4", "mkv", "ts", "avi", "mov", "mpeg", "webm", "3gp", "m4v", "wmv"});

    public static String formatFileSize(boolean spaceValueWithUnit, long length) {
        String space = spaceValueWithUnit ? " " : "";
        if (length < 0) return "";
        // Units are powers of 1000 and values round to whole numbers: 999600 bytes is 999.6 KB and
        // prints as 1000KB, while 2400000 bytes reaches the MB branch as 2.4 and prints as 2 MB
        // with spacing on.
        double kb = length / 1e3;
        if (kb < 1e3) {
            String r = String.format("%.0f", kb);
            return r + space + "KB";
        } else {
            double mb = kb / 1e3;
            // kb is at least 1000 here, so mb is at least 1 and only sizes of 1000 MB or more
            // reach the GB branch.
            if (mb < 1e3 && mb >= 1) {
                String r = String.format("%.0f", mb);
                return r + space + "MB";
            } else {
                double gb = kb / 1e6;
                String r = String.format("%.0f", gb);
                return r + space + "GB";
            }
        }
    }

    public static String getDefaultOutputDirectory() {
        // The fixed subfolder is created, with any missing parents, when it does not exist yet.
        String s = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES) + "/Proton Video Compressor";
        File f = new File(s);
        if (!f.exists()) {
            f.mkdirs();
        }
        return f.getAbsolutePath();
    }

    public static String getExtension(String input) {
        // Takes the text after the last dot and matches it case-sensitively, so clip.MOV and a
        // name with no dot both give mp4.
        int i = input.lastIndexOf(".", input.length() - 1);
        final String extension = i < 0 ? "" : input.substring(i + 1);
        if (VIDEO_EXTENSIONS.contains(extension)) {
            return extension;
        } else {
            return "mp4";
        }
    }

    public static void openPlayStore(Context context, String url) {
        // url only goes into the logged event, since both links below are fixed; the web link is
        // tried first and the market link is used when no activity handles it.
        Analytics.getInstance().logEvent("open_play_store", new SourceBundleWriter(url, 1));
        try {
            String value = "https://play.google.com/store/apps/details?id=com.example.proton.video.compressor";
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(value)));
        } catch (ActivityNotFoundException x) {
            String value = "market://details?id=com.example.proton.video.compressor";
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(value)));
        }
    }
}
