package unnamed;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Fills the FAQ feedback event: the item type and whether the answer helped. */
public final class FeedbackEvent implements Function1 {
    public final int kind;
    public final String type;
    public final boolean helpful;

    public FeedbackEvent(int kind, String type, boolean helpful) {
        this.kind = kind;
        this.type = type;
        this.helpful = helpful;
    }

    @Override
    public final Object invoke(Object bundle) {
        ((Bundle) bundle).putString("type", this.type);
        ((Bundle) bundle).putBoolean("helpful", this.helpful);
        return Unit.INSTANCE;
    }
}
