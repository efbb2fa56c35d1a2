/*
 * Immutable ID3 GEOB frame holding a MIME type, filename, description and raw byte payload, which
 * can be rebuilt from a Parcel and written back to one. Equality and hashing compare the payload
 * by content rather than by array identity.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/** Represents a general encapsulated object ID3 frame. */
public final class GeobFrame extends Id3Frame {

  public static final Parcelable.Creator<GeobFrame> CREATOR =
      new ParcelCreator(21);

  public final String mimeType;
  public final String filename;
  public final String description;
  public final byte[] data;

  /**
   * Reads fields in the same order writeToParcel writes them; changing either order alone corrupts
   * every field read after the change.
   */
  public GeobFrame(Parcel parcel) {
    super("GEOB");
    mimeType = parcel.readString();
    int i = ObjectUtils.SDK_INT;
    filename = parcel.readString();
    description = parcel.readString();
    data = parcel.createByteArray();
  }

  public GeobFrame(String mimeType, String filename, String description, byte[] data) {
    super("GEOB");
    this.mimeType = mimeType;
    this.filename = filename;
    this.description = description;
    this.data = data;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || GeobFrame.class != obj.getClass()) {
      return false;
    }
    GeobFrame other = (GeobFrame) obj;
    return ObjectUtils.areEqual(mimeType, other.mimeType)
        && ObjectUtils.areEqual(filename, other.filename)
        && ObjectUtils.areEqual(description, other.description)
        && Arrays.equals(data, other.data);
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + (mimeType != null ? mimeType.hashCode() : 0);
    result = 31 * result + (filename != null ? filename.hashCode() : 0);
    result = 31 * result + (description != null ? description.hashCode() : 0);
    // Arrays.hashCode hashes by element, matching the Arrays.equals check in equals, so frames
    // with equal payload bytes hash alike.
    result = 31 * result + Arrays.hashCode(data);
    return result;
  }

  @Override
  public String toString() {
    // Leaves out the payload bytes, printing only the three text fields after the id.
    return id
        + ": mimeType="
        + mimeType
        + ", filename="
        + filename
        + ", description="
        + description;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(mimeType);
    parcel.writeString(filename);
    parcel.writeString(description);
    parcel.writeByteArray(data);
  }
}
