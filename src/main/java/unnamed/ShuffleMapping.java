/*
 * Random permutation of indices together with its inverse. insertEntries returns a new mapping
 * with extra indices placed at random positions. The constructor fills inverse so that
 * inverse[order[i]] == i, so order must hold each value from 0 to length-1 exactly once. Each new
 * mapping gets its own Random seeded from the current one.
 */
package unnamed;

import java.util.Arrays;
import java.util.Random;

public final class ShuffleMapping {
    public final Random random;
    public final int[] order;
    public final int[] inverse;

    public ShuffleMapping() {
        this(new Random());
    }

    public ShuffleMapping(int[] order, Random random) {
        this.order = order;
        this.random = random;
        this.inverse = new int[order.length];
        for (int i = 0; i < order.length; i++) {
            inverse[order[i]] = i;
        }
    }

    public ShuffleMapping(Random random) {
        this(new int[0], random);
    }

    public final ShuffleMapping insertEntries(int insertIndex, int insertCount) {
        int[] insertionPoints = new int[insertCount];
        int[] insertedItemsOriginalPositions = new int[insertCount];
        for (int i = 0; i < insertCount; i++) {
            // Each inserted entry picks a random slot from 0 to length inclusive. The slots are
            // sorted afterwards so they are used in order.
            insertionPoints[i] = this.random.nextInt(this.order.length + 1);
            // Inside-out Fisher-Yates shuffle of the new indices insertIndex to
            // insertIndex+insertCount-1.
            int index = this.random.nextInt(i + 1);
            if (index == i) {
                insertedItemsOriginalPositions[i] = insertIndex + i;
            } else {
                // move element at position index while making space at position i
                insertedItemsOriginalPositions[i] = insertedItemsOriginalPositions[index];
                insertedItemsOriginalPositions[index] = insertIndex + i;
            }

        }
        Arrays.sort(insertionPoints);

        // create the updated order.
        int[] newOrder = new int[this.order.length + insertCount];
        int insertedOrderOffset = 0;
        int originalOrderOffset = 0;
        for (int i = 0; i < this.order.length + insertCount; i++) {
            // Several inserted entries can share one slot, and they all go in before the existing
            // entry at that slot.
            if (insertedOrderOffset < insertCount && originalOrderOffset == insertionPoints[insertedOrderOffset]) {
                // insert item from the order of inserted items.
                newOrder[i] = insertedItemsOriginalPositions[insertedOrderOffset++];
            } else {
                // If the current element was before the insert index, keep the offset constant. Otherwise offset by the
                // insert count.
                int originalOrderValue = this.order[originalOrderOffset];
                // Example: order [1,0], insertIndex 1, one entry at slot 1. The existing 1 shifts
                // to 2, the new 1 goes in next, and 0 stays, giving [2,1,0].
                newOrder[i] = originalOrderValue < insertIndex ? originalOrderValue : originalOrderValue + insertCount;
                originalOrderOffset++;
            }
        }
        return new ShuffleMapping(newOrder, new Random(this.random.nextLong()));
    }
}
