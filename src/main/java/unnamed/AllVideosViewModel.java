package unnamed;

import android.app.Application;
import android.os.Build;

import com.talrator.hritik.video.compressor.App;
import com.google.android.gms.internal.base.zao;

import java.util.ArrayList;
import java.util.TreeMap;

public final class AllVideosViewModel extends ApplicationViewModel {
    public final String tag = "AllVideosViewModel";

    public final Application application;

    public final LazyValue2 videos = new LazyValue2(new ArrayList());

    public final LazyValue2 loading = new LazyValue2(Boolean.FALSE);

    public final LazyValue2 folders = new LazyValue2(new TreeMap());

    public SortOrder sortOrder;

    public AllVideosViewModel(Application application) {
        super(application);
        this.application = application;
        Analytics.getContext();
        // A missing preference falls back to DATE_DSC. A stored name that is not a SortOrder
        // constant makes valueOf throw IllegalArgumentException.
        String sort = App.getPreferences().getString("sort", "DATE_DSC");
        sortOrder = SortOrder.valueOf(sort != null ? sort : "DATE_DSC");
    }

    /**
     * When z is true, this reloads even if videos already holds items. Otherwise it loads only
     * when the list is empty.
     */
    public final void loadVideos(boolean z) {
        boolean z2;
        // On API 34+, either full video access or user-selected partial access is enough. API 33
        // needs READ_MEDIA_VIDEO, and older levels need READ_EXTERNAL_STORAGE. A result of 0
        // counts as granted.
        if (Build.VERSION.SDK_INT >= 34) {
            z2 =
                    zao.a(Analytics.getContext(), "android.permission.READ_MEDIA_VIDEO") == 0 ||
                            zao.a(Analytics.getContext(), "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == 0;
        } else {
            if (Build.VERSION.SDK_INT >= 33) {
                z2 = zao.a(Analytics.getContext(), "android.permission.READ_MEDIA_VIDEO") == 0;
            } else {
                z2 = zao.a(Analytics.getContext(), "android.permission.READ_EXTERNAL_STORAGE") == 0;
            }
        }

        // Without permission nothing happens and loading keeps its previous value.
        if (z2) {
            if (((ArrayList) this.videos.getValue()).isEmpty() || z) {
                // loading is set before the IO work is launched, so observers see it first.
                this.loading.setValue(Boolean.TRUE);
                BuildersKt.launch(CoroutineScopeFactory.create(Dispatchers.IO), null, new TaskCoroutine(this, null, 0), 3);
            }
        }
    }
}
