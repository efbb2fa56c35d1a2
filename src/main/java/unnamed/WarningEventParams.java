/*
 * Writes the size warning's reason into an analytics Bundle under "reason"; the holder is read at
 * call time, and a null reason becomes the text "null".
 */
package unnamed;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * Analytics parameters for a size warning: the reason it was shown.
 */
public final class WarningEventParams implements Function1<Bundle, Unit> {
    public final int kind;
    public final Ref.ObjectRef reason;

    public WarningEventParams(int kind, Ref.ObjectRef reason) {
        this.kind = kind;
        this.reason = reason;
    }

    @Override
    public Unit invoke(Bundle bundle) {
        bundle.putString("reason", String.valueOf(reason.element));
        return Unit.INSTANCE;
    }
}
