package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.talrator.hritik.video.compressor.App;
import com.talrator.hritik.video.compressor.service.CompressionService;

/**
 * Starts a compression: the job goes to the service as extras, and is also saved in the
 * preferences so the service can restore it after the app was killed.
 */
public final class CompressionScheduler {
    private CompressionScheduler() {
    }

    public static void schedule(VideoInfo video, VideoOptions options) {
        Context context = App.instance;
        Gson gson = new Gson();
        // A new job starts with no app-kill retries counted for its video.
        App.getPreferences().edit()
                .putString("video", gson.toJson(video))
                .putString("quality", gson.toJson(options))
                .remove(video.uri)
                .apply();
        Intent intent = new Intent(context, CompressionService.class);
        intent.putExtra("key_video", video);
        intent.putExtra("key_quality", options);
        ContextCompat.startForegroundService(context, intent);
    }
}
