/*
 * Shows album folders and their videos in two lists and opens a video details destination when a
 * video is picked. The adapters are built once in onCreate and outlive each view, while the view
 * binding is created in onCreateView, wired up in onViewCreated and released in onDestroyView.
 * Folder data comes from a lazily obtained AllVideosViewModel, and a search-query LiveData drives
 * a handler that is given the screen width. A back-press callback is registered for each view and
 * is disabled just before leaving for the details screen.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talrator.hritik.proton.video.compressor.R;
import com.talrator.hritik.video.compressor.service.CompressionService;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class AlbumsFragment extends BaseFragment implements ListSource {

    /**
     * Non-null only between onCreateView and onDestroyView; the methods that use it assume a live
     * view.
     */
    public AlbumsBinding binding;
    public AlbumAdapter albumAdapter;
    public VideoListAdapter videosAdapter;
    /**
     * Resolved on the first getValue call in onViewCreated, not when the fragment is constructed.
     */
    public final Lazy viewModel = LazyKt.lazy(new LambdaWithHost(this, 0));
    /**
     * Starts as the empty string, so the observer added in onViewCreated receives a value as soon
     * as it becomes active.
     */
    public final MutableLiveData searchQuery = new MutableLiveData("");

    public final AlbumsBackCallback backCallback = new AlbumsBackCallback(this);

    public AlbumsFragment() {
        super();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        albumAdapter = new AlbumAdapter(this);
        videosAdapter = new VideoListAdapter(requireContext(), this);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        layoutInflater.getClass();
        // Inflated without a parent; each required child is then looked up in turn, and i tracks
        // the id checked last so the failure message can name the missing view.
        View inflate = layoutInflater.inflate(R.layout.fragment_albums, null, false);
        int i = R.id.back;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.back);
        if (imageView != null) {
            i = R.id.recyclerAlbums;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.recyclerAlbums);
            if (recyclerView != null) {
                i = R.id.recyclerVideos;
                RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.recyclerVideos);
                if (recyclerView2 != null) {
                    i = R.id.title;
                    TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.title);
                    if (textView != null) {
                        i = R.id.topbar;
                        // The topbar is only checked for presence and is not kept in the binding.
                        if (ViewBindings.findChildViewById(inflate, R.id.topbar) != null) {
                            AlbumsBinding binding = new AlbumsBinding((ConstraintLayout) inflate, imageView, recyclerView, recyclerView2, textView);

                            this.binding = binding;
                            return inflate;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message carries the resource name of that
        // id, and null is returned as the view.
        ErrorLog.fail("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        return null;
    }

    @Override
    public final void onDestroyView() {
        // Both RecyclerViews are detached from the adapters, which are made once in onCreate and
        // reused by later views, before the binding is cleared.
        super.onDestroyView();

        ((RecyclerView) this.binding.recyclerAlbums).setAdapter(null);
        ((RecyclerView) this.binding.recyclerVideos).setAdapter(null);

        this.binding = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        Analytics.getInstance().logEvent("view_albums_fragment", null);
    }

    @Override
    public final void onViewCreated(View view) {
        view.getClass();
        ((AllVideosViewModel) viewModel.getValue()).folders.observe(getViewLifecycleOwner(),
                new ObserverAdapter(new InsertCallable(1, this), 0));
        // Width of the whole display, read from system resources rather than from this fragment's
        // context, and handed to the search-query handler.
        float screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        searchQuery.observe(getViewLifecycleOwner(),
                new ObserverAdapter(new FolderSelectionHandler(this, screenWidth), 0));
        ((ImageView) binding.back).setOnClickListener(new ClickHandler(0, this));
        ((RecyclerView) binding.recyclerAlbums).setAdapter(albumAdapter);
        ((RecyclerView) binding.recyclerVideos).setAdapter(videosAdapter);

        // Added on every view creation, tied to the view's lifecycle so it is removed with it.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backCallback);
    }

    @Override
    public final void onVideoSelected(VideoInfo videoInfo) {
        // Only one compression runs at a time: while the service flag is set, the pick is refused
        // with a toast and no navigation happens.
        if (CompressionService.isRunning) {
            Toast.makeText(requireContext(), "Another compression is still running, please wait for it to complete", Toast.LENGTH_LONG).show();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("video", videoInfo);
        // The details screen receives the VideoInfo under "video" and the value "albums" under
        // "source".
        bundle.putString("source", "albums");

        Analytics.getInstance().logEvent("video_selected",
                new PairBundleFiller(videoInfo, 0, this));

        try {
            // Disabled first so that this fragment's back handling stops intercepting presses once
            // the details screen is shown; a navigation failure is only printed.
            backCallback.setEnabled(false);
            NavHostFragment.findNavController(AlbumsFragment.this).navigate(
                    R.id.action_homeFragment_to_videoDetailsFragment, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
