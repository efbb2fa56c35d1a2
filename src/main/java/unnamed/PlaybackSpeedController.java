/*
 * Derives a clamped offset from the audio position fields and stores it, clearing the feedback
 * state whenever that offset changes. The code treats -9223372036854775807L as unset: every long
 * field except the two finals starts with it, and each bound is applied only when it differs from
 * it. The speed range starts at 0.97 to 1.03, with speed 1.0. Callers set the position and bound
 * fields, then call applyClampedOffset to refresh the derived values.
 */
package unnamed;

public final class PlaybackSpeedController {
  public final long targetOffsetUs;
  public final long minEffectiveOffsetUs;

  public long audioPositionUs;
  public long targetAudioPositionUs;
  public long minOffsetUs;
  public long maxOffsetUs;

  public float minPlaybackSpeed;
  public float maxPlaybackSpeed;
  public float playbackSpeed;

  public long lastFeedbackTimeMs;
  public long actualPlaybackSpeed;
  public long targetPlaybackPositionUs;
  public long offsetStartAudioPositionUs;
  public long offsetDeviationUs;

  public PlaybackSpeedController(long targetOffsetUs, long minEffectiveOffsetUs) {
    this.targetOffsetUs = targetOffsetUs;
    this.minEffectiveOffsetUs = minEffectiveOffsetUs;

    audioPositionUs = -9223372036854775807L;
    targetAudioPositionUs = -9223372036854775807L;
    minOffsetUs = -9223372036854775807L;
    maxOffsetUs = -9223372036854775807L;
    minPlaybackSpeed = 0.97f;
    maxPlaybackSpeed = 1.03f;
    playbackSpeed = 1.0f;
    lastFeedbackTimeMs = -9223372036854775807L;
    actualPlaybackSpeed = -9223372036854775807L;
    targetPlaybackPositionUs = -9223372036854775807L;
    offsetStartAudioPositionUs = -9223372036854775807L;
    offsetDeviationUs = -9223372036854775807L;
  }

  /**
   * Uses targetAudioPositionUs when set, otherwise audioPositionUs, then clamps to whichever
   * bounds are set. If audioPositionUs is unset, the result is unset whatever the other fields
   * hold. Example: audioPositionUs 5000, target unset, minOffsetUs 6000 gives 6000.
   */
  public final void applyClampedOffset() {
    long newOffset = audioPositionUs;
    if (newOffset != -9223372036854775807L) {
      if (targetAudioPositionUs != -9223372036854775807L) {
        newOffset = targetAudioPositionUs;
      }
      if (minOffsetUs != -9223372036854775807L && newOffset < minOffsetUs) {
        newOffset = minOffsetUs;
      }
      if (maxOffsetUs != -9223372036854775807L && newOffset > maxOffsetUs) {
        newOffset = maxOffsetUs;
      }
    } else {
      newOffset = -9223372036854775807L;
    }

    if (actualPlaybackSpeed == newOffset) {
      return; // Avoid resetting if the clamped offset is the same.
    }
    actualPlaybackSpeed = newOffset;
    targetPlaybackPositionUs = newOffset;
    // Reset special offsets when the offset changes.
    offsetStartAudioPositionUs = -9223372036854775807L;
    offsetDeviationUs = -9223372036854775807L;
    lastFeedbackTimeMs = -9223372036854775807L;
  }
}
