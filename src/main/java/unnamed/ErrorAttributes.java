package unnamed;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Puts the failure's message into an event (kind 2: the browse failure). */
public final class ErrorAttributes implements Function1 {
    public final int kind;
    public final Throwable error;

    public ErrorAttributes(int kind, Throwable error) {
        this.kind = kind;
        this.error = error;
    }

    @Override
    public final Object invoke(Object bundle) {
        ((Bundle) bundle).putString("error", String.valueOf(this.error.getMessage()));
        return Unit.INSTANCE;
    }
}
