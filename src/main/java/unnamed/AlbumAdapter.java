package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrator.hritik.proton.video.compressor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Serves two lists. Mode 0 shows albums for a fragment host, and mode 1 shows quality options with
 * one selected row.
 */
public final class AlbumAdapter extends AdapterBase
{
    public final int mode;
    public int selectedPosition;
    public ArrayList items;
    public BottomSheetHolder fragmentHost;
    
    /**
     * Quality mode leaves items null and selectedPosition 0. Items must be assigned before the
     * list asks for a count or binds a row.
     */
    public AlbumAdapter() {
        this.mode = 1;
    }
    
    public AlbumAdapter(final AlbumsFragment fragmentHost) {
        this.mode = 0;
        this.fragmentHost = fragmentHost;
        this.items = new ArrayList();
        // In album mode this value doubles as the view type for rows that are not an Album.
        this.selectedPosition = 1;
    }
    
    @Override
    public final int getItemCount() {
        // Both modes count the same list. Zero items gives an empty list.
        switch (this.mode) {
            default: {
                return this.items.size();
            }
            case 0: {
                return this.items.size();
            }
        }
    }
    
    @Override
    public int getItemViewType(final int n) {
        // Album rows get type 0. Every other row gets selectedPosition, which is 1 in this mode,
        // and onCreateViewHolder turns that into a PlainHolder.
        if (this.mode == 0) {
            if (this.items.get(n) instanceof Album) {
                return 0;
            }
            return this.selectedPosition;
        }
        else {
            return super.getItemViewType(n);
        }
    }
    
