/*
 * Builds load requests under one of three kinds fixed at construction, with data holding the
 * matching codec or decoder. handles accepts any model for kind 0 and for other kinds after a cast
 * that throws ClassCastException on a wrong type, and for kind 1 only a model whose text starts
 * with the image data prefix. buildLoadData wraps the model in a key and pairs it with a fetcher
 * that uses the stored codec.
 */
package unnamed;

import java.io.File;

// kind 0 loads a byte array, kind 1 a "data:image" string, any other kind a file.
public final class DataModelLoader implements ModelLoader {

    public final int kind;
    public final Object data;

    public DataModelLoader(int kind, Object data) {
        this.kind = kind;
        this.data = data;
    }

    @Override
    public boolean handles(Object model) {
        switch (kind) {
            case 0: {
                final byte[] data = (byte[]) model;
                return true;
            }
            case 1: {
                return model.toString().startsWith("data:image");
            }
            default: {
                final File data = (File) model;
                return true;
            }
        }
    }

    @Override
    public LoadData buildLoadData(Object model, int width, int height, LoadOptions options) {
        switch (kind) {
            case 0: {

                final byte[] data = (byte[]) model;

                return new LoadData(new ObjectKeyWrapper(data), new ByteFetcher(
                        data, 1, (ByteCodec) this.data));
            }
            case 1: {

                return new LoadData(new ObjectKeyWrapper(model), new ByteFetcher(model.toString(),
                        (StringDecoder) data));
            }
            default: {

                final File data = (File) model;

                return new LoadData(new ObjectKeyWrapper(data), new FileFetcher(0,
                        data, (FileDecoder) this.data));
            }
        }
    }
}
