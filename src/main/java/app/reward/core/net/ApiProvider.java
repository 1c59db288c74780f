package app.reward.core.net;

import app.net.Servers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The reward server's client: Retrofit over OkHttp with Gson.
 */
public class ApiProvider {

    public static final String BASE_URL = "https://api.example/reward/";

    private static ApiProvider instance;

    private final String baseUrl;
    private final ApiService service;

    protected ApiProvider() {
        this(Servers.url(BASE_URL));
    }

    private ApiProvider(String baseUrl) {
        this.baseUrl = baseUrl;
        service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /** The client for the current server address (made again when the address setting changes). */
    public static synchronized ApiProvider getInstance() {
        if (instance == null || !instance.baseUrl.equals(Servers.url(BASE_URL))) {
            instance = new ApiProvider();
        }
        return instance;
    }

    public ApiService getService() {
        return service;
    }
}
