package com.ws.bravovo.workmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import app.util.ViewBindings;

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
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
    }

    @After
    public void releaseWorkManager() {
        WorkManagerImpl.setDelegate(null);
    }

    @Test
    public void enqueuedWorkStoresTheServersTextInTheRecording() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        workManagerOfThisApp(app);
        RecordingDataManager model = ((App) app).component.recordRepositoryProvider.get();
        SpeechTestSupport.logIn(new SyncPresenter(model), "13911110001");
        RecordingFile file = new RecordingFile();
        file.setUUID(ViewBindings.generateUuid());
        file.setFileName("讲座.wav");
        file.setSynced(true);
        byte[] wav = SpeechTestSupport.wav(300, 1000, 500, 600, 300);
        Files.write(ViewBindings.createRecordingFile(file.getUUID(), ".wav").toPath(), wav);
        file.setVoiceDuration((wav.length - 44) / 32000.0);
        Executors.newSingleThreadExecutor().submit(() -> model.saveRecording(file)).get();

        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(ToTextWorker.class)
                .setInputData(new Data.Builder().putString("EXTRA_RECORDING_FILE_UUID", file.getUUID()).build())
                .build();
        WorkManager.getInstance(app).enqueue(request);
        await(() -> state(app, request).isFinished());

        WorkInfo info = WorkManager.getInstance(app).getWorkInfoById(request.getId()).get();
        assertEquals(WorkInfo.State.SUCCEEDED, info.getState());
        assertEquals(file.getUUID(), info.getOutputData().getString("EXTRA_RECORDING_FILE_UUID"));
        RecordingFile row = Executors.newSingleThreadExecutor().submit(() -> model.getRecordingFileByUUID(file.getUUID())).get();
        assertTrue(row.getContent(), row.getContent().startsWith("第1段语音：0.3秒至1.3秒"));
        assertTrue(row.getContent().contains("\n第2段语音：1.8秒至2.4秒"));
        assertFalse(row.isSynced());
    }

    private static WorkInfo.State state(Application app, OneTimeWorkRequest request) {
        try {
            return WorkManager.getInstance(app).getWorkInfoById(request.getId()).get().getState();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
