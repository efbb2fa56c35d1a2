package unnamed;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Analytics parameters for a refused output file name: kind 0 is an empty name, kind 1 a name that
 * already exists.
 */
public final class FileNameInputParams implements Function1<Bundle, Unit> {
    public final String input;
    public final String name;
    public final FileNameBottomSheet sheet;
    public final int kind;

    public FileNameInputParams(String input, String name, FileNameBottomSheet sheet, int kind) {
        this.input = input;
        this.name = name;
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Bundle bundle) {
        FileNameBottomSheet.putResultArguments(input, name, sheet, bundle);
        bundle.putString("result", kind == 0 ? "empty_name" : "file_exists");
        return Unit.INSTANCE;
    }
}
