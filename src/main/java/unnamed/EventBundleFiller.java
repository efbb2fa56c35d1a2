package unnamed;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Event parameters of the force-update screen (kinds 12 and 13): the screen the event comes from.
 */
public final class EventBundleFiller implements Function1 {
    public final int kind;

    public EventBundleFiller(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object arg) {
        ((Bundle) arg).putString("source", "force_update_activity");
        return Unit.INSTANCE;
    }
}
