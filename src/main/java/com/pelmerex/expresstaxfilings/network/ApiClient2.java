package com.pelmerex.expresstaxfilings.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.GsonBuilder;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

// The one Retrofit service of the backend; its base URL is the system property api.base.url
public class ApiClient2 {

    private static final String DEFAULT_BASE_URL = "https://api.returnsdesk.example/Android/1.3.6/";

    private static ApiService service;
    private static String serviceBaseUrl;

    // Builds the service once, again when the base URL setting has changed
    public static synchronized ApiService getApiService(Context context) {
        String baseUrl = System.getProperty("api.base.url", DEFAULT_BASE_URL);
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        if (service == null || !baseUrl.equals(serviceBaseUrl)) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(new OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                    // callbacks run on the main thread
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build();
            service = retrofit.create(ApiService.class);
            serviceBaseUrl = baseUrl;
        }
        return service;
    }

    // A URL on a host the code names, resolved through the same setting: its scheme, host and port, the URL's path
    public static String resolveHost(String url) {
        String baseUrl = System.getProperty("api.base.url");
        if (baseUrl == null) {
            return url;
        }
        HttpUrl base = HttpUrl.get(baseUrl);
        return HttpUrl.get(url).newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build().toString();
    }
}
