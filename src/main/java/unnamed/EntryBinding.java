package unnamed;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.talrator.hritik.video.compressor.customviews.ButtonPrimary;

/**
 * The views of activity_entry that the consent screen uses.
 */
public final class EntryBinding {
    public final FrameLayout root;
    public final ButtonPrimary nextButton;
    public final TextView privacy;
    public final SwitchMaterial analyticsSwitch;
    public final SwitchMaterial crashlyticsSwitch;

    /** defaults: the bit mask of constructor defaults the caller leaves as they are. */
    public EntryBinding(FrameLayout root, ButtonPrimary nextButton, TextView privacy, SwitchMaterial analyticsSwitch, SwitchMaterial crashlyticsSwitch, int defaults) {
        this.root = root;
        this.nextButton = nextButton;
        this.privacy = privacy;
        this.analyticsSwitch = analyticsSwitch;
        this.crashlyticsSwitch = crashlyticsSwitch;
    }
}
