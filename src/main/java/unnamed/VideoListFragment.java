/*
 * Shows videos in a three-column grid and hands a chosen video to the details screen. The adapter
 * is built once in onCreate and outlives views. onCreateView inflates the layout and binds its
 * three required children; onViewCreated attaches the adapter and layout manager and observes the
 * view model's videos; onDestroyView detaches the adapter and drops the binding. onResume shows or
 * hides the manage-access container based on current media permissions, and a permission result
 * for request code 10 reloads the list.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrator.hritik.proton.video.compressor.R;
import com.talrator.hritik.video.compressor.App;
import com.talrator.hritik.video.compressor.service.CompressionService;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class VideoListFragment extends BaseFragment implements ListSource {
    /**
     * The view binding, set only between onCreateView and onDestroyView. second is the manage
     * TextView, third the manage container and fourth the RecyclerView.
     */
    public SessionHolder binding;
    public VideoListAdapter adapter;

    /**
     * The AllVideosViewModel is created on the first getValue call, not when the fragment is
     * constructed.
     */
    public final Lazy viewModel = LazyKt.lazy(new LambdaWithHost(this, 0));

    @Override // unnamed.VideoSelectionListener
    public final void onVideoSelected(VideoInfo video) {
        // While CompressionService.isRunning is set, a selection only shows a toast and does not
        // navigate.
        if (CompressionService.isRunning) {
            Toast.makeText(requireContext(), "Another compression is still running, please wait for it to complete", Toast.LENGTH_LONG).show();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("video", video);
        bundle.putString("source", "video_list");
        // The analytics event is logged before navigation, so it is recorded even if navigate then
        // throws.
        Analytics.getInstance().logEvent("video_selected", new PairBundleFiller(video, 9, this));
        try {
            // Navigation errors are printed and swallowed, which leaves the user on the list.
            NavHostFragment.findNavController(this).navigate(R.id.action_homeFragment_to_videoDetailsFragment, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here instead of in onCreateView, so the same adapter serves every view this
        // fragment creates.
        this.adapter = new VideoListAdapter(requireContext(), this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        inflater.getClass();
        // Inflated with no parent and not attached; the fragment framework attaches the returned
        // root.
        View view = inflater.inflate(R.layout.fragment_video_list, (ViewGroup) null, false);
        // missingId tracks the child currently being looked up, so the failure message names the
        // first one not found. A layout without recyclerView reports that ID.
        int missingId = R.id.manageVideos;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.manageVideos);
        if (textView != null) {
            missingId = R.id.manageVideosContainer;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.manageVideosContainer);
            if (linearLayout != null) {
                missingId = R.id.recyclerView;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView);
                if (recyclerView != null) {
                    ConstraintLayout root = (ConstraintLayout) view;
                    this.binding = new SessionHolder(root, textView, linearLayout, recyclerView, 25);
                    root.getClass();
                    return root;
                }
            }
        }
        ErrorLog.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        SessionHolder current = this.binding;
        current.getClass();
        ((RecyclerView) current.fourth).setAdapter(null);
        this.binding = null;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        permissions.getClass();
        // Only request code 10 triggers a reload, with true. The grant results are not checked, so
        // the list reloads whether or not access was granted.
        if (requestCode == 10) {
            ((AllVideosViewModel) this.viewModel.getValue()).loadVideos(true);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Analytics.getInstance().logEvent("view_video_list_fragment", null);
        // Shows the manage container only on API 34 and above, when the user-selected permission
        // is granted and the video permission is not. Otherwise the container is hidden.
        if (Build.VERSION.SDK_INT >= 34 && ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_MEDIA_VIDEO") != PackageManager.PERMISSION_GRANTED) {
            // binding is taken as set here because onResume runs after the view is created.
            this.binding.getClass();
            ((LinearLayout) this.binding.third).setVisibility(View.VISIBLE);
            this.binding.getClass();
            ((TextView) this.binding.second).setOnClickListener(new ClickAction(12, this));
        } else {
            this.binding.getClass();
            ((LinearLayout) this.binding.third).setVisibility(View.GONE);
        }
    }

    @Override
    public final void onViewCreated(View view) {
        view.getClass();
        this.binding.getClass();
        RecyclerView recyclerView = (RecyclerView) this.binding.fourth;
        VideoListAdapter videoListAdapter = this.adapter;
        // adapter is set in onCreate, so a null here means onCreate has not run; it is reported as
        // an uninitialized property.
        if (videoListAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        recyclerView.setAdapter(videoListAdapter);
        this.binding.getClass();
        ((RecyclerView) this.binding.fourth).setHasFixedSize(true);
        // The grid has three columns. setHasFixedSize(true) before it lets RecyclerView skip
        // measuring itself again when only the adapter's contents change.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 3);
        this.binding.getClass();
        ((RecyclerView) this.binding.fourth).setLayoutManager(gridLayoutManager);
        MutableLiveData videos = ((AllVideosViewModel) this.viewModel.getValue()).videos;
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        InsertCallable onVideosChanged = new InsertCallable(15, this);
        // The observer is tied to the view lifecycle owner, so updates stop when the view is
        // destroyed and start again for the next view.
        videos.observe(lifecycleOwner, new ObserverAdapter(onVideosChanged, 2));
    }
}
