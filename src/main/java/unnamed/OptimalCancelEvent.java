/*
 * Writes the four values fixed at construction into an analytics Bundle when invoked. The sizes,
 * progress and ratio therefore keep the values they had when this object was built, whenever the
 * bundle is filled.
 */
package unnamed;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Parameters of "compression_auto_cancelled_optimal".
 */
public final class OptimalCancelEvent implements Function1 {
    public final long originalFileSize;
    public final long outputFileSize;
    public final int progressPercent;
    public final long ratioPct;

    public OptimalCancelEvent(long originalFileSize, long outputFileSize, int progressPercent, long ratioPct) {
        this.originalFileSize = originalFileSize;
        this.outputFileSize = outputFileSize;
        this.progressPercent = progressPercent;
        this.ratioPct = ratioPct;
    }

    @Override
    public Object invoke(Object arg) {
        // An argument that is not a Bundle throws ClassCastException before any key is written.
        Bundle bundle = (Bundle) arg;
        bundle.putLong("original_file_size", originalFileSize);
        bundle.putLong("output_file_size", outputFileSize);
        bundle.putInt("progress_percent", progressPercent);
        // ratioPct is stored as given; no ratio is worked out here from the two sizes.
        bundle.putLong("ratio_pct", ratioPct);
        return Unit.INSTANCE;
    }
}
