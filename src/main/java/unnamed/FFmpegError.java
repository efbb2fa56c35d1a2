package unnamed;

import java.io.Serializable;

/**
 * Why an ffmpeg session failed, as mapped from its log by CompressionService.mapErrorToReason.
 * Each reason is a singleton subclass with an INSTANCE.
 */
public abstract class FFmpegError implements Serializable {
}
