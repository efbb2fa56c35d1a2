/*
 * Builds a message by changing a working instance. buildPartial runs the schema's a step on that
 * instance once and sets built; after that ensureMutable swaps in a new instance filled by merging
 * the old one, so later changes do not reach the returned result. build adds a g() check, and
 * clone gives a new builder holding a merged copy of the current partial result. Schemas are
 * looked up per message class in SchemaRegistry.INSTANCE.
 */
package unnamed;

public abstract class MessageBuilder implements Cloneable {
    public final mt0 defaultInstance;
    public mt0 message;
    public boolean built;

    public MessageBuilder(mt0 defaultInstance) {
        this.defaultInstance = defaultInstance;
        // The working message starts as the d(4) result of the default instance, not the default
        // instance itself.
        this.message = (mt0) defaultInstance.d(4);
        built = false;
    }

    public static void mergeFrom(mt0 dest, mt0 source) {
        final SchemaRegistry instance = SchemaRegistry.INSTANCE;
        instance.schemaFor(dest.getClass()).e(dest, source);
    }

    public final mt0 build() {
        mt0 m = buildPartial();
        if (!m.g()) {
            throw new IllegalStateHolder();
        }
        return m;
    }

    @Override
    public final Object clone() {
        final MessageBuilder builder = (MessageBuilder) defaultInstance.d(5);
        final mt0 m = buildPartial();
        // The new builder is made mutable before the merge so the copy lands in an unbuilt
        // message.
        builder.ensureMutable();
        mergeFrom(builder.message, m);
        return builder;
    }

    public final mt0 buildPartial() {
        // Repeated calls return the same message without running the schema step again.
        if (built) {
            return message;
        }
        mt0 m = message;
        final SchemaRegistry instance = SchemaRegistry.INSTANCE;
        instance.schemaFor(m.getClass()).a(m);
        built = true;
        return message;
    }

    public final void ensureMutable() {
        if (built) {
            mt0 l = (mt0) message.d(4);
            mergeFrom(l, message);
            message = l;
            built = false;
        }
    }
}
