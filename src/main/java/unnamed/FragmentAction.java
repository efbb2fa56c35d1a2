package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.navigation.fragment.NavHostFragment;

import com.talrator.hritik.proton.video.compressor.R;
import com.talrator.hritik.video.compressor.service.CompressionService;
import com.talrator.hritik.video.compressor.ui.activities.MainActivity;
import com.talrator.hritik.video.compressor.ui.fragments.HomeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Kind 2: a video browsed from the home screen has been read (UriLoader, "browse"). Hides the
 * loading overlay; a video goes to the details screen, none gives a toast.
 */
public final class FragmentAction implements Function1<VideoInfo, Unit> {
    public final HomeFragment fragment;
    public final int kind;

    public FragmentAction(HomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Unit invoke(VideoInfo video) {
        if (!fragment.isAdded()) {
            return Unit.INSTANCE;
        }
        ((FrameLayout) ((MainActivity) fragment.requireActivity()).getBinding().progressContainer).setVisibility(View.GONE);
        if (video == null) {
            Toast.makeText(fragment.requireContext(), "Unable to get video details", Toast.LENGTH_SHORT).show();
            return Unit.INSTANCE;
        }
        // Only one compression runs at a time, as in the video list.
        if (CompressionService.isRunning) {
            Toast.makeText(fragment.requireContext(), "Another compression is still running, please wait for it to complete", Toast.LENGTH_LONG).show();
            return Unit.INSTANCE;
        }
        Analytics.getInstance().logEvent("video_selected", new PairBundleFiller(video, 6, fragment));
        Bundle bundle = new Bundle();
        bundle.putSerializable("video", video);
        bundle.putString("source", "browse");
        try {
            NavHostFragment.findNavController(fragment).navigate(R.id.action_homeFragment_to_videoDetailsFragment, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
