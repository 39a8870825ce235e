/*
 * Binder interface in AIDL form. Stub receives transaction 1 and hands the unpacked table names to
 * notifyTablesInvalidated. asInterface gives callers either the in-process Stub or a Proxy that
 * writes the same parcel across processes. Proxy and Stub share one descriptor, which one side
 * writes and the other enforces, so both must use the same string.
 */
package app.recording.room;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback that receives the names of invalidated tables.
 */
public interface MultiInstanceInvalidationCallback extends IInterface {


    void notifyTablesInvalidated(String[] tables) throws RemoteException;


    abstract class Stub extends Binder implements MultiInstanceInvalidationCallback {

        public static final int DEFAULT_FLAGS;
        /**
         * Proxy writes this as the interface token, onTransact checks it with enforceInterface,
         * and asInterface uses it to look up a local object.
         */
        private static final String DESCRIPTOR = "androidx.room.IMultiInstanceInvalidationCallback";

        static {
            DEFAULT_FLAGS = 0;
        }

        /**
         * Attaches this object under the descriptor, so asInterface finds it in-process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Dispatches the Proxy's one-way call 1: the token, then the table names.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Any other code, including the interface query, goes to Binder's default handling.
            if (code == IBinder.FIRST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
                // No reply is written, which matches the one-way call that Proxy makes.
                notifyTablesInvalidated(data.createStringArray());
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }


        public static MultiInstanceInvalidationCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A null binder yields null. A binder from the same process returns the Stub itself,
            // so no parceling is needed; any other binder is wrapped in a Proxy.
            IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
            if (iface != null && iface instanceof MultiInstanceInvalidationCallback) {
                return (MultiInstanceInvalidationCallback) iface;
            }
            return new Proxy(obj);
        }

        public static class Proxy implements MultiInstanceInvalidationCallback {

            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }


            @Override
            public void notifyTablesInvalidated(String[] tables) throws RemoteException {
                // The parcel is recycled in finally even if transact throws.
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(MultiInstanceInvalidationCallback.Stub.DESCRIPTOR);
                    data.writeStringArray(tables);
                    // one-way call (flag 1); an undelivered transaction is ignored
                    if (!remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, null, IBinder.FLAG_ONEWAY)) {
                        int flags = DEFAULT_FLAGS;
                    }
                } finally {
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

        }

    }


}
