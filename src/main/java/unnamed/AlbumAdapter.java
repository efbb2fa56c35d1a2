/*
 * Feeds a RecyclerView in one of two fixed modes chosen by the constructor. Mode 0 lists albums
 * for an AlbumsFragment, and mode 1 lists video quality options with one highlighted row.
 * getItemViewType, onCreateViewHolder and onBindViewHolder each branch on mode, so a holder
 * created by one mode's branch is bound only by that same mode's branch. In mode 0 the view type
 * picks an AlbumHolder for Album items or a PlainHolder for any other item, and data is bound only
 * into AlbumHolders. In mode 1, selectedPosition marks the highlighted row, and each row's clicks
 * go to a QualityClickListener built with the holder's adapter.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import com.talrator.hritik.proton.video.compressor.R;

import java.util.ArrayList;
import java.util.Objects;

public final class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * 0 for the album list and 1 for quality options; the field is final, so an adapter keeps its
     * mode for life.
     */
    public final int mode;
    /**
     * In mode 1 this is the highlighted row index, starting at 0. In mode 0 it is returned as the
     * view type for non-Album items and the constructor sets it to 1; any value other than 0 maps
     * those rows to PlainHolder.
     */
    public int selectedPosition;
    /**
     * Holds Album or other entries in mode 0 and VideoOptions in mode 1. The mode 1 constructor
     * leaves it null, so it must be assigned before the RecyclerView asks for the item count.
     */
    public ArrayList items;
    public BaseFragment fragmentHost;
    
    /**
     * fragmentHost stays null in this mode.
     */
    public AlbumAdapter() {
        this.mode = 1;
    }
    
    public AlbumAdapter(final AlbumsFragment fragmentHost) {
        this.mode = 0;
        this.fragmentHost = fragmentHost;
        this.items = new ArrayList();
        this.selectedPosition = 1;
    }
    
    @Override
    public final int getItemCount() {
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
        // Example in mode 0: items [Album, other] give view types 0 and 1. Mode 1 uses the
        // superclass default type.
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
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int n) {
        switch (this.mode) {
            default: {
                final QualityHolder qualityHolder = (QualityHolder)holder;
                final View itemView = qualityHolder.itemView;
                final QualityItemBinding binding = qualityHolder.binding;
                final View card = (ConstraintLayout)binding.card;
                final ImageView checkIcon = (ImageView)binding.checkIcon;
                // Each bind starts the card at 0.8 alpha so a selected row can fade up to 1.0 over
                // 200 ms, while unselected rows jump straight to 1.0. Because holders are
                // recycled, both branches reset the background, icon and alpha.
                card.setAlpha(0.8f);
                if (n == this.selectedPosition) {
                    card.setBackground(androidx.core.content.ContextCompat.getDrawable(itemView.getContext(), R.drawable.item_selected));
                    checkIcon.setVisibility(View.VISIBLE);
                    card.animate().setDuration(200L).alpha(1.0f).start();
                }
                else {
                    card.setBackground(androidx.core.content.ContextCompat.getDrawable(itemView.getContext(), R.drawable.item_unselected));
                    checkIcon.setVisibility(View.INVISIBLE);
                    card.setAlpha(1.0f);
                }
                // extraArgs supplies the title text of each option.
                final VideoOptions videoOptions = (VideoOptions)this.items.get(n);
                ((TextView)binding.titleText).setText(videoOptions.extraArgs);
                final String subtitle = videoOptions.format;
                // A null or empty subtitle (format) is hidden instead of showing a blank line.
                if (subtitle == null || subtitle.length() == 0) {
                    ((TextView)binding.subtitleText).setVisibility(View.GONE);
                }
                else {
                    ((TextView)binding.subtitleText).setText(videoOptions.format);
                    ((TextView)binding.subtitleText).setVisibility(View.VISIBLE);
                }
                // A disabled (rotate) option shows its reason (outputPath) as a badge and dims the content to 0.6.
                if (videoOptions.rotate) {
                    ((TextView)binding.badgeText).setVisibility(View.VISIBLE);
                    ((TextView)binding.badgeText).setText(videoOptions.outputPath);
                    ((ConstraintLayout)binding.content).setAlpha(0.6f);
                }
                else {
                    ((TextView)binding.badgeText).setVisibility(View.GONE);
                    ((ConstraintLayout)binding.content).setAlpha(1.0f);
                }
                // A fresh listener is set on every bind, so a recycled view points at the option
                // it now shows.
                itemView.setOnClickListener(new QualityClickListener(videoOptions, qualityHolder, qualityHolder.adapter));
                break;
            }
            case 0: {
                // PlainHolder rows skip binding and keep their inflated content.
                if (holder instanceof AlbumHolder) {
                    final AlbumHolder albumHolder = (AlbumHolder)holder;
                    final Album album = (Album)this.items.get(n);
                    ((TextView)albumHolder.binding.titleText).setText(album.name);
                    final TextView textView = (TextView)albumHolder.binding.countText;
                    final int count = album.videoCount;
                    String text;
                    // Example: count 3 shows "3 videos" and count 1 shows "1 video".
                    if (count > 1) {
                        text = count + " videos";
                    }
                    else {
                        text = "1 video";
                    }
                    textView.setText(text);
                    final View itemView = albumHolder.itemView;
                    // The Glide request is tied to itemView and cross-fades coverUri into the
                    // thumbnail over 250 ms.
                    Glide.with(itemView).load(album.coverUri).transition(DrawableTransitionOptions.withCrossFade(250)).into((ImageView)albumHolder.binding.thumbnail);
                    ((ConstraintLayout)albumHolder.binding.root).setOnClickListener(new AlbumClickListener(albumHolder.adapter, 0, album));
                    break;
                }
                break;
            }
        }
    }
    
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        switch (this.mode) {
            default: {
                // Mode 1 ignores the view type and always inflates item_quality.
                return new QualityHolder(this, Objects.requireNonNull(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_quality, viewGroup, false)));
            }
            case 0: {
                // Type 0 gets an AlbumHolder; any other type gets a PlainHolder over the same
                // item_album layout.
                if (n == 0) {
                    return new AlbumHolder(this, Objects.requireNonNull((ConstraintLayout)AlbumItemBinding.bind(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_album, viewGroup, false)).root));
                }
                return new PlainHolder(Objects.requireNonNull((ConstraintLayout)AlbumItemBinding.bind(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_album, viewGroup, false)).root));
            }
        }
    }
}
