/*
 * Builds and caches the app's single Retrofit instance and checks connectivity. getClient reads
 * the server URL from resources, appends a slash, and rebuilds the OkHttp and Retrofit pair only
 * when none exists yet or the cached base URL no longer matches, so every caller shares one client
 * until that resource changes. Every request passes through ErrorInterceptor, which turns
 * transport failures and 401 answers into the app's own IOException subclasses, so RxJava
 * observers receive them through onError. isOnline is a separate, stateless check of the active
 * network.
 */
package app.common.net.client;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talsalin.eps.R;

import java.io.IOException;
import java.net.HttpURLConnection;

import app.exceptions.NetworkException;
import app.exceptions.SessionExpiredException;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of the app, for the server named by R.string.server_url. A failed
 * connection surfaces as NetworkException and HTTP 401 as SessionExpiredException; other error
 * statuses stay Retrofit HttpExceptions.
 */
public class ApiClient {
    private static Retrofit retrofit;

    /**
     * Synchronized so that two threads cannot both see a null or outdated instance and build two
     * clients; Retrofit requires a base URL ending in a slash, hence the appended one.
     */
    public static synchronized Retrofit getClient(Context ctx) {
        String baseUrl = ctx.getString(R.string.server_url) + "/";
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new ErrorInterceptor())
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /** True when the device has a connected network; each screen goes offline otherwise. */
    public static boolean isOnline(Context ctx) {
        ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Maps I/O failures and 401 answers to the exceptions the observers test for. */
    static class ErrorInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Response response;
            try {
                response = chain.proceed(chain.request());
            } catch (IOException e) {
                throw new NetworkException(e.getMessage());
            }
            // The 401 response is closed before throwing because it is never handed back to the
            // caller, and an unclosed body would keep holding its connection.
            if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                response.close();
                throw new SessionExpiredException("Session expired");
            }
            return response;
        }
    }
}
