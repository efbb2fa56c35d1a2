package unnamed;

/** Receives the video the user tapped in a video grid. */
public interface ListSource {
    void onVideoSelected(VideoInfo video);
}
