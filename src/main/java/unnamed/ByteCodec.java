/*
 * Converts a byte array into an object and reports the class of the objects it produces.
 */
package unnamed;

public interface ByteCodec {
    Class getDataClass();

    Object fromBytes(byte[] bytes);
}
