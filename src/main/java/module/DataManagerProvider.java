/*
 * Supplies a RecordingDataManager built from a context and five other dependencies. The context
 * comes from ContextModule.provideContext. The rest are pulled from their providers on every get
 * call. Whether instances are reused depends on those providers and on how this provider is
 * scoped.
 */
package module;

import com.qiniu.android.storage.UploadManager;

import javax.inject.Provider;

import app.recording.RecordingDataManager;
import app.recording.db.DbHelper;
import context.ContextModule;
import data.FileRepository;
import holder.PreferencesHelper;
import user.UserRepository;

/**
 * Builds the one RecordingDataManager from the backend, preferences, database, file client and
 * upload manager.
 */
public class DataManagerProvider implements Provider<RecordingDataManager> {

    /**
     * Only its provideContext is used, once per get.
     */
    public final ContextModule contextModule;
    public final Provider<UserRepository> userRepositoryProvider;
    public final Provider<PreferencesHelper> settingsStoreProvider;
    public final Provider<DbHelper> dbHelperProvider;
    public final Provider<FileRepository> fileRepositoryProvider;
    public final Provider<UploadManager> uploadManagerProvider;

    public DataManagerProvider(ContextModule contextModule, Provider<UserRepository> userRepositoryProvider,
                               Provider<PreferencesHelper> settingsStoreProvider, Provider<DbHelper> dbHelperProvider,
                               Provider<FileRepository> fileRepositoryProvider, Provider<UploadManager> uploadManagerProvider) {
        this.contextModule = contextModule;
        this.userRepositoryProvider = userRepositoryProvider;
        this.settingsStoreProvider = settingsStoreProvider;
        this.dbHelperProvider = dbHelperProvider;
        this.fileRepositoryProvider = fileRepositoryProvider;
        this.uploadManagerProvider = uploadManagerProvider;
    }

    @Override
    public RecordingDataManager get() {
        // A new manager is built on each call. The argument order must match the
        // RecordingDataManager constructor, since several arguments would be accepted only by
        // position.
        return new RecordingDataManager(contextModule.provideContext(), userRepositoryProvider.get(),
                settingsStoreProvider.get(), dbHelperProvider.get(), fileRepositoryProvider.get(),
                uploadManagerProvider.get());
    }
}
