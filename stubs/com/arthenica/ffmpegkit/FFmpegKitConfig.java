// Stand-in for com.arthenica.ffmpegkit.FFmpegKitConfig (ffmpeg-kit is not served by any registry).
// Which ffmpeg runs: system property "ffmpeg.path", else environment "ffmpeg.path" or "FFMPEG_PATH", else "ffmpeg" on PATH.
package com.arthenica.ffmpegkit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FFmpegKitConfig {
    private static final Map<Long, FFmpegSession> SESSIONS = new LinkedHashMap<>();
    private static volatile StatisticsCallback statisticsCallback;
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
}
