/*
 * Returns one of three values on each get call, chosen by the kind fixed at construction. Kinds 0
 * and 1 ask the network module, and any other kind builds a fresh UserRepository from the
 * ApiClient the wrapped provider returns.
 */
package module;

import javax.inject.Provider;

import app.di.NetworkModule;
import net.ApiClient;
import user.UserRepository;

/**
 * kind 0 the file transfer client and kind 1 the upload manager from the network module; kind 2
 * the UserRepository from the ApiClient.
 */
public class IndexedProvider implements Provider {

    public final NetworkModule networkModule;
    public final Provider<ApiClient> apiClientProvider;
    public final int kind;

    /**
     * Use this constructor with kind 0 or 1 only: the ApiClient provider is left null here, so any
     * other kind would dereference null in get.
     */
    public IndexedProvider(NetworkModule networkModule, int kind) {
        this.networkModule = networkModule;
        this.apiClientProvider = null;
        this.kind = kind;
    }

    public IndexedProvider(Provider<ApiClient> apiClientProvider, int kind) {
        this.networkModule = null;
        this.apiClientProvider = apiClientProvider;
        this.kind = kind;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                return networkModule.provideFileRepository();
            case 1:
                return networkModule.provideUploadManager();
            default:
                return new UserRepository(apiClientProvider.get());
        }
    }
}
