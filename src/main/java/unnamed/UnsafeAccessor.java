/*
 * A thin wrapper around a sun.misc.Unsafe instance. The int, long, object, field-offset and
 * array-layout operations are implemented here by direct delegation. Boolean, byte, float and
 * double access is left abstract for subclasses. Argument order differs from Unsafe's own, so
 * callers must follow this class's signatures.
 */
package unnamed;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

public abstract class UnsafeAccessor {
    public final Unsafe unsafe;

    public abstract boolean getBoolean(long offset, Object obj);

    public abstract byte getByte(long offset, Object obj);

    public abstract double getDouble(long offset, Object obj);

    public abstract float getFloat(long offset, Object obj);

    public abstract void putBoolean(Object obj, long offset, boolean value);

    public abstract void putByte(Object obj, long offset, byte value);

    public abstract void putDouble(Object obj, long offset, double value);

    public abstract void putFloat(Object obj, long offset, float value);

    public UnsafeAccessor(Unsafe unsafe) {
        this.unsafe = unsafe;
    }

    /**
     * Element i of an array of this type sits at arrayBaseOffset(type) + i *
     * arrayIndexScale(type); with base 16 and scale 4, element 3 is at offset 28.
     */
    public final int arrayBaseOffset(Class<?> type) {
        return this.unsafe.arrayBaseOffset(type);
    }

    public final int arrayIndexScale(Class<?> type) {
        return this.unsafe.arrayIndexScale(type);
    }

    /**
     * Getters take (offset, obj) and reorder them into Unsafe's (obj, offset). putInt takes the
     * value first, while putLong and putObject take it last.
     */
    public final int getInt(long offset, Object obj) {
        return this.unsafe.getInt(obj, offset);
    }

    public final long getLong(long offset, Object obj) {
        return this.unsafe.getLong(obj, offset);
    }

    public final Object getObject(long offset, Object obj) {
        return this.unsafe.getObject(obj, offset);
    }

    public final long objectFieldOffset(Field field) {
        return this.unsafe.objectFieldOffset(field);
    }

    public final void putInt(int value, long offset, Object obj) {
        this.unsafe.putInt(obj, offset, value);
    }

    public final void putLong(Object obj, long offset, long value) {
        this.unsafe.putLong(obj, offset, value);
    }

    public final void putObject(Object obj, long offset, Object value) {
        this.unsafe.putObject(obj, offset, value);
    }
}
