package net;

import data.ApiService;
import retrofit2.Retrofit;

/**
 * The backend's client, made from the configured Retrofit.
 */
public class ApiClient {

    public final ApiService apiService;

    public ApiClient(Retrofit retrofit) {
        this.apiService = retrofit.create(ApiService.class);
    }
}
