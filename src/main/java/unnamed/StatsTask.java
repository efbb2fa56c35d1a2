package unnamed;

import com.talrator.hritik.video.compressor.App;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Blocks run on the main thread. Kind 0: ads are initialised, so the consent flow is open and the
 * screens that observe it may show their ads.
 */
public final class StatsTask implements Function2 {
    public final Object target;
    public final int kind;

    public StatsTask(Object target, Continuation continuation, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        switch (kind) {
            case 0:
                ((App) target).consentFlow.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
