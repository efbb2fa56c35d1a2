package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.VibrationEffect;

import com.talrator.hritik.proton.video.compressor.R;
import com.talrator.hritik.video.compressor.App;

/**
 * The API 26+ notification and vibration calls: one notification channel for the compression
 * notifications, and one-shot or waveform vibrations.
 */
public final class NotificationBuilderFactory {
    public static final String CHANNEL_ID = "compression";

    private NotificationBuilderFactory() {
    }

    /** Kept for its callers: the channel needs no set-up before createChannel. */
    public static void init() {
    }

    public static NotificationChannel createChannel() {
        return new NotificationChannel(CHANNEL_ID, App.instance.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_LOW);
    }

    public static Notification.Builder create(Context context) {
        return new Notification.Builder(context, CHANNEL_ID);
    }

    public static VibrationEffect createOneShot(int amplitude, long milliseconds) {
        return VibrationEffect.createOneShot(milliseconds, amplitude);
    }

    public static VibrationEffect oneShot(int amplitude, long milliseconds) {
        return VibrationEffect.createOneShot(milliseconds, amplitude);
    }

    public static VibrationEffect waveform(long[] timings, int[] amplitudes) {
        return VibrationEffect.createWaveform(timings, amplitudes, -1);
    }
}
