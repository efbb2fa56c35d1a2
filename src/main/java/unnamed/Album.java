package unnamed;

/** One folder on the albums page: its name, how many videos it holds and the cover to show. */
public final class Album {
    public final String name;
    public final int videoCount;
    public final Object coverUri;

    public Album(String name, int videoCount, Object coverUri) {
        this.name = name;
        this.videoCount = videoCount;
        this.coverUri = coverUri;
    }
}
