package data;

import okhttp3.OkHttpClient;

/**
 * The plain HTTP client for file transfers (recording downloads and the update file).
 */
public class FileRepository {

    public final OkHttpClient httpClient;

    public FileRepository(OkHttpClient httpClient) {
        this.httpClient = httpClient;
    }
}
