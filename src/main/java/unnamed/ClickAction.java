package unnamed;

import android.view.View;

/** The partial-access bar's "manage": asks again for video access; the result (request 10) reloads. */
public final class ClickAction implements View.OnClickListener {
    public final int kind;
    public final VideoListFragment fragment;

    public ClickAction(int kind, VideoListFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.requestAccess(10, new String[]{"android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"});
    }
}
