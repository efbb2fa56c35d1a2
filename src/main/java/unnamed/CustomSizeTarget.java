package unnamed;

/**
 * The bitrate split for a custom file size target, all in kbit/s: the video bitrate, the audio
 * bitrate, and the total, which the command uses as the video maxrate.
 */
public final class CustomSizeTarget {
    public final long videoKbits;
    public final long audioKbits;
    public final long maxrateKbits;

    public CustomSizeTarget(long videoKbits, long audioKbits, long maxrateKbits) {
        this.videoKbits = videoKbits;
        this.audioKbits = audioKbits;
        this.maxrateKbits = maxrateKbits;
    }
}
