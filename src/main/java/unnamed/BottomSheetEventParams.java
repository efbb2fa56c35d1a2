package unnamed;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Analytics parameters for the output file name sheet (kind 6): the name and extension it opened
 * with.
 */
public final class BottomSheetEventParams implements Function1<Bundle, Unit> {
    public final int kind;
    public final FileNameBottomSheet sheet;

    public BottomSheetEventParams(int kind, FileNameBottomSheet sheet) {
        this.kind = kind;
        this.sheet = sheet;
    }

    @Override
    public Unit invoke(Bundle bundle) {
        bundle.putString("original_filename", sheet.originalName);
        bundle.putString("extension", sheet.extension);
        return Unit.INSTANCE;
    }
}
