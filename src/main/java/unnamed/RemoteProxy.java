/*
 * Holds an IBinder in a public field and returns it from asBinder.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteProxy implements RemoteInterface {

    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return remote;
    }

}
