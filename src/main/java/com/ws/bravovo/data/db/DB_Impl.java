/*
 * Implements DB on top of Room for two tables, RecordingFileTB and GroupTB, at schema version 2.
 * createOpenHelper builds a RoomOpenHelper whose delegate creates, drops, opens and validates
 * those tables and forwards each event to any registered callbacks. onValidateSchema checks each
 * table's actual columns against the expected ones and reports the first mismatch.
 * createInvalidationTracker names the same two tables so that observers learn of their changes.
 * clearAllTables empties both in one transaction, and recordingDao builds one RecordingDaoImpl on
 * first use and shares it with later callers.
 */
package com.ws.bravovo.data.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.recording.db.RecordingDao;
import app.recording.db.RecordingDaoImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DB_Impl extends DB {
    /**
     * Holds the single RecordingDaoImpl once it is built. The field is volatile so that a thread
     * reading it outside the lock in recordingDao sees a fully published instance.
     */
    public volatile RecordingDao recordingDaoCache;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(2) sets schema version 2, the version MIGRATION_1_2 upgrades to. The two
        // strings after the delegate are passed to RoomOpenHelper as identity hashes, and the
        // first equals the one createAllTables writes into room_master_table.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // The columns created here must be the same set onValidateSchema expects. A column
                // added in one place but not the other makes every later open fail validation.
                db.execSQL("CREATE TABLE IF NOT EXISTS `RecordingFileTB` (`UUID` TEXT NOT NULL, `fileName` TEXT, `fileSizeStr` TEXT, `createTime` TEXT, `modifyTime` TEXT, `fromLanguage` TEXT, `toLanguage` TEXT, `fromLanguageCode` TEXT, `toLanguageCode` TEXT, `content` TEXT, `translate` TEXT, `link` TEXT, `groupName` TEXT, `groupUUID` TEXT, `voiceDuration` REAL NOT NULL, `isRecycle` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `isSynced` INTEGER NOT NULL, `isDownloading` INTEGER NOT NULL, `isUploading` INTEGER NOT NULL, `lastNetworkTime` TEXT, `detailDuration` REAL NOT NULL, PRIMARY KEY(`UUID`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `GroupTB` (`groupUUID` TEXT NOT NULL, `groupName` TEXT, `createTime` TEXT, PRIMARY KEY(`groupUUID`))");
                // room_master_table stores the identity hash, so a later open can tell whether the
                // schema on disk is the one this code expects.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '47f1f95206a713c29080f4c0e7feabce')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // After both tables are dropped, each registered callback is told of the
                // destructive migration. mCallbacks is null-checked because it may be null.
                db.execSQL("DROP TABLE IF EXISTS `RecordingFileTB`");
                db.execSQL("DROP TABLE IF EXISTS `GroupTB`");
                if (DB_Impl.this.mCallbacks != null) {
                    int size = DB_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        DB_Impl.this.mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // Forwards first-time creation to each registered callback in list order.
                if (DB_Impl.this.mCallbacks != null) {
                    int size = DB_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        DB_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is set before the invalidation tracker and the callbacks' onOpen run,
                // so they see the field already holding the open database.
                DB_Impl.this.mDatabase = db;
                // The invalidation tracker is set up on this connection before any callback's
                // onOpen sees the database.
                DB_Impl.this.internalInitInvalidationTracker(db);
                if (DB_Impl.this.mCallbacks != null) {
                    int size = DB_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        DB_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Drops any FTS sync triggers before migration steps run. This schema declares no
                // FTS tables, and onPostMigrate below re-creates nothing.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each Column gives, in order, the name, SQL type, NOT NULL flag, position in the
                // primary key (0 when not part of it), default value and origin. For example, UUID
                // is TEXT NOT NULL and the first and only key column, while fileName is nullable
                // and not a key.
                final HashMap<String, TableInfo.Column> _columnsRecordingFileTB = new HashMap<String, TableInfo.Column>(22);
                _columnsRecordingFileTB.put("UUID", new TableInfo.Column("UUID", "TEXT", true, 1, null, 1));
                _columnsRecordingFileTB.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, 1));
                _columnsRecordingFileTB.put("fileSizeStr", new TableInfo.Column("fileSizeStr", "TEXT", false, 0, null, 1));
                _columnsRecordingFileTB.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0, null, 1));
                _columnsRecordingFileTB.put("modifyTime", new TableInfo.Column("modifyTime", "TEXT", false, 0, null, 1));
                _columnsRecordingFileTB.put("fromLanguage", new TableInfo.Column("fromLanguage", "TEXT", false, 0, null, 1));
                _columnsRecordingFileTB.put("toLanguage", new TableInfo.Column("toLanguage", "TEXT", false, 0, null, 1));
                _columnsRecordingFileTB.put("fromLanguageCode", new TableInfo.Column("fromLanguageCode", "TEXT", false, 0, null, 1));
                _columnsRecordingFileTB.put("toLanguageCode", new TableInfo.Column("toLanguageCode", "TEXT", false, 0, null, 1));
                _columnsRecordingFileTB.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
                _columnsRecordingFileTB.put("translate", new TableInfo.Column("translate", "TEXT", false, 0, null, 1));
                _columnsRecordingFileTB.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, 1));
                _columnsRecordingFileTB.put("groupName", new TableInfo.Column("groupName", "TEXT", false, 0, null, 1));
                _columnsRecordingFileTB.put("groupUUID", new TableInfo.Column("groupUUID", "TEXT", false, 0, null, 1));
                _columnsRecordingFileTB.put("voiceDuration", new TableInfo.Column("voiceDuration", "REAL", true, 0, null, 1));
                _columnsRecordingFileTB.put("isRecycle", new TableInfo.Column("isRecycle", "INTEGER", true, 0, null, 1));
                _columnsRecordingFileTB.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, 1));
                _columnsRecordingFileTB.put("isSynced", new TableInfo.Column("isSynced", "INTEGER", true, 0, null, 1));
                _columnsRecordingFileTB.put("isDownloading", new TableInfo.Column("isDownloading", "INTEGER", true, 0, null, 1));
                _columnsRecordingFileTB.put("isUploading", new TableInfo.Column("isUploading", "INTEGER", true, 0, null, 1));
                _columnsRecordingFileTB.put("lastNetworkTime", new TableInfo.Column("lastNetworkTime", "TEXT", false, 0, null, 1));
                _columnsRecordingFileTB.put("detailDuration", new TableInfo.Column("detailDuration", "REAL", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRecordingFileTB = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRecordingFileTB = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRecordingFileTB = new TableInfo("RecordingFileTB", _columnsRecordingFileTB, _foreignKeysRecordingFileTB, _indicesRecordingFileTB);
                // TableInfo.read loads the real table shape from the open database, and equals
                // compares it with the expected shape. A mismatch returns false with both shapes
                // printed, so the error shows what differs.
                final TableInfo _existingRecordingFileTB = TableInfo.read(db, "RecordingFileTB");
                if (!_infoRecordingFileTB.equals(_existingRecordingFileTB)) {
                    return new RoomOpenHelper.ValidationResult(false, "RecordingFileTB(com.ws.bravovo.data.bean.RecordingFile).\n"
                            + " Expected:\n" + _infoRecordingFileTB + "\n"
                            + " Found:\n" + _existingRecordingFileTB);
                }
                // GroupTB is checked only after RecordingFileTB passes, so a failed result names
                // at most one table.
                final HashMap<String, TableInfo.Column> _columnsGroupTB = new HashMap<String, TableInfo.Column>(3);
                _columnsGroupTB.put("groupUUID", new TableInfo.Column("groupUUID", "TEXT", true, 1, null, 1));
                _columnsGroupTB.put("groupName", new TableInfo.Column("groupName", "TEXT", false, 0, null, 1));
                _columnsGroupTB.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysGroupTB = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesGroupTB = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoGroupTB = new TableInfo("GroupTB", _columnsGroupTB, _foreignKeysGroupTB, _indicesGroupTB);
                final TableInfo _existingGroupTB = TableInfo.read(db, "GroupTB");
                if (!_infoGroupTB.equals(_existingGroupTB)) {
                    return new RoomOpenHelper.ValidationResult(false, "GroupTB(com.ws.bravovo.data.bean.Group).\n"
                            + " Expected:\n" + _infoGroupTB + "\n"
                            + " Found:\n" + _existingGroupTB);
                }
                // Reached only when both tables match their expected shapes.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "47f1f95206a713c29080f4c0e7feabce", "fda85c0407db58c6caf8dc96b12314d2");
        final Context _context = configuration.context;
        final String _name = configuration.name;
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // noBackupDirectory(false) keeps the file out of the no-backup directory. The helper comes
        // from the factory carried in the configuration, so whoever built that configuration
        // chooses the SQLite implementation.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).noBackupDirectory(false).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because this schema has no FTS shadow tables and no views. The
        // listed names are the tables whose changes the tracker reports.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "RecordingFileTB","GroupTB");
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, since the deletes, checkpoint and VACUUM all block.
        super.assertNotMainThread();
        // The finally block always runs endTransaction(), the checkpoint and VACUUM, even if a
        // delete throws.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.assertNotMainThread();
            super.beginTransaction();
            _db.execSQL("DELETE FROM `RecordingFileTB`");
            _db.execSQL("DELETE FROM `GroupTB`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The full WAL checkpoint copies logged pages into the main database file before
            // VACUUM rebuilds it. query returns a cursor, which is closed at once.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot run VACUUM inside a transaction, so it is skipped while an outer
            // transaction is still open after endTransaction.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Registers RecordingDao with an empty list, meaning it needs no type converters.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(RecordingDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public RecordingDao recordingDao() {
        // This is double-checked locking. The fast path returns the cached DAO without locking.
        // Otherwise the null check is repeated under the lock, so two racing threads still end up
        // sharing one instance.
        if (recordingDaoCache != null) {
            return recordingDaoCache;
        } else {
            synchronized(this) {
                if(recordingDaoCache == null) {
                    recordingDaoCache = new RecordingDaoImpl(this);
                }
                return recordingDaoCache;
            }
        }
    }
}
