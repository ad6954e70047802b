/*
 * Builds one shared OkHttp client and Retrofit setup, and hands out Retrofit service proxies.
 * Settings flow from Builder into the private constructor, which copies flags into the static
 * HttpConfig and then builds the Gson and OkHttpClient once. getInstance returns that object only
 * after Builder.build has run. Later build calls reuse the same instance, refresh only the
 * application, the static flags and the encoded sign key, and leave the client as it was. create
 * caches one proxy per service class and base URL, and every proxy shares the single OkHttpClient
 * and Gson.
 */
package com.synedex.ecarnetwork.http.client;

import android.app.Application;
import android.text.TextUtils;

import com.synedex.config.DebugConfig;
import com.synedex.ecarnetwork.util.encode.ParamEncoder;
import com.synedex.ecarnetwork.http.util.HttpConfig;
import com.synedex.ecarnetwork.http.util.NetworkUtils;
import com.synedex.ecarnetwork.http.util.SslConfig;
import com.synedex.ecarnetwork.http.converter.GsonConverterFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class NetworkClient {
    private static final String CACHE_DIR_NAME = "cache";

    public Application application;

    /**
     * Each timeout defaults to 10,000 ms. The constructor replaces one only when the builder value
     * is positive, so 0 (the unset builder value) or a negative number keeps 10 seconds.
     */
    private int connectTimeout = 10 * 1000;
    private int readTimeout = 10 * 1000;
    private int writeTimeout = 10 * 1000;
    private File cacheDir;
    private boolean secure;
    private final Gson gson;
    private final OkHttpClient okHttpClient;
    private Map<String, Object> params;

    private NetworkClient(Builder builder) {
        HttpConfig.debug = builder.debug;
        HttpConfig.cacheEnabled = builder.cacheEnabled;
        HttpConfig.baseUrl = builder.baseUrl;
        this.application = builder.application;
        cacheDir = builder.cacheDir;
        secure = builder.secure;
        params = new HashMap<>();
        if (builder.connectTimeout > 0) {
            connectTimeout = builder.connectTimeout;
        }
        if (builder.readTimeout > 0) {
            readTimeout = builder.readTimeout;
        }
        if (builder.writeTimeout > 0) {
            writeTimeout = builder.writeTimeout;
        }
        // Both are built after the fields above are set, because buildClient reads the timeouts,
        // secure and cacheDir, and the logging level reads HttpConfig.debug set just above.
        gson = buildGson();
        okHttpClient = buildClient();
    }

    /**
     * Holds the single instance. It is assigned only in Builder.build, so getInstance returns null
     * until build has been called.
     */
    private static class SingletonHolder {
        private static NetworkClient instance;
    }

    public static NetworkClient getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Returns a cached Retrofit proxy for the service and base URL. On first use it builds the
     * proxy with the shared OkHttpClient, the Gson converter and the RxJava call adapter.
     */
    public <T> T create(final Class<T> service, String baseUrl) {
        // A null base URL is treated like an empty one, so both share one cache key.
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = "";
        }
        Object obj = params.get(service.getName() + baseUrl);
        if (obj == null) {
            obj = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(service);
            params.put(service.getName() + baseUrl, obj);
        }
        // Unchecked cast; the entry under this key was created from this same service class.
        return (T) obj;
    }

    private OkHttpClient buildClient() {
        HostnameVerifier hostnameVerifier = SslConfig.createHostnameVerifier();
        SSLSocketFactory sslSocketFactory = SslConfig.createSocketFactory();
        buildCache();
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(buildLoggingInterceptor())
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true);
        // With secure false, the builder keeps OkHttp's default socket factory and hostname
        // verification instead of the ones from SslConfig.
        if (secure) {
            builder.sslSocketFactory(sslSocketFactory)
                    .hostnameVerifier(hostnameVerifier);
        }
        return builder.build();
    }

    /**
     * The level is fixed when the client is built: full bodies in debug, only request and response
     * lines otherwise. Later changes to HttpConfig.debug do not alter it.
     */
    private HttpLoggingInterceptor buildLoggingInterceptor() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        if (HttpConfig.debug) {
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        }
        return httpLoggingInterceptor;
    }
    private Cache buildCache() {
        // 100 * 1024 * 1024 = 104,857,600 bytes, or 100 MiB.
        long cacheSize = 100 * 1024 * 1024;
        Cache cache = new Cache(cacheDir, cacheSize);
        return cache;
    }

    private Interceptor cacheInterceptor = new Interceptor() {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            if (!NetworkUtils.isNetworkAvailable(application)) {
                //没网强制从缓存读取
                request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
            }
            Response originalResponse = chain.proceed(request);
            if (NetworkUtils.isNetworkAvailable(application)) {
                originalResponse.newBuilder().removeHeader("Pragma").header("Cache-Control", "public, max-age=" + 60 * 60).build();
            } else {
                    originalResponse.newBuilder().removeHeader("Pragma").header("Cache-Control",
                            "public, only-if-cached, max-stale=" + 4 * 7 * 24 * 60 * 60).build();
            }
            return originalResponse;
        }
    };

    /**
     * Pretty printing also applies to request bodies, since GsonRequestBodyConverter writes
     * through this Gson's newJsonWriter, so sent JSON is indented.
     */
    private Gson buildGson() {
        return new GsonBuilder()
                .setPrettyPrinting()
                .create();
    }

    /**
     * Cancels every queued and running call on the shared client's dispatcher.
     */
    public void cancelAll() {
        okHttpClient.dispatcher().cancelAll();
    }

    public static final class Builder {
        private Application application; // 上下文
        private boolean debug; //是否开启调试模式
        private boolean cacheEnabled = true;
        private int connectTimeout, readTimeout, writeTimeout; // 超时时间
        private File cacheDir; // 缓存文件夹
        private String baseUrl; //域名
        private String signKey; //签名key
        private boolean secure = true; // 是否用SslConfig的证书和域名校验

        public Builder application(Application application) {
            this.application = application;
            // The cache directory is derived only here, so it stays null unless application is
            // called before build.
            this.cacheDir = new File(application.getCacheDir(), CACHE_DIR_NAME);
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder cacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }

        public Builder baseUrl(String val) {
            this.baseUrl = val;
            return this;
        }

        public Builder secure(boolean secure) {
            this.secure = secure;
            return this;
        }

        public Builder signKey(String val) {
            this.signKey = val;
            return this;
        }

        public Builder connectTimeout(int val) {
            this.connectTimeout = val;
            return this;
        }

        public Builder readTimeout(int val) {
            this.readTimeout = val;
            return this;
        }

        public Builder writeTimeout(int val) {
            this.writeTimeout = val;
            return this;
        }

        /**
         * The first call creates the instance from this builder. Timeouts, secure, cacheDir and
         * the OkHttpClient are fixed then, and later calls cannot change them.
         */
        public NetworkClient build() {
            if (SingletonHolder.instance == null) {
                SingletonHolder.instance = new NetworkClient(this);
            } else {
                // On repeat calls, only the application, the HttpConfig flags and
                // DebugConfig.debug are updated on the existing instance.
                SingletonHolder.instance.application = application;
                HttpConfig.debug = this.debug;
                HttpConfig.cacheEnabled = this.cacheEnabled;
                HttpConfig.baseUrl = this.baseUrl;
                DebugConfig.debug = this.debug;
            }
            // Runs on every build call. A null or empty signKey is encoded as an empty string, and
            // the result replaces any previously encoded key.
            HttpConfig.encodedSignKey = ParamEncoder.instance.encode(TextUtils.isEmpty(signKey) ? "" : this.signKey);
            return SingletonHolder.instance;
        }
    }
}
