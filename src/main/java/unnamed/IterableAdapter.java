/*
 * Yields an iterator from the source: kind 0 treats it as an Iterable and asks for a fresh
 * iterator, while any other kind returns the source itself as an Iterator, so repeated calls share
 * one.
 */
package unnamed;

import java.util.Iterator;

public final class IterableAdapter implements IterableSource {
   public final int kind;
   public final Object source;

   public IterableAdapter(int kind, Object source) {
      this.kind = kind;
      this.source = source;
   }

   @Override
   public final Iterator iterator() {
      Iterator result;
      switch (this.kind) {
         case 0:
            result = ((Iterable)this.source).iterator();
            break;
         default:
            result = (Iterator)this.source;
      }

      return result;
   }
}
