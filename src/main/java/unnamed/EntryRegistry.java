/*
 * Maps int keys to view entries in a sparse array, creating each entry on its first request.
 */
package unnamed;

import android.util.SparseArray;

import java.util.Set;

public final class EntryRegistry {
   public SparseArray entries;
   public int count;
   public Set listeners;

   public final ViewEntry getOrCreateEntry(int key) {
      SparseArray entries = this.entries;
      ViewEntry entry = (ViewEntry)entries.get(key);
      // A missing key gets a new empty entry, so later calls with that key return the same object.
      if (entry == null) {
         entry = new ViewEntry();
         entries.put(key, entry);
      }

      return entry;
   }
}
