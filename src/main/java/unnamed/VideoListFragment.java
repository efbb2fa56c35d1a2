package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrator.hritik.proton.video.compressor.R;
import com.talrator.hritik.video.compressor.App;
import com.talrator.hritik.video.compressor.service.CompressionService;
import com.google.android.gms.internal.base.zao;

public final class VideoListFragment extends BottomSheetHolder implements VideoSelectionListener {
    public SessionHolder binding;
    public VideoListAdapter adapter;

    public final ViewModelDelegate viewModel = new ViewModelDelegate(ClassRefs.of(AllVideosViewModel.class), new LambdaWithHost(this, 0), new LambdaWithHost(this, 2), new LambdaWithHost(this, 1));

    @Override // unnamed.VideoSelectionListener
    public final void onVideoSelected(VideoInfo video) {
        // Only one compression runs at a time. A selection made while one is running is refused
        // with a toast.
        if (CompressionService.running) {
            Toast.makeText(W(), "Another compression is still running, please wait for it to complete", 1).show();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("video", video);
        bundle.putString("source", "video_list");
        boolean initialized = App.initialized;
        Analytics.getInstance().logEvent("video_selected", new BundleFiller2(video, 9, this));
        // A navigation failure is printed and ignored, so the fragment stays where it is.
        try {
            FragmentNavigation.controllerOf(this).l(R.id.action_homeFragment_to_videoDetailsFragment, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void C(Bundle savedInstanceState) {
        super.C(savedInstanceState);
        // The adapter is created here, not with the view, so it outlives view recreation. O()
        // relies on it being set.
        this.adapter = new VideoListAdapter(W(), this);
    }

    @Override
    public final View D(LayoutInflater inflater, ViewGroup container) {
        inflater.getClass();
        View view = inflater.inflate(R.layout.fragment_video_list, (ViewGroup) null, false);
        // missingId follows the lookup, so the error names the first view that was not found.
        int missingId = R.id.manageVideos;
        TextView textView = (TextView) vl2.l(view, R.id.manageVideos);
        if (textView != null) {
            missingId = R.id.manageVideosContainer;
            LinearLayout linearLayout = (LinearLayout) vl2.l(view, R.id.manageVideosContainer);
            if (linearLayout != null) {
                missingId = R.id.recyclerView;
                RecyclerView recyclerView = (RecyclerView) vl2.l(view, R.id.recyclerView);
                if (recyclerView != null) {
                    ConstraintLayout root = (ConstraintLayout) view;
                    this.binding = new SessionHolder(root, textView, linearLayout, recyclerView, 25);
                    root.getClass();
                    return root;
                }
            }
        }
        ErrorLog.nullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public final void F() {
        this.Z = true;
        SessionHolder current = this.binding;
        current.getClass();
        ((RecyclerView) current.fourth).setAdapter(null);
        this.binding = null;
    }

    @Override
    public final void J(int requestCode, String[] permissions, int[] grantResults) {
        permissions.getClass();
        // Request 10 reloads the videos whatever the grant results are.
        if (requestCode == 10) {
            ((AllVideosViewModel) this.viewModel.getValue()).loadVideos(true);
        }
    }

    @Override
    public final void K() {
        this.Z = true;
        boolean initialized = App.initialized;
        Analytics.getInstance().logEvent("view_video_list_fragment", null);
        // Shows the manage container only on API 34 and above, when the first result for the
        // user-selected permission is 0 and the video permission's is not. Otherwise the container
        // is hidden (8 = GONE).
        if (Build.VERSION.SDK_INT >= 34 && zao.a(W(), "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == 0 && zao.a(W(), "android.permission.READ_MEDIA_VIDEO") != 0) {
            this.binding.getClass();
            ((LinearLayout) this.binding.third).setVisibility(0);
            this.binding.getClass();
            ((TextView) this.binding.second).setOnClickListener(new ClickAction(12, this));
        } else {
            this.binding.getClass();
            ((LinearLayout) this.binding.third).setVisibility(8);
        }
    }

    @Override
    public final void O(View view) {
        view.getClass();
        this.binding.getClass();
        RecyclerView recyclerView = (RecyclerView) this.binding.fourth;
        VideoListAdapter videoListAdapter = this.adapter;
        if (videoListAdapter == null) {
            zz0.z("adapter");
            throw null;
        }
        recyclerView.setAdapter(videoListAdapter);
        this.binding.getClass();
        ((RecyclerView) this.binding.fourth).setHasFixedSize(true);
        W();
        // Lays the videos out in a grid of 3 columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(3);
        this.binding.getClass();
        ((RecyclerView) this.binding.fourth).setLayoutManager(gridLayoutManager);
        // Re-renders the list whenever the view model publishes a new list of videos.
        LazyValue2 videos = ((AllVideosViewModel) this.viewModel.getValue()).videos;
        LifecycleHolder lifecycleOwner = s();
        InsertCallable onVideosChanged = new InsertCallable(15, this);
        videos.observe(lifecycleOwner, new ObserverAdapter(onVideosChanged, 2));
    }
}
