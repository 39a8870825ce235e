/*
 * Runs the to-text worker through the WorkManager of the test's Application. converted() first
 * logs a user in, writes the audio as a recording file and saves its row. It then enqueues
 * ToTextWorker with the recording's UUID and waits until the work finishes. The tests check the
 * work's final state and output, and what row() reads back from the database. The static
 * WorkManager delegate is installed by workManagerOfThisApp() and cleared after each test.
 */
package com.ws.bravovo.workmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.ws.bravovo.App;
import com.ws.bravovo.AppTestBase;
import com.ws.bravovo.data.bean.RecordingFile;
import com.ws.bravovo.mvp.view.activity.SpeechTestSupport;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.util.concurrent.Executors;

import app.presenter.SyncPresenter;
import app.recording.RecordingDataManager;
import app.util.RecordingFileUtils;

/**
 * The to-text command enqueued through the app's WorkManager: the recording is uploaded, the
 * server's text is fetched and stored in its row.
 */
public class PartsToTextWorkerTest extends AppTestBase {

    /**
     * WorkManager keeps its first instance in a static, which outlives each test's Application:
     * this test's WorkManager is made from this Application's own Configuration.Provider.
     */
    private static void workManagerOfThisApp(Application app) {
        Configuration configuration = ((Configuration.Provider) app).getWorkManagerConfiguration();
        // Installing this instance as the delegate makes WorkManager.getInstance return it for the
        // rest of the test; releaseWorkManager clears it again.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
    }

    @After
    public void releaseWorkManager() {
        WorkManagerImpl.setDelegate(null);
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private RecordingDataManager model;
    private RecordingFile file;

    /** A signed-in user's recording of this audio, with the to-text work enqueued and finished. */
    private WorkInfo converted(String phone, byte[] audio) throws Exception {
        workManagerOfThisApp(app);
        model = ((App) app).component.dataManagerProvider.get();
        SpeechTestSupport.logIn(new SyncPresenter(model), phone);
        file = new RecordingFile();
        file.setUUID(RecordingFileUtils.generateUuid());
        file.setFileName("讲座.wav");
        file.setSynced(true);
        // The audio is written to the file path the app builds from the UUID, which is where the
        // worker looks for the recording.
        Files.write(RecordingFileUtils.createRecordingFile(file.getUUID(), ".wav").toPath(), audio);
        // For example, 64,044 bytes of audio give (64,044 − 44) / 32,000 = 2.0 seconds.
        file.setVoiceDuration((audio.length - 44) / 32000.0);
        // Saves the row on a separate thread and waits for it, so the row exists before the work
        // that reads it is enqueued.
        Executors.newSingleThreadExecutor().submit(() -> model.saveRecording(file)).get();

        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(ToTextWorker.class)
                .setInputData(new Data.Builder().putString("EXTRA_RECORDING_FILE_UUID", file.getUUID()).build())
                .build();
        WorkManager.getInstance(app).enqueue(request);
        // The work runs asynchronously, so the test polls its state until it is SUCCEEDED, FAILED
        // or CANCELLED.
        await(() -> state(app, request).isFinished());
        return WorkManager.getInstance(app).getWorkInfoById(request.getId()).get();
    }

    private RecordingFile row() throws Exception {
        return Executors.newSingleThreadExecutor().submit(() -> model.getRecordingFileByUUID(file.getUUID())).get();
    }

    @Test
    public void enqueuedWorkStoresTheServersTextInTheRecording() throws Exception {
        WorkInfo info = converted("13911110001", SpeechTestSupport.wav(300, 1000, 500, 600, 300));
        assertEquals(WorkInfo.State.SUCCEEDED, info.getState());
        assertEquals(file.getUUID(), info.getOutputData().getString("EXTRA_RECORDING_FILE_UUID"));
        RecordingFile row = row();
        // The expected bounds are sums of the wav() arguments read as milliseconds: 0.3 = 300, 1.3
        // = 300 + 1000, 1.8 = 1300 + 500, 2.4 = 1800 + 600.
        assertTrue(row.getContent(), row.getContent().startsWith("第1段语音：0.3秒至1.3秒"));
        assertTrue(row.getContent().contains("\n第2段语音：1.8秒至2.4秒"));
        // The row was saved as synced, so false shows that storing the text marked the row
        // unsynced again.
        assertFalse(row.isSynced());
    }

    /** Audio the server cannot read fails the work and leaves the recording unconverted. */
    @Test
    public void refusedAudioFailsTheWork() throws Exception {
        // A different phone number from the other test gives each test its own account at the
        // server.
        WorkInfo info = converted("13911110002", "not a wav file".getBytes("US-ASCII"));
        assertEquals(WorkInfo.State.FAILED, info.getState());
        assertNull(row().getContent());
    }

    private static WorkInfo.State state(Application app, OneTimeWorkRequest request) {
        try {
            return WorkManager.getInstance(app).getWorkInfoById(request.getId()).get().getState();
        } catch (Exception e) {
            // Wraps the checked exceptions of Future.get in an AssertionError, so a failed lookup
            // fails the test and the method stays callable from the await condition.
            throw new AssertionError(e);
        }
    }
}
