/*
 * Stores recording files and their groups in two SQLite tables through Room, and reads them back
 * either as plain lists or as RxJava Flowables. The constructor builds one statement adapter for
 * each write shape: full inserts, key-only deletes, full updates and two partial updates. Each
 * write method wraps its adapter call in its own transaction, so a batch either commits whole or
 * rolls back whole. Ending that transaction lets Room's invalidation tracker wake the Flowables.
 * Each one-shot read takes a pooled query, maps every cursor row onto a new bean by column name,
 * then closes the cursor and returns the query to the pool. Each observe method instead keeps its
 * query and re-runs it for every change to the table it watches.
 */
package app.recording.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.ws.bravovo.data.bean.Group;
import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.data.bean.RecordingFileLastNetworkTime;
import com.ws.bravovo.data.bean.RecordingFileStatus;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Implements the DAO contract with SQL written out in full. Every table and column name in the
 * strings below must match the schema Room created. If a write names a column that does not exist,
 * the statement fails when it is prepared. If a read finds a column missing, getColumnIndexOrThrow
 * throws.
 */
public final class RecordingDaoImpl implements RecordingDao {
    /**
     * Shared by every adapter and every query below. Its transaction calls, its query path and its
     * invalidation tracker are what tie the writes here to the Flowables the observe methods
     * return.
     */
    public final RoomDatabase database;

    /**
     * Inserts one GroupTB row per Group and binds all three columns. Being a shared statement, it
     * is compiled on first use and then reused.
     */
    public final EntityInsertionAdapter<Group> groupInsertionAdapter;

    /**
     * Inserts one RecordingFileTB row per RecordingFile, binding all twenty-two columns in the
     * order of its column list.
     */
    public final EntityInsertionAdapter<RecordingFile> recordingFileInsertionAdapter;

    /**
     * Deletes the GroupTB row that matches on groupUUID alone. All other fields of the Group
     * passed in are ignored.
     */
    public final EntityDeletionOrUpdateAdapter<Group> groupDeletionAdapter;

    /**
     * Deletes the RecordingFileTB row that matches on UUID alone. The rest of the bean plays no
     * part.
     */
    public final EntityDeletionOrUpdateAdapter<RecordingFile> recordingFileDeletionAdapter;

    /**
     * Rewrites groupName and createTime of the GroupTB row that matches on groupUUID.
     */
    public final EntityDeletionOrUpdateAdapter<Group> groupUpdateAdapter;

    /**
     * Rewrites every one of the twenty-two columns of the RecordingFileTB row that matches on
     * UUID.
     */
    public final EntityDeletionOrUpdateAdapter<RecordingFile> recordingFileUpdateAdapter;

    /**
     * Partial update of a file row. It writes only the three transfer flags, lastNetworkTime and
     * detailDuration, and leaves every other column as stored.
     */
    public final EntityDeletionOrUpdateAdapter<RecordingFileStatus> recordingFileStatusUpdateAdapter;

    /**
     * The narrowest update: it changes lastNetworkTime alone for the row that matches on UUID.
     */
    public final EntityDeletionOrUpdateAdapter<RecordingFileLastNetworkTime> lastNetworkTimeUpdateAdapter;

