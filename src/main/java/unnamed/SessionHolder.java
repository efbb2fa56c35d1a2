package unnamed;

/**
 * View binding of two screens, by kind: 24 the home container (root, drawer, drawerContents,
 * home), 25 the all-videos page (root, second = manageVideos, third = manageVideosContainer,
 * fourth = recyclerView).
 */
public final class SessionHolder {
    public final Object root;
    public final Object drawer;
    public final Object drawerContents;
    public final Object home;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public SessionHolder(Object root, Object a, Object b, Object c, int kind) {
        this.root = root;
        if (kind == 24) {
            this.drawer = a;
            this.drawerContents = b;
            this.home = c;
            this.second = null;
            this.third = null;
            this.fourth = null;
        } else {
            this.drawer = null;
            this.drawerContents = null;
            this.home = null;
            this.second = a;
            this.third = b;
            this.fourth = c;
        }
    }
}
