package unnamed;

import com.talrator.hritik.video.compressor.App;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AppInitListener implements OnInitializationCompleteListener {

    public final App app;

    public AppInitListener(App app) {
        this.app = app;
    }

    @Override
    public final void a() {
        DefaultDispatcher defaultDispatcher = Dispatchers.DEFAULT;
        // This launches the work on IoDispatcher.dispatcher without waiting for it, so the
        // callback returns immediately.
        BuildersKt.launch(CoroutineScopeFactory.create(IoDispatcher.dispatcher), null, new StatsTask(app, null, 0), 3);
    }
}
