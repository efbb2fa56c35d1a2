/*
 * Holds the video list, the folder map and a loading flag as LiveData, together with the user's
 * saved sort order. loadVideos checks the media-read permission for the device's API level. When
 * access is granted and the list is empty or a reload is forced, it raises the loading flag and
 * starts a background task on the IO dispatcher.
 */
package unnamed;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;

import com.talrator.hritik.video.compressor.App;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.TreeMap;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class AllVideosViewModel extends AndroidViewModel {
    public final String tag = "AllVideosViewModel";

    public final Application application;

    /**
     * Starts as an empty list, so getValue() in loadVideos returns a list rather than null.
     */
    public final MutableLiveData<ArrayList> videos = new MutableLiveData<>(new ArrayList());

    public final MutableLiveData<Boolean> loading = new MutableLiveData<>(Boolean.FALSE);

    public final MutableLiveData<TreeMap> folders = new MutableLiveData<>(new TreeMap());

    public SortOrder sortOrder;

    public AllVideosViewModel(Application application) {
        super(application);
        this.application = application;
        Analytics.getContext();
        // Falls back to "DATE_DSC" when no sort has been saved.
        String sort = App.getPreferences().getString("sort", "DATE_DSC");
        // valueOf throws IllegalArgumentException if the stored string does not match a SortOrder
        // constant exactly.
        sortOrder = SortOrder.valueOf(sort != null ? sort : "DATE_DSC");
    }

    /**
     * When forceReload is true, this reloads even if videos already holds items. Otherwise it loads only
     * when the list is empty.
     */
    public final void loadVideos(boolean forceReload) {
        boolean granted;
        // On API 34+, either full video access or user-selected partial access is enough. API 33
        // needs READ_MEDIA_VIDEO, and older levels need READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= 34) {
            granted =
                    ContextCompat.checkSelfPermission(Analytics.getContext(), "android.permission.READ_MEDIA_VIDEO") == PackageManager.PERMISSION_GRANTED ||
                            ContextCompat.checkSelfPermission(Analytics.getContext(), "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == PackageManager.PERMISSION_GRANTED;
        } else {
            if (Build.VERSION.SDK_INT >= 33) {
                granted = ContextCompat.checkSelfPermission(Analytics.getContext(), "android.permission.READ_MEDIA_VIDEO") == PackageManager.PERMISSION_GRANTED;
            } else {
                granted = ContextCompat.checkSelfPermission(Analytics.getContext(), "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
            }
        }

        // Without permission the method does nothing: the loading flag stays unchanged and no task
        // starts.
        if (granted) {
            if (this.videos.getValue().isEmpty() || forceReload) {
                // LiveData.setValue must be called on the main thread, so loadVideos must be
                // called from there. The flag is set before the task launches.
                this.loading.setValue(Boolean.TRUE);
                // Index 0 selects the TaskCoroutine's work for this view model. The new scope is
                // not stored, so nothing here cancels the load.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new TaskCoroutine(this, null, 0));
            }
        }
    }
}
