package unnamed;

/**
 * The video list orders, stored by name in the "sort" preference. Pairs of one key, newest/largest
 * first then the reverse; the comparator code for an ordinal is chosen in TaskCoroutine.kt.
 */
public enum SortOrder {
    DATE_DSC("Date: newest first"),
    DATE_ASC("Date: oldest first"),
    SIZE_DSC("Size: largest first"),
    SIZE_ASC("Size: smallest first"),
    DURATION_DSC("Duration: longest first"),
    DURATION_ASC("Duration: shortest first"),
    NAME_DSC("Name: Z to A"),
    NAME_ASC("Name: A to Z");

    public final String label;

    SortOrder(String label) {
        this.label = label;
    }
}
