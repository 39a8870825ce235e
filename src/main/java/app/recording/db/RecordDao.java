package app.recording.db;

import com.ws.bravovo.data.db.DB;

/**
 * The data manager's way to the local database.
 */
public class RecordDao {

    public final DB database;

    public RecordDao(DB database) {
        this.database = database;
    }
}
