// Stand-in for com.arthenica.ffmpegkit.FFmpegKit (ffmpeg-kit is not served by any registry).
// Each command is handed to a real ffmpeg executable; see FFmpegSession and FFmpegKitConfig.
package com.arthenica.ffmpegkit;

public class FFmpegKit {
    private FFmpegKit() {
    }

    // Runs the command on a background thread; the callback is called on that thread when ffmpeg ends.
    public static FFmpegSession executeAsync(String command, FFmpegSessionCompleteCallback completeCallback) {
        return executeAsync(command, completeCallback, null, null);
    }

    public static FFmpegSession executeAsync(String command, FFmpegSessionCompleteCallback completeCallback,
                                             LogCallback logCallback, StatisticsCallback statisticsCallback) {
        FFmpegSession session = new FFmpegSession(command, completeCallback, logCallback, statisticsCallback);
        FFmpegKitConfig.register(session);
        FFmpegKitConfig.asyncExecute(session);
        return session;
    }

    // Runs the command on the calling thread.
    public static FFmpegSession execute(String command) {
        FFmpegSession session = new FFmpegSession(command, null, null, null);
        FFmpegKitConfig.register(session);
        session.run();
        session.complete();
        return session;
    }

    // Cancels every running session.
    public static void cancel() {
        for (FFmpegSession session : FFmpegKitConfig.getSessions()) {
            session.cancel();
        }
    }

    public static void cancel(long sessionId) {
        FFmpegSession session = FFmpegKitConfig.getSession(sessionId);
        if (session != null) {
            session.cancel();
        }
    }
}
