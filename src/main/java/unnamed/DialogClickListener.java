package unnamed;

import android.content.DialogInterface;

import com.talrator.hritik.video.compressor.App;

/**
 * The OK button of the details screen's information dialogs: kind 4 is the first-run preview tip,
 * which is then marked as shown; kinds 3 and 5 are the copy-metadata and remove-audio help.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 4) {
            App.getPreferences().edit().putBoolean("preview_dialog_shown", true).apply();
        }
        dialog.dismiss();
    }
}
