package unnamed;

import android.view.View;

import com.talrator.hritik.video.compressor.ui.fragments.HomeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Home observers: kind 0 shows the progress bar while videos load; kind 1 is the consent signal
 * for the banner, which has nothing to fill without an ad SDK, so the container stays as laid out.
 */
public final class ViewCallback implements Function1 {
    public final HomeFragment fragment;
    public final int kind;

    public ViewCallback(HomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        if (this.kind == 0) {
            SessionHolder binding = this.fragment.binding;
            if (binding != null) {
                ((ViewModelDelegate) binding.home).progress.setVisibility(Boolean.TRUE.equals(value) ? View.VISIBLE : View.GONE);
            }
        }
        return Unit.INSTANCE;
    }
}
