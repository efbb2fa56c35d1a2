// Stand-in for com.arthenica.ffmpegkit.LogCallback (ffmpeg-kit is not served by any registry).
package com.arthenica.ffmpegkit;

@FunctionalInterface
public interface LogCallback {
    void apply(Log log);
}
