package unnamed;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The restored video of an app-kill restart: kind 0 gave up, kind 1 retries.
 */
public final class VideoEventExtras implements Function1 {
    public final int kind;
    public final ValueHolder video;

    public VideoEventExtras(int kind, ValueHolder video) {
        this.kind = kind;
        this.video = video;
    }

    @Override
    public Object invoke(Object arg) {
        Bundle bundle = (Bundle) arg;
        VideoInfo info = (VideoInfo) video.value;
        bundle.putBoolean("is_null_video", info == null);
        if (info != null) {
            bundle.putString("name", info.name);
            bundle.putString("input_uri", info.uri);
            bundle.putLong("original_file_size", info.sizeKb);
            bundle.putLong("video_duration", info.durationSeconds);
        }
        return Unit.INSTANCE;
    }
}
