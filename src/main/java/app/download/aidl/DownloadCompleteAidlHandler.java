/*
 * A Binder interface in the standard AIDL shape for a download-complete handler reached across
 * processes. Stub runs in the serving process and decodes incoming transactions into canHandle and
 * handleComplete calls on itself. Proxy runs in the calling process and encodes each call into a
 * Parcel sent through the remote binder. Both sides must agree on the descriptor string and on the
 * codes: 1 is handleComplete and 2 is canHandle. A DownloadInfo travels as an int flag, 0 for
 * null, followed by the parcelled object when the flag is nonzero.
 */
package app.download.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface DownloadCompleteAidlHandler extends IInterface {

    boolean canHandle(DownloadInfo info) throws RemoteException;

    void handleComplete(DownloadInfo info) throws RemoteException;

    abstract class Stub extends Binder implements DownloadCompleteAidlHandler {

        /**
         * Base for the transaction codes. Proxy adds 1 or 2 to it, and these sums must equal the
         * case labels in onTransact.
         */
        public static final int DEFAULT_CODE = 0;

        public Stub() {
            // Registering under the descriptor lets queryLocalInterface hand this object directly
            // to a caller in the same process, so no Parcel is used.
            this.attachInterface(this, "com.ss.android.socialbase.downloader.depend.IDownloadCompleteAidlHandler");
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Replies with the descriptor so that a caller can check which interface this
                // binder serves.
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.ss.android.socialbase.downloader.depend.IDownloadCompleteAidlHandler");
                    return true;
                }
                case 1: {
                    // Reads the token written by the proxy's writeInterfaceToken and throws
                    // SecurityException if it differs from the descriptor.
                    data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadCompleteAidlHandler");
                    DownloadInfo info;
                    // A zero flag means the caller passed null. Otherwise a DownloadInfo follows
                    // and is rebuilt through its CREATOR.
                    if (data.readInt() != 0) {
                        info = DownloadInfo.CREATOR.createFromParcel(data);
                    } else {
                        info = null;
                    }
                    this.handleComplete(info);
                    // writeNoException must come before any result, because the proxy reads the
                    // status first with readException.
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.ss.android.socialbase.downloader.depend.IDownloadCompleteAidlHandler");
                    DownloadInfo info;
                    if (data.readInt() != 0) {
                        info = DownloadInfo.CREATOR.createFromParcel(data);
                    } else {
                        info = null;
                    }
                    boolean canHandle = this.canHandle(info);
                    reply.writeNoException();
                    // The boolean travels as an int, 1 for true and 0 for false.
                    reply.writeInt(canHandle ? 1 : 0);
                    return true;
                }
                default: {
                    // Codes other than the ones above go to Binder's own handling, which returns
                    // false for codes it does not recognise.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class Proxy implements DownloadCompleteAidlHandler {

            /**
             * The binder of the serving process that every call is sent through, and the value
             * asBinder returns.
             */
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public boolean canHandle(DownloadInfo info) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must match the descriptor that the Stub enforces, or the remote
                    // side throws SecurityException.
                    data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadCompleteAidlHandler");
                    if (info != null) {
                        data.writeInt(1);
                        info.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Code 2 selects canHandle on the Stub side. Flags 0 makes the call
                    // synchronous, so it waits for the reply.
                    boolean handled = this.remote.transact(Stub.DEFAULT_CODE + 2, data, reply, 0);
                    if (!handled) {
                        int code = Stub.DEFAULT_CODE;
                    }
                    // Rethrows any exception the remote side wrote in place of writeNoException,
                    // before any result is read.
                    reply.readException();
                    // Any nonzero int counts as true: for example, a reply of 1 yields true and 0
                    // yields false.
                    return reply.readInt() != 0;
                } finally {
                    // Both parcels are recycled in finally, so they return to the pool even when
                    // the call throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            public void handleComplete(DownloadInfo info) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.ss.android.socialbase.downloader.depend.IDownloadCompleteAidlHandler");
                    if (info != null) {
                        data.writeInt(1);
                        info.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Code 1 selects handleComplete, and the reply carries only the exception
                    // status.
                    boolean handled = this.remote.transact(Stub.DEFAULT_CODE + 1, data, reply, 0);
                    if (!handled) {
                        int code = Stub.DEFAULT_CODE;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
