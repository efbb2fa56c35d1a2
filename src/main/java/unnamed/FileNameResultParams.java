/*
 * Fills the analytics bundle for the outcomes of the file name sheet's Done.
 * FileNameBottomSheet.putResultArguments first writes the arguments all outcomes share, from the
 * input, the name and the sheet; the kind then decides what detail holds and which "result" is
 * written.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Analytics parameters for the output file name sheet's Done: invalid characters (kind 0), a name
 * the file system refused (kind 1), or the accepted name (kind 2).
 */
public final class FileNameResultParams implements Function1<Bundle, Unit> {
    /**
     * The type of detail follows the kind: an ArrayList of strings for 0, an Exception for 1, the
     * new file name for any other kind; a mismatch throws ClassCastException in invoke.
     */
    public final Object detail;
    public final String input;
    public final String name;
    public final FileNameBottomSheet sheet;
    public final int kind;

    public FileNameResultParams(Object detail, String input, String name, FileNameBottomSheet sheet, int kind) {
        this.detail = detail;
        this.input = input;
        this.name = name;
        this.sheet = sheet;
        this.kind = kind;
    }

    /**
     * Shortcut for a success: kind 2, with the file name as detail; its parameters come in a
     * different order from the main constructor.
     */
    public FileNameResultParams(String fileName, FileNameBottomSheet sheet, String input, String name) {
        this(fileName, input, name, sheet, 2);
    }

    @Override
    public Unit invoke(Bundle bundle) {
        FileNameBottomSheet.putResultArguments(input, name, sheet, bundle);
        switch (kind) {
            case 0:
                // The list is copied into a new ArrayList before it goes into the bundle.
                bundle.putStringArrayList("invalid_chars", new ArrayList<>((ArrayList<String>) detail));
                bundle.putString("result", "invalid_chars");
                break;
            case 1:
                String message = ((Exception) detail).getMessage();
                // A null exception message is logged as "unknown".
                bundle.putString("message", message != null ? message : "unknown");
                bundle.putString("result", "create_failed");
                break;
            // Every kind other than 0 or 1 is reported as a success.
            default:
                bundle.putString("new_filename", (String) detail);
                bundle.putString("result", "success");
                break;
        }
        return Unit.INSTANCE;
    }
}
