package context;

import android.content.Context;

/**
 * Supplies the application context to the object graph.
 */
public class ContextModule {

    public final Context context;

    public ContextModule(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context provideContext() {
        return context;
    }
}
