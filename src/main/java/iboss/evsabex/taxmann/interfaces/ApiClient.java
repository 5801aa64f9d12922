package iboss.evsabex.taxmann.interfaces;

import iboss.evsabex.taxmann.utils.Constants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for the back-end. The base URL is the system property api.base.url
 * when set (it must end with "/"), else Constants.BASE_URL. Retrofit delivers callbacks on the
 * main thread.
 */
public class ApiClient {
    private static Retrofit retrofit = null;

    public static synchronized Retrofit getClient() {
        String baseUrl = System.getProperty("api.base.url", Constants.BASE_URL);
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
