/*
 * Click handler that makes one track the only override for its track type: it rebuilds the
 * player's track parameters from the current ones, then updates the settings subtext and dismisses
 * the settings window.
 */
package unnamed;

import android.view.View;

public final class ConfirmClickListener implements View.OnClickListener {
    public final TrackListAdapter host;
    public final PlayerApi presenter;
    public final TrackGroupInfo state;
    public final TrackEntry config;

    public ConfirmClickListener(TrackListAdapter host, PlayerApi presenter, TrackGroupInfo state, TrackEntry config) {
        this.host = host;
        this.presenter = presenter;
        this.state = state;
        this.config = config;
    }

    @Override
    public final void onClick(View view) {
        PlayerImpl player = (PlayerImpl) this.presenter;
        // Does nothing, not even dismissing the window, when the player reports command 29
        // unavailable.
        if (!player.isCommandAvailable(29)) {
            return;
        }
        TrackParameters base = player.getTrackParameters();
        base.getClass();
        // Seeding the builder from the current parameters keeps every unrelated setting unchanged.
        TrackParametersBuilder builder = new TrackParametersBuilder(base);
        TrackEntry config = this.config;
        // The override selects just this entry's track index within its group.
        ImmutableItems zone = ListFactory.singleton(config.trackIndex);
        TrackGroupInfo state = this.state;
        TrackOverride holder = new TrackOverride(state, zone);
        TrackGroupInfo key = holder.group;
        // Replace any existing override of the same track type.
        builder.clearOverridesOfType(key.type);
        // Keyed by group, so a later click on the same group replaces this override.
        builder.overrides.put(key, holder);
        builder.enableTrackType(config.groupInfo.trackGroup.type);
        player.setTrackParameters(new TrackParameters(builder));
        String value = config.trackName;
        TrackListAdapter host = this.host;
        // Only kind 0 writes the chosen track name into subtext slot 1; other kinds leave the
        // subtexts alone, but every kind dismisses the window.
        switch (host.kind) {
            case 0:
                host.ownerView.settingsAdapter.subtexts[1] = value;
                break;
            default:
                break;
        }
        host.controlView.settingsWindow.dismiss();
    }
}
