// Stand-in for com.arthenica.ffmpegkit.Statistics (ffmpeg-kit is not served by any registry).
// time is in milliseconds, size in bytes, bitrate in kbits/s, speed as a factor of real time.
package com.arthenica.ffmpegkit;

public class Statistics {
    private long sessionId;
    private int videoFrameNumber;
    private float videoFps;
    private float videoQuality;
    private long size;
    private double time;
    private double bitrate;
    private double speed;

    public Statistics(long sessionId, int videoFrameNumber, float videoFps, float videoQuality, long size,
                      double time, double bitrate, double speed) {
        this.sessionId = sessionId;
        this.videoFrameNumber = videoFrameNumber;
        this.videoFps = videoFps;
        this.videoQuality = videoQuality;
        this.size = size;
        this.time = time;
        this.bitrate = bitrate;
        this.speed = speed;
    }

    /**
     * Only getters are declared here, while ffmpeg-kit's Statistics also has a setter for each
     * field, so in this stub the values stay as the constructor set them.
     */
    public long getSessionId() { return sessionId; }
    public int getVideoFrameNumber() { return videoFrameNumber; }
    public float getVideoFps() { return videoFps; }
    public float getVideoQuality() { return videoQuality; }
    public long getSize() { return size; }
    public double getTime() { return time; }
    public double getBitrate() { return bitrate; }
    public double getSpeed() { return speed; }

    @Override
    public String toString() {
        return "Statistics{sessionId=" + sessionId + ", videoFrameNumber=" + videoFrameNumber + ", videoFps=" + videoFps
                + ", videoQuality=" + videoQuality + ", size=" + size + ", time=" + time + ", bitrate=" + bitrate
                + ", speed=" + speed + "}";
    }
}
