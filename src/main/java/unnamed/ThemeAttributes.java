/*
 * Holds thirteen int ids in one public static array; the class has no other members.
 */
package unnamed;

public abstract class ThemeAttributes {
    public static final int[] attrs = {16843071, 16843072, 2130968748, 2130968749, 2130968750, 2130968752, 2130968753,
            2130968754, 2130968920, 2130968921, 2130968923, 2130968924, 2130968926};
}
