/*
 * A two-role callback built around a shared activity and a Ref.ObjectRef that holds the selected
 * VideoInfo; the constructor's parameter order picks the role. Kind 0 receives the loaded
 * VideoInfo, hides the loading container and stores the result in the holder. It then either logs
 * "video_selected" with a kind 1 handler and posts a ThreadWrapper onto the root layout, or shows
 * a toast when the result is null. Kind 1 fills the event bundle with source, duration, file size
 * and MIME type, all read from the holder that kind 0 filled.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrator.hritik.video.compressor.App;
import com.talrator.hritik.video.compressor.ui.activities.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class VideoSelectionHandler implements Function1 {
    public final MainActivity activity;
    public final Ref.ObjectRef holder;

    // Kind 0 handles the loaded video; any other kind fills the analytics bundle.
    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                VideoInfo result = (VideoInfo) obj;

                ((FrameLayout) this.activity.getBinding().loadingContainer).setVisibility(View.GONE);
                // Stored even when null, so a failed load also clears any earlier selection from
                // the holder.
                this.holder.element = result;
                if (result != null) {
                    boolean ready = App.ready;

                    // The kind 1 handler fills the event bundle from holder.element, which was set
                    // just above.
                    Analytics.getInstance().logEvent("video_selected", new VideoSelectionHandler(this.holder, this.activity));

                    ConstraintLayout layout = (ConstraintLayout) this.activity.getBinding().root;
                    // Posted to the root layout, so the ThreadWrapper runs on the UI thread after
                    // this invoke returns, with the holder already set.
                    Runnable runnable = new ThreadWrapper(this.activity, 16, this.holder);
                    layout.post(runnable);
                } else {
                    Toast.makeText(this.activity, "Unable to get video details", Toast.LENGTH_SHORT).show();
                }
                return Unit.INSTANCE;
            default:
                // Assumes holder.element is non-null; a null value throws NullPointerException at
                // getClass. mime_type may be null when the resolver cannot tell the type.
                Bundle params = (Bundle) obj;

                params.putString("source", "external");
                params.putBoolean("new_approach", true);
                Object value = this.holder.element;
                value.getClass();
                params.putLong("duration", ((VideoInfo) value).durationSeconds);
                value = this.holder.element;
                value.getClass();
                params.putLong("file_size", ((VideoInfo) value).sizeKb);
                ContentResolver resolver = this.activity.getContentResolver();
                value = this.holder.element;
                value.getClass();
                Uri uri = ((VideoInfo) value).getUri();
                String mimeType = resolver.getType(uri);
                params.putString("mime_type", mimeType);
                return Unit.INSTANCE;
        }
    }

    public final int kind;

    /**
     * Kind 0 constructor: activity first, holder second.
     */
    public VideoSelectionHandler(MainActivity activity, Ref.ObjectRef holder) {
        this.kind = 0;

        this.activity = activity;
        this.holder = holder;
    }

    /**
     * Kind 1 constructor: the same two values in reverse order, so swapping the arguments at a
     * call site changes the role.
     */
    public VideoSelectionHandler(Ref.ObjectRef valueHolder, MainActivity mainActivity) {
        this.kind = 1;

        this.holder = valueHolder;
        this.activity = mainActivity;
    }
}
