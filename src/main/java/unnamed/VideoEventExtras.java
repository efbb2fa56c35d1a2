/*
 * Fills an analytics Bundle with the details of a video kept in a shared holder, which is read
 * only when invoke runs, so a video assigned after this object was built is still reported.
 */
package unnamed;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * The restored video of an app-kill restart: kind 0 gave up, kind 1 retries.
 */
public final class VideoEventExtras implements Function1 {
    public final int kind;
    public final Ref.ObjectRef video;

    public VideoEventExtras(int kind, Ref.ObjectRef video) {
        this.kind = kind;
        this.video = video;
    }

    @Override
    public Object invoke(Object arg) {
        Bundle bundle = (Bundle) arg;
        VideoInfo info = (VideoInfo) video.element;
        // is_null_video is written every time, so an event still records a missing video; size and
        // duration go in as stored, in kilobytes and seconds.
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
