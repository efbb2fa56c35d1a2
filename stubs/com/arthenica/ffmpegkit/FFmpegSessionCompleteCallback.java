// Stand-in for com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback (ffmpeg-kit is not served by any registry).
package com.arthenica.ffmpegkit;

@FunctionalInterface
public interface FFmpegSessionCompleteCallback {
    void apply(FFmpegSession session);
}
