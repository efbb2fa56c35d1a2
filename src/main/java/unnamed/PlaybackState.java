package unnamed;

/**
 * The preview screen's state, kept in FrameCache.state and drawn by PreviewCallback kind 6: SEEK shows
 * the filmstrip and the length chips, GENERATING the progress while the clip is encoded, DONE the
 * player with the clip, and ERROR (a failed encode) goes straight back to SEEK. PreviewCallback maps
 * ordinal() + 1 to its cases, so the order of the constants matters.
 */
public enum PlaybackState {
    SEEK,
    GENERATING,
    DONE,
    ERROR
}
