/*
 * Holds the settings for one shared OkHttp client and builds that client lazily. Most setters
 * write into a single OkHttpClient.Builder (timeouts, proxy, cookie jar, certificate pinning,
 * interceptors). They take effect only if called before getClient first builds the client, because
 * the built client is cached and later builder changes do not reach it. getClient adds an SSL
 * socket factory and loads a client certificate from assets when one is configured. Default
 * headers, default params, base-URL resolution, the JSON converter and the log-label formatter are
 * kept here for request builders to read.
 */
package app.net.http;

import okhttp3.Authenticator;
import okhttp3.CertificatePinner;
import okhttp3.Credentials;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;
import okhttp3.internal.platform.Platform;

import android.content.Context;

import com.webank.mbank.wehttp2.WeLog;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class HttpConfig {
    /**
     * Volatile so the double-checked build in getClient hands other threads a fully constructed
     * client.
     */
    public volatile OkHttpClient client;
    public volatile JsonConverter jsonConverter;
    /**
     * The single builder that every setter configures; it is created on first use by
     * getClientBuilder.
     */
    public OkHttpClient.Builder clientBuilder;
    public ClearableCookieStore logSink;
    public boolean clientCreated = false;
    public String baseUrl, hostPattern;
    public WeLog logger;
    public LogInterceptor logInterceptor;
    public CompositeInterceptor interceptorChain;
    public Map<String, String> defaultHeaders;
    public Map<String, String> defaultParams;
    public WeLog.OooO0O0 logFormatter;
    public boolean autoCancel;
    public String certAssetPath;
    public String keyStoreType;
    public String keyStorePassword;
    public Context appContext;
    public KeyManagerFactory keyManagerFactory;

    /**
     * Static, so the counter is shared across instances; starting at -1 makes the first id 0.
     */
    public static int requestId = -1;

    private synchronized int getRequestIdInner() {//先+再获取
        return ++requestId;
    }


    public HttpConfig() {
        hostPattern = "*.api.example";
        clientCreated = false;
        defaultHeaders = new HashMap<>();
        defaultParams = new HashMap<>();
        autoCancel = true;
        logFormatter = new WeLog.OooO0O0() {
            @Override
            public String OooO00o(HttpUrl url, Object tag) {
                if (tag != null) {
                    return tag.toString();
                }
                List<String> segments = url.pathSegments();
                String path;
                if (segments != null && segments.size() > 0) {
                    path = segments.get(segments.size() - 1);
                } else {
                    path = "req" + getRequestIdInner();
                }
                return "[" + path + "] ";
            }
        };
    }

    private SSLSocketFactory createSslSocketFactory() {
        try {
            SSLContext sslContext = Platform.get().getSSLContext();
            KeyManagerFactory factory = keyManagerFactory;
            // 未指定KeyManagerFactory时，从assets中加载客户端证书
            if (factory == null && certAssetPath != null) {
                // A null keyStorePassword makes toCharArray throw inside the try, so the method
                // prints the error and returns null.
                InputStream certStream = appContext.getAssets().open(certAssetPath);
                // PKCS12 is used when no keystore type was configured.
                KeyStore clientKeyStore = KeyStore.getInstance(keyStoreType == null ? "PKCS12" : keyStoreType);
                clientKeyStore.load(certStream, keyStorePassword.toCharArray());
                factory = KeyManagerFactory.getInstance("X509");
                factory.init(clientKeyStore, keyStorePassword.toCharArray());
            }

            // Null key managers mean no client certificate is presented; null trust managers and
            // random source leave the JSSE defaults in place.
            sslContext.init(factory == null ? null : factory.getKeyManagers(), null, null);
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            return sslSocketFactory;
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        return null;
    }

    public HttpConfig setBaseUrl(String baseUrl) {
        if (baseUrl != null && !baseUrl.endsWith("/")) {
            baseUrl += "/";
        }
        this.baseUrl = baseUrl;
        return this;
    }

    public JsonConverter getJsonConverter() {
        // Double-checked lazy init: when no converter was set, the first caller creates a
        // GsonConverter and every later caller sees that same one.
        if (jsonConverter == null) {
            synchronized (this) {
                if (jsonConverter == null) {
                    jsonConverter = new GsonConverter();
                }
            }
        }
        return jsonConverter;
    }

    public HttpConfig setJsonConverter(JsonConverter jsonConverter) {
        this.jsonConverter = jsonConverter;
        return this;
    }

    public HttpConfig trustHosts(String... trustedHosts) {
        // Pins the given hashes against the current hostPattern; with no pins nothing changes.
        return pinHosts(hostPattern, trustedHosts);
    }


    public HttpConfig addInterceptors(CompositeInterceptor.ChainHandler... chainHandlers) {
        // Ensures the chain exists and is registered on the builder before any handler is added.
        getInterceptorChain();
        // Adds the arguments in reverse because CompositeInterceptor asks the last-added handler
        // first. For new handlers A, B the list becomes [B, A], so A is still asked first.
        for (int i = chainHandlers.length - 1; i >= 0; --i) {
            interceptorChain.addInterceptor(chainHandlers[i]);
        }
        return this;
    }

    /**
     * 为匹配pattern的host设置证书锁定，pins为空时不做处理
     */
    public HttpConfig pinHosts(String pattern, String... pins) {
        if (pins == null || pins.length == 0) {
            return this;
        }
        if (pattern == null) {
            throw new IllegalArgumentException("host cannot be null");
        }
        setAutoCancel(true);
        // Each call replaces the builder's previous CertificatePinner, so only the latest pattern
        // and pins are kept.
        getClientBuilder().certificatePinner(new CertificatePinner.Builder()
                .add(pattern, pins)
                .build());
        return this;
    }

    /**
     * 自动取消请求的开关，默认为true
     */
    public HttpConfig setAutoCancel(boolean autoCancel) {
        this.autoCancel = autoCancel;
        return this;
    }

    public OkHttpClient getClient() {
        if (client == null) {
            // Locks on the class, so builds are serialized across all instances; the repeated null
            // check lets only one thread build.
            synchronized (HttpConfig.class) {
                if (client == null) {
                    getClientBuilder(); // 确保clientBuilder已创建
                    // The SSL factory is created only here, so key-store settings must be in place
                    // before the first getClient call.
                    clientBuilder.sslSocketFactory(createSslSocketFactory());
                    client = clientBuilder.build();
                    clientCreated = true;
                }
            }
        }
        return client;
    }

    public HttpConfig configureKeyStore(Context context, String certAssetPath, String keyStoreType, String password) {
        this.certAssetPath = certAssetPath;
        // Stores the application context, which createSslSocketFactory later uses to open the
        // asset; a null context throws here.
        this.appContext = context.getApplicationContext();
        this.keyStoreType = keyStoreType;
        this.keyStorePassword = password;
        return this;
    }

    public OkHttpClient.Builder getClientBuilder() {
        // Created once and then returned to every caller, so all setters configure the same
        // builder.
        if (clientBuilder == null) {
            clientBuilder = new OkHttpClient.Builder();
        }
        if (clientCreated) {
        }
        return clientBuilder;
    }

    public HttpConfig setLogSink(ClearableCookieStore cookieStore) {
        logSink = cookieStore;
        // The store becomes the builder's cookie jar, replacing any jar set earlier.
        getClientBuilder().cookieJar(logSink);
        return this;
    }

    public HttpConfig setKeyManagerFactory(KeyManagerFactory keyManagerFactory) {
        this.keyManagerFactory = keyManagerFactory;
        return this;
    }

    public ClearableCookieStore getLogSink() {
        return logSink;
    }

    public HttpConfig useDefaultLogSink() {
        this.logSink = new DefaultCookieStore();
        getClientBuilder().cookieJar(logSink);
        return this;
    }

    public Map<String, String> getDefaultHeaders() {
        return this.defaultHeaders;
    }

    public HttpConfig useAndroidLogSink(Context context) {
        this.logSink = new PersistentCookieStore(context);
        getClientBuilder().cookieJar(logSink);
        return this;
    }

    public Map<String, String> getDefaultParams() {
        return defaultParams;
    }

    public HttpConfig setLogLevel(WeLog.Level level) {
        // Keeps cookie logging and tag prefixes off and uses WeLog.OooO0oO as the printer.
        return configureLogPrinter(level, WeLog.OooO0oO);
    }

    public HttpConfig addHeader(String key, String value) {
        defaultHeaders.put(key, value);
        return this;
    }

    public String resolveUrl(String relativeUrl) {
        if (relativeUrl == null) {
            return baseUrl;
        }
        relativeUrl = relativeUrl.trim();
        if (relativeUrl.startsWith("https://") || relativeUrl.startsWith("http://")) {
            return relativeUrl;
        }
        if (relativeUrl.startsWith("/")) {
            relativeUrl = relativeUrl.substring(1);
        }
        return baseUrl + relativeUrl;
    }

    public HttpConfig addHeaders(Map<String, String> headers) {
        // Null or empty maps are ignored; keys already present are overwritten by the new values.
        if (headers == null || headers.size() == 0) {
            return this;
        }
        defaultHeaders.putAll(headers);
        return this;
    }

    public WeLog.OooO0O0 getLogFormatter() {
        return logFormatter;
    }

    public HttpConfig configureLog(WeLog.Level logLevel, boolean logCookieTag, boolean logCookie, WeLog.OooO0O0 logFormatter, WeLog.OooO0OO logPrinter) {
        // A single WeLog instance is created and then reused, so later calls reconfigure the same
        // logger.
        if (logger == null) {
            logger = new WeLog();
        }
        if (logPrinter != null) {
            logger.OooOOO(logPrinter);
        }
        if (logLevel != null) {
            logger.OooOOO0(logLevel);
        }
        logger.OooOO0(logCookie);
        // A null formatter keeps the current one, which by default is the path-segment formatter
        // from the constructor.
        if (logFormatter != null) {
            this.logFormatter = logFormatter;
        }
        logger.OooOO0O(logCookieTag);
        OkHttpClient.Builder clientBuilder = getClientBuilder();
        // Registers both interceptors only once. The logger runs as an application interceptor,
        // while LogInterceptor, which shares the same logger, runs as a network interceptor, where
        // OkHttp has already added the Cookie header from the cookie jar.
        if (!clientBuilder.interceptors().contains(logger)) {
            clientBuilder.addInterceptor(logger);
            if (logInterceptor == null) {
                logInterceptor = new LogInterceptor(logger);
            }
            clientBuilder.addNetworkInterceptor(logInterceptor);
        }
        return this;
    }

    public HttpConfig configureLogPrinter(WeLog.Level logLevel, WeLog.OooO0OO logPrinter) {
        return configureLog(logLevel, false, false, null, logPrinter);
    }

    public CompositeInterceptor getInterceptorChain() {
        // Created and registered as an application interceptor on the first call only; later calls
        // return the same chain.
        if (interceptorChain == null) {
            interceptorChain = new CompositeInterceptor();
            OkHttpClient.Builder clientBuilder = getClientBuilder();
            clientBuilder.addInterceptor(interceptorChain);
        }
        return interceptorChain;
    }

    public HttpConfig addParams(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return this;
        }
        defaultParams.putAll(params);
        return this;
    }

    public HttpConfig addParam(String key, String value) {
        defaultParams.put(key, value);
        return this;
    }

    public HttpConfig setHostPattern(String host) {
        // A null host is ignored and the previous pattern is kept.
        if (host == null) {
            return this;
        }
        this.hostPattern = host;
        return this;
    }

    /**
     * 设置HTTP代理，并添加Proxy-Authorization头
     */
    public HttpConfig setProxy(String host, int port, String username, String passowrd) {

        // The credential answers the proxy's challenge as Proxy-Authorization, also for the tunnel
        // of an HTTPS request, and never goes to the origin server.
        final Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
        OkHttpClient.Builder clientBuilder = getClientBuilder();
        clientBuilder.proxy(proxy);
        final String credential = Credentials.basic(username, passowrd);
        clientBuilder.proxyAuthenticator(new Authenticator() {
            @Override
            public Request authenticate(Route route, Response response) {
                // Resends the challenged request with the same Basic credential each time it is
                // called.
                return response.request().newBuilder().header("Proxy-Authorization", credential).build();
            }
        });
        return this;
    }

    public HttpConfig setTimeouts(long readTimeout, long connectTimeout, long writeTimeout) {
        OkHttpClient.Builder clientBuilder = getClientBuilder();
        // All three values are in seconds, e.g. setTimeouts(30, 10, 10) gives a 30-second read
        // timeout.
        clientBuilder
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .writeTimeout(writeTimeout, TimeUnit.SECONDS);
        return this;
    }
}
