/*
 * Drives the documents and settings tabs of a running MainActivity against the test server and
 * checks that the sync work really moves a recording's bytes there. open() builds the app with its
 * own WorkManager and adds one unsynced recording after the empty list has loaded. The tests then
 * log in through logIn() and either pull to refresh, pause and resume, or flip the auto-sync
 * switch. They judge the outcome by the row's synced flag, the server's copy of the audio and keys
 * in the "scanner_sp" preferences. releaseWorkManager() drops the WorkManager after each test.
 */
package com.ws.bravovo.mvp.view.fragment;

import static com.ws.bravovo.mvp.view.fragment.DocumentsTest.DEFAULT_GROUP;
import static com.ws.bravovo.mvp.view.fragment.DocumentsTest.addRecording;
import static com.ws.bravovo.mvp.view.fragment.DocumentsTest.stored;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.ws.bravovo.AppTestBase;
import com.ws.bravovo.R;
import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.mvp.view.activity.MainActivity;
import com.ws.bravovo.mvp.view.activity.SpeechTestSupport;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.util.UUID;

import app.recording.db.RecordingDao;
import app.util.RecordingFileUtils;
import data.ApiService;
import okhttp3.Request;

/**
 * The sync jobs of the documents and settings tabs: pull to refresh, the light sync on resume,
 * the auto-sync switch and the daily reminder banner.
 */
public class SyncTest extends AppTestBase {

    /**
     * Counts logins across all tests in this class, so each logIn() registers a fresh phone
     * number: the first gives "13600000001", the second "13600000002".
     */
    private static int accounts;
    ActivityController<MainActivity> controller;
    MainActivity main;
    DocumentsFragment documents;
    RecordingDao dao;
    SPUtils preferences = SPUtils.getInstance("scanner_sp");

    /** The app past its first start on the documents tab, with a recording; nobody logged in. */
    RecordingFile open() throws Exception {
        skipFirstStart();
        workManagerOfThisApp();
        networkValidated();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        await(() -> DocumentsTest.documents(main) != null);
        documents = DocumentsTest.documents(main);
        dao = documents.presenter.model.recordingDb.database.recordingDao();
        // Waits for the tab's first load to show the empty list, so the recording is added only
        // after that load and is left for a sync to pick up.
        await(() -> documents.adapter.isUseEmpty());
        return addRecording(dao, "会议", 1, DEFAULT_GROUP, null);
    }

    void logIn() {
        SpeechTestSupport.logIn(documents.presenter, String.format("1360000%04d", ++accounts));
    }

    @After
    public void releaseWorkManager() {
        // Clears the WorkManager that workManagerOfThisApp() installed, so the next test's
        // instance is built for its own Application.
        WorkManagerImpl.setDelegate(null);
    }

    /** The recording's audio as the server hands it out. */
    byte[] atServer(RecordingFile file) throws Exception {
        ApiService api = documents.presenter.model.httpHelper.apiService;
        // Asks the app's API for a download link to the recording's UUID, then fetches that link
        // with the app's own HTTP client.
        String link = api.getDownloadLink(file.getUUID()).execute().body().getData().getLink();
        return documents.presenter.model.httpClient.newCall(new Request.Builder().url(link).build())
                .execute().body().bytes();
    }

    void awaitSynced(RecordingFile file) throws Exception {
        // Both conditions must hold: a row marked synced while the refresh spinner still runs
        // would let the refresh test pass without the refresh finishing. The byte comparison then
        // proves the upload carried the whole local file.
        await(() -> stored(dao, file.getUUID()).isSynced() && !documents.binding.refreshLayout.isRefreshing());
        assertArrayEquals(Files.readAllBytes(RecordingFileUtils.getFile(file).toPath()), atServer(file));
    }

    @Test
    public void pullToRefreshLoggedInSyncsAndFinishesTheRefresh() throws Exception {
        RecordingFile file = open();
        logIn();
        documents.binding.refreshLayout.autoRefresh();
        awaitSynced(file);
        // The sync work's id is read back from the SYNC_WORKER_UUID preference, which shows that
        // the refresh enqueued the work and recorded its id there.
        WorkInfo work = WorkManager.getInstance(main).getWorkInfoById(
                UUID.fromString(preferences.getString("SYNC_WORKER_UUID"))).get();
        assertEquals(WorkInfo.State.SUCCEEDED, work.getState());
        assertTrue(work.getTags().contains("TAG_SYNC_WORKER"));
    }

    @Test
    public void lightSyncOnResumeStartsTheSyncOfNewRecordings() throws Exception {
        RecordingFile file = open();
        logIn();
        // Pausing and resuming the activity triggers the light sync on resume, with no pull
        // gesture.
        controller.pause().resume();
        awaitSynced(file);
    }

    @Test
    public void autoSyncSwitchOffShowsTheDailyReminderWhichCloses() throws Exception {
        open();
        logIn();
        main.binding.settingsButton.performClick();
        await(() -> settings() != null);
        SettingsFragment settings = settings();
        settings.binding.autoSyncLayout.performClick();
        // The switch defaults to true, so false here shows that one click turned it off.
        assertFalse(preferences.getBoolean("AUTO_SYNC_SWITCH", true));
        assertEquals(R.drawable.ic_auto_sync_off, shadowOf(settings.binding.syncIcon.getDrawable()).getCreatedFromResId());

        // Back on the documents tab the light sync finds the unsynced recording: a reminder, no sync.
        main.binding.homeButton.performClick();
        await(() -> documents.binding.rlSyncRemind.getVisibility() == View.VISIBLE);
        // SPUtils gives an empty string for a missing key, so an empty SYNC_WORKER_UUID means no
        // sync work was enqueued while auto-sync was off.
        assertTrue(preferences.getString("SYNC_WORKER_UUID").isEmpty());
        documents.binding.btnCloseSyncRemind.performClick();
        assertEquals(View.GONE, documents.binding.rlSyncRemind.getVisibility());
        assertFalse(preferences.getString("DOCUMENT_SYNC_REMIND_CLOSE_TIME").isEmpty());

        // Closed less than a day ago it stays hidden; a day later it shows again.
        controller.pause().resume();
        // Idles the looper in 20 ms steps for one second after the resume and checks each time
        // that the banner stays hidden, because it was closed only moments before.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            DocumentsTest.idleFor(20);
            assertEquals(View.GONE, documents.binding.rlSyncRemind.getVisibility());
        }
        // Backdates the stored close time by 86,400,000 ms, that is 24 hours, so the next resume
        // treats the banner as closed a day ago.
        preferences.put("DOCUMENT_SYNC_REMIND_CLOSE_TIME", TimeUtils.millis2String(System.currentTimeMillis() - 86_400_000L));
        controller.pause().resume();
        await(() -> documents.binding.rlSyncRemind.getVisibility() == View.VISIBLE);

        main.binding.settingsButton.performClick();
        // A second click on the same row turns the switch back on, and the icon changes with it.
        settings.binding.autoSyncLayout.performClick();
        assertTrue(preferences.getBoolean("AUTO_SYNC_SWITCH", true));
        assertEquals(R.drawable.ic_auto_sync_on, shadowOf(settings.binding.syncIcon.getDrawable()).getCreatedFromResId());
    }

    /**
     * Returns null until the settings tab has a SettingsFragment whose binding is set; callers
     * await a non-null result before using it.
     */
    SettingsFragment settings() {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SettingsFragment && ((SettingsFragment) fragment).binding != null) {
                return (SettingsFragment) fragment;
            }
        }
        return null;
    }
}
