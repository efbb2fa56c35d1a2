package unnamed;

import com.talrator.hritik.video.compressor.ui.fragments.CompressionStatsFragment;

/**
 * The progress screen as the compression service sees it (CompressionService.progressUpdater): the
 * service posts progress, result entries and the hand-over to the results screen to this fragment.
 */
public final class FragmentRef {
    public final CompressionStatsFragment fragment;

    public FragmentRef(CompressionStatsFragment fragment) {
        this.fragment = fragment;
    }
}
