/*
 * Entry writer that maps each key through TypeMap and applies the entry buffer's platform form to
 * the builder inherited from BaseEntryWriter.
 */
package unnamed;

public final class DefaultEntryCodec extends BaseEntryWriter {

    public DefaultEntryCodec() {
        super();
    }

    public DefaultEntryCodec(tt2 tt) {
        super(tt);
    }

    @Override
    public void setEntry(int what, EntryBuffer entryBuffer) {
        SerializationHelper.apply(builder, TypeMap.map(what), entryBuffer.toPlatform());
    }

}
