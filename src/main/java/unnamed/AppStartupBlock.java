package unnamed;

import com.google.android.gms.ads.MobileAds;
import com.talrator.hritik.video.compressor.App;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Runs once the consent step has ended: starts Mobile Ads, whose completion opens the ads flow.
 */
public final class AppStartupBlock implements Function2 {
    public final App app;

    public AppStartupBlock(App app, Continuation continuation) {
        this.app = app;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        MobileAds.initialize(app, new AppInitListener(app));
        return Unit.INSTANCE;
    }
}
