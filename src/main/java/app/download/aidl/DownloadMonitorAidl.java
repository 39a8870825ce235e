/*
 * A Binder interface in the standard AIDL shape for a download monitor that stores a tag and
 * reports an array of ids across processes. Stub, in the serving process, maps transaction code 1
 * to setTag, 2 to getTag and 3 to getIds. Proxy, in the calling process, writes the descriptor
 * token and any argument into a Parcel, sends it synchronously through the remote binder, and
 * reads back the status and then the result. Strings and the int array are carried by Parcel's own
 * null-aware encoding, so a null tag or array arrives as null.
 */
package app.download.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DownloadMonitorAidl extends IInterface {

    void setTag(String tag) throws RemoteException;

    String getTag() throws RemoteException;

    int[] getIds() throws RemoteException;

    abstract class Stub extends Binder implements DownloadMonitorAidl {

        /**
         * Proxy adds 1, 2 or 3 to this base to select setTag, getTag or getIds.
         */
        public static final int DEFAULT_CODE = 0;

        public Stub() {
            // Registering under the descriptor lets an in-process caller get this object back from
            // queryLocalInterface without any Parcel traffic.
            this.attachInterface(this, "com.ss.android.socialbase.downloader.depend.IDownloadAidlMonitorDepend");
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Replies with the descriptor so that a caller can identify which interface
                    // the binder serves.
                    reply.writeString("com.ss.android.socialbase.downloader.depend.IDownloadAidlMonitorDepend");
                    return true;
                }
                case 1: {
                    // Each call first checks the token written by the proxy, and a mismatch throws
                    // SecurityException.
                    data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlMonitorDepend");
                    // The tag is read straight from the Parcel, so a null written by the proxy
                    // arrives here as null.
                    this.setTag(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlMonitorDepend");
                    String tag = this.getTag();
                    reply.writeNoException();
                    // The status goes first and the value second, matching the proxy's order of
                    // readException followed by readString.
                    reply.writeString(tag);
                    return true;
                }
                case 3: {
                    data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadAidlMonitorDepend");
                    int[] ids = this.getIds();
                    reply.writeNoException();
                    // writeIntArray writes the length and then each element, and a null array is
                    // written as length -1.
                    reply.writeIntArray(ids);
                    return true;
                }
                default: {
                    // Codes outside 1 to 3 fall through to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class Proxy implements DownloadMonitorAidl {

            /**
             * The remote binder that carries every call, and the value asBinder returns.
             */
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public void setTag(String tag) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadAidlMonitorDepend");
                    data.writeString(tag);
                    // DEFAULT_CODE here is the Stub's constant, so the sum is code 1, setTag.
                    // Flags 0 waits for the reply.
                    boolean handled = this.remote.transact(DEFAULT_CODE + 1, data, reply, 0);
                    if (!handled) {
                        int code = Stub.DEFAULT_CODE;
                    }
                    // Rethrows an exception recorded by the remote side. setTag returns nothing,
                    // so nothing is read after it.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getTag() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadAidlMonitorDepend");
                    boolean handled = this.remote.transact(Stub.DEFAULT_CODE + 2, data, reply, 0);
                    if (!handled) {
                        int code = Stub.DEFAULT_CODE;
                    }
                    reply.readException();
                    // Read only after the status, in the same order in which the Stub wrote them.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public int[] getIds() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadAidlMonitorDepend");
                    // Code 3 selects getIds on the Stub side.
                    boolean handled = this.remote.transact(Stub.DEFAULT_CODE + 3, data, reply, 0);
                    if (!handled) {
                        int code = Stub.DEFAULT_CODE;
                    }
                    reply.readException();
                    // createIntArray reads the length and then the elements. A length of -1 yields
                    // null, which happens when the remote getIds returned null.
                    return reply.createIntArray();
                } finally {
                    // Recycling in finally returns both parcels to the pool on every path,
                    // including a thrown RemoteException.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