    /**
     * Only stores the database and creates the adapter objects. No SQL is compiled here; each
     * adapter prepares its statement the first time one of the methods below uses it.
     */
    public RecordingDaoImpl(RoomDatabase database) {
        this.database = database;
        this.groupInsertionAdapter = new EntityInsertionAdapter<Group>(database) {
            @Override
            public String createQuery() {
                // OR ABORT means a row that breaks a table constraint makes the statement throw
                // and undo itself. Each insert method runs inside a transaction that is then never
                // marked successful, so the whole call is rolled back, not just the failing row.
                return "INSERT OR ABORT INTO `GroupTB` (`groupUUID`,`groupName`,`createTime`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Group value) {
                // Placeholders are 1-based and follow the column list in createQuery: 1 is
                // groupUUID, 2 is groupName, 3 is createTime. A null getter binds SQL NULL,
                // because bindString does not accept a null value.
                if (value.getGroupUUID() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getGroupUUID());
                }
                if (value.getGroupName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getGroupName());
                }
                if (value.getCreateTime() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getCreateTime());
                }
            }
        };
        this.recordingFileInsertionAdapter = new EntityInsertionAdapter<RecordingFile>(database) {
            @Override
            public String createQuery() {
                // Twenty-two columns and twenty-two placeholders. Adding a field means extending
                // the column list, the placeholder list and the bind order below together. If only
                // one of them changes, values land in the wrong columns or the statement fails to
                // prepare.
                return "INSERT OR ABORT INTO `RecordingFileTB` (`UUID`,`fileName`,`fileSizeStr`,`createTime`,`modifyTime`,`fromLanguage`,`toLanguage`,`fromLanguageCode`,`toLanguageCode`,`content`,`translate`,`link`,`groupName`,`groupUUID`,`voiceDuration`,`isRecycle`,`isDeleted`,`isSynced`,`isDownloading`,`isUploading`,`lastNetworkTime`,`detailDuration`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, RecordingFile value) {
                // Placeholders 1 to 14 are text columns bound in column-list order, each with its
                // own null check.
                if (value.getUUID() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getUUID());
                }
                if (value.getFileName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getFileName());
                }
                // fileSizeStr is stored as text, not as a number, so any sorting or summing of
                // sizes has to happen outside this SQL.
                if (value.getFileSizeStr() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getFileSizeStr());
                }
                // createTime and modifyTime are bound as strings. The reads below sort by
                // modifyTime, so its text form decides the order of lists.
                if (value.getCreateTime() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getCreateTime());
                }
                if (value.getModifyTime() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getModifyTime());
                }
                if (value.getFromLanguage() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getFromLanguage());
                }
                if (value.getToLanguage() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getToLanguage());
                }
                if (value.getFromLanguageCode() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getFromLanguageCode());
                }
                if (value.getToLanguageCode() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getToLanguageCode());
                }
                if (value.getContent() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getContent());
                }
                if (value.getTranslate() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getTranslate());
                }
                if (value.getLink() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getLink());
                }
                // Each file row also stores its own copy of groupName next to groupUUID. Writing a
                // Group never touches these copies.
                if (value.getGroupName() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getGroupName());
                }
                if (value.getGroupUUID() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getGroupUUID());
                }
                // voiceDuration is a primitive double, so it is bound directly with no null
                // branch.
                statement.bindDouble(15, value.getVoiceDuration());
                // Booleans go in as integers, true as 1 and false as 0. The reads turn any
                // non-zero value back into true.
                final int _tmp = value.isRecycle() ? 1 : 0;
                statement.bindLong(16, _tmp);
                final int _tmp_1 = value.isDeleted() ? 1 : 0;
                statement.bindLong(17, _tmp_1);
                final int _tmp_2 = value.isSynced() ? 1 : 0;
                statement.bindLong(18, _tmp_2);
                final int _tmp_3 = value.isDownloading() ? 1 : 0;
                statement.bindLong(19, _tmp_3);
                final int _tmp_4 = value.isUploading() ? 1 : 0;
                statement.bindLong(20, _tmp_4);
                // lastNetworkTime can be null and then binds SQL NULL. getMaxLastNetworkTime
                // ignores such rows.
                if (value.getLastNetworkTime() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, value.getLastNetworkTime());
                }
                // detailDuration is the last column, so it takes placeholder 22. Like
                // voiceDuration, it is a primitive with no null case.
                statement.bindDouble(22, value.getDetailDuration());
            }
        };
        this.groupDeletionAdapter = new EntityDeletionOrUpdateAdapter<Group>(database) {
            @Override
            public String createQuery() {
                // Matched with =. A Group whose groupUUID is null therefore binds NULL and deletes
                // nothing, because NULL = NULL is not true in SQL.
                return "DELETE FROM `GroupTB` WHERE `groupUUID` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Group value) {
                // Only the key is bound. Two Group objects with the same groupUUID but different
                // names delete the same row.
                if (value.getGroupUUID() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getGroupUUID());
                }
            }
        };
        this.recordingFileDeletionAdapter = new EntityDeletionOrUpdateAdapter<RecordingFile>(database) {
            @Override
            public String createQuery() {
                // Matched with =. A file with a null UUID deletes nothing, and a UUID with no row
                // simply affects zero rows without raising an error.
                return "DELETE FROM `RecordingFileTB` WHERE `UUID` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, RecordingFile value) {
                if (value.getUUID() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getUUID());
                }
            }
        };
        this.groupUpdateAdapter = new EntityDeletionOrUpdateAdapter<Group>(database) {
            @Override
            public String createQuery() {
                // groupUUID is both set and matched from the same getter, so the key keeps its
                // value and only groupName and createTime actually change. A row that does not
                // exist is not created; the statement just affects zero rows.
                return "UPDATE OR ABORT `GroupTB` SET `groupUUID` = ?,`groupName` = ?,`createTime` = ? WHERE `groupUUID` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Group value) {
                // Placeholders 1 to 3 are the SET values in the same order as the insert.
                if (value.getGroupUUID() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getGroupUUID());
                }
                if (value.getGroupName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getGroupName());
                }
                if (value.getCreateTime() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getCreateTime());
                }
                // Placeholder 4 is the WHERE value and is bound from the same getter as
                // placeholder 1. Binding a different key here would move the row to a new
                // groupUUID.
                if (value.getGroupUUID() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getGroupUUID());
                }
            }
        };
        this.recordingFileUpdateAdapter = new EntityDeletionOrUpdateAdapter<RecordingFile>(database) {
            @Override
            public String createQuery() {
                // Writes every column of the matched row from the bean. A null or false field in
                // the bean overwrites whatever was stored. For example, updating a file whose
                // content is null clears the stored content. The status and last-network-time
                // adapters exist to write fewer columns.
                return "UPDATE OR ABORT `RecordingFileTB` SET `UUID` = ?,`fileName` = ?,`fileSizeStr` = ?,`createTime` = ?,`modifyTime` = ?,`fromLanguage` = ?,`toLanguage` = ?,`fromLanguageCode` = ?,`toLanguageCode` = ?,`content` = ?,`translate` = ?,`link` = ?,`groupName` = ?,`groupUUID` = ?,`voiceDuration` = ?,`isRecycle` = ?,`isDeleted` = ?,`isSynced` = ?,`isDownloading` = ?,`isUploading` = ?,`lastNetworkTime` = ?,`detailDuration` = ? WHERE `UUID` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, RecordingFile value) {
                // Placeholders 1 to 22 mirror the insert binding exactly, so both lists must
                // change together when a column is added.
                if (value.getUUID() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getUUID());
                }
                if (value.getFileName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getFileName());
                }
                if (value.getFileSizeStr() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getFileSizeStr());
                }
                if (value.getCreateTime() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getCreateTime());
                }
                if (value.getModifyTime() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getModifyTime());
                }
                if (value.getFromLanguage() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getFromLanguage());
                }
                if (value.getToLanguage() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getToLanguage());
                }
                if (value.getFromLanguageCode() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getFromLanguageCode());
                }
                if (value.getToLanguageCode() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getToLanguageCode());
                }
                if (value.getContent() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getContent());
                }
                if (value.getTranslate() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getTranslate());
                }
                if (value.getLink() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getLink());
                }
                if (value.getGroupName() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getGroupName());
                }
                if (value.getGroupUUID() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getGroupUUID());
                }
                // The same integer encoding as the insert keeps the boolean columns comparable
                // with the IS 0 and IS 1 filters in the reads.
                statement.bindDouble(15, value.getVoiceDuration());
                final int _tmp = value.isRecycle() ? 1 : 0;
                statement.bindLong(16, _tmp);
                final int _tmp_1 = value.isDeleted() ? 1 : 0;
                statement.bindLong(17, _tmp_1);
                final int _tmp_2 = value.isSynced() ? 1 : 0;
                statement.bindLong(18, _tmp_2);
                final int _tmp_3 = value.isDownloading() ? 1 : 0;
                statement.bindLong(19, _tmp_3);
                final int _tmp_4 = value.isUploading() ? 1 : 0;
                statement.bindLong(20, _tmp_4);
                if (value.getLastNetworkTime() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, value.getLastNetworkTime());
                }
                statement.bindDouble(22, value.getDetailDuration());
                // Placeholder 23 is the WHERE UUID value. A null UUID binds NULL, which = never
                // matches, so nothing is updated.
                if (value.getUUID() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, value.getUUID());
                }
            }
        };
        this.recordingFileStatusUpdateAdapter = new EntityDeletionOrUpdateAdapter<RecordingFileStatus>(database) {
            @Override
            public String createQuery() {
                // Writes only isSynced, isDownloading, isUploading, lastNetworkTime and
                // detailDuration. Name, language, content, link, group and the recycle and delete
                // flags keep their stored values. SET UUID assigns the matched key its own value.
                return "UPDATE OR ABORT `RecordingFileTB` SET `UUID` = ?,`isSynced` = ?,`isDownloading` = ?,`isUploading` = ?,`lastNetworkTime` = ?,`detailDuration` = ? WHERE `UUID` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, RecordingFileStatus value) {
                // Seven placeholders: 1 is the SET UUID, 2 to 6 are the updated values, and 7 is
                // the WHERE UUID. Both 1 and 7 come from getUUID.
                if (value.getUUID() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getUUID());
                }
                // Flags use the same 1 and 0 encoding as the full insert and update, so
                // countUnsynced sees a value written here.
                final int _tmp = value.isSynced() ? 1 : 0;
                statement.bindLong(2, _tmp);
                final int _tmp_1 = value.isDownloading() ? 1 : 0;
                statement.bindLong(3, _tmp_1);
                final int _tmp_2 = value.isUploading() ? 1 : 0;
                statement.bindLong(4, _tmp_2);
                if (value.getLastNetworkTime() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getLastNetworkTime());
                }
                // detailDuration sits in the status update as well as the full row. A status write
                // therefore also replaces the stored duration.
                statement.bindDouble(6, value.getDetailDuration());
                if (value.getUUID() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getUUID());
                }
            }
        };
        this.lastNetworkTimeUpdateAdapter = new EntityDeletionOrUpdateAdapter<RecordingFileLastNetworkTime>(database) {
            @Override
            public String createQuery() {
                // Changes lastNetworkTime only, for the row matched by UUID. A null time clears
                // the stored value.
                return "UPDATE OR ABORT `RecordingFileTB` SET `UUID` = ?,`lastNetworkTime` = ? WHERE `UUID` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, RecordingFileLastNetworkTime value) {
                // Placeholders 1 and 3 both carry getUUID, so the key never changes. A null UUID
                // matches no row.
                if (value.getUUID() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getUUID());
                }
                if (value.getLastNetworkTime() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getLastNetworkTime());
                }
                if (value.getUUID() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getUUID());
                }
            }
        };
    }

    /**
     * Inserts a single file inside its own transaction. A constraint failure comes back to the
     * caller as an exception, after the finally block has rolled back.
     */
    @Override
    public void insertFile(final RecordingFile file) {
        // Room's guard that throws if this thread inherited a suspending transaction it is not
        // running in. It stops a blocking call from waiting on a transaction held elsewhere.
        database.assertNotSuspendingTransaction();
        // beginTransaction also refuses the main thread unless the database was built to allow
        // queries there. Callers have to run these writes off the main thread.
        database.beginTransaction();
        try {
            recordingFileInsertionAdapter.insert(file);
            // Marking success before endTransaction is what commits the insert. If insert throws,
            // this line is skipped and endTransaction rolls the work back.
            database.setTransactionSuccessful();
        } finally {
            // Runs on both success and failure, so the transaction is never left open. Leaving the
            // outermost transaction also makes the invalidation tracker check for changes, which
            // is what makes the observe Flowables emit again.
            database.endTransaction();
        }
    }

    /**
     * Inserts the whole list with one reused statement in a single transaction. If any row fails,
     * none of this call's rows are kept. An empty list commits an empty transaction.
     */
    @Override
    public void insertFiles(final List<RecordingFile> files) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Rows go in list order. A failure on the third row, for example, also undoes the
            // first two once the finally block ends the transaction without success.
            recordingFileInsertionAdapter.insert(files);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Same transaction pattern as insertFile, writing one GroupTB row. OR ABORT turns a constraint
     * failure into an exception.
     */
    @Override
    public void insertGroup(final Group group) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // If this throws, setTransactionSuccessful is skipped, so the group is not stored.
            groupInsertionAdapter.insert(group);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * All groups go in one transaction, so one failing group rolls back the whole list.
     */
    @Override
    public void insertGroups(final List<Group> groups) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            groupInsertionAdapter.insert(groups);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes each listed file by UUID only. Files with no matching row are skipped silently, and
     * handleMultiple's total of deleted rows is discarded.
     */
    @Override
    public void deleteFiles(final List<RecordingFile> files) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Every delete in the list shares this transaction, so a failure part-way through
            // restores the rows already deleted in this call.
            recordingFileDeletionAdapter.handleMultiple(files);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Overwrites the stored row with every field of file. If no row has its UUID, nothing is
     * written and no error is raised, so callers cannot tell a missed update from a successful
     * one.
     */
    @Override
    public void updateFile(final RecordingFile file) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle returns the affected-row count, 1 or 0 here, and that count is dropped.
            recordingFileUpdateAdapter.handle(file);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Full-row update for each element, all in one transaction. Elements whose UUID has no row
     * change nothing and are not reported.
     */
    @Override
    public void updateFiles(final List<RecordingFile> files) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Elements are handled in list order. If the same UUID appears twice, the later
            // element's values are the ones left stored.
            recordingFileUpdateAdapter.handleMultiple(files);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Applies the partial status update to each listed UUID in one transaction. Columns outside
     * that update keep their values.
     */
    @Override
    public void updateFileStatuses(final List<RecordingFileStatus> files) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // A file that is missing from the table makes its element a no-op; the other elements
            // are still committed.
            recordingFileStatusUpdateAdapter.handleMultiple(files);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Writes only lastNetworkTime for each item, in one transaction. This is the smallest write,
     * touching just that one column.
     */
    @Override
    public void updateLastNetworkTimes(final List<RecordingFileLastNetworkTime> items) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Items are applied in order, so for a repeated UUID the last item's time wins.
            lastNetworkTimeUpdateAdapter.handleMultiple(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Replaces groupName and createTime of the group with the same groupUUID. The groupName copies
     * stored on file rows are not part of this statement.
     */
    @Override
    public void updateGroup(final Group group) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // A group that was never inserted gives zero affected rows and no exception.
            groupUpdateAdapter.handle(group);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes the GroupTB row whose groupUUID equals the group's. A null groupUUID matches
     * nothing.
     */
    @Override
    public void deleteGroup(final Group group) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Only the key of group is bound, so a stale Group object still deletes the current
            // row.
            groupDeletionAdapter.handle(group);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns every file not flagged as deleted, latest modifyTime first. Recycled files are
     * included here. observeRecycledFiles and getFilesByGroup are the reads that separate them.
     */
    @Override
    public List<RecordingFile> getActiveFiles() {
        // With a literal, IS 0 and = 0 select the same rows, and a NULL isDeleted is left out
        // either way. DESC puts rows with a NULL modifyTime last, because SQLite ranks NULL below
        // every other value.
        final String _sql = "SELECT * FROM RecordingFileTB WHERE isDeleted IS 0 ORDER BY modifyTime DESC";
        // Takes a query object from Room's shared pool. The argument count is 0 because this SQL
        // has no placeholders. It goes back to the pool through release in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Read queries run the same suspending-transaction check as the writes, before the cursor
        // is opened.
        database.assertNotSuspendingTransaction();
        // false asks for the live cursor without an in-memory copy, and null means the query has
        // no cancellation signal. The cursor stays open until the finally block.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column positions are looked up once by name before the loop. A column missing from
            // the result throws IllegalArgumentException rather than silently reading the wrong
            // column. SELECT * makes the order of the positions irrelevant.
            final int _cursorIndexOfUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "UUID");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
            final int _cursorIndexOfFileSizeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSizeStr");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
            final int _cursorIndexOfFromLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLanguage");
            final int _cursorIndexOfToLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "toLanguage");
            final int _cursorIndexOfFromLanguageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLanguageCode");
            final int _cursorIndexOfToLanguageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "toLanguageCode");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfTranslate = CursorUtil.getColumnIndexOrThrow(_cursor, "translate");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
            final int _cursorIndexOfGroupUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "groupUUID");
            final int _cursorIndexOfVoiceDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "voiceDuration");
            final int _cursorIndexOfIsRecycle = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecycle");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
            final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
            final int _cursorIndexOfIsDownloading = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloading");
            final int _cursorIndexOfIsUploading = CursorUtil.getColumnIndexOrThrow(_cursor, "isUploading");
            final int _cursorIndexOfLastNetworkTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastNetworkTime");
            final int _cursorIndexOfDetailDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "detailDuration");
            // Pre-sizes the list to the row count. An empty result gives an empty list, never
            // null.
            final List<RecordingFile> _result = new ArrayList<RecordingFile>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final RecordingFile _item;
                // Each row becomes a new bean filled through setters, so RecordingFile needs a
                // public no-argument constructor and one setter for each column.
                _item = new RecordingFile();
                final String _tmpUUID;
                // Text columns check isNull first, so a stored NULL comes back as null rather than
                // as a string.
                if (_cursor.isNull(_cursorIndexOfUUID)) {
                    _tmpUUID = null;
                } else {
                    _tmpUUID = _cursor.getString(_cursorIndexOfUUID);
                }
                _item.setUUID(_tmpUUID);
                final String _tmpFileName;
                if (_cursor.isNull(_cursorIndexOfFileName)) {
                    _tmpFileName = null;
                } else {
                    _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                }
                _item.setFileName(_tmpFileName);
                final String _tmpFileSizeStr;
                if (_cursor.isNull(_cursorIndexOfFileSizeStr)) {
                    _tmpFileSizeStr = null;
                } else {
                    _tmpFileSizeStr = _cursor.getString(_cursorIndexOfFileSizeStr);
                }
                _item.setFileSizeStr(_tmpFileSizeStr);
                final String _tmpCreateTime;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmpCreateTime = null;
                } else {
                    _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
                }
                _item.setCreateTime(_tmpCreateTime);
                final String _tmpModifyTime;
                if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                    _tmpModifyTime = null;
                } else {
                    _tmpModifyTime = _cursor.getString(_cursorIndexOfModifyTime);
                }
                _item.setModifyTime(_tmpModifyTime);
                final String _tmpFromLanguage;
                if (_cursor.isNull(_cursorIndexOfFromLanguage)) {
                    _tmpFromLanguage = null;
                } else {
                    _tmpFromLanguage = _cursor.getString(_cursorIndexOfFromLanguage);
                }
                _item.setFromLanguage(_tmpFromLanguage);
                final String _tmpToLanguage;
                if (_cursor.isNull(_cursorIndexOfToLanguage)) {
                    _tmpToLanguage = null;
                } else {
                    _tmpToLanguage = _cursor.getString(_cursorIndexOfToLanguage);
                }
                _item.setToLanguage(_tmpToLanguage);
                final String _tmpFromLanguageCode;
                if (_cursor.isNull(_cursorIndexOfFromLanguageCode)) {
                    _tmpFromLanguageCode = null;
                } else {
                    _tmpFromLanguageCode = _cursor.getString(_cursorIndexOfFromLanguageCode);
                }
                _item.setFromLanguageCode(_tmpFromLanguageCode);
                final String _tmpToLanguageCode;
                if (_cursor.isNull(_cursorIndexOfToLanguageCode)) {
                    _tmpToLanguageCode = null;
                } else {
                    _tmpToLanguageCode = _cursor.getString(_cursorIndexOfToLanguageCode);
                }
                _item.setToLanguageCode(_tmpToLanguageCode);
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                _item.setContent(_tmpContent);
                final String _tmpTranslate;
                if (_cursor.isNull(_cursorIndexOfTranslate)) {
                    _tmpTranslate = null;
                } else {
                    _tmpTranslate = _cursor.getString(_cursorIndexOfTranslate);
                }
                _item.setTranslate(_tmpTranslate);
                final String _tmpLink;
                if (_cursor.isNull(_cursorIndexOfLink)) {
                    _tmpLink = null;
                } else {
                    _tmpLink = _cursor.getString(_cursorIndexOfLink);
                }
                _item.setLink(_tmpLink);
                final String _tmpGroupName;
                if (_cursor.isNull(_cursorIndexOfGroupName)) {
                    _tmpGroupName = null;
                } else {
                    _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
                }
                _item.setGroupName(_tmpGroupName);
                final String _tmpGroupUUID;
                if (_cursor.isNull(_cursorIndexOfGroupUUID)) {
                    _tmpGroupUUID = null;
                } else {
                    _tmpGroupUUID = _cursor.getString(_cursorIndexOfGroupUUID);
                }
                _item.setGroupUUID(_tmpGroupUUID);
                final double _tmpVoiceDuration;
                // The duration columns have no isNull check and are read straight as doubles.
                _tmpVoiceDuration = _cursor.getDouble(_cursorIndexOfVoiceDuration);
                _item.setVoiceDuration(_tmpVoiceDuration);
                final boolean _tmpIsRecycle;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsRecycle);
                // Any non-zero integer counts as true, so a stored 2 reads back as true just like
                // 1.
                _tmpIsRecycle = _tmp != 0;
                _item.setRecycle(_tmpIsRecycle);
                final boolean _tmpIsDeleted;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
                _tmpIsDeleted = _tmp_1 != 0;
                _item.setDeleted(_tmpIsDeleted);
                final boolean _tmpIsSynced;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynced);
                _tmpIsSynced = _tmp_2 != 0;
                _item.setSynced(_tmpIsSynced);
                final boolean _tmpIsDownloading;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsDownloading);
                _tmpIsDownloading = _tmp_3 != 0;
                _item.setDownloading(_tmpIsDownloading);
                final boolean _tmpIsUploading;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsUploading);
                _tmpIsUploading = _tmp_4 != 0;
                _item.setUploading(_tmpIsUploading);
                final String _tmpLastNetworkTime;
                if (_cursor.isNull(_cursorIndexOfLastNetworkTime)) {
                    _tmpLastNetworkTime = null;
                } else {
                    _tmpLastNetworkTime = _cursor.getString(_cursorIndexOfLastNetworkTime);
                }
                _item.setLastNetworkTime(_tmpLastNetworkTime);
                final double _tmpDetailDuration;
                _tmpDetailDuration = _cursor.getDouble(_cursorIndexOfDetailDuration);
                _item.setDetailDuration(_tmpDetailDuration);
                // Items are appended in cursor order, which keeps the ORDER BY of the SQL.
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and returning the query to the pool happen even if mapping
            // throws. The query object must not be used after release.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Reactive form of getActiveFiles with the same SQL. The Flowable runs the query on
     * subscription and again each time Room reports that RecordingFileTB changed, and each run
     * emits a fresh list.
     */
    @Override
    public Flowable<List<RecordingFile>> observeActiveFiles() {
        final String _sql = "SELECT * FROM RecordingFileTB WHERE isDeleted IS 0 ORDER BY modifyTime DESC";
        // Acquired once and reused for every run of call below. The one-shot reads, by contrast,
        // release their query at the end of each call.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The table array lists what to watch. A write that touches only GroupTB does not re-run
        // this query.
        return RxRoom.createFlowable(database, new String[] {"RecordingFileTB"}, new Callable<List<RecordingFile>>() {
            // The query is shared by every emission, so it is only released once the callable is collected
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public List<RecordingFile> call() throws Exception {
                // There is no suspending-transaction check here. The query runs on whatever thread
                // RxRoom uses for this Flowable.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column positions are resolved again on every run, because each run opens a
                    // new cursor.
                    final int _cursorIndexOfUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "UUID");
                    final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
                    final int _cursorIndexOfFileSizeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSizeStr");
                    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
                    final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
                    final int _cursorIndexOfFromLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLanguage");
                    final int _cursorIndexOfToLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "toLanguage");
                    final int _cursorIndexOfFromLanguageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLanguageCode");
                    final int _cursorIndexOfToLanguageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "toLanguageCode");
                    final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
                    final int _cursorIndexOfTranslate = CursorUtil.getColumnIndexOrThrow(_cursor, "translate");
                    final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
                    final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
                    final int _cursorIndexOfGroupUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "groupUUID");
                    final int _cursorIndexOfVoiceDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "voiceDuration");
                    final int _cursorIndexOfIsRecycle = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecycle");
                    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
                    final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
                    final int _cursorIndexOfIsDownloading = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloading");
                    final int _cursorIndexOfIsUploading = CursorUtil.getColumnIndexOrThrow(_cursor, "isUploading");
                    final int _cursorIndexOfLastNetworkTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastNetworkTime");
                    final int _cursorIndexOfDetailDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "detailDuration");
                    // A new list per run, so a subscriber holding an earlier emission does not see
                    // it change later.
                    final List<RecordingFile> _result = new ArrayList<RecordingFile>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final RecordingFile _item;
                        // Beans are rebuilt on each run. Edits a subscriber makes to an emitted
                        // bean are not written back, and the next emission replaces them.
                        _item = new RecordingFile();
                        final String _tmpUUID;
                        if (_cursor.isNull(_cursorIndexOfUUID)) {
                            _tmpUUID = null;
                        } else {
                            _tmpUUID = _cursor.getString(_cursorIndexOfUUID);
                        }
                        _item.setUUID(_tmpUUID);
                        final String _tmpFileName;
                        if (_cursor.isNull(_cursorIndexOfFileName)) {
                            _tmpFileName = null;
                        } else {
                            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                        }
                        _item.setFileName(_tmpFileName);
                        final String _tmpFileSizeStr;
                        if (_cursor.isNull(_cursorIndexOfFileSizeStr)) {
                            _tmpFileSizeStr = null;
                        } else {
                            _tmpFileSizeStr = _cursor.getString(_cursorIndexOfFileSizeStr);
                        }
                        _item.setFileSizeStr(_tmpFileSizeStr);
                        final String _tmpCreateTime;
                        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                            _tmpCreateTime = null;
                        } else {
                            _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
                        }
                        _item.setCreateTime(_tmpCreateTime);
                        final String _tmpModifyTime;
                        if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                            _tmpModifyTime = null;
                        } else {
                            _tmpModifyTime = _cursor.getString(_cursorIndexOfModifyTime);
                        }
                        _item.setModifyTime(_tmpModifyTime);
                        final String _tmpFromLanguage;
                        if (_cursor.isNull(_cursorIndexOfFromLanguage)) {
                            _tmpFromLanguage = null;
                        } else {
                            _tmpFromLanguage = _cursor.getString(_cursorIndexOfFromLanguage);
                        }
                        _item.setFromLanguage(_tmpFromLanguage);
                        final String _tmpToLanguage;
                        if (_cursor.isNull(_cursorIndexOfToLanguage)) {
                            _tmpToLanguage = null;
                        } else {
                            _tmpToLanguage = _cursor.getString(_cursorIndexOfToLanguage);
                        }
                        _item.setToLanguage(_tmpToLanguage);
                        final String _tmpFromLanguageCode;
                        if (_cursor.isNull(_cursorIndexOfFromLanguageCode)) {
                            _tmpFromLanguageCode = null;
                        } else {
                            _tmpFromLanguageCode = _cursor.getString(_cursorIndexOfFromLanguageCode);
                        }
                        _item.setFromLanguageCode(_tmpFromLanguageCode);
                        final String _tmpToLanguageCode;
                        if (_cursor.isNull(_cursorIndexOfToLanguageCode)) {
                            _tmpToLanguageCode = null;
                        } else {
                            _tmpToLanguageCode = _cursor.getString(_cursorIndexOfToLanguageCode);
                        }
                        _item.setToLanguageCode(_tmpToLanguageCode);
                        final String _tmpContent;
                        if (_cursor.isNull(_cursorIndexOfContent)) {
                            _tmpContent = null;
                        } else {
                            _tmpContent = _cursor.getString(_cursorIndexOfContent);
                        }
                        _item.setContent(_tmpContent);
                        final String _tmpTranslate;
                        if (_cursor.isNull(_cursorIndexOfTranslate)) {
                            _tmpTranslate = null;
                        } else {
                            _tmpTranslate = _cursor.getString(_cursorIndexOfTranslate);
                        }
                        _item.setTranslate(_tmpTranslate);
                        final String _tmpLink;
                        if (_cursor.isNull(_cursorIndexOfLink)) {
                            _tmpLink = null;
                        } else {
                            _tmpLink = _cursor.getString(_cursorIndexOfLink);
                        }
                        _item.setLink(_tmpLink);
                        final String _tmpGroupName;
                        if (_cursor.isNull(_cursorIndexOfGroupName)) {
                            _tmpGroupName = null;
                        } else {
                            _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
                        }
                        _item.setGroupName(_tmpGroupName);
                        final String _tmpGroupUUID;
                        if (_cursor.isNull(_cursorIndexOfGroupUUID)) {
                            _tmpGroupUUID = null;
                        } else {
                            _tmpGroupUUID = _cursor.getString(_cursorIndexOfGroupUUID);
                        }
                        _item.setGroupUUID(_tmpGroupUUID);
                        final double _tmpVoiceDuration;
                        _tmpVoiceDuration = _cursor.getDouble(_cursorIndexOfVoiceDuration);
                        _item.setVoiceDuration(_tmpVoiceDuration);
                        final boolean _tmpIsRecycle;
                        final int _tmp;
                        // The flags decode as in the one-shot reads: non-zero is true.
                        _tmp = _cursor.getInt(_cursorIndexOfIsRecycle);
                        _tmpIsRecycle = _tmp != 0;
                        _item.setRecycle(_tmpIsRecycle);
                        final boolean _tmpIsDeleted;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
                        _tmpIsDeleted = _tmp_1 != 0;
                        _item.setDeleted(_tmpIsDeleted);
                        final boolean _tmpIsSynced;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynced);
                        _tmpIsSynced = _tmp_2 != 0;
                        _item.setSynced(_tmpIsSynced);
                        final boolean _tmpIsDownloading;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDownloading);
                        _tmpIsDownloading = _tmp_3 != 0;
                        _item.setDownloading(_tmpIsDownloading);
                        final boolean _tmpIsUploading;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfIsUploading);
                        _tmpIsUploading = _tmp_4 != 0;
                        _item.setUploading(_tmpIsUploading);
                        final String _tmpLastNetworkTime;
                        if (_cursor.isNull(_cursorIndexOfLastNetworkTime)) {
                            _tmpLastNetworkTime = null;
                        } else {
                            _tmpLastNetworkTime = _cursor.getString(_cursorIndexOfLastNetworkTime);
                        }
                        _item.setLastNetworkTime(_tmpLastNetworkTime);
                        final double _tmpDetailDuration;
                        _tmpDetailDuration = _cursor.getDouble(_cursorIndexOfDetailDuration);
                        _item.setDetailDuration(_tmpDetailDuration);
                        _result.add(_item);
                    }
                    // The list is handed to RxRoom, which emits it to subscribers.
                    return _result;
                } finally {
                    // Only the cursor is closed after each run. The query stays acquired for the
                    // next emission.
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Emits files in the recycle bin that are not flagged as deleted, latest modifyTime first. It
     * re-runs on every change to RecordingFileTB, including changes to rows outside this filter.
     */
    @Override
    public Flowable<List<RecordingFile>> observeRecycledFiles() {
        // Both flags must match. isRecycle IS 1 leaves out rows holding 0, NULL or another value
        // such as 2, even though the mapping below would read 2 as true.
        final String _sql = "SELECT * FROM RecordingFileTB WHERE isDeleted IS 0 AND isRecycle IS 1 ORDER BY modifyTime DESC";
        // The same pooled-query lifetime as observeActiveFiles: it is kept for as long as the
        // callable lives.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Watching the whole table means that, for example, marking a non-recycled file as synced
        // also triggers a new emission here.
        return RxRoom.createFlowable(database, new String[] {"RecordingFileTB"}, new Callable<List<RecordingFile>>() {
            // The query is shared by every emission, so it is only released once the callable is collected
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public List<RecordingFile> call() throws Exception {
                // Each emission opens a new cursor on the shared query object.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "UUID");
                    final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
                    final int _cursorIndexOfFileSizeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSizeStr");
                    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
                    final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
                    final int _cursorIndexOfFromLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLanguage");
                    final int _cursorIndexOfToLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "toLanguage");
                    final int _cursorIndexOfFromLanguageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLanguageCode");
                    final int _cursorIndexOfToLanguageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "toLanguageCode");
                    final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
                    final int _cursorIndexOfTranslate = CursorUtil.getColumnIndexOrThrow(_cursor, "translate");
                    final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
                    final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
                    final int _cursorIndexOfGroupUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "groupUUID");
                    final int _cursorIndexOfVoiceDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "voiceDuration");
                    final int _cursorIndexOfIsRecycle = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecycle");
                    final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
                    final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
                    final int _cursorIndexOfIsDownloading = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloading");
                    final int _cursorIndexOfIsUploading = CursorUtil.getColumnIndexOrThrow(_cursor, "isUploading");
                    final int _cursorIndexOfLastNetworkTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastNetworkTime");
                    final int _cursorIndexOfDetailDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "detailDuration");
                    // A run that finds no recycled files emits an empty list, so subscribers see
                    // the bin become empty.
                    final List<RecordingFile> _result = new ArrayList<RecordingFile>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final RecordingFile _item;
                        _item = new RecordingFile();
                        final String _tmpUUID;
                        if (_cursor.isNull(_cursorIndexOfUUID)) {
                            _tmpUUID = null;
                        } else {
                            _tmpUUID = _cursor.getString(_cursorIndexOfUUID);
                        }
                        _item.setUUID(_tmpUUID);
                        final String _tmpFileName;
                        if (_cursor.isNull(_cursorIndexOfFileName)) {
                            _tmpFileName = null;
                        } else {
                            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                        }
                        _item.setFileName(_tmpFileName);
                        final String _tmpFileSizeStr;
                        if (_cursor.isNull(_cursorIndexOfFileSizeStr)) {
                            _tmpFileSizeStr = null;
                        } else {
                            _tmpFileSizeStr = _cursor.getString(_cursorIndexOfFileSizeStr);
                        }
                        _item.setFileSizeStr(_tmpFileSizeStr);
                        final String _tmpCreateTime;
                        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                            _tmpCreateTime = null;
                        } else {
                            _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
                        }
                        _item.setCreateTime(_tmpCreateTime);
                        final String _tmpModifyTime;
                        if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                            _tmpModifyTime = null;
                        } else {
                            _tmpModifyTime = _cursor.getString(_cursorIndexOfModifyTime);
                        }
                        _item.setModifyTime(_tmpModifyTime);
                        final String _tmpFromLanguage;
                        if (_cursor.isNull(_cursorIndexOfFromLanguage)) {
                            _tmpFromLanguage = null;
                        } else {
                            _tmpFromLanguage = _cursor.getString(_cursorIndexOfFromLanguage);
                        }
                        _item.setFromLanguage(_tmpFromLanguage);
                        final String _tmpToLanguage;
                        if (_cursor.isNull(_cursorIndexOfToLanguage)) {
                            _tmpToLanguage = null;
                        } else {
                            _tmpToLanguage = _cursor.getString(_cursorIndexOfToLanguage);
                        }
                        _item.setToLanguage(_tmpToLanguage);
                        final String _tmpFromLanguageCode;
                        if (_cursor.isNull(_cursorIndexOfFromLanguageCode)) {
                            _tmpFromLanguageCode = null;
                        } else {
                            _tmpFromLanguageCode = _cursor.getString(_cursorIndexOfFromLanguageCode);
                        }
                        _item.setFromLanguageCode(_tmpFromLanguageCode);
                        final String _tmpToLanguageCode;
                        if (_cursor.isNull(_cursorIndexOfToLanguageCode)) {
                            _tmpToLanguageCode = null;
                        } else {
                            _tmpToLanguageCode = _cursor.getString(_cursorIndexOfToLanguageCode);
                        }
                        _item.setToLanguageCode(_tmpToLanguageCode);
                        final String _tmpContent;
                        if (_cursor.isNull(_cursorIndexOfContent)) {
                            _tmpContent = null;
                        } else {
                            _tmpContent = _cursor.getString(_cursorIndexOfContent);
                        }
                        _item.setContent(_tmpContent);
                        final String _tmpTranslate;
                        if (_cursor.isNull(_cursorIndexOfTranslate)) {
                            _tmpTranslate = null;
                        } else {
                            _tmpTranslate = _cursor.getString(_cursorIndexOfTranslate);
                        }
                        _item.setTranslate(_tmpTranslate);
                        final String _tmpLink;
                        if (_cursor.isNull(_cursorIndexOfLink)) {
                            _tmpLink = null;
                        } else {
                            _tmpLink = _cursor.getString(_cursorIndexOfLink);
                        }
                        _item.setLink(_tmpLink);
                        final String _tmpGroupName;
                        if (_cursor.isNull(_cursorIndexOfGroupName)) {
                            _tmpGroupName = null;
                        } else {
                            _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
                        }
                        _item.setGroupName(_tmpGroupName);
                        final String _tmpGroupUUID;
                        if (_cursor.isNull(_cursorIndexOfGroupUUID)) {
                            _tmpGroupUUID = null;
                        } else {
                            _tmpGroupUUID = _cursor.getString(_cursorIndexOfGroupUUID);
                        }
                        _item.setGroupUUID(_tmpGroupUUID);
                        final double _tmpVoiceDuration;
                        _tmpVoiceDuration = _cursor.getDouble(_cursorIndexOfVoiceDuration);
                        _item.setVoiceDuration(_tmpVoiceDuration);
                        final boolean _tmpIsRecycle;
                        final int _tmp;
                        // A row only reaches this point with isRecycle stored as 1, so this always
                        // decodes to true here.
                        _tmp = _cursor.getInt(_cursorIndexOfIsRecycle);
                        _tmpIsRecycle = _tmp != 0;
                        _item.setRecycle(_tmpIsRecycle);
                        final boolean _tmpIsDeleted;
                        final int _tmp_1;
                        // The WHERE clause already requires isDeleted IS 0, so this decodes to
                        // false for every row in this list.
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
                        _tmpIsDeleted = _tmp_1 != 0;
                        _item.setDeleted(_tmpIsDeleted);
                        final boolean _tmpIsSynced;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynced);
                        _tmpIsSynced = _tmp_2 != 0;
                        _item.setSynced(_tmpIsSynced);
                        final boolean _tmpIsDownloading;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDownloading);
                        _tmpIsDownloading = _tmp_3 != 0;
                        _item.setDownloading(_tmpIsDownloading);
                        final boolean _tmpIsUploading;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfIsUploading);
                        _tmpIsUploading = _tmp_4 != 0;
                        _item.setUploading(_tmpIsUploading);
                        final String _tmpLastNetworkTime;
                        if (_cursor.isNull(_cursorIndexOfLastNetworkTime)) {
                            _tmpLastNetworkTime = null;
                        } else {
                            _tmpLastNetworkTime = _cursor.getString(_cursorIndexOfLastNetworkTime);
                        }
                        _item.setLastNetworkTime(_tmpLastNetworkTime);
                        final double _tmpDetailDuration;
                        _tmpDetailDuration = _cursor.getDouble(_cursorIndexOfDetailDuration);
                        _item.setDetailDuration(_tmpDetailDuration);
                        _result.add(_item);
                    }
                    // A new list per run, as in observeActiveFiles.
                    return _result;
                } finally {
                    // The query object is kept for the next run; only the cursor is closed here.
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Reads every row, including deleted and recycled ones. With no ORDER BY, SQLite guarantees no
     * particular order.
     */
    @Override
    public List<RecordingFile> getAllFiles() {
        // No filter at all, so this is the only list read that returns rows flagged as deleted.
        final String _sql = "SELECT * FROM RecordingFileTB";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Blocking read, so the same threading rules apply as for the other one-shot reads.
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "UUID");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
            final int _cursorIndexOfFileSizeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSizeStr");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
            final int _cursorIndexOfFromLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLanguage");
            final int _cursorIndexOfToLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "toLanguage");
            final int _cursorIndexOfFromLanguageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLanguageCode");
            final int _cursorIndexOfToLanguageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "toLanguageCode");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfTranslate = CursorUtil.getColumnIndexOrThrow(_cursor, "translate");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
            final int _cursorIndexOfGroupUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "groupUUID");
            final int _cursorIndexOfVoiceDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "voiceDuration");
            final int _cursorIndexOfIsRecycle = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecycle");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
            final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
            final int _cursorIndexOfIsDownloading = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloading");
            final int _cursorIndexOfIsUploading = CursorUtil.getColumnIndexOrThrow(_cursor, "isUploading");
            final int _cursorIndexOfLastNetworkTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastNetworkTime");
            final int _cursorIndexOfDetailDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "detailDuration");
            // Sized to the full table. Its memory grows with the number of files ever stored and
            // not yet removed.
            final List<RecordingFile> _result = new ArrayList<RecordingFile>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final RecordingFile _item;
                _item = new RecordingFile();
                final String _tmpUUID;
                if (_cursor.isNull(_cursorIndexOfUUID)) {
                    _tmpUUID = null;
                } else {
                    _tmpUUID = _cursor.getString(_cursorIndexOfUUID);
                }
                _item.setUUID(_tmpUUID);
                final String _tmpFileName;
                if (_cursor.isNull(_cursorIndexOfFileName)) {
                    _tmpFileName = null;
                } else {
                    _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                }
                _item.setFileName(_tmpFileName);
                final String _tmpFileSizeStr;
                if (_cursor.isNull(_cursorIndexOfFileSizeStr)) {
                    _tmpFileSizeStr = null;
                } else {
                    _tmpFileSizeStr = _cursor.getString(_cursorIndexOfFileSizeStr);
                }
                _item.setFileSizeStr(_tmpFileSizeStr);
                final String _tmpCreateTime;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmpCreateTime = null;
                } else {
                    _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
                }
                _item.setCreateTime(_tmpCreateTime);
                final String _tmpModifyTime;
                if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                    _tmpModifyTime = null;
                } else {
                    _tmpModifyTime = _cursor.getString(_cursorIndexOfModifyTime);
                }
                _item.setModifyTime(_tmpModifyTime);
                final String _tmpFromLanguage;
                if (_cursor.isNull(_cursorIndexOfFromLanguage)) {
                    _tmpFromLanguage = null;
                } else {
                    _tmpFromLanguage = _cursor.getString(_cursorIndexOfFromLanguage);
                }
                _item.setFromLanguage(_tmpFromLanguage);
                final String _tmpToLanguage;
                if (_cursor.isNull(_cursorIndexOfToLanguage)) {
                    _tmpToLanguage = null;
                } else {
                    _tmpToLanguage = _cursor.getString(_cursorIndexOfToLanguage);
                }
                _item.setToLanguage(_tmpToLanguage);
                final String _tmpFromLanguageCode;
                if (_cursor.isNull(_cursorIndexOfFromLanguageCode)) {
                    _tmpFromLanguageCode = null;
                } else {
                    _tmpFromLanguageCode = _cursor.getString(_cursorIndexOfFromLanguageCode);
                }
                _item.setFromLanguageCode(_tmpFromLanguageCode);
                final String _tmpToLanguageCode;
                if (_cursor.isNull(_cursorIndexOfToLanguageCode)) {
                    _tmpToLanguageCode = null;
                } else {
                    _tmpToLanguageCode = _cursor.getString(_cursorIndexOfToLanguageCode);
                }
                _item.setToLanguageCode(_tmpToLanguageCode);
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                _item.setContent(_tmpContent);
                final String _tmpTranslate;
                if (_cursor.isNull(_cursorIndexOfTranslate)) {
                    _tmpTranslate = null;
                } else {
                    _tmpTranslate = _cursor.getString(_cursorIndexOfTranslate);
                }
                _item.setTranslate(_tmpTranslate);
                final String _tmpLink;
                if (_cursor.isNull(_cursorIndexOfLink)) {
                    _tmpLink = null;
                } else {
                    _tmpLink = _cursor.getString(_cursorIndexOfLink);
                }
                _item.setLink(_tmpLink);
                final String _tmpGroupName;
                if (_cursor.isNull(_cursorIndexOfGroupName)) {
                    _tmpGroupName = null;
                } else {
                    _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
                }
                _item.setGroupName(_tmpGroupName);
                final String _tmpGroupUUID;
                if (_cursor.isNull(_cursorIndexOfGroupUUID)) {
                    _tmpGroupUUID = null;
                } else {
                    _tmpGroupUUID = _cursor.getString(_cursorIndexOfGroupUUID);
                }
                _item.setGroupUUID(_tmpGroupUUID);
                final double _tmpVoiceDuration;
                _tmpVoiceDuration = _cursor.getDouble(_cursorIndexOfVoiceDuration);
                _item.setVoiceDuration(_tmpVoiceDuration);
                final boolean _tmpIsRecycle;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsRecycle);
                _tmpIsRecycle = _tmp != 0;
                _item.setRecycle(_tmpIsRecycle);
                final boolean _tmpIsDeleted;
                final int _tmp_1;
                // Unlike the filtered reads, the deleted flag can be true or false in this list.
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
                _tmpIsDeleted = _tmp_1 != 0;
                _item.setDeleted(_tmpIsDeleted);
                final boolean _tmpIsSynced;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynced);
                _tmpIsSynced = _tmp_2 != 0;
                _item.setSynced(_tmpIsSynced);
                final boolean _tmpIsDownloading;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsDownloading);
                _tmpIsDownloading = _tmp_3 != 0;
                _item.setDownloading(_tmpIsDownloading);
                final boolean _tmpIsUploading;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsUploading);
                _tmpIsUploading = _tmp_4 != 0;
                _item.setUploading(_tmpIsUploading);
                final String _tmpLastNetworkTime;
                if (_cursor.isNull(_cursorIndexOfLastNetworkTime)) {
                    _tmpLastNetworkTime = null;
                } else {
                    _tmpLastNetworkTime = _cursor.getString(_cursorIndexOfLastNetworkTime);
                }
                _item.setLastNetworkTime(_tmpLastNetworkTime);
                final double _tmpDetailDuration;
                _tmpDetailDuration = _cursor.getDouble(_cursorIndexOfDetailDuration);
                _item.setDetailDuration(_tmpDetailDuration);
                _result.add(_item);
            }
            // The returned list is the caller's own and is not tied to the cursor, which is closed
            // next.
            return _result;
        } finally {
            // Cursor first, then the query is released, so nothing touches the pooled query after
            // it goes back to the pool.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Lists files in one group that are neither deleted nor recycled, latest modifyTime first.
     */
    @Override
    public List<RecordingFile> getFilesByGroup(final String groupUUID) {
        // IS ? rather than = ? lets a null groupUUID find files that have no group. NULL IS NULL
        // is true, whereas NULL = NULL would match nothing.
        final String _sql = "SELECT * FROM RecordingFileTB WHERE isDeleted IS 0 AND isRecycle IS 0 AND groupUUID IS ? ORDER BY modifyTime DESC";
        // One placeholder, so the pooled query is acquired with an argument count of 1.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // Argument indexes start at 1 and must match the position of the ? in the SQL.
        int _argIndex = 1;
        // A null argument binds SQL NULL, which through IS selects the rows whose groupUUID is
        // NULL.
        if (groupUUID == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupUUID);
        }
        // The check runs after binding but before the query touches the database.
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "UUID");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
            final int _cursorIndexOfFileSizeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSizeStr");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
            final int _cursorIndexOfFromLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLanguage");
            final int _cursorIndexOfToLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "toLanguage");
            final int _cursorIndexOfFromLanguageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "fromLanguageCode");
            final int _cursorIndexOfToLanguageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "toLanguageCode");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfTranslate = CursorUtil.getColumnIndexOrThrow(_cursor, "translate");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
            // Every row returned has this column equal to the argument, or NULL when the argument
            // was null.
            final int _cursorIndexOfGroupUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "groupUUID");
            final int _cursorIndexOfVoiceDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "voiceDuration");
            final int _cursorIndexOfIsRecycle = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecycle");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
            final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isSynced");
            final int _cursorIndexOfIsDownloading = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloading");
            final int _cursorIndexOfIsUploading = CursorUtil.getColumnIndexOrThrow(_cursor, "isUploading");
            final int _cursorIndexOfLastNetworkTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastNetworkTime");
            final int _cursorIndexOfDetailDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "detailDuration");
            // An unknown groupUUID gives an empty list, not null.
            final List<RecordingFile> _result = new ArrayList<RecordingFile>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final RecordingFile _item;
                _item = new RecordingFile();
                final String _tmpUUID;
                if (_cursor.isNull(_cursorIndexOfUUID)) {
                    _tmpUUID = null;
                } else {
                    _tmpUUID = _cursor.getString(_cursorIndexOfUUID);
                }
                _item.setUUID(_tmpUUID);
                final String _tmpFileName;
                if (_cursor.isNull(_cursorIndexOfFileName)) {
                    _tmpFileName = null;
                } else {
                    _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                }
                _item.setFileName(_tmpFileName);
                final String _tmpFileSizeStr;
                if (_cursor.isNull(_cursorIndexOfFileSizeStr)) {
                    _tmpFileSizeStr = null;
                } else {
                    _tmpFileSizeStr = _cursor.getString(_cursorIndexOfFileSizeStr);
                }
                _item.setFileSizeStr(_tmpFileSizeStr);
                final String _tmpCreateTime;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmpCreateTime = null;
                } else {
                    _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
                }
                _item.setCreateTime(_tmpCreateTime);
                final String _tmpModifyTime;
                if (_cursor.isNull(_cursorIndexOfModifyTime)) {
                    _tmpModifyTime = null;
                } else {
                    _tmpModifyTime = _cursor.getString(_cursorIndexOfModifyTime);
                }
                _item.setModifyTime(_tmpModifyTime);
                final String _tmpFromLanguage;
                if (_cursor.isNull(_cursorIndexOfFromLanguage)) {
                    _tmpFromLanguage = null;
                } else {
                    _tmpFromLanguage = _cursor.getString(_cursorIndexOfFromLanguage);
                }
                _item.setFromLanguage(_tmpFromLanguage);
                final String _tmpToLanguage;
                if (_cursor.isNull(_cursorIndexOfToLanguage)) {
                    _tmpToLanguage = null;
                } else {
                    _tmpToLanguage = _cursor.getString(_cursorIndexOfToLanguage);
                }
                _item.setToLanguage(_tmpToLanguage);
                final String _tmpFromLanguageCode;
                if (_cursor.isNull(_cursorIndexOfFromLanguageCode)) {
                    _tmpFromLanguageCode = null;
                } else {
                    _tmpFromLanguageCode = _cursor.getString(_cursorIndexOfFromLanguageCode);
                }
                _item.setFromLanguageCode(_tmpFromLanguageCode);
                final String _tmpToLanguageCode;
                if (_cursor.isNull(_cursorIndexOfToLanguageCode)) {
                    _tmpToLanguageCode = null;
                } else {
                    _tmpToLanguageCode = _cursor.getString(_cursorIndexOfToLanguageCode);
                }
                _item.setToLanguageCode(_tmpToLanguageCode);
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                _item.setContent(_tmpContent);
                final String _tmpTranslate;
                if (_cursor.isNull(_cursorIndexOfTranslate)) {
                    _tmpTranslate = null;
                } else {
                    _tmpTranslate = _cursor.getString(_cursorIndexOfTranslate);
                }
                _item.setTranslate(_tmpTranslate);
                final String _tmpLink;
                if (_cursor.isNull(_cursorIndexOfLink)) {
                    _tmpLink = null;
                } else {
                    _tmpLink = _cursor.getString(_cursorIndexOfLink);
                }
                _item.setLink(_tmpLink);
                final String _tmpGroupName;
                if (_cursor.isNull(_cursorIndexOfGroupName)) {
                    _tmpGroupName = null;
                } else {
                    _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
                }
                _item.setGroupName(_tmpGroupName);
                final String _tmpGroupUUID;
                if (_cursor.isNull(_cursorIndexOfGroupUUID)) {
                    _tmpGroupUUID = null;
                } else {
                    _tmpGroupUUID = _cursor.getString(_cursorIndexOfGroupUUID);
                }
                _item.setGroupUUID(_tmpGroupUUID);
                final double _tmpVoiceDuration;
                _tmpVoiceDuration = _cursor.getDouble(_cursorIndexOfVoiceDuration);
                _item.setVoiceDuration(_tmpVoiceDuration);
                final boolean _tmpIsRecycle;
                final int _tmp;
                // Rows reach this point with isRecycle stored as 0, so this decodes to false.
                _tmp = _cursor.getInt(_cursorIndexOfIsRecycle);
                _tmpIsRecycle = _tmp != 0;
                _item.setRecycle(_tmpIsRecycle);
                final boolean _tmpIsDeleted;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeleted);
                _tmpIsDeleted = _tmp_1 != 0;
                _item.setDeleted(_tmpIsDeleted);
                final boolean _tmpIsSynced;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsSynced);
                _tmpIsSynced = _tmp_2 != 0;
                _item.setSynced(_tmpIsSynced);
                final boolean _tmpIsDownloading;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsDownloading);
                _tmpIsDownloading = _tmp_3 != 0;
                _item.setDownloading(_tmpIsDownloading);
                final boolean _tmpIsUploading;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfIsUploading);
                _tmpIsUploading = _tmp_4 != 0;
                _item.setUploading(_tmpIsUploading);
                final String _tmpLastNetworkTime;
                if (_cursor.isNull(_cursorIndexOfLastNetworkTime)) {
                    _tmpLastNetworkTime = null;
                } else {
                    _tmpLastNetworkTime = _cursor.getString(_cursorIndexOfLastNetworkTime);
                }
                _item.setLastNetworkTime(_tmpLastNetworkTime);
                final double _tmpDetailDuration;
                _tmpDetailDuration = _cursor.getDouble(_cursorIndexOfDetailDuration);
                _item.setDetailDuration(_tmpDetailDuration);
                _result.add(_item);
            }
            // Ordered by modifyTime descending, as the SQL requests.
            return _result;
        } finally {
            _cursor.close();
            // Releasing also frees the bound argument held by the pooled query for its next user.
            _statement.release();
        }
    }

    /**
     * Returns the modifyTime of the file with this UUID, or null.
     */
    @Override
    public String findModifyTimeByUuid(final String uuid) {
        // IS ? means a null uuid selects rows whose UUID is NULL, rather than nothing.
        final String _sql = "SELECT modifyTime FROM RecordingFileTB WHERE UUID IS ?";
        // One placeholder for the uuid argument.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (uuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uuid);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final String _result;
            // Only the first row is read. If more than one row matched, the SQL does not fix which
            // one comes first.
            if (_cursor.moveToFirst()) {
                // Column 0 is modifyTime, the only column selected.
                if (_cursor.isNull(0)) {
                    _result = null;
                } else {
                    _result = _cursor.getString(0);
                }
            } else {
                // No match and a NULL modifyTime both give null, so callers cannot tell the two
                // cases apart.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Emits every group and re-runs whenever GroupTB changes. Writes that touch only file rows do
     * not trigger it.
     */
    @Override
    public Flowable<List<Group>> observeGroups() {
        final String _sql = "SELECT * FROM GroupTB";
        // Held for the life of the callable, so every emission reuses it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Watches GroupTB only. Renaming a group here emits again, even though the file rows still
        // hold their own groupName copies.
        return RxRoom.createFlowable(database, new String[] {"GroupTB"}, new Callable<List<Group>>() {
            // The query is shared by every emission, so it is only released once the callable is collected
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public List<Group> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Only three columns to map. There is no ORDER BY, so the emitted order is not
                    // fixed.
                    final int _cursorIndexOfGroupUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "groupUUID");
                    final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
                    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
                    // A table with no groups emits an empty list.
                    final List<Group> _result = new ArrayList<Group>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Group _item;
                        // Each Group is a new object on every run, filled through its setters.
                        _item = new Group();
                        final String _tmpGroupUUID;
                        if (_cursor.isNull(_cursorIndexOfGroupUUID)) {
                            _tmpGroupUUID = null;
                        } else {
                            _tmpGroupUUID = _cursor.getString(_cursorIndexOfGroupUUID);
                        }
                        _item.setGroupUUID(_tmpGroupUUID);
                        final String _tmpGroupName;
                        if (_cursor.isNull(_cursorIndexOfGroupName)) {
                            _tmpGroupName = null;
                        } else {
                            _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
                        }
                        _item.setGroupName(_tmpGroupName);
                        final String _tmpCreateTime;
                        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                            _tmpCreateTime = null;
                        } else {
                            _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
                        }
                        _item.setCreateTime(_tmpCreateTime);
                        _result.add(_item);
                    }
                    // Handed to RxRoom for emission; the cursor is closed in the finally block
                    // either way.
                    return _result;
                } finally {
                    // Closes this run's cursor only, and keeps the query for the next change.
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Counts files whose isSynced is exactly 0, deleted and recycled ones included. A row holding
     * NULL there is not counted, since NULL IS 0 is false.
     */
    @Override
    public int countUnsynced() {
        // Uses IS 0, so the count agrees with how the writes encode false as 0.
        final String _sql = "SELECT count(*) FROM RecordingFileTB WHERE isSynced IS 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            // count(*) always yields exactly one row, so the else branch is only a guard that
            // returns 0.
            if (_cursor.moveToFirst()) {
                // Column 0 is the count itself; an empty table gives 0 through this branch, not
                // the else branch.
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * One-shot read of every group, in no guaranteed order. It maps columns the same way as
     * observeGroups.
     */
    @Override
    public List<Group> getAllGroups() {
        // Same SQL as observeGroups, but run once and released at the end.
        final String _sql = "SELECT * FROM GroupTB";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfGroupUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "groupUUID");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            // Sized to the row count; with no groups the list is empty.
            final List<Group> _result = new ArrayList<Group>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Group _item;
                _item = new Group();
                final String _tmpGroupUUID;
                if (_cursor.isNull(_cursorIndexOfGroupUUID)) {
                    _tmpGroupUUID = null;
                } else {
                    _tmpGroupUUID = _cursor.getString(_cursorIndexOfGroupUUID);
                }
                _item.setGroupUUID(_tmpGroupUUID);
                final String _tmpGroupName;
                if (_cursor.isNull(_cursorIndexOfGroupName)) {
                    _tmpGroupName = null;
                } else {
                    _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
                }
                _item.setGroupName(_tmpGroupName);
                final String _tmpCreateTime;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmpCreateTime = null;
                } else {
                    _tmpCreateTime = _cursor.getString(_cursorIndexOfCreateTime);
                }
                _item.setCreateTime(_tmpCreateTime);
                _result.add(_item);
            }
            // The caller's own list; the cursor behind it is closed next.
            return _result;
        } finally {
            _cursor.close();
            // Returned to the pool after the cursor closes.
            _statement.release();
        }
    }

    /**
     * Returns the largest lastNetworkTime across all files, deleted and recycled ones included, or
     * null when there is none.
     */
    @Override
    public String getMaxLastNetworkTime() {
        // max() skips NULL values. On an empty table, or one where every value is NULL, it still
        // returns one row, and that row holds NULL.
        final String _sql = "SELECT max(lastNetworkTime) FROM RecordingFileTB";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final String _result;
            // An aggregate always produces one row, so in practice the else branch is only a
            // guard.
            if (_cursor.moveToFirst()) {
                // That NULL row maps to null, the same result as the no-row branch.
                if (_cursor.isNull(0)) {
                    _result = null;
                } else {
                    // The value comes back as a string, whatever SQLite's max chose under its own
                    // ordering of the stored values.
                    _result = _cursor.getString(0);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // Released last, after the cursor closes, so the pooled query is never used after it
            // goes back.
            _statement.release();
        }
    }
}
