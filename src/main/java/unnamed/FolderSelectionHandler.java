package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrator.hritik.proton.video.compressor.R;

import java.util.ArrayList;
import java.util.SortedMap;

/**
 * Switches the albums screen between all albums (empty path) and the videos of one folder.
 */
public final class FolderSelectionHandler implements BundleFunction {
    public final AlbumsFragment fragment;
    public final float hiddenTranslationX;

    public FolderSelectionHandler(
            final AlbumsFragment fragment,
            final float hiddenTranslationX
    ) {
        this.fragment = fragment;
        this.hiddenTranslationX = hiddenTranslationX;
    }

    @Override
    public final Object invoke(Object p1) {
        // The back callback is on only while a folder is open, so back then returns to all albums
        // instead of leaving.
        BackPressCallback receiver = fragment.backCallback;
        String folderPath = (String) p1;
        folderPath.getClass();

        // An empty path slides the video list to hiddenTranslationX and restores the "all albums"
        // title and folder icon.
        if (folderPath.length() == 0) {
            DialogBinding receiver2 = fragment.binding;
            receiver2.getClass();
            ((RecyclerView) (receiver2).error).animate()
                    .translationX(hiddenTranslationX)
                    .setDuration(300L)
                    .start();
            DialogBinding receiver3 = fragment.binding;
            receiver3.getClass();
            ((TextView) (receiver3).fileName).setText(fragment.getString(R.string.all_albums));
            DialogBinding receiver4 = fragment.binding;
            receiver4.getClass();
            ((ImageView) (receiver4).cancel).setImageResource(R.drawable.ic_folder);
            receiver.setEnabled(false);
        } else {
            // The folder shown and titled comes from searchQuery, not from folderPath.
            LazyValue2 folderName = fragment.searchQuery;
            DialogBinding receiver5 = fragment.binding;
            receiver5.getClass();
            ((RecyclerView) (receiver5).error).animate()
                    .translationX(0F)
                    .setDuration(300L)
                    .start();
            VideoListAdapter videoListAdapter = fragment.videosAdapter;
            if (videoListAdapter != null) {
                Object value = fragment.viewModel.getValue();
                AllVideosViewModel viewModel = (AllVideosViewModel) value;
                Object value2 = viewModel.folders.getValue();
                value2.getClass();
                SortedMap folderMap = (SortedMap) value2;
                // A folder missing from the map empties the adapter's current list. Otherwise the
                // adapter takes the map's own list, not a copy.
                ArrayList videos = (ArrayList) folderMap.get(folderName.getValue());

                if (videos == null) videoListAdapter.items.clear();
                else videoListAdapter.items = videos;

                videoListAdapter.refresh();

            } else {
                // videosAdapter must be set before any folder is picked.
                Intrinsics.throwUninitializedPropertyAccessException("videosAdapter");
                throw null;
            }
            DialogBinding receiver6 = fragment.binding;
            receiver6.getClass();
            ((TextView) (receiver6).fileName).setText((CharSequence) folderName.getValue());
            DialogBinding receiver7 = fragment.binding;
            receiver7.getClass();
            ((ImageView) (receiver7).cancel).setImageResource(R.drawable.ic_back);
            receiver.setEnabled(true);
        }
        return Unit.INSTANCE;
    }
}
