/*
 * Builds each link of the network chain, or the worker factory, on every get call. Kind 0 hands
 * the source's value to the module as preferences to get the API service, kind 1 turns an API
 * service into a Retrofit, and kind 2 turns a Retrofit into an ApiClient. Providers of kinds 0, 1
 * and 2 can therefore be chained, each taking the previous one as its source.
 */
package module;

import javax.inject.Provider;

import app.di.NetworkModule;
import app.recording.RecordingDataManager;
import data.ApiService;
import data.FileRepository;
import holder.PreferencesHelper;
import retrofit2.Retrofit;
import work.AppWorkerFactory;

/**
 * A value made from another provider's value: the network chain (kind 0 the ApiService from the
 * settings, kind 1 the Retrofit, kind 2 the ApiClient), or the workers' AppWorkerFactory.
 */
public class LinkedProvider implements Provider {

    public final NetworkModule networkModule;
    /**
     * This field is untyped, so get casts its value to whatever the kind expects. A source of the
     * wrong type fails there with a ClassCastException.
     */
    public final Provider<?> source;
    public final int kind;
    public final Provider<RecordingDataManager> dataManagerProvider;
    public final Provider<FileRepository> fileRepositoryProvider;

    public LinkedProvider(NetworkModule networkModule, Provider<?> source, int kind) {
        this.networkModule = networkModule;
        this.source = source;
        this.kind = kind;
        this.dataManagerProvider = null;
        this.fileRepositoryProvider = null;
    }

    public LinkedProvider(Provider<RecordingDataManager> dataManagerProvider, Provider<FileRepository> fileRepositoryProvider) {
        this.networkModule = null;
        this.source = null;
        // Kind 3 is fixed here so that get reaches its default branch, which is the only branch
        // that reads the two providers.
        this.kind = 3;
        this.dataManagerProvider = dataManagerProvider;
        this.fileRepositoryProvider = fileRepositoryProvider;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                return networkModule.provideApiService((PreferencesHelper) source.get());
            case 1:
                return networkModule.provideRetrofit((ApiService) source.get());
            case 2:
                return networkModule.provideApiClient((Retrofit) source.get());
            default:
                return new AppWorkerFactory(dataManagerProvider.get(), fileRepositoryProvider.get());
        }
    }
}
