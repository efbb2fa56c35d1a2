package unnamed;

/** The five emoji ratings of the results screen. */
public enum FeedbackRating {
    VERY_BAD,
    BAD,
    OKOK,
    GOOD,
    EXCELLENT
}
