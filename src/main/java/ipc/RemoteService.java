package ipc;

import android.text.TextUtils;

import common.Utils;

import org.json.JSONObject;

import settings.SdkSettings;

/**
 * Binder interface with a single request method, sent as transaction code 1.
 */
public interface RemoteService extends android.os.IInterface {

    abstract class Stub extends android.os.Binder implements RemoteService {
        public static String descriptor = "";

        public static class Proxy implements RemoteService {
            public android.os.IBinder remote;

            public Proxy(android.os.IBinder remote) {
                // The descriptor is decoded once from settings. It must match the interface token
                // the remote side checks.
                if (TextUtils.isEmpty(descriptor)) {
                    // The interface descriptor is stored encoded in the remote settings
                    JSONObject cacheConfig = SdkSettings.getConfig();

                    String defKey = cacheConfig.optString("s");
                    String mDesc = cacheConfig.optString("r");

                    descriptor = Utils.decode(mDesc, defKey);
                }

                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            @Override
            public void sendRequest(com.ss.android.downloadlib.a.b.b_2 call, RequestCallback callback) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    // Wire order is the interface token, a 1/0 presence flag, the call if present,
                    // then the callback binder or null. The receiver must read in this same order.
                    data.writeInterfaceToken(descriptor);
                    if (call != null) {
                        data.writeInt(1);
                        call.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    data.writeStrongBinder((callback != null) ? callback.asBinder(): null);
                    remote.transact(1, data, reply, 0);
                    // Rethrows any exception the remote side wrote into the reply.
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool whether or not the transaction throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
    void sendRequest(com.ss.android.downloadlib.a.b.b_2 call, RequestCallback callback) throws android.os.RemoteException;
}
