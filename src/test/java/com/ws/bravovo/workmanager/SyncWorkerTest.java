/*
 * Checks the sync rules by running SyncWorker through the Application's WorkManager for a fresh
 * account. start() installs the WorkManager, takes the app's data manager and logs in. record()
 * adds local rows, and reinstall() wipes the tables and the recording directory to stand for a new
 * install. After each sync() the tests compare rows() or uuids() with what atServer() lists. The
 * tests depend on the order of calls: start() must run before any other helper, since they all use
 * model and dao.
 */
package com.ws.bravovo.workmanager;

import static com.ws.bravovo.mvp.view.fragment.DocumentsTest.io;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPUtils;
import com.ws.bravovo.App;
import com.ws.bravovo.AppTestBase;
import com.ws.bravovo.data.bean.Group;
import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.mvp.view.activity.SpeechTestSupport;
import com.ws.bravovo.mvp.view.fragment.DocumentsTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import app.presenter.DeleteFilesFunc;
import app.presenter.RecordingListPresenter;
import app.presenter.RenameMapper;
import app.presenter.RestoreFilesPresenter;
import app.recording.RecordingDataManager;
import app.recording.db.RecordingDao;
import app.util.RecordingFileUtils;

/**
 * The sync rules, with the worker run by the app's WorkManager for one account: new rows are
 * uploaded, rows only at the server downloaded, deletions and edits carried both ways.
 */
public class SyncWorkerTest extends AppTestBase {

    /**
     * Counts logins across tests, so each start() uses a new account: the first is "13700000001".
     */
    private static int accounts;
    RecordingDataManager model;
    RecordingDao dao;

    /** The app's data manager for a logged-in user of a new account. */
    void start() {
        workManagerOfThisApp();
        model = ((App) RuntimeEnvironment.getApplication()).component.dataManagerProvider.get();
        dao = model.recordingDb.database.recordingDao();
        SpeechTestSupport.logIn(new RecordingListPresenter(model), String.format("1370000%04d", ++accounts));
    }

    @After
    public void releaseWorkManager() {
        WorkManagerImpl.setDelegate(null);
    }

    WorkInfo.State sync() throws Exception {
        OneTimeWorkRequest request = OneTimeWorkRequest.from(SyncWorker.class);
        WorkManager workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        workManager.enqueue(request);
        // Polls until the work reaches a finished state, then reads the state again to return it.
        await(() -> state(workManager, request).isFinished());
        return state(workManager, request);
    }

