/*
 * Checks the Binder plumbing of the multi-instance invalidation callback under Robolectric. A stub
 * that records table names is looked up through asInterface and called through a hand-built Proxy,
 * and the names must arrive unchanged.
 */
package app.recording.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.IBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Robolectric supplies the Binder and Parcel behaviour that the proxy and stub use.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultiInstanceInvalidationCallbackTest {

    /** The tables sent through the binder reach the callback, and in-process callers get it itself. */
    @Test
    public void invalidatedTablesReachTheCallback() throws Exception {
        List<String> invalidated = new ArrayList<>();
        MultiInstanceInvalidationCallback.Stub callback = new MultiInstanceInvalidationCallback.Stub() {
            @Override
            public void notifyTablesInvalidated(String[] tables) {
                invalidated.addAll(Arrays.asList(tables));
            }

            @Override
            public IBinder asBinder() {
                // Returning itself makes the stub its own binder, which the proxy then transacts
                // on.
                return this;
            }
        };
        // asInterface finds the local implementation and returns it rather than wrapping it in a
        // proxy.
        assertSame(callback, MultiInstanceInvalidationCallback.Stub.asInterface(callback));
        // The Proxy is built by hand so the call goes through transact and the stub's parcel
        // decoding, which asInterface would skip.
        new MultiInstanceInvalidationCallback.Stub.Proxy(callback).notifyTablesInvalidated(new String[] {"recording_file"});
        assertEquals(Arrays.asList("recording_file"), invalidated);
    }
}
