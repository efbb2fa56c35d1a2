package unnamed;

import android.view.View;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.talrator.hritik.video.compressor.ui.activities.ForceUpdateActivity;

/**
 * The force-update screen's buttons. Kind 0, Exit: closes the screen. Kind 1, Update: disables the
 * button and asks Play for the update info; the kind 17 listener takes the answer.
 */
public final class UpdateClickListener implements View.OnClickListener {
    public final ForceUpdateActivity activity;
    public final int kind;

    public UpdateClickListener(ForceUpdateActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            activity.finish();
            return;
        }
        activity.binding.proceedButton.setEnabled(false);
        AppUpdateManager manager = AppUpdateManagerFactory.create(activity);
        manager.getAppUpdateInfo().addOnCompleteListener(new AppTaskDispatcher(activity, manager));
    }
}
