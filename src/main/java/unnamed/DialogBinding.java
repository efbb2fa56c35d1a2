/*
 * Holds the custom file name sheet's views, so the dialog code can read the typed name, show an
 * error and react to cancel and done without looking views up.
 */
package unnamed;

import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrator.hritik.video.compressor.customviews.ButtonPrimary;
import com.talrator.hritik.video.compressor.customviews.ButtonSecondary;

/**
 * The views of layout/bottom_sheet_custom_file_name.
 */
public final class DialogBinding {
    public final ButtonSecondary cancel;
    public final ButtonPrimary done;
    public final TextView error;
    public final EditText fileName;
    public final ConstraintLayout root;

    /**
     * Arguments follow the alphabetical order of the ids with the root last, not their order on
     * screen.
     */
    public DialogBinding(ButtonSecondary cancel, ButtonPrimary done, TextView error, EditText fileName,
                         ConstraintLayout root) {
        this.cancel = cancel;
        this.done = done;
        this.error = error;
        this.fileName = fileName;
        this.root = root;
    }
}
