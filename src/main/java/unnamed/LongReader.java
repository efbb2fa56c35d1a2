/*
 * Reads a big-endian unsigned integer of up to eight bytes into a long through one reusable 8-byte
 * buffer. The bytes come either from a packet source or from an extractor input. Both paths fill
 * the buffer first and then fold in each byte, most significant first.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzaby;
import com.google.android.gms.internal.ads.zzacl;

import java.util.ArrayDeque;

public final class LongReader {
   public final byte[] buffer;
   public final Object reader;
   public final ArrayDeque<Object> pendingQueue;
   public Object cachedSource;
   public long cachedValue;
   public int byteCount;
   public int bitCount;

   public LongReader(int variant) {
      switch(variant) {
      case 1:
         this.buffer = new byte[8];
         this.pendingQueue = new ArrayDeque<>();
         this.reader = new VarintDecoder(1);
         return;
      default:
         this.buffer = new byte[8];
         this.pendingQueue = new ArrayDeque<>();
         this.reader = new VarintDecoder(0);
      }
   }

   public long readLongFromInput(PacketSink source, int length) {
      source.readFully(this.buffer, 0, length);
      long value = 0L;

      for(int index = 0; index < length; ++index) {
         // Example: bytes 0x01 0x02 with length 2 give (1<<8)|2 = 258; the & 255 mask keeps
         // negative bytes from sign-extending into higher bits.
         value = value << 8 | (long)(this.buffer[index] & 255);
      }

      return value;
   }

   public long readLongFromExtractor(zzacl source, int length) {
      zzaby input = (zzaby)source;
      input.D(this.buffer, 0, length, false);
      long value = 0L;

      for(int index = 0; index < length; ++index) {
         value = (long)this.buffer[index] & 255L | value << 8;
      }

      return value;
   }
}
