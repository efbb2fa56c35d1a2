package unnamed;

import android.os.Bundle;
import android.widget.Toast;

import androidx.navigation.Navigation;

import com.talrator.hritik.proton.video.compressor.R;
import com.talrator.hritik.video.compressor.service.CompressionService;
import com.talrator.hritik.video.compressor.ui.activities.MainActivity;

import kotlin.jvm.internal.Ref;

/**
 * Kind 16: opens the details of a video shared from another app, unless a compression is running.
 */
public final class ThreadWrapper implements Runnable {
    public final MainActivity activity;
    public final int kind;
    public final Ref.ObjectRef holder;

    public ThreadWrapper(MainActivity activity, int kind, Ref.ObjectRef holder) {
        this.activity = activity;
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void run() {
        // Video details do not open while a compression runs. The user gets a toast instead.
        if (CompressionService.isRunning) {
            Toast.makeText(activity, "Another compression is still running, please wait for it to complete", Toast.LENGTH_LONG).show();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("video", (VideoInfo) holder.element);
        bundle.putString("source", "external");
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.action_homeFragment_to_videoDetailsFragment, bundle);
    }
}
