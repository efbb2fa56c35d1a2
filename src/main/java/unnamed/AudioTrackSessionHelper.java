/*
 * Copies the log session id from a track config's session info onto an AudioTrack, skipping the
 * call when the id is the platform's none value.
 */
package unnamed;

import android.media.AudioTrack;
import android.media.metrics.LogSessionId;

public abstract class AudioTrackSessionHelper {
    public static void applyLogSessionId(AudioTrack audioTrack, AudioTrackConfig audioTrackConfig) {
        AudioSessionInfo audioSessionInfo = audioTrackConfig.sessionInfo;
        // Throws NullPointerException when the config carries no session info.
        audioSessionInfo.getClass();
        LogSessionId logSessionId = audioSessionInfo.logSessionId;
        LogSessionId none = LogSessionId.LOG_SESSION_ID_NONE;
        if (!LogSessionUtils.isNone(logSessionId)) {
            audioTrack.setLogSessionId(logSessionId);
        }
    }
}
