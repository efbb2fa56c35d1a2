/*
 * Serves the "media" authority under Robolectric from one static list of rows that install,
 * replace, insert and delete change. A URI whose last segment equals a row's _id addresses that
 * row, while any other URI gets the whole list. install must run first, since it registers the
 * provider and resets the gate and the query count; replace only swaps the rows. folder builds
 * rows from real files through ffprobe, and waitUntil drives the main looper while background
 * loads reach the provider.
 */
package com.talrator.hritik.video.compressor;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * The host's MediaStore for tests and StartApp: a provider for the "media" authority that answers every video
 * query with the rows given to {@link #install} and the entries inserted since, projected on the columns asked for.
 */
public class FakeMediaStore extends ContentProvider {
    /**
     * A copy-on-write list because queries may run on a loader thread while the test thread
     * replaces or inserts rows; each loop walks a snapshot and cannot throw
     * ConcurrentModificationException.
     */
    private static final List<Map<String, Object>> rows = new CopyOnWriteArrayList<>();
    /** When set, queries wait for it, so a test sees the screen while the load runs. */
    public static volatile CountDownLatch gate;
    /**
     * Counted on every query before the gate wait, so a test can see that a load has started even
     * while it is blocked.
     */
    public static volatile int queries;
    /**
     * Ids from insert start at 1000 and are not reset by install, so they stay clear of folder's
     * ids 1 and up unless a folder holds over 999 files.
     */
    private static long nextId = 1000;

    public static void install(List<Map<String, Object>> videos) {
        rows.clear();
        rows.addAll(videos);
        // Each install starts unblocked with zero queries counted.
        gate = null;
        queries = 0;
        // Registers a new provider instance; since all its state is static, every instance answers
        // from the same rows.
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
    }

    /**
     * Swaps the rows only, without registering the provider again or touching gate and queries, so
     * it is meant for use after install.
     */
    public static void replace(List<Map<String, Object>> videos) {
        rows.clear();
        rows.addAll(videos);
    }

    /** A 1280x720 video in folder (bucket) with date in seconds, duration in ms and size in bytes. */
    public static Map<String, Object> video(long id, String name, String folder, long date, long durationMs, long size) {
        // The default path joins folder and name, e.g. "a.mp4" in "Camera" gives
        // /storage/emulated/0/Camera/a.mp4.
        return video(id, name, folder, date, durationMs, size, 1280, 720, "/storage/emulated/0/" + folder + "/" + name);
    }

    public static Map<String, Object> video(long id, String name, String folder, long date, long durationMs, long size,
            int width, int height, String path) {
        // Keys are the column names queries project on; orientation is always 0, so these rows
        // carry no rotation.
        Map<String, Object> row = new HashMap<>();
        row.put("_id", id);
        row.put("_display_name", name);
        row.put("bucket_display_name", folder);
        row.put("date_modified", date);
        row.put("duration", durationMs);
        row.put("_size", size);
        row.put("width", width);
        row.put("height", height);
        row.put("_data", path);
        row.put("orientation", 0);
        return row;
    }

    /** The videos of a folder, their duration and size read by the ffprobe CLI; files it can't read are left out. */
    public static List<Map<String, Object>> folder(File dir) throws Exception {
        List<Map<String, Object>> found = new CopyOnWriteArrayList<>();
        File[] files = dir.listFiles();
        // listFiles gives null when dir is not a readable directory, and the loop then yields an
        // empty list.
        for (int i = 0; files != null && i < files.length; i++) {
            File file = files[i];
            // One ffprobe run per file prints key=value lines for the first video stream's width
            // and height and the container's duration in seconds.
            Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                    "stream=width,height:format=duration", "-of", "default=nw=1", file.getPath()).start();
            Map<String, String> values = new HashMap<>();
            // The output is read to its end before waitFor, so ffprobe cannot stall on a full
            // pipe.
            try (BufferedReader out = new BufferedReader(new InputStreamReader(probe.getInputStream()))) {
                for (String line; (line = out.readLine()) != null; ) {
                    // Splitting at the first '=' only keeps any later '=' inside the value.
                    String[] kv = line.split("=", 2);
                    if (kv.length == 2) {
                        values.put(kv[0], kv[1]);
                    }
                }
            }
            // A non-zero exit, or no width or duration line (not a video, or no video stream),
            // skips the file.
            if (probe.waitFor() != 0 || !values.containsKey("width") || !values.containsKey("duration")) {
                continue;
            }
            // Ids follow the listFiles index, so skipped files leave gaps; duration goes from
            // seconds to ms, e.g. "12.345" gives 12345, and the date from ms to seconds.
            found.add(video(i + 1, file.getName(), dir.getName(), file.lastModified() / 1000,
                    (long) (Double.parseDouble(values.get("duration")) * 1000), file.length(),
                    Integer.parseInt(values.get("width")), Integer.parseInt(values.get("height")), file.getAbsolutePath()));
        }
        return found;
    }

    /** Runs the main looper (and lets background loads go on) until done holds, at most 10 s. */
    public static void waitUntil(BooleanSupplier done) {
        // Fails with an AssertionError once 10 s pass without done holding.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling the main looper runs results that background loads have posted; the 20 ms
            // sleep gives those threads time between checks.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static Map<String, Object> row(Uri uri) {
        for (Map<String, Object> row : rows) {
            // The id is compared as text with the URI's last segment, so a URI ending in /42 finds
            // the row with _id 42, and a collection URI finds none.
            if (String.valueOf(row.get("_id")).equals(uri.getLastPathSegment())) {
                return row;
            }
        }
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        queries++;
        // The gate is read once into a local, so setting it to null during the wait does not
        // change which latch is awaited.
        CountDownLatch wait = gate;
        if (wait != null) {
            try {
                wait.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        Map<String, Object> one = row(uri);
        // A URI naming one row answers just that row, any other URI answers every row, and
        // selection, arguments and sort order play no part.
        List<Map<String, Object>> answer = one != null ? List.of(one) : rows;
        // Without a projection the columns are the first row's keys, or none when there are no
        // rows; HashMap order leaves that column order unspecified.
        String[] columns = projection != null ? projection : answer.isEmpty() ? new String[0]
                : answer.get(0).keySet().toArray(new String[0]);
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Map<String, Object> row : answer) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                // Columns a row lacks come out as null.
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Map<String, Object> row = row(uri);
        if (row == null) {
            throw new FileNotFoundException(uri.toString());
        }
        // Opens the row's _data file with the mode string turned into flags, e.g. "r" for
        // read-only; a row whose file is gone makes open throw FileNotFoundException.
        return ParcelFileDescriptor.open(new File((String) row.get("_data")), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI reports video/mp4, whatever its file holds.
        return "video/mp4";
    }

    /** The entry is the file of its name under its relative path in shared storage. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The bucket is the last part of the relative path, e.g. "Movies/Compressed" gives
        // "Compressed", and the file is only named here, not created.
        String folder = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
        String name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        File file = new File(Environment.getExternalStoragePublicDirectory(folder), name);
        long id = nextId++;
        // The new row has zero duration, size and dimensions, and the current time in seconds as
        // its date.
        rows.add(video(id, name, new File(folder).getName(), System.currentTimeMillis() / 1000, 0, 0, 0, 0, file.getPath()));
        // The returned URI ends in the new id, which row() then resolves.
        return ContentUris.withAppendedId(uri, id);
    }

    /** DocumentsContract.deleteDocument on an entry. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Only deleteDocument is served, with its document URI in the "uri" extra; every call
        // returns null.
        if ("android:deleteDocument".equals(method)) {
            delete(extras.getParcelable("uri"), null, null);
        }
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        Map<String, Object> row = row(uri);
        if (row == null) {
            // Zero rows when the URI names no row, so a delete on the collection removes nothing.
            return 0;
        }
        // The row goes first, then its file; a file that is already gone still counts as one row
        // deleted.
        rows.remove(row);
        new File((String) row.get("_data")).delete();
        return 1;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Updates change nothing and report zero rows.
        return 0;
    }
}
