package unnamed;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Drawer event attributes: kind 14 (faq) and 15 (share) name the drawer as the source. */
public final class EventAttributes implements Function1 {
    public final int kind;

    public EventAttributes(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object bundle) {
        ((Bundle) bundle).putString("source", "drawer");
        return Unit.INSTANCE;
    }
}
