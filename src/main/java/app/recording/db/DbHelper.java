package app.recording.db;

import com.ws.bravovo.data.db.DB;

/**
 * The data manager's way to the local database.
 */
public class DbHelper {

    public final DB database;

    public DbHelper(DB database) {
        this.database = database;
    }
}
