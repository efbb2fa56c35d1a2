package unnamed;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The activity-scoped AllVideosViewModel of a home page fragment (the inlined activityViewModels()
 * of the screens): the host activity's store and default factory, so every page shares one.
 */
public final class LambdaWithHost extends Lambda implements Function0 {
    public final int kind;
    public final Fragment source;

    public LambdaWithHost(Fragment fragment, int i) {
        super(0);
        this.kind = i;
        this.source = fragment;
    }

    @Override
    public final Object invoke() {
        return new ViewModelProvider(this.source.requireActivity()).get(AllVideosViewModel.class);
    }
}
