/*
 * Handles the two buttons of the size warning shown before compressing. Either button logs its own
 * event with the reason and dismisses the dialog, and only the Yes listener goes on to call the
 * fragment's startCompression.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;

import com.talrator.hritik.video.compressor.ui.fragments.VideoDetailsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * The size warning before compressing: kind 0 is Yes (compress anyway), kind 1 is No. The holder
 * carries the reason the warning was shown.
 */
public final class WarningDialogListener implements DialogInterface.OnClickListener {
    public final VideoDetailsFragment fragment;
    public final Ref.ObjectRef reason;
    public final int kind;

    public WarningDialogListener(VideoDetailsFragment fragment, Ref.ObjectRef reason, int kind) {
        this.fragment = fragment;
        this.reason = reason;
        this.kind = kind;
    }

    /**
     * Each button gets its own listener, so the branch goes by kind and the which argument is not
     * needed.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The holder is read when the analytics call runs this function, so the event carries the
        // reason as it stands at the click; String.valueOf writes the text "null" when no reason
        // was set.
        Function1<Bundle, Unit> params = bundle -> {
            bundle.putString("reason", String.valueOf(reason.element));
            return Unit.INSTANCE;
        };
        if (kind == 0) {
            Analytics.getInstance().logEvent("size_warning_yes_clicked", params);
            dialog.dismiss();
            fragment.startCompression();
        } else {
            Analytics.getInstance().logEvent("size_warning_no_clicked", params);
            dialog.dismiss();
        }
    }
}
