package app.recording.room;

/**
 * Delegate provider.
 */
public interface DelegateProvider {
    /**
     * Returns the wrapped delegate instance.
     */
    u0.c_2 getDelegate();
}
