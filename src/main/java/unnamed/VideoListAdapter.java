/*
 * A RecyclerView adapter with two modes fixed by its constructor through viewType. Mode 0 lists
 * source videos with a thumbnail, duration, size and a folder marker. Mode 1 lists compression
 * results drawn as canceled, succeeded or failed. Both view-holder creation and binding switch on
 * the viewType field, not the parameter, so every row in one adapter uses the same layout. In mode
 * 0, selectedPaths and requestOptions hold a Glide RequestManager and RequestOptions; in mode 1
 * they are lists checked against each result to hide delete menu items.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Preconditions;

import com.talrator.hritik.proton.video.compressor.R;
import com.talrator.hritik.video.compressor.customviews.SquareConstraintLayout;
import com.talrator.hritik.video.compressor.ui.fragments.CompressionResultsFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;

public final class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows to show: VideoInfo in mode 0 and StatsEntry in mode 1, as the casts in binding require.
     * getItemCount reads its size on every call.
     */
    public ArrayList items;
    /**
     * A RequestOptions in mode 0; in mode 1, an ArrayList checked against each result's path.
     */
    public final Cloneable requestOptions;
    /**
     * The RequestManager in mode 0; in mode 1, an ArrayList checked against each result's name.
     */
    public final Object selectedPaths;
    public final Context context;
    /**
     * The CompressionResultsFragment in mode 1 and the ListSource in mode 0.
     */
    public final Object host;

    /**
     * Rebinds a recycled holder to the item at position. Every view and listener that a row's
     * state touches is reset here, so nothing carries over from an earlier row.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (this.viewType) {
            case 0: {
                VideoViewHolder holder = (VideoViewHolder)viewHolder;
                VideoInfo videoInfo = (VideoInfo)this.items.get(position);
                VideoListAdapter videoListAdapter = holder.adapter;
                VideoItemBinding videoItemBinding = holder.binding;
                try {
                    // Loads from the file path when it is non-empty, otherwise from the content
                    // Uri. A load failure is recorded to Crashlytics and printed, and binding goes
                    // on.
                    Object object = (videoInfo.path == null || videoInfo.path.length() == 0) ? videoInfo.getUri() : videoInfo.path;
                    RequestManager requestManager = (RequestManager)videoListAdapter.selectedPaths;

                    requestManager.asDrawable().load(object).apply((RequestOptions)videoListAdapter.requestOptions).into((ImageView) videoItemBinding.thumbView);
                } catch (Exception e) {
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
                TextView durationView = videoItemBinding.durationView;
                View itemRoot = (SquareConstraintLayout)videoItemBinding.root;
                long duration = videoInfo.durationSeconds;
                String durationText;
                // A negative duration shows a placeholder. Otherwise 3725 seconds gives 1, 2 and
                // 5, printed as 01:02:05; %02d only sets a minimum width, so 100 hours prints as
                // 100.
                if (duration < 0L) {
                    durationText = "-:-:-";
                } else {
                    long hours = duration / 3600L;
                    long minutes = duration / 60L % 60L;
                    long seconds = duration % 60L;
                    durationText = String.format("%02d:%02d:%02d",
                            Arrays.copyOf(new Object[]{Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)}, 3));
                }
                durationView.setText(durationText);
                ((TextView) videoItemBinding.sizeView).setText(VideoFileUtils.formatFileSize(false, videoInfo.sizeKb * 1000L));
                CardView card = (CardView)videoItemBinding.cardView;
                String path = videoInfo.path;
                // The marker card shows only when the path contains that folder name; a null path
                // hides it.
                card.setVisibility(path != null && path.contains("/Proton Video Compressor") ? View.VISIBLE : View.GONE);
                itemRoot.setOnClickListener((new ItemClickListener(videoListAdapter, 1, videoInfo)));
                itemRoot.setOnTouchListener(new ItemTouchListener(0));
                return;
            }
            default: {
                CompressedViewHolder holder = (CompressedViewHolder)viewHolder;
                // Mode 1: the row is drawn from one of three result subtypes.
                StatsEntry statsEntry = (StatsEntry)this.items.get(position);
                PopupMenu menuHolder = holder.menuHolder;
                VideoListAdapter adapter = holder.adapter;
                Context context = adapter.context;
                final ItemCompressedBinding binding = holder.binding;
                TextView videoSizeTextView = binding.sizeView;
                ImageView thumbnailImageView = binding.thumbView;
                TextView summaryNameTextView = binding.nameView;
                TextView summarySizeTextView = binding.compressedSizeView;
                TextView summaryResolutionTextView = binding.compressedDimensionsView;
                View group_content_success_state = binding.successGroup;
                View group_content_error_state = binding.errorGroup;
                View group_progress_container = binding.stopView;
                View group_actions_succeed = binding.deleteGroup;
                View v_progress_bar = binding.progressView;
                TextView error_msg = binding.errorView;
                VideoInfo videoInfo = statsEntry.getInfo();
                videoSizeTextView.setText(VideoFileUtils.formatFileSize(true, videoInfo.sizeKb * 1000L));
                TextView resolutionTextView = binding.dimensionsView;
                Integer rotation = statsEntry.getInfo().rotation;
                // Rotation 90 or 270 prints height then width, anything else width then height (as shown, like the compressed size).
                // Width 1920 and height 1080 give 1080x1920 at 90 and 1920x1080 at 0 or null.
                String resolutionText = ((rotation != null && rotation.intValue() == 90) || ((rotation = statsEntry.getInfo().rotation) != null && rotation.intValue() == 270)) ? (statsEntry.getInfo().height + "x" + statsEntry.getInfo().width) : (statsEntry.getInfo().width + "x" + statsEntry.getInfo().height);
                resolutionTextView.setText(resolutionText);
                // The stats view is visible only for canceled entries.
                binding.statsView.setVisibility(statsEntry instanceof CanceledStatsEntry ? View.VISIBLE : View.GONE);
                if ((statsEntry instanceof CanceledStatsEntry)) {
                    // A canceled row hides every group and shows -- in the summary fields.
                    v_progress_bar.setVisibility(View.GONE);
                    group_progress_container.setVisibility(View.GONE);
                    group_content_error_state.setVisibility(View.GONE);
                    group_content_success_state.setVisibility(View.GONE);
                    group_actions_succeed.setVisibility(View.GONE);
                    summaryResolutionTextView.setText("--");
                    summarySizeTextView.setText("--");
                    summaryNameTextView.setText("--");
                    // A recycled row may still hold a success row's thumbnail listener.
                    thumbnailImageView.setOnClickListener(null);
                } else if ((statsEntry instanceof SuccessStatsEntry)) {
                    // A success row shows progress, success and action groups. It loads the
                    // compressed file at 300 px and fills in the summary dimensions, size and
                    // name.
                    SuccessStatsEntry successStatsEntry = (SuccessStatsEntry)statsEntry;
                    v_progress_bar.setVisibility(View.VISIBLE);
                    group_progress_container.setVisibility(View.VISIBLE);
                    group_content_error_state.setVisibility(View.GONE);
                    group_content_success_state.setVisibility(View.VISIBLE);
                    binding.thumbButton.setOnClickListener(new ItemButtonListener(holder, successStatsEntry, 0));
                    // Glide.with needs a non-null context, so this fails early with that message
                    // instead.
                    Preconditions.checkNotNull(context, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
                    RequestManager requestManager = Glide.with(context);
                    VideoInfo videoInfo2 = successStatsEntry.info;
                    CompressionSummary summary = successStatsEntry.summary;
                    RequestBuilder<Drawable> requestConfig = requestManager.asDrawable().load(summary.path);
                    RequestOptions cacheLevel = new RequestOptions();
                    cacheLevel = cacheLevel.override(300);
                    requestConfig.apply(cacheLevel).into(thumbnailImageView);
                    summaryResolutionTextView.setText(context.getString(R.string.wxh, Integer.valueOf(successStatsEntry.summary.width), Integer.valueOf(successStatsEntry.summary.height)));
                    summarySizeTextView.setText(VideoFileUtils.formatFileSize(true, successStatsEntry.summary.size * 1000L));
                    // Shows only the last path segment; for example, /a/b/out.mp4 gives out.mp4.
                    summaryNameTextView.setText(new File(successStatsEntry.summary.path).getName());
                    thumbnailImageView.setOnClickListener(new ItemButtonListener(holder, successStatsEntry, 1));
                    group_actions_succeed.setVisibility(View.VISIBLE);
                    // Two DeleteListener instances hold the same entry; they differ only by their
                    // code, 0 on the delete group and 1 on the share button.
                    group_actions_succeed.setOnClickListener(new DeleteListener(adapter, successStatsEntry, 0));
                    binding.shareButton.setOnClickListener(new DeleteListener(adapter, successStatsEntry, 1));
                    // A menu item is hidden once the entry's path or name is in the matching list.
                    // Both lists start empty in mode 1.
                    menuHolder.getMenu().findItem(R.id.deleteCompressed).setVisible(!((ArrayList)adapter.requestOptions).contains(videoInfo2.path));
                    menuHolder.getMenu().findItem(R.id.deleteOriginal).setVisible(!((ArrayList)adapter.selectedPaths).contains(videoInfo2.name));
                    menuHolder.setOnMenuItemClickListener(new TaskListener(adapter, 15, successStatsEntry));
                    v_progress_bar.setOnClickListener(new ActionClickListener(5, holder));
                } else if ((statsEntry instanceof FailedStatsEntry)) {
                    // A failed row shows only the error group. Its thumbnail comes from the
                    // original file's Uri, since no compressed output exists.
                    v_progress_bar.setVisibility(View.GONE);
                    group_progress_container.setVisibility(View.GONE);
                    group_content_error_state.setVisibility(View.VISIBLE);
                    group_content_success_state.setVisibility(View.GONE);
                    group_actions_succeed.setVisibility(View.GONE);
                    Preconditions.checkNotNull(context, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
                    RequestManager requestManager = Glide.with(context);
                    FailedStatsEntry failedEntry = (FailedStatsEntry)statsEntry;
                    VideoInfo videoInfo3 = failedEntry.info;
                    Uri uri = videoInfo3.getUri();
                    RequestBuilder<Drawable> requestConfig = requestManager.asDrawable().load(uri);
                    RequestOptions cacheLevel = new RequestOptions();
                    cacheLevel = cacheLevel.override(300);
                    requestConfig.apply(cacheLevel).into(thumbnailImageView);
                    summaryResolutionTextView.setText("--");
                    summarySizeTextView.setText("--");
                    summaryNameTextView.setText("--");
                    thumbnailImageView.setOnClickListener(null);
                    // Each of six error singletons maps to a message. An unknown error on a file
                    // whose extension is bin reads as an unsupported format.
                    FFmpegError error = failedEntry.error;
                    if (error.equals(UnsupportedInputError.INSTANCE)) {
                        error_msg.setText(context.getString(R.string.invalid_file));
                    } else if (error.equals(NoSuchFileError.INSTANCE)) {
                        error_msg.setText(context.getString(R.string.file_not_found));
                    } else if (error.equals(InvalidParametersError.INSTANCE)) {
                        error_msg.setText(context.getString(R.string.incorrect_parameters));
                    } else if (error.equals(NoSpaceError.INSTANCE)) {
                        error_msg.setText(context.getString(R.string.not_enough_space_left_on_device));
                    } else if (error.equals(ReadError.INSTANCE)) {
                        error_msg.setText(context.getString(R.string.unable_to_read));
                    } else if (error.equals(UnknownFFmpegError.INSTANCE)) {
                        String ext = videoInfo3.getExtension();
                        if (ext.equals("bin")) {
                            error_msg.setText(context.getString(R.string.unsupported_format));
                        } else {
                            error_msg.setText(context.getString(R.string.unknown_error_occured));
                        }
                    } else if (error.equals(ReadError.INSTANCE)) {
                        // Errors matched above never reach these repeated checks; any other
                        // FFmpegError ends in NoWhenBranchMatchedException.
                        throw new NoWhenBranchMatchedException();
                    } else if (error.equals(UnsupportedInputError.INSTANCE)) {
                        throw new NoWhenBranchMatchedException();
                    } else if (error.equals(NoSuchFileError.INSTANCE)) {
                        throw new NoWhenBranchMatchedException();
                    } else if (error.equals(InvalidParametersError.INSTANCE)) {
                        throw new NoWhenBranchMatchedException();
                    } else if (error.equals(NoSpaceError.INSTANCE)) {
                        throw new NoWhenBranchMatchedException();
                    } else if (error.equals(UnknownFFmpegError.INSTANCE)) {
                        throw new NoWhenBranchMatchedException();
                    } else {
                        throw new NoWhenBranchMatchedException();
                    }
                }
            }
        }
    }

    /**
     * Inflates item_video into a VideoViewHolder in mode 0, or item_compressed_video_v2 into a
     * CompressedViewHolder otherwise. Passing false leaves attaching the view to RecyclerView.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context0 = this.context;
        switch (this.viewType) {
            case 0: {
                View itemView0 = LayoutInflater.from(context0).inflate(R.layout.item_video, parent, false);
                return new VideoViewHolder(this, Objects.requireNonNull((SquareConstraintLayout) unnamed.VideoItemBinding.bind(itemView0).root));
            }
            default: {
                View itemView1 = LayoutInflater.from(context0).inflate(R.layout.item_compressed_video_v2, parent, false);
                return new CompressedViewHolder(this, Objects.requireNonNull(unnamed.ItemCompressedBinding.bind(itemView1).root));
            }
        }
    }

    /**
     * Both modes report the current size of items.
     */
    @Override
    public final int getItemCount() {
        switch (this.viewType) {
            case 0: {
                return this.items.size();
            }
            default:
                return this.items.size();
        }
    }

    /**
     * 0 for the source-video list and 1 for results; it is set once in each constructor.
     */
    public final int viewType;

    /**
     * Mode 1 starts with an empty item list and empty path and name lists.
     */
    public VideoListAdapter(Context context, CompressionResultsFragment resultsFragment) {
        super();
        this.viewType = 1;
        this.context = context;
        this.host = resultsFragment;
        this.items     = new ArrayList();
        this.selectedPaths = new ArrayList();
        this.requestOptions = new ArrayList();
    }

    /**
     * Mode 0 sets 300x300 sizing, automatic disk caching and a black placeholder as defaults on
     * the context's Glide RequestManager. These defaults apply to later requests started from that
     * manager.
     */
    public VideoListAdapter(Context context, ListSource listSource) {
        super();
        this.viewType = 0;
        this.context = context;
        this.host    = listSource;
        this.items   = new ArrayList();

        RequestManager requestManager = Glide.with(context);
        RequestOptions requestOptions = new RequestOptions().override(300, 300).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(new ColorDrawable(Color.BLACK));
        synchronized (requestManager) {
            requestManager.applyDefaultRequestOptions(requestOptions);
        }

        this.selectedPaths = requestManager;

        // Per-row options passed to apply when each thumbnail loads in mode 0.
        RequestOptions requestOptions2 = new RequestOptions().override(150);
        this.requestOptions = requestOptions2;
    }
}
