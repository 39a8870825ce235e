/*
 * Unpacks incoming binder transactions for the invalidation service. Each handled call checks the
 * interface token, reads its arguments in a fixed order, and casts this object to the service's
 * nested binder b to act on them, so only that subclass can extend this class. Calls 1 and 2 write
 * a no-exception header, and call 1 also writes an int. Call 3 writes no reply.
 */
package app.recording.room;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder stub that unpacks incoming calls and hands them to the service's binder.
 */
public abstract class MultiInstanceInvalidationService extends Binder implements IInterface {


    private static final String DESCRIPTOR = "androidx.room.IMultiInstanceInvalidationService";

    public MultiInstanceInvalidationService() {
        attachInterface(this, DESCRIPTOR);
    }


    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {


            // Answers the descriptor query here, writing the descriptor string into the reply.
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }

            /**
             * Registers a callback and returns its client id.
             */
            case 1:
                data.enforceInterface(DESCRIPTOR);

                // Arguments must be read in the order they were written: the callback binder
                // first, then the name.
                MultiInstanceInvalidationCallback callback =  MultiInstanceInvalidationCallback.Stub.asInterface(data.readStrongBinder());

                String name = data.readString();
                int clientId = ((androidx.room.MultiInstanceInvalidationService.b)this).M(callback, name);
                reply.writeNoException();
                reply.writeInt(clientId);
                return true;


            /**
             * Unregisters a callback and forgets its client id.
             */
            case 2:
                data.enforceInterface(DESCRIPTOR);

                callback = MultiInstanceInvalidationCallback.Stub.asInterface(data.readStrongBinder());

                int id = data.readInt();
                androidx.room.MultiInstanceInvalidationService.b binder = (androidx.room.MultiInstanceInvalidationService.b)this;
                // Unregistering the callback and removing its id happen under one lock on c, so
                // code holding the same lock never sees one step without the other.
                synchronized (binder.this$0.c) {
                    binder.this$0.c.unregister(callback);
                    // Boxing makes remove treat the id as an object rather than an int index.
                    binder.this$0.b.remove(Integer.valueOf(id));
                }
                reply.writeNoException();
                return true;


            /**
             * Forwards invalidated tables from a client.
             */
            case 3:
                data.enforceInterface(DESCRIPTOR);

                id = data.readInt();
                String[] tables = data.createStringArray();

                ((androidx.room.MultiInstanceInvalidationService.b)this).J(id, tables);
                // Unlike calls 1 and 2, this call writes nothing to the reply.
                return true;
        }
        return super.onTransact(code, data, reply, flags);
    }


    @Override
    public IBinder asBinder() {
        return this;
    }

}
