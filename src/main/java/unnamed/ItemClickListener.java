package unnamed;

import android.view.View;

/** Tapping a video cell hands the video to the grid's listener. */
public final class ItemClickListener implements View.OnClickListener {
    public final VideoListAdapter adapter;
    public final int kind;
    public final VideoInfo video;

    public ItemClickListener(VideoListAdapter adapter, int kind, VideoInfo video) {
        this.adapter = adapter;
        this.kind = kind;
        this.video = video;
    }

    @Override
    public final void onClick(View view) {
        ((ListSource) this.adapter.host).onVideoSelected(this.video);
    }
}
