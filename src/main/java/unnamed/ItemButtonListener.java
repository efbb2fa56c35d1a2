/*
 * Opens the compressed file of a results row in an outside video player. It resolves the entry's
 * path to a content Uri through DeleteListener.contentUriOf, then sends an ACTION_VIEW intent,
 * showing a toast when no Uri comes back or no app takes the intent.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/** A results row's play button (kind 0) and thumbnail (kind 1): open the compressed video in a player. */
public final class ItemButtonListener implements View.OnClickListener {
    public final CompressedViewHolder holder;
    public final SuccessStatsEntry entry;
    public final int kind;

    public ItemButtonListener(CompressedViewHolder holder, SuccessStatsEntry entry, int kind) {
        this.holder = holder;
        this.entry = entry;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Context context = holder.adapter.context;
        Uri uri = DeleteListener.contentUriOf(context, entry.summary.path);
        if (uri == null) {
            Toast.makeText(context, "Unable to find the compressed video", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The video wildcard lets the system offer any app that plays video.
        intent.setDataAndType(uri, "video/*");
        // The read grant lets the player open the content Uri; NEW_TASK lets startActivity work
        // when the adapter's context is not an Activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No application found to play the video", Toast.LENGTH_SHORT).show();
        }
    }
}
