package unnamed;

/** Returns the host's store, extras or factory, chosen by {@link #kind}. */
public final class LambdaWithHost extends IntValue implements ZeroArgFunction {
    public final int kind;
    public final VideoListFragment source;

    /**
     * kind picks what invoke returns: 0 the store, 1 the extras, and any other value the factory.
     */
    public LambdaWithHost(VideoListFragment videoListFragment, int i) {
        super(0);
        this.kind = i;
        this.source = videoListFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.source.requireHost().getStore();
            case 1:
                return this.source.requireHost().getExtras();
            default:
                return this.source.requireHost().getFactory();
        }
    }
}
