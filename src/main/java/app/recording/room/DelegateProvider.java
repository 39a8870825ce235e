package app.recording.room;

/**
 * Delegate provider.
 */
public interface DelegateProvider {
    /**
     * Returns the wrapped delegate instance.
     */
    androidx.sqlite.db.SupportSQLiteOpenHelper getDelegate();
}
