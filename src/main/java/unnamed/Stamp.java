/*
 * Immutable pair of an integer id and a timestamp.
 */
package unnamed;

public final class Stamp {
   public final int id;
   public final long timestamp;

   public Stamp(int id, long timestamp) {
      this.id = id;
      this.timestamp = timestamp;
   }
}
