/*
 * Abstract component holding a public Context, with start, stop and status-change hooks plus delay
 * and status getters.
 */
package app.base;

import android.content.Context;

public abstract class ComponentBase {

    public Context context;

    public abstract void onStart();
    public abstract void onStop();
    public abstract void onStateChanged(int status);

    public abstract long getDelayMillis();
    public abstract int getStatus();

}
