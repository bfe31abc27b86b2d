package com.quadaren.fridae.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.deserializers.UserHTTPDeserializer;
import com.quadaren.fridae.model.UserHTTP;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.common.PersistentCookieStore;
import app.common.StateEventBus;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit clients of the backend. All server URLs come from one host: the system
 * property "fridae.host" if set, else R.string.server_host. The API is https://host:8080/, the
 * chat socket https://host:8081 and the photos https://host:8080/userphotos/; a host set by
 * "fridae.host" is a stand-in on this machine and is reached over plain http. Cookies (the
 * "fridae_login" session) live in PersistentCookieStore.
 */
public class APIClient {
    public static String language = Locale.getDefault().getLanguage();

    private static OkHttpClient httpClient;

    public static String getHost() {
        String host = System.getProperty("fridae.host");
        if (host == null || host.isEmpty()) {
            host = MainApplication.getInstance().getString(R.string.server_host);
        }
        return host;
    }

    private static String getScheme() {
        String host = System.getProperty("fridae.host");
        return host == null || host.isEmpty() ? "https://" : "http://";
    }

    public static String getApiUrl() {
        return getScheme() + getHost() + ":8080/";
    }

    public static String getChatUrl() {
        return getScheme() + getHost() + ":8081";
    }

    public static String getPhotoUrl() {
        return getApiUrl() + "userphotos/";
    }

    public static ApiClientInterface getMainApi(Context context) {
        return build(context);
    }

    /**
     * The same backend; its hotspot calls carry their own credentials.
     */
    public static ApiClientInterface getLegacyApi(Context context) {
        return build(context);
    }

    private static ApiClientInterface build(Context context) {
        Gson gson = new GsonBuilder()
                .setExclusionStrategies(new LiveObjectExclusion())
                .registerTypeAdapter(UserHTTP.class, new UserHTTPDeserializer())
                .create();
        return new Retrofit.Builder()
                .baseUrl(getApiUrl())
                .client(getHttpClient(context))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                // Call callbacks on the main thread, as Retrofit does on Android (a JVM host it takes for plain Java).
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(ApiClientInterface.class);
    }

    private static synchronized OkHttpClient getHttpClient(Context context) {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .cookieJar(new StoreCookieJar(context.getApplicationContext()))
                    .build();
        }
        return httpClient;
    }

    /**
     * Besides their JSON fields, models hold live objects of the app (a chat message's thumbnail,
     * location and event bus); these are no JSON and are left alone.
     */
    private static class LiveObjectExclusion implements ExclusionStrategy {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return false;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return Bitmap.class.isAssignableFrom(clazz) || Location.class.isAssignableFrom(clazz)
                    || StateEventBus.class.isAssignableFrom(clazz);
        }
    }

    /**
     * Reads and writes a fresh PersistentCookieStore on each call, so a store cleared elsewhere
     * (log-out) is seen at once.
     */
    private static class StoreCookieJar implements CookieJar {
        private final Context context;

        StoreCookieJar(Context context) {
            this.context = context;
        }

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            PersistentCookieStore store = new PersistentCookieStore(context);
            for (Cookie cookie : cookies) {
                HttpCookie httpCookie = new HttpCookie(cookie.name(), cookie.value());
                httpCookie.setDomain(cookie.domain());
                httpCookie.setPath(cookie.path());
                httpCookie.setSecure(cookie.secure());
                httpCookie.setHttpOnly(cookie.httpOnly());
                httpCookie.setVersion(0);
                if (cookie.persistent()) {
                    httpCookie.setMaxAge(Math.max(0, (cookie.expiresAt() - System.currentTimeMillis()) / 1000));
                }
                store.add(url.uri(), httpCookie);
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> result = new ArrayList<>();
            for (HttpCookie httpCookie : new PersistentCookieStore(context).get(url.uri())) {
                Cookie.Builder builder = new Cookie.Builder()
                        .name(httpCookie.getName())
                        .value(httpCookie.getValue())
                        .domain(url.host())
                        .path(httpCookie.getPath() == null ? "/" : httpCookie.getPath());
                if (httpCookie.getSecure()) {
                    builder.secure();
                }
                result.add(builder.build());
            }
            return result;
        }
    }
}
