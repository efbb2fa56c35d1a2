/*
 * Switches an albums screen between its folder list and one folder's videos, given a folder path
 * string. An empty path slides the video list to hiddenTranslationX, shows the all-albums title
 * and folder icon, and disables the back callback. Any other path slides the list back to 0, loads
 * that folder's videos into the adapter, shows the folder name with a back icon and enables the
 * back callback. Each call returns Unit.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.talrator.hritik.proton.video.compressor.R;

import java.util.ArrayList;
import java.util.SortedMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FolderSelectionHandler implements Function1 {
    public final AlbumsFragment fragment;
    /**
     * X translation the video list animates to when the path is empty.
     */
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
        AlbumsBackCallback receiver = fragment.backCallback;
        String folderPath = (String) p1;
        // A null path throws NullPointerException here.
        folderPath.getClass();

        if (folderPath.length() == 0) {
            AlbumsBinding receiver2 = fragment.binding;
            receiver2.getClass();
            ((RecyclerView) (receiver2).recyclerVideos).animate()
                    .translationX(hiddenTranslationX)
                    .setDuration(300L)
                    .start();
            AlbumsBinding receiver3 = fragment.binding;
            receiver3.getClass();
            ((TextView) (receiver3).title).setText(fragment.getString(R.string.all_albums));
            AlbumsBinding receiver4 = fragment.binding;
            receiver4.getClass();
            ((ImageView) (receiver4).back).setImageResource(R.drawable.ic_folder);
            receiver.setEnabled(false);
        } else {
            // The folder is looked up and titled by the fragment's searchQuery value, not by the
            // path argument, which only chooses the branch.
            MutableLiveData folderName = fragment.searchQuery;
            AlbumsBinding receiver5 = fragment.binding;
            receiver5.getClass();
            ((RecyclerView) (receiver5).recyclerVideos).animate()
                    .translationX(0F)
                    .setDuration(300L)
                    .start();
            VideoListAdapter videoListAdapter = fragment.videosAdapter;
            if (videoListAdapter != null) {
                Object value = fragment.viewModel.getValue();
                AllVideosViewModel viewModel = (AllVideosViewModel) value;
                Object value2 = viewModel.folders.getValue();
                // Throws if the folders map has no value yet, so it must be loaded before a folder
                // is opened.
                value2.getClass();
                SortedMap folderMap = (SortedMap) value2;
                // A folder missing from the map gives the adapter a new empty list, so the map's
                // lists stay whole. Otherwise the adapter takes the map's own list, not a copy.
                ArrayList videos = (ArrayList) folderMap.get(folderName.getValue());

                if (videos == null) videoListAdapter.items = new ArrayList();
                else videoListAdapter.items = videos;

                videoListAdapter.notifyDataSetChanged();

            } else {
                // Reached when the adapter was never set up. By then the slide-in animation has
                // already started.
                Intrinsics.throwUninitializedPropertyAccessException("videosAdapter");
                throw null;
            }
            AlbumsBinding receiver6 = fragment.binding;
            receiver6.getClass();
            ((TextView) (receiver6).title).setText((CharSequence) folderName.getValue());
            AlbumsBinding receiver7 = fragment.binding;
            receiver7.getClass();
            ((ImageView) (receiver7).back).setImageResource(R.drawable.ic_back);
            // Enabled only while a folder is open, paired with the back icon set just above.
            receiver.setEnabled(true);
        }
        return Unit.INSTANCE;
    }
}
