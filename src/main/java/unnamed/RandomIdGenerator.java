package unnamed;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

public final class RandomIdGenerator {
   public static final byte lowNibbleMask;
   public static final byte versionBits;

   static {
      versionBits = Byte.parseByte("01110000", 2);
      lowNibbleMask = Byte.parseByte("00001111", 2);
   }

   public static String generateId() {
      UUID uuid = UUID.randomUUID();
      // 16 bytes hold the UUID and one spare slot keeps the displaced first byte.
      ByteBuffer buffer = ByteBuffer.wrap(new byte[17]);
      buffer.putLong(uuid.getMostSignificantBits());
      buffer.putLong(uuid.getLeastSignificantBits());
      byte[] bytes = buffer.array();
      // Keep the original first byte at the end and stamp the version bits into the first one.
      bytes[16] = bytes[0];
      bytes[0] = (byte)(bytes[16] & lowNibbleMask | versionBits);
      // 17 bytes encode to 23 characters, and 22 are kept.
      return new String(Base64.encode(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), Charset.defaultCharset()).substring(0, 22);
   }
}
