package unnamed;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.talrator.hritik.video.compressor.ui.activities.PreviewActivity;

import timber.log.Timber;

/** Listens to the player that plays the generated preview clip; a playback error is reported. */
public final class PlayerListener implements Player.Listener {
    public final PreviewActivity activity;

    public PlayerListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        Timber.e(error);
        FirebaseCrashlytics.getInstance().recordException(error);
    }
}
