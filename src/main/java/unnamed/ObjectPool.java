/*
 * A fixed-capacity stack of reusable objects. release pushes an instance into the array, acquire
 * pops the most recently released one, and size counts the filled slots from index 0. Capacity is
 * 256 unless the constructor is given another value.
 */
package unnamed;

public class ObjectPool implements Pool {
    public int size;
    public final Object[] items;

    public ObjectPool() {
        this.items = new Object[256];
    }

    public ObjectPool(int maxPoolSize) {
        if (maxPoolSize <= 0) {
            ErrorLog.illegalArgument("The max pool size must be > 0");
            throw null;
        }
        this.items = new Object[maxPoolSize];
    }

    @Override // unnamed.Pool
    public boolean release(Object instance) {
        instance.getClass();
        Object[] pool = this.items;
        int count = this.size;
        int index = 0;
        while (true) {
            if (index >= count) {
                if (this.size < pool.length) {
                    pool[count] = instance;
                    this.size = count + 1;
                    return true;
                }
                return false;
            }
            if (pool[index] == instance) {
                CoroutineLog.illegalState("Already in the pool!");
                return false;
            }
            index++;
        }
    }

    @Override // unnamed.Pool
    public Object acquire() {
        int count = this.size;
        if (count <= 0) {
            return null;
        }
        int last = count - 1;
        Object[] pool = this.items;
        Object instance = pool[last];
        instance.getClass();
        // Nulling the freed slot stops the pool from keeping a reference to an object it has
        // already handed out.
        pool[last] = null;
        this.size--;
        return instance;
    }

    /**
     * Adds without the duplicate check. When the pool is full, the script is quietly not stored.
     */
    public void addDirect(ScriptItem script) {
        int count = this.size;
        Object[] pool = this.items;
        if (count < pool.length) {
            pool[count] = script;
            this.size = count + 1;
        }
    }
}
