// Stand-in for com.arthenica.ffmpegkit.StatisticsCallback (ffmpeg-kit is not served by any registry).
package com.arthenica.ffmpegkit;

@FunctionalInterface
public interface StatisticsCallback {
    void apply(Statistics statistics);
}
