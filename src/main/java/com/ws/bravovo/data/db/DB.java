/*
 * Declares the Room database that hands out RecordingDao and holds the migration from schema
 * version 1 to 2.
 */
package com.ws.bravovo.data.db;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.recording.db.RecordingDao;

public abstract class DB extends RoomDatabase {

    public abstract RecordingDao recordingDao();

    // 数据库版本 1 到 2 的迁移
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("DROP TABLE TagTB");
            database.execSQL("DROP TABLE DocumentTB");
            database.execSQL("DROP TABLE PageTB");
            database.execSQL("DROP TABLE PdfSizeTB");
            // NOT NULL needs a default so that existing rows can take the new column. Each of
            // those rows gets 0.0.
            database.execSQL("ALTER TABLE RecordingFileTB ADD COLUMN detailDuration REAL NOT NULL DEFAULT 0.0");
        }
    };
}
