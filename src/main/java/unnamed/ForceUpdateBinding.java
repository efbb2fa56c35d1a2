/*
 * Holds the force-update screen's root, its error text and its exit and proceed buttons.
 */
package unnamed;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrator.hritik.video.compressor.customviews.ButtonPrimary;
import com.talrator.hritik.video.compressor.customviews.ButtonSecondary;

/**
 * The views of activity_force_update that the force-update screen uses.
 */
public final class ForceUpdateBinding {
    /**
     * The fields are public and not final, so each is null until it is assigned.
     */
    public ConstraintLayout root;
    public TextView errorText;
    public ButtonSecondary exitButton;
    public ButtonPrimary proceedButton;
}
