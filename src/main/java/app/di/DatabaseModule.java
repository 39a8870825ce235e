/*
 * Opens a new Room database of class DB named recording.db on each provideDatabase call, with
 * DB.MIGRATION_1_2 registered. Keeping the application context means the module never holds on to
 * an activity passed in.
 */
package app.di;

import android.content.Context;

import androidx.room.Room;

import com.ws.bravovo.data.db.DB;

/**
 * Opens the app's Room database.
 */
public class DatabaseModule {

    public static final String DATABASE_NAME = "recording.db";

    public final Context context;

    public DatabaseModule(Context context) {
        this.context = context.getApplicationContext();
    }

    public DB provideDatabase() {
        return Room.databaseBuilder(context, DB.class, DATABASE_NAME)
                .addMigrations(DB.MIGRATION_1_2)
                .build();
    }
}