    static WorkInfo.State state(WorkManager workManager, OneTimeWorkRequest request) {
        try {
            return workManager.getWorkInfoById(request.getId()).get().getState();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A recording as the recorder stores it, in a group that holds it. */
    RecordingFile record(String name, String groupUuid, String groupName) throws Exception {
        RecordingFile file = DocumentsTest.addRecording(dao, name, 2, groupUuid, "内容" + name);
        // The group name is set after addRecording and written back, so the row carries both the
        // group's UUID and its name.
        file.setGroupName(groupName);
        io(() -> {
            dao.updateFile(file);
            return 1;
        });
        return file;
    }

    /** A new install under the same account: no rows, no recording files. */
    void reinstall() {
        io(() -> {
            model.recordingDb.database.clearAllTables();
            return 1;
        });
        // Deletes the audio files too, so a later byte comparison proves the sync downloaded them
        // again.
        FileUtils.deleteAllInDir(RecordingFileUtils.getRecordingDirPath());
    }

    /** Each row as uuid → name, group, text and sync state; each group as uuid → name. */
    Map<String, String> rows() {
        // Files and groups share one map keyed by UUID, so one equality check covers both. The
        // TreeMap keeps the keys sorted, which makes a failure message easy to read. A file's
        // value ends with the synced and deleted flags, so "|true|false" means synced and not
        // deleted.
        Map<String, String> rows = new TreeMap<>();
        for (RecordingFile file : io(dao::getAllFiles)) {
            rows.put(file.getUUID(), file.getFileName() + "|" + file.getGroupUUID() + "|" + file.getGroupName()
                    + "|" + file.getContent() + "|" + file.isSynced() + "|" + file.isDeleted());
        }
        for (Group group : io(dao::getAllGroups)) {
            rows.put(group.getGroupUUID(), group.getGroupName());
        }
        return rows;
    }

    Set<String> uuids() {
        Set<String> uuids = new HashSet<>();
        for (RecordingFile file : io(dao::getAllFiles)) {
            uuids.add(file.getUUID());
        }
        return uuids;
    }

    RecordingFile atServer(String uuid) throws Exception {
        // Scans the server's whole list for the UUID and returns null when the server has no entry
        // for it.
        for (RecordingFile file : model.httpHelper.apiService.listAllFiles(true).execute().body().getData()) {
            if (file.getUUID().equals(uuid)) {
                return file;
            }
        }
        return null;
    }

    @Test
    public void secondInstallGetsTheSameRecordingsGroupsAndBytesAndAPermanentDeleteReachesTheServer() throws Exception {
        start();
        RecordingFile meeting = record("会议", "work-group", "工作");
        RecordingFile memo = record("备忘", DocumentsTest.DEFAULT_GROUP, "默认分组");
        byte[] bytes = Files.readAllBytes(RecordingFileUtils.getFile(meeting).toPath());
        assertEquals(WorkInfo.State.SUCCEEDED, sync());
        Map<String, String> first = rows();
        // After the first sync the meeting row is synced and not deleted. The group "work-group"
        // exists as its own row named "工作".
        assertTrue(first.toString(), first.get(meeting.getUUID()).endsWith("|true|false"));
        assertEquals("工作", first.get("work-group"));
        assertTrue(atServer(memo.getUUID()).isActive());

        reinstall();
        assertEquals(WorkInfo.State.SUCCEEDED, sync());
        // After the reinstall, a single sync rebuilds every row, group name, text and sync flag
        // exactly as they were before.
        assertEquals(first, rows());
        assertArrayEquals(bytes, Files.readAllBytes(RecordingFileUtils.getFile(meeting).toPath()));
        // The duration of 2 given to record() comes back from the server's copy.
        assertEquals(2.0, DocumentsTest.stored(dao, memo.getUUID()).getDetailDuration(), 0.01);

        RecordingFile row = DocumentsTest.stored(dao, meeting.getUUID());
        // Deletes the row through the restore screen's delete path, which is the permanent delete.
        // The next sync must carry it to the server.
        io(() -> new DeleteFilesFunc(new RestoreFilesPresenter(model), Collections.singletonList(row)).apply(1));
        assertEquals(WorkInfo.State.SUCCEEDED, sync());
        assertNull(DocumentsTest.stored(dao, meeting.getUUID()));
        assertFalse(atServer(meeting.getUUID()).isActive());
        // The server deactivates the entry and refuses a download link with code 404.
        assertEquals(404, model.httpHelper.apiService.getDownloadLink(meeting.getUUID()).execute().body().getCode());

        // A deleted recording is not brought to a new install.
        reinstall();
        assertEquals(WorkInfo.State.SUCCEEDED, sync());
        assertEquals(Collections.singleton(memo.getUUID()), uuids());
    }

    @Test
    public void editsOnEitherSideMeetAtTheNextSync() throws Exception {
        start();
        RecordingFile meeting = record("会议", DocumentsTest.DEFAULT_GROUP, "默认分组");
        RecordingFile memo = record("备忘", DocumentsTest.DEFAULT_GROUP, "默认分组");
        assertEquals(WorkInfo.State.SUCCEEDED, sync());
        // The next sync asks for the changes since the last one (its time is a second ahead).
        Thread.sleep(1000);

        // Another install deleted one; this one renames the other.
        model.httpHelper.apiService.deleteRemoteFiles(new ArrayList<>(List.of(memo.getUUID()))).execute();
        RecordingFile row = DocumentsTest.stored(dao, meeting.getUUID());
        io(() -> new RenameMapper(new RecordingListPresenter(model), row, "周会").apply(1));
        assertEquals(WorkInfo.State.SUCCEEDED, sync());

        // The sync removes memo locally and keeps the renamed meeting. The rename reaches the
        // server as the new name with the .wav ending.
        assertEquals(Collections.singleton(meeting.getUUID()), uuids());
        assertTrue(DocumentsTest.stored(dao, meeting.getUUID()).isSynced());
        assertEquals("周会.wav", atServer(meeting.getUUID()).getFileName());
    }

    @Test
    public void aFailedUploadLeavesTheRowUnsyncedAndNothingAtTheServer() throws Exception {
        // The upload host is set before start() to a local port where the upload fails, so the
        // sync ends FAILED.
        SPUtils.getInstance("scanner_sp").put("UPLOAD_HOST", "127.0.0.1:1");
        start();
        RecordingFile meeting = record("会议", DocumentsTest.DEFAULT_GROUP, "默认分组");
        assertEquals(WorkInfo.State.FAILED, sync());
        RecordingFile row = DocumentsTest.stored(dao, meeting.getUUID());
        assertFalse(row.isSynced());
        // A failed upload stores no last network time and creates no entry at the server.
        assertNull(row.getLastNetworkTime());
        assertNull(atServer(meeting.getUUID()));
    }
}
