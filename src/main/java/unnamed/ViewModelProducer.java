package unnamed;

import com.talrator.hritik.video.compressor.ui.activities.PreviewActivity;

import kotlin.jvm.functions.Function0;

/**
 * The producers of PreviewActivity's lazily created view model: kind 0 gives the activity's default
 * factory, any other kind its view model store.
 */
public final class ViewModelProducer implements Function0 {
    public final PreviewActivity activity;
    public final int kind;

    public ViewModelProducer(PreviewActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.activity.getDefaultViewModelProviderFactory();
            default:
                return this.activity.getViewModelStore();
        }
    }
}
