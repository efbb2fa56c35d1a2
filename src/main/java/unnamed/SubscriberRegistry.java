package unnamed;

import com.talrator.hritik.video.compressor.ui.fragments.VideoDetailsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The custom resolution result (kind 7): the chosen width and height go into the chosen options,
 * and the custom row shows them.
 */
public final class SubscriberRegistry implements Function2<Integer, Integer, Unit> {
    public final int kind;
    public final VideoDetailsFragment fragment;

    public SubscriberRegistry(int kind, VideoDetailsFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Integer width, Integer height) {
        VideoOptions options = fragment.selectedResolution;
        if (options != null) {
            options.width = width;
            options.height = height;
            options.format = width + "x" + height;
            AlbumAdapter adapter = fragment.adapter;
            if (adapter != null) {
                adapter.notifyItemChanged(adapter.selectedPosition);
            }
        }
        return Unit.INSTANCE;
    }
}
