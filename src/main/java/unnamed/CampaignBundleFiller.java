/*
 * Fills an analytics Bundle with one string read from the launch activity when invoked, choosing
 * the key by kind, and returns Unit.
 */
package unnamed;

import android.os.Bundle;

import com.talrator.hritik.video.compressor.ui.activities.EntryActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Event parameters of the launch screen: kind 0 the campaign, kind 1 the shared video's URI.
 */
public final class CampaignBundleFiller implements Function1 {
    public final EntryActivity activity;
    public final int kind;

    public CampaignBundleFiller(EntryActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object arg) {
        Bundle bundle = (Bundle) arg;
        // Only 0 selects the campaign; every other kind, not just 1, writes the shared URI.
        if (kind == 0) {
            bundle.putString("campaign", activity.campaign);
        } else {
            bundle.putString("shared_uri", activity.sharedUri);
        }
        return Unit.INSTANCE;
    }
}
