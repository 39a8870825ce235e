/*
 * Wires the app's HTTP clients. provideApiService builds an OkHttp client that stamps the stored
 * token on each request, plus a Retrofit with Gson and RxJava 2 adapters; it keeps that Retrofit
 * in a field that provideRetrofit, and then provideApiClient, reuse. File transfers and uploads
 * get their own clients, and every server address comes from setting, which prefers a stored
 * preference over the string resource.
 */
package app.di;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.ws.bravovo.R;

import java.util.concurrent.TimeUnit;

import data.ApiService;
import data.FileRepository;
import holder.PreferencesHelper;
import net.ApiClient;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the backend client, the file transfer client and the upload manager. The servers'
 * addresses are settings: a preference of the same name overrides the value in res/values.
 */
public class NetworkModule {

    public static final String TOKEN_HEADER = "token";

    public final Context context;

    public Retrofit retrofit;

    public NetworkModule(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The address stored under key in the app's preferences, else the default resource.
     */
    public static String setting(Context context, String key, int defaultRes) {
        // Reads the same "scanner_sp" file as AppModule; the resource default is looked up on
        // every call, even when a preference is stored.
        return SPUtils.getInstance("scanner_sp").getString(key, context.getString(defaultRes));
    }

    /**
     * The backend client sends the stored token with every call.
     */
    public ApiService provideApiService(PreferencesHelper settings) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    // The token is read on each request, so a token saved after the client was
                    // built is still sent; with none stored the header goes out as an empty
                    // string.
                    String token = settings.preferences.getString("TOKEN", "");
                    Request request = chain.request().newBuilder().header(TOKEN_HEADER, token).build();
                    return chain.proceed(request);
                })
                .build();
        // The base URL is read once here, so a changed preference takes effect only on the next
        // provideApiService call.
        retrofit = new Retrofit.Builder()
                .baseUrl(setting(context, "API_BASE_URL", R.string.setting_api_base_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(ApiService.class);
    }

    /**
     * Returns the Retrofit built by the last provideApiService call, or null before any call;
     * taking the ApiService as a parameter ties this to running after that method.
     */
    public Retrofit provideRetrofit(ApiService apiService) {
        return retrofit;
    }

    public ApiClient provideApiClient(Retrofit retrofit) {
        return new ApiClient(retrofit);
    }

    /**
     * File transfers use a separate client with a 60-second read timeout and no token interceptor.
     */
    public FileRepository provideFileRepository() {
        return new FileRepository(new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build());
    }

    public UploadManager provideUploadManager() {
        // The stored or default host becomes the only host of a fixed zone; useHttps(false) makes
        // uploads go over plain HTTP.
        String host = setting(context, "UPLOAD_HOST", R.string.setting_upload_host);
        return new UploadManager(new Configuration.Builder()
                .zone(new FixedZone(new String[]{host}))
                .useHttps(false)
                .build());
    }
}
