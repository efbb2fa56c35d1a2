// Stand-in for com.arthenica.ffmpegkit.FFmpegKitConfig (ffmpeg-kit is not served by any registry).
// Which ffmpeg runs: system property "ffmpeg.path", else environment "ffmpeg.path" or "FFMPEG_PATH", else "ffmpeg" on PATH.
package com.arthenica.ffmpegkit;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Keeps the session registry, the global statistics callback and the Uri output mappings, and runs
 * async sessions on daemon threads; ffmpeg-kit runs ffmpeg inside the app through its native
 * library, while this stub starts the external program that getFFmpegPath names.
 */
public class FFmpegKitConfig {
    /**
     * Entries stay here until clearSessions drops them, whereas ffmpeg-kit keeps a session history
     * that discards its oldest entries past a set size.
     */
    private static final Map<Long, FFmpegSession> SESSIONS = new LinkedHashMap<>();
    private static final Map<String, SafOutput> SAF_OUTPUTS = new ConcurrentHashMap<>();
    private static final AtomicInteger SAF_ID = new AtomicInteger(1);
    private static volatile StatisticsCallback statisticsCallback;
    /**
     * A cached pool starts every submitted async session at once, while ffmpeg-kit caps concurrent
     * async executions, with ten by default.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "ffmpeg-kit-async");
        thread.setDaemon(true);
        return thread;
    });

    private FFmpegKitConfig() {
    }

    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }

    static StatisticsCallback getStatisticsCallback() {
        return statisticsCallback;
    }

    public static String getFFmpegPath() {
        String path = System.getProperty("ffmpeg.path");
        if (path == null || path.isEmpty()) {
            path = System.getenv("ffmpeg.path");
        }
        if (path == null || path.isEmpty()) {
            path = System.getenv("FFMPEG_PATH");
        }
        return path == null || path.isEmpty() ? "ffmpeg" : path;
    }

    // Splits like ffmpeg-kit: on whitespace outside quotes; quotes are removed.
    public static String[] parseArguments(String command) {
        List<String> arguments = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean singleQuote = false;
        boolean doubleQuote = false;
        for (int i = 0; i < command.length(); i++) {
            char previous = i > 0 ? command.charAt(i - 1) : 0;
            char ch = command.charAt(i);
            if (Character.isWhitespace(ch)) {
                if (singleQuote || doubleQuote) {
                    current.append(ch);
                } else if (current.length() > 0) {
                    arguments.add(current.toString());
                    current = new StringBuilder();
                }
            } else if (ch == '\'' && previous != '\\') {
                if (singleQuote) {
                    singleQuote = false;
                } else if (doubleQuote) {
                    current.append(ch);
                } else {
                    singleQuote = true;
                }
            } else if (ch == '"' && previous != '\\') {
                if (doubleQuote) {
                    doubleQuote = false;
                } else if (singleQuote) {
                    current.append(ch);
                } else {
                    doubleQuote = true;
                }
            } else {
                current.append(ch);
            }
        }
        if (current.length() > 0) {
            arguments.add(current.toString());
        }
        return arguments.toArray(new String[0]);
    }

    // Forgets completed sessions.
    public static void clearSessions() {
        // Only completed sessions are dropped here, while ffmpeg-kit's clearSessions empties the
        // whole history.
        synchronized (SESSIONS) {
            SESSIONS.values().removeIf(FFmpegSession::isCompleted);
        }
    }

    public static List<FFmpegSession> getSessions() {
        synchronized (SESSIONS) {
            return new ArrayList<>(SESSIONS.values());
        }
    }

    public static FFmpegSession getSession(long sessionId) {
        synchronized (SESSIONS) {
            return SESSIONS.get(sessionId);
        }
    }

    static void register(FFmpegSession session) {
        synchronized (SESSIONS) {
            SESSIONS.put(session.getSessionId(), session);
        }
    }

    static void asyncExecute(FFmpegSession session) {
        EXECUTOR.execute(() -> {
            session.run();
            session.complete();
        });
    }

    // A parameter that names the Uri in a command. ffmpeg writes a cache file of the same extension as the Uri's
    // display name (which picks the muxer; without one ffmpeg fails); the session copies it into what the content
    // resolver opens for the Uri.
    public static String getSafParameterForWrite(Context context, Uri uri) {
        String name = "";
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                name = cursor.getString(0);
            }
        }
        int dot = name.lastIndexOf('.');
        String parameter = "saf:" + SAF_ID.getAndIncrement() + (dot >= 0 ? name.substring(dot) : "");
        File file = new File(context.getCacheDir(), parameter.replace(':', '_'));
        SAF_OUTPUTS.put(parameter, new SafOutput(context.getContentResolver(), uri, file));
        return parameter;
    }

    static SafOutput getSafOutput(String parameter) {
        return SAF_OUTPUTS.get(parameter);
    }

    static final class SafOutput {
        final ContentResolver resolver;
        final Uri uri;
        final File file;

        SafOutput(ContentResolver resolver, Uri uri, File file) {
            this.resolver = resolver;
            this.uri = uri;
            this.file = file;
        }

        // Copies what ffmpeg wrote into the Uri, then deletes the cache file.
        void save() throws IOException {
            if (!file.exists()) {
                return;
            }
            try (OutputStream out = resolver.openOutputStream(uri, "w")) {
                if (out == null) {
                    throw new IOException("No output stream for " + uri);
                }
                Files.copy(file.toPath(), out);
            } finally {
                file.delete();
            }
        }
    }
}
