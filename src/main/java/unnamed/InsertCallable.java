package unnamed;

import android.os.Bundle;

import com.talrator.hritik.video.compressor.ui.fragments.FAQFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Merged one-argument lambdas, selected by kind: 1 folders to album rows (AlbumsFragment),
 * 8 the FAQ view event's bundle, 9 the denied permissions' bundle (HomeFragment), 15 videos to
 * the grid (VideoListFragment).
 */
public final class InsertCallable implements Function1 {
    public final int kind;
    public final Object target;

    public InsertCallable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 1: {
                AlbumsFragment fragment = (AlbumsFragment) this.target;
                ArrayList albums = new ArrayList();
                // One row per folder in the map's (name) order; the cover is the folder's first video.
                Iterator it = ((SortedMap) value).entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    ArrayList videos = (ArrayList) entry.getValue();
                    Object cover = videos.isEmpty() ? null : ((VideoInfo) videos.get(0)).getUri();
                    albums.add(new Album((String) entry.getKey(), videos.size(), cover));
                }
                fragment.albumAdapter.items = albums;
                fragment.albumAdapter.notifyDataSetChanged();
                return Unit.INSTANCE;
            }
            case 8:
                ((Bundle) value).putString("source", ((FAQFragment) this.target).source);
                return Unit.INSTANCE;
            case 9:
                ((Bundle) value).putString("permissions", String.valueOf(this.target));
                return Unit.INSTANCE;
            default: {
                VideoListFragment fragment = (VideoListFragment) this.target;
                fragment.adapter.items = (ArrayList) value;
                fragment.adapter.notifyDataSetChanged();
                return Unit.INSTANCE;
            }
        }
    }
}
