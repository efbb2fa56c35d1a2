/*
 * Tells whether an audio device has a type in a fixed set of accepted type codes, checking either
 * the single device of a given route or every device obtained from the audio manager. The set is
 * rebuilt on every call: two codes always, two more when the level read into sdkInt is at least
 * 31, and one more when it is at least 33.
 */
package unnamed;

import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import com.google.android.gms.internal.ads.zzet;
import com.google.android.gms.internal.ads.zzfxv;
import com.google.android.gms.internal.ads.zzfxw;
import com.google.android.gms.internal.ads.zzfzb;

public abstract class AudioDeviceUtil {
    public static boolean containsSupportedDevice(AudioManager audioManager, AudioRoute audioRoute) {
        AudioDeviceInfo[] devices;
        // A null route widens the check to every listed device; a route limits it to that route's
        // one device.
        if (audioRoute == null) {
            devices = AudioDevices.getDevices(audioManager);
        } else {
            devices = new AudioDeviceInfo[]{audioRoute.deviceInfo};
        }
        zzfxw<Integer> supportedTypes = buildSupportedTypes();
        int length = devices.length;
        // Stops at the first match; an empty device array yields false.
        for (int i = 0; i < length; i++) {
            if (supportedTypes.contains(Integer.valueOf(devices[i].getType()))) {
                return true;
            }
        }
        return false;
    }

    private static zzfxw<Integer> buildSupportedTypes() {
        zzfxv builder = new zzfxv();
        Integer[] baseTypes = new Integer[2];
        int i = 0;
        baseTypes[0] = 8;
        baseTypes[1] = 7;
        // With a hash table the builder takes the types one by one, else the array is appended whole.
        if (builder.d != null) {
            for (int j = 0; j < 2; j++) {
                builder.e(baseTypes[j]);
            }
        } else {
            zzfzb.a(2, baseTypes);
            builder.d(builder.b + 2);
            System.arraycopy(baseTypes, 0, builder.a, builder.b, 2);
            builder.b += 2;
        }
        // Both thresholds are checked, so a level of 33 or more gets all five codes.
        int sdkInt = zzet.a;
        if (sdkInt >= 31) {
            Integer[] newerTypes = {26, 27};
            if (builder.d != null) {
                for (; i < 2; i++) {
                    builder.e(newerTypes[i]);
                }
            } else {
                zzfzb.a(2, newerTypes);
                builder.d(builder.b + 2);
                System.arraycopy(newerTypes, 0, builder.a, builder.b, 2);
                builder.b += 2;
            }
        }
        if (sdkInt >= 33) {
            builder.e(30);
        }
        return builder.g();
    }
}