    @Override
    public final void onBindViewHolder(final HolderBase holder, final int n) {
        switch (this.mode) {
            default: {
                final QualityHolder qualityHolder = (QualityHolder)holder;
                final View itemView = qualityHolder.itemView;
                final QualityItemBinding binding = qualityHolder.binding;
                final View card = (ConstraintLayout)binding.card;
                final ImageView checkIcon = (ImageView)binding.checkIcon;
                // Views are recycled, so every bind resets alpha, background and icon. A selected
                // card starts at 0.8 and fades to 1.0 over 200 ms, while others jump straight to
                // 1.0.
                card.setAlpha(0.8f);
                if (n == this.selectedPosition) {
                    card.setBackground(DrawableLoader.load(itemView.getContext(), R.drawable.item_selected));
                    checkIcon.setVisibility(0);
                    card.animate().setDuration(200L).alpha(1.0f).start();
                }
                else {
                    card.setBackground(DrawableLoader.load(itemView.getContext(), R.drawable.item_unselected));
                    // INVISIBLE keeps the icon's space, so selected and unselected rows keep the
                    // same layout.
                    checkIcon.setVisibility(4);
                    card.setAlpha(1.0f);
                }
                final VideoOptions videoOptions = (VideoOptions)this.items.get(n);
                ((TextView)binding.titleText).setText(videoOptions.extraArgs);
                final String outputPath = videoOptions.outputPath;
                // A null or empty outputPath hides the subtitle instead of showing a blank line.
                if (outputPath == null || outputPath.length() == 0) {
                    ((TextView)binding.subtitleText).setVisibility(View.GONE);
                }
                else {
                    ((TextView)binding.subtitleText).setText(videoOptions.outputPath);
                    ((TextView)binding.subtitleText).setVisibility(View.VISIBLE);
                }
                // A rotate option shows format as a badge and dims the content to 0.6.
                if (videoOptions.rotate) {
                    ((TextView)binding.badgeText).setVisibility(View.VISIBLE);
                    ((TextView)binding.badgeText).setText(videoOptions.format);
                    ((ConstraintLayout)binding.content).setAlpha(0.6f);
                }
                else {
                    ((TextView)binding.badgeText).setVisibility(View.GONE);
                    ((ConstraintLayout)binding.content).setAlpha(1.0f);
                }
                // The listener is set on every bind so it always points at the option now in this
                // row.
                itemView.setOnClickListener(new QualityClickListener(videoOptions, qualityHolder, qualityHolder.adapter));
                break;
            }
            case 0: {
                // Only AlbumHolder rows are filled in. PlainHolder rows stay as inflated.
                if (holder instanceof AlbumHolder) {
                    final AlbumHolder albumHolder = (AlbumHolder)holder;
                    final Album album = (Album)this.items.get(n);
                    ((TextView)albumHolder.binding.titleText).setText(album.name);
                    final TextView textView = (TextView)albumHolder.binding.countText;
                    final int count = album.videoCount;
                    String text;
                    // Only counts above one use the plural. A count of 0, or a negative one, still
                    // reads "1 video".
                    if (count > 1) {
                        text = count + " videos";
                    }
                    else {
                        text = "1 video";
                    }
                    textView.setText(text);
                    final View itemView = albumHolder.itemView;
                    final Context context = itemView.getContext();
                    CoroutineResultHandler.checkNotNull(context, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
                    final RequestManagerLookup retriever = com.bumptech.glide.a.b(context).x;
                    final FrameWaiter frameWaiter = retriever.frameWaiter;
                    // Pick a request scope from the fragment or activity that hosts the view
                    RequestController requests;
                    // Off the main thread the load always uses the application-scoped manager,
                    // whatever hosts the view.
                    if (ViewBindings.isOnBackgroundThread()) {
                        requests = retriever.getApplicationManager(itemView.getContext().getApplicationContext());
                    }
                    else {
                        CoroutineResultHandler.checkNotNull(itemView.getContext(), "Unable to obtain a request manager for a view without a Context");
                        final Activity activity = RequestManagerLookup.findActivity(itemView.getContext());
                        if (activity != null) {
                            if (activity instanceof BaseActivity) {
                                final BaseActivity baseActivity = (BaseActivity)activity;
                                final IndexedMap supportFragments = retriever.supportFragmentMap;
                                // The map is cleared before it is filled and again after the
                                // search, so no entries from an earlier lookup remain and no views
                                // are kept afterwards.
                                supportFragments.clear();
                                RequestManagerLookup.collectSupportFragments((List)baseActivity.getSupportManager().store.getFragments(), supportFragments);
                                final View content = baseActivity.findViewById(android.R.id.content);
                                View view;
                                BottomSheetHolder fragment = null;
                                // Walks up from the row to the content view and stops at the first
                                // view that is a fragment's root. It also stops when the parent is
                                // not a View, for a detached row.
                                for (view = itemView; !view.equals(content); view = (View)view.getParent()) {
                                    fragment = (BottomSheetHolder)supportFragments.get(view);
                                    if (fragment != null || !(view.getParent() instanceof View)) {
                                        break;
                                    }
                                }
                                supportFragments.clear();
                                if (fragment != null) {
                                    CoroutineResultHandler.checkNotNull(fragment.getContext(), "You cannot start a load on a fragment before it is attached or after it is destroyed");
                                    if (ViewBindings.isOnBackgroundThread()) {
                                        requests = retriever.getApplicationManager(fragment.getContext().getApplicationContext());
                                    }
                                    else {
                                        if (fragment.getActivity() != null) {
                                            frameWaiter.getClass();
                                        }
                                        final ViewHolderBinder childManager = fragment.getChildFragmentManager();
                                        final Context fragmentContext = fragment.getContext();
                                        // A BlockingRunner entry in the experiments map switches
                                        // to the lifecycle-based retriever. Otherwise the support
                                        // fragment path is used.
                                        if (((Map)retriever.experiments.entries).containsKey(BlockingRunner.class)) {
                                            requests = retriever.lifecycleRetriever.getOrCreate(fragmentContext, com.bumptech.glide.a.b(fragmentContext.getApplicationContext()), fragment.lifecycle, childManager, fragment.isVisible());
                                        }
                                        else {
                                            requests = retriever.supportFragmentGet(fragmentContext, childManager, fragment, fragment.isVisible());
                                        }
                                    }
                                }
                                else {
                                    // When no enclosing fragment is found, the load is scoped to
                                    // the activity.
                                    requests = retriever.getForSupportActivity(baseActivity);
                                }
                            }
                            else {
                                final IndexedMap fragments = retriever.fragmentMap;
                                fragments.clear();
                                retriever.collectFragments(activity.getFragmentManager(), fragments);
                                final View content = activity.findViewById(android.R.id.content);
                                View view;
                                Fragment fragment = null;
                                for (view = itemView; !view.equals(content); view = (View)view.getParent()) {
                                    fragment = (Fragment)fragments.get(view);
                                    if (fragment != null || !(view.getParent() instanceof View)) {
                                        break;
                                    }
                                }
                                fragments.clear();
                                if (fragment == null) {
                                    requests = retriever.getForActivity(activity);
                                }
                                else {
                                    // A fragment without an activity ends the bind early. The row
                                    // then gets neither a cover image nor a click listener.
                                    if (fragment.getActivity() == null) {
                                        ErrorLog.fail("You cannot start a load on a fragment before it is attached");
                                        return;
                                    }
                                    if (ViewBindings.isOnBackgroundThread()) {
                                        requests = retriever.getApplicationManager(fragment.getActivity().getApplicationContext());
                                    }
                                    else {
                                        if (fragment.getActivity() != null) {
                                            fragment.getActivity();
                                            frameWaiter.getClass();
                                        }
                                        requests = retriever.fragmentGet(fragment.getActivity(), fragment.getChildFragmentManager(), fragment, fragment.isVisible());
                                    }
                                }
                            }
                        }
                        else {
                            // A context with no activity behind it falls back to the
                            // application-scoped manager.
                            requests = retriever.getApplicationManager(itemView.getContext().getApplicationContext());
                        }
                    }
                    // The cover is loaded as a Drawable into the row thumbnail, fading in over 250
                    // ms.
                    final LoadRequest request = new LoadRequest(requests.glide, requests, Drawable.class, requests.context).load(album.coverUri);
                    final TransitionOptionsBase transition = new DrawableTransition();
                    transition.transitionFactory = new FadeFactory(250);
                    ((LoadRequest)request.transition(transition).applyOptions()).into((ImageView)albumHolder.binding.thumbnail);
                    ((ConstraintLayout)albumHolder.binding.root).setOnClickListener(new AlbumClickListener(albumHolder.adapter, 0, album));
                    break;
                }
                break;
            }
        }
    }
    
    @Override
    public final HolderBase onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        switch (this.mode) {
            default: {
                // Quality mode ignores the view type and always inflates the quality layout.
                return new QualityHolder(this, Objects.requireNonNull(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_quality, viewGroup, false)));
            }
            case 0: {
                if (n == 0) {
                    return new AlbumHolder(this, Objects.requireNonNull((ConstraintLayout)AlbumItemBinding.bind(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_album, viewGroup, false)).root));
                }
                // Rows that are not albums reuse the album layout but get a holder that is never
                // bound.
                return new PlainHolder(Objects.requireNonNull((ConstraintLayout)AlbumItemBinding.bind(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_album, viewGroup, false)).root));
            }
        }
    }
}
