// Stand-in for com.arthenica.ffmpegkit.Level (ffmpeg-kit is not served by any registry).
package com.arthenica.ffmpegkit;

/**
 * Lists log levels with ffmpeg's numeric values; the session maps printed names through fromName,
 * which gives null for any name it does not list.
 */
public enum Level {
    AV_LOG_STDERR(-16),
    AV_LOG_QUIET(-8),
    AV_LOG_PANIC(0),
    AV_LOG_FATAL(8),
    AV_LOG_ERROR(16),
    AV_LOG_WARNING(24),
    AV_LOG_INFO(32),
    AV_LOG_VERBOSE(40),
    AV_LOG_DEBUG(48),
    AV_LOG_TRACE(56);

    private final int value;

    Level(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    // Maps the level names ffmpeg prints with "-loglevel level+..." ("[error] ...").
    public static Level fromName(String name) {
        switch (name) {
            case "quiet": return AV_LOG_QUIET;
            case "panic": return AV_LOG_PANIC;
            case "fatal": return AV_LOG_FATAL;
            case "error": return AV_LOG_ERROR;
            case "warning": return AV_LOG_WARNING;
            case "info": return AV_LOG_INFO;
            case "verbose": return AV_LOG_VERBOSE;
            case "debug": return AV_LOG_DEBUG;
            case "trace": return AV_LOG_TRACE;
            default: return null;
        }
    }
}
