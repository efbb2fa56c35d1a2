/*
 * Contract for objects that serialize themselves into an Android JsonWriter.
 */
package unnamed;

import android.util.JsonWriter;

import java.io.IOException;

public interface JsonWritable {

    void write(final JsonWriter writer) throws IOException;
}
