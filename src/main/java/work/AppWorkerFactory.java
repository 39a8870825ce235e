/*
 * Creates the app's WorkManager workers with their dependencies. The worker class name WorkManager
 * passes in is compared with three known classes, and the matching worker gets the data manager or
 * the file repository's HTTP client.
 */
package work;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import com.ws.bravovo.workmanager.SyncWorker;
import com.ws.bravovo.workmanager.ToTextWorker;
import com.ws.bravovo.workmanager.VersionUpdateWorker;

import app.recording.RecordingDataManager;
import data.FileRepository;

/**
 * WorkManager's factory for the app's workers, which take the data manager or the file client.
 */
public class AppWorkerFactory extends WorkerFactory {

    public final RecordingDataManager dataManager;
    public final FileRepository fileRepository;

    public AppWorkerFactory(RecordingDataManager dataManager, FileRepository fileRepository) {
        this.dataManager = dataManager;
        this.fileRepository = fileRepository;
    }

    @Override
    public ListenableWorker createWorker(Context appContext, String workerClassName, WorkerParameters workerParameters) {
        // Names are compared as full class names. A name that matches none of them returns null,
        // which makes WorkManager fall back to its default reflective creation.
        if (SyncWorker.class.getName().equals(workerClassName)) {
            return new SyncWorker(appContext, workerParameters, dataManager);
        } else if (VersionUpdateWorker.class.getName().equals(workerClassName)) {
            // The update worker is the only one that needs the file repository, and it takes only
            // its HTTP client.
            return new VersionUpdateWorker(appContext, workerParameters, fileRepository.httpClient);
        } else if (ToTextWorker.class.getName().equals(workerClassName)) {
            return new ToTextWorker(appContext, workerParameters, dataManager);
        }
        return null;
    }
}
