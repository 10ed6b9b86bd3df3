/*
 * Provides one lazily built OkHttpClient with fixed timeouts, a User-Agent header on every request
 * and the platform default trust manager. It also has helpers that build request URLs from the
 * base URLs kept in Storage. getEpgRequest combines the stored EPG base URL, a method name, a JSON
 * body and the stored session id into one POST request.
 */
package rs.torlabex.move.shared.network;

import android.content.Context;
import android.os.Build;

import java.io.IOException;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import rs.torlabex.move.shared.misc.Le;
import rs.torlabex.move.shared.misc.Storage;

public class Http {
    private static final MediaType JSON_MEDIA_TYPE =
            MediaType.parse("application/json; charset=utf-8");
    /**
     * The Android release and SDK level are read from Build when the class loads, so the string
     * stays fixed for the life of the process.
     */
    public static final String USER_AGENT = "MOVE Example/1.0.6 (Android); v" + Build.VERSION.RELEASE + "; SDK " + Build.VERSION.SDK_INT + "; app build 10060)";
    private static OkHttpClient client;
    private static UserAgentInterceptor userAgentInterceptor =
            new UserAgentInterceptor(USER_AGENT);
    private static LoggingInterceptor loggingInterceptor =
            new LoggingInterceptor();


    /**
     * Builds the client on the first call, with 45 s to connect and 22.5 s each to read and write.
     * If patchForUnsafeSsl throws, client stays null, so a later call tries again.
     */
    public static OkHttpClient client() {
        if (client == null) {
            Le.d("init OkHttpClient!!!");
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(45000, TimeUnit.MILLISECONDS)
                    .readTimeout(22500, TimeUnit.MILLISECONDS)
                    .writeTimeout(22500, TimeUnit.MILLISECONDS)
                    .addInterceptor(userAgentInterceptor);
            patchForUnsafeSsl(builder);
            client = builder.build();
        }
        return client;
    }

    /**
     * Example: with EPG base B and method M, the URL is B/EPG/JSON/M. A null json gives an empty
     * body with no media type, because OkHttp requires a body for POST. The session id goes in the
     * JSESSIONID cookie.
     */
    public static Request getEpgRequest(String method, String json, Context context) {
        Storage storage = Storage.getInstance(context);
        HttpUrl url = Http.getUrlBuilderForUrl(storage.getEpgUrl() + "/EPG/JSON")
                .addPathSegment(method)
                .build();
        RequestBody body = json != null
                ? RequestBody.create(JSON_MEDIA_TYPE, json)
                : RequestBody.create(null, new byte[0]);
        return new Request.Builder()
                .addHeader("Cookie",
                        "JSESSIONID=" + storage.getSessionId())
                .url(url)
                .post(body)
                .build();
    }

    public static HttpUrl.Builder getUrlBuilderForLogin(Context context) {
        return getUrlBuilderForUrl(Storage.getInstance(context).getLoginUrl()).addPathSegment("Login");
    }

    /**
     * HttpUrl.parse returns null for a string that is not a well-formed http or https URL, so such
     * a base makes this throw a NullPointerException.
     */
    public static HttpUrl.Builder getUrlBuilderForUrl(String base) {
        return HttpUrl.parse(base)
                .newBuilder();
    }

    private static class UserAgentInterceptor implements Interceptor {
        private final String userAgent;

        private UserAgentInterceptor(String userAgent) {
            this.userAgent = userAgent;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            // header() replaces any User-Agent already set on the request, where addHeader() would
            // add a second value.
            Request requestWithUserAgent = originalRequest.newBuilder()
                    .header("User-Agent", userAgent)
                    .build();
            return chain.proceed(requestWithUserAgent);
        }
    }

    private static class LoggingInterceptor implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();

            // Logs the request, then the response with the elapsed time. The nanoTime difference
            // is divided by 1e6 to give milliseconds, so 2,500,000 ns logs as 2.5ms.
            long t1 = System.nanoTime();
            Le.d("Sending request method (%s) \n url (%s) \n  headers (%s)",
                    request.method(), request.url(), request.headers());

            Response response = chain.proceed(request);

            long t2 = System.nanoTime();
            Le.d(String.format("Received response method (%s) \n for url (%s) \n  duration (%.1fms) \n  headers (%s)",
                    response.request().method(),
                    response.request().url(),
                    (t2 - t1) / 1e6d,
                    response.headers()));

            return response;
        }
    }

    /**
     * Init with a null KeyStore loads the system's default certificates. The first
     * X509TrustManager found is installed both in a fresh TLS context and on the builder, since
     * OkHttp takes the socket factory together with its trust manager. Any failure, including the
     * case of no manager, is rethrown as a RuntimeException.
     */
    private static OkHttpClient.Builder patchForUnsafeSsl(OkHttpClient.Builder builder) {
        try {
            final TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            X509TrustManager x509TrustManager = null;
            for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    x509TrustManager = (X509TrustManager) trustManager;
                    break;
                }
            }
            if (x509TrustManager == null) {
                throw new IllegalStateException("No X509TrustManager available");
            }

            // Install the platform's default trust manager
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[] { x509TrustManager },
                    new java.security.SecureRandom());
            // Create an ssl socket factory with the default trust manager
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            builder.sslSocketFactory(sslSocketFactory, x509TrustManager);
            return builder;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


}
