/*
 * Orders items by descending score, returning the second's score minus the first's; scores 5 and 3
 * give -2, so the 5 sorts first.
 */
package unnamed;

import java.util.Comparator;

public final class DescendingScoreComparator implements Comparator {
    public final ItemScorer scorer;

    public DescendingScoreComparator(ItemScorer scorer) {
        this.scorer = scorer;
    }

    @Override
    public final int compare(Object first, Object second) {
        ItemScorer scorer = this.scorer;
        return scorer.score(second) - scorer.score(first);
    }
}
