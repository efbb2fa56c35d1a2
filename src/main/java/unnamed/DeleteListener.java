/*
 * Handles clicks on the compressed video of a results row. Deleting removes its media store row
 * and the file, adds the entry's name to the adapter's selectedPaths and redraws the list; sharing
 * looks up the file's media store uri and opens a chooser with read access granted. contentUriOf
 * is the shared lookup from a file path to a media store uri and returns null instead of throwing.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.util.ArrayList;

/**
 * A results row's actions on the compressed file: kind 0 deletes it, kind 1 shares it.
 */
public final class DeleteListener implements View.OnClickListener {
    public final VideoListAdapter adapter;
    public final SuccessStatsEntry entry;
    public final int kind;

    public DeleteListener(VideoListAdapter adapter, SuccessStatsEntry entry, int kind) {
        this.adapter = adapter;
        this.entry = entry;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Context context = adapter.context;
        String path = entry.summary.path;
        if (kind == 0) {
            deleteCompressed(adapter, entry);
            return;
        }
        // Sharing needs a content uri, so a file the media store does not list only shows a toast.
        Uri uri = contentUriOf(context, path);
        if (uri == null) {
            Toast.makeText(context, "Unable to find the compressed video", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the app picked in the chooser read the content uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, "Share video");
        // NEW_TASK lets the chooser start from the adapter's context even when that context is not
        // an activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /** Deletes the compressed file (file and media store row); the row then hides its delete action. */
    public static void deleteCompressed(VideoListAdapter adapter, SuccessStatsEntry entry) {
        Context context = adapter.context;
        String path = entry.summary.path;
        try {
            Uri uri = contentUriOf(context, path);
            if (uri != null) {
                // The media store row goes first; the file is then also deleted directly, which
                // covers a file the media store never listed.
                context.getContentResolver().delete(uri, null, null);
            }
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            ((ArrayList) adapter.selectedPaths).add(entry.info.name);
            adapter.notifyDataSetChanged();
            Toast.makeText(context, "Deleted Successfully", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Toast.makeText(context, "Unable to delete the video", Toast.LENGTH_SHORT).show();
        }
    }

    /** The media store uri of a video file, or null when the media store does not list it. */
    public static Uri contentUriOf(Context context, String path) {
        if (path == null) {
            return null;
        }
        Uri collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // Matches the exact _data path; try-with-resources closes the cursor, and a null cursor or
        // no match gives null.
        try (Cursor cursor = context.getContentResolver().query(collection, new String[]{"_id"}, "_data=?", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(collection, cursor.getLong(0));
            }
        } catch (Exception e) {
            // A query error is reported and then handled as not found.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return null;
    }
}
