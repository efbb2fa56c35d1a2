/*
 * An immutable metadata entry holding a capture frame rate and a temporal layer count, with value
 * equality over both fields. It carries no wrapped metadata: both wrapped getters return null, and
 * populateMediaMetadata leaves the builder unchanged. It travels through a Parcel as a float
 * followed by an int, and the Parcel constructor must read them in that same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class VideoTemporalConfig implements MetadataEntry {
    public static final Parcelable.Creator<VideoTemporalConfig> CREATOR = new IndexedCreator(22);
    public final float captureFrameRate;
    public final int temporalLayerCount;

    /**
     * The argument order is count then rate, the reverse of the parcel order.
     */
    public VideoTemporalConfig(int temporalLayerCount, float captureFrameRate) {
        this.captureFrameRate = captureFrameRate;
        this.temporalLayerCount = temporalLayerCount;
    }

    public VideoTemporalConfig(Parcel in) {
        this.captureFrameRate = in.readFloat();
        this.temporalLayerCount = in.readInt();
    }

    @Override // unnamed.MetadataEntry
    public final byte[] getWrappedMetadataBytes() {
        return null;
    }

    @Override // unnamed.MetadataEntry
    public final TrackFormat getWrappedMetadataFormat() {
        return null;
    }

    @Override // unnamed.MetadataEntry
    public final void populateMediaMetadata(MediaMetadataBuilder mediaMetadata) {
    }

    @Override
    public final String toString() {
        return "smta: captureFrameRate=" + this.captureFrameRate + ", svcTemporalLayerCount=" + this.temporalLayerCount;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null) {
            Class c = o.getClass();
            // Compares the exact runtime class, so only another VideoTemporalConfig can be equal.
            if (VideoTemporalConfig.class == c) {
                VideoTemporalConfig other = (VideoTemporalConfig) o;
                if (this.captureFrameRate == other.captureFrameRate && this.temporalLayerCount == other.temporalLayerCount) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int result = Float.valueOf(this.captureFrameRate).hashCode();
        // Example: a rate of 0f hashes to 0, so a count of 2 gives (0 + 527) * 31 + 2 = 16339.
        return ((result + 527) * 31) + this.temporalLayerCount;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.captureFrameRate);
        dest.writeInt(this.temporalLayerCount);
    }
}
