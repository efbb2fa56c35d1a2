/*
 * Holds an attached-picture metadata frame under the id "APIC". The frame carries a MIME type, a
 * description, a numeric picture type and the raw image bytes. It is built either from those four
 * values or from a Parcel, and writeToParcel writes them in the same order the Parcel constructor
 * reads them back. populate passes only the picture type and bytes to the metadata builder, while
 * equality and hashing cover all four fields and compare the byte arrays by content.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ApicFrame extends FrameBase {
   public static final Parcelable.Creator<ApicFrame> CREATOR = new ParcelCreator(2);
   public final String description;
   public final byte[] pictureData;
   public final int pictureType;
   public final String mimeType;

   /**
    * Reads the fields in the fixed order mimeType, description, pictureType, bytes; this order
    * must stay matched to writeToParcel, or values land in the wrong fields or the read fails.
    */
   public ApicFrame(Parcel in) {
      super("APIC");
      String mimeType = in.readString();
      int sdkLevel = ObjectUtils.SDK_LEVEL;
      this.mimeType = mimeType;
      this.description = in.readString();
      this.pictureType = in.readInt();
      this.pictureData = in.createByteArray();
   }

   public ApicFrame(String mimeType, String description, int pictureType, byte[] pictureData) {
      super("APIC");
      this.mimeType = mimeType;
      this.description = description;
      this.pictureType = pictureType;
      this.pictureData = pictureData;
   }

   @Override
   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (obj != null) {
         Class otherClass = obj.getClass();
         // Requires the exact class, so any other type, including a different frame type with the
         // same id, compares unequal.
         if (ApicFrame.class == otherClass) {
            ApicFrame other = (ApicFrame)obj;
            // The image bytes are compared element by element with Arrays.equals, so two frames
            // holding separate but identical arrays are equal.
            if (this.pictureType != other.pictureType || !ObjectUtils.areEqual(this.mimeType, other.mimeType) || !ObjectUtils.areEqual(this.description, other.description) || !Arrays.equals(this.pictureData, other.pictureData)) {
               return false;
            }

            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      int type = this.pictureType;
      String text = this.mimeType;
      int descriptionHash = 0;
      int mimeTypeHash;
      if (text != null) {
         mimeTypeHash = text.hashCode();
      } else {
         mimeTypeHash = 0;
      }

      text = this.description;
      if (text != null) {
         descriptionHash = text.hashCode();
      }

      // A 31-multiplier chain seeded with 527, where null strings contribute 0. Example:
      // pictureType 3 with both strings null gives ((530*31)*31)*31 = 15,789,230, and then
      // Arrays.hashCode of the bytes is added; larger values wrap silently on int overflow.
      return ((((527 + type) * 31 + mimeTypeHash) * 31 + descriptionHash) * 31) + Arrays.hashCode(this.pictureData);
   }

   @Override
   public final void populate(MetadataBuilder builder) {
      byte[] data = this.pictureData;
      builder.applyArtwork(this.pictureType, data);
   }

   @Override
   public final String toString() {
      String frameId = this.id;
      String type = this.mimeType;
      // The picture type and the image bytes are left out of the text.
      return frameId + ": mimeType=" + type + ", description=" + this.description;
   }

   @Override
   public final void writeToParcel(Parcel out, int flags) {
      // Write order must mirror the Parcel constructor's read order exactly.
      out.writeString(this.mimeType);
      out.writeString(this.description);
      out.writeInt(this.pictureType);
      out.writeByteArray(this.pictureData);
   }
}
