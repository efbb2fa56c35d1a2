/*
 * Listens for the ads SDK's initialization callback and, once it fires, starts a StatsTask for the
 * app on the main dispatcher.
 */
package unnamed;

import com.talrator.hritik.video.compressor.App;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class AppInitListener implements OnInitializationCompleteListener {

    public final App app;

    public AppInitListener(App app) {
        this.app = app;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        // This launches the work on the main dispatcher without waiting for it, so the
        // callback returns immediately.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StatsTask(app, null, 0));
    }
}
