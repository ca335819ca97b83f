// Stands in for RxEasyHttp's com.zhouyou.http.EasyHttp (no registry serves that library): the
// global configuration (base URL, interceptors, TLS, proxy, timeouts, common params and headers)
// and the entry points get/post/put/delete/downLoad. Requests are sent with OkHttp 3.
//
// Setting of this project: when the system property "easyhttp.baseUrl" is set, every request goes
// to that scheme, host and port; relative paths are joined to it and absolute URLs keep their
// path. Otherwise relative paths resolve against the base URL the app set.
package com.zhouyou.http;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.DeleteRequest;
import com.zhouyou.http.request.DownloadRequest;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.request.PutRequest;

import java.io.InputStream;
import java.net.Proxy;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class EasyHttp {
    private static final String TAG = "EasyHttp";
    /** System property that points every request at another server (see the file comment). */
    public static final String BASE_URL_PROPERTY = "easyhttp.baseUrl";
    private static final long DEFAULT_TIMEOUT = 60_000;

    private static Application sContext;
    private static volatile EasyHttp singleton;

    private String mBaseUrl;
    private final List<Interceptor> interceptors = new ArrayList<>();
    private Proxy proxy;
    private javax.net.ssl.SSLSocketFactory sslSocketFactory;
    private X509TrustManager trustManager;
    private long readTimeOut = DEFAULT_TIMEOUT;
    private long writeTimeOut = DEFAULT_TIMEOUT;
    private long connectTimeout = DEFAULT_TIMEOUT;
    private final HttpParams mCommonParams = new HttpParams();
    private final HttpHeaders mCommonHeaders = new HttpHeaders();
    private OkHttpClient client;

    private EasyHttp() {
    }

    /** Keeps the application and starts a fresh configuration. */
    public static void init(Application app) {
        sContext = app;
        synchronized (EasyHttp.class) {
            singleton = new EasyHttp();
        }
    }

    public static Context getContext() {
        // RxEasyHttp throws ExceptionInInitializerError here; this stub throws
        // IllegalStateException.
        if (sContext == null) {
            throw new IllegalStateException("EasyHttp.init(Application) has not been called");
        }
        return sContext;
    }

    public static EasyHttp getInstance() {
        if (singleton == null) {
            synchronized (EasyHttp.class) {
                if (singleton == null) {
                    singleton = new EasyHttp();
                }
            }
        }
        return singleton;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static PutRequest put(String url) {
        return new PutRequest(url);
    }

    public static DeleteRequest delete(String url) {
        return new DeleteRequest(url);
    }

    public static DownloadRequest downLoad(String url) {
        return new DownloadRequest(url);
    }

    public EasyHttp setBaseUrl(String baseUrl) {
        this.mBaseUrl = baseUrl;
        return this;
    }

    public static String getBaseUrl() {
        return getInstance().mBaseUrl;
    }

    public synchronized EasyHttp addInterceptor(Interceptor interceptor) {
        if (interceptor != null) {
            interceptors.add(interceptor);
            client = null;
        }
        return this;
    }

    public synchronized EasyHttp setOkproxy(Proxy proxy) {
        this.proxy = proxy;
        client = null;
        return this;
    }

    /** Read timeout in milliseconds. */
    public synchronized EasyHttp setReadTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        client = null;
        return this;
    }

    /** Write timeout in milliseconds. */
    public synchronized EasyHttp setWriteTimeOut(long writeTimeout) {
        this.writeTimeOut = writeTimeout;
        client = null;
        return this;
    }

    /** Connect timeout in milliseconds. */
    public synchronized EasyHttp setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        client = null;
        return this;
    }

    /**
     * HTTPS with a client key store (BKS, opened with the password) and the server certificates
     * to trust. A null stream counts as absent: without certificates the system trust stays,
     * without a key store no client certificate is sent. A store or certificate that can't be
     * read is logged and left out.
     */
    public synchronized EasyHttp setCertificates(InputStream bksFile, String password, InputStream... certificates) {
        try {
            KeyManager[] keyManagers = null;
            if (bksFile != null) {
                KeyStore clientStore = KeyStore.getInstance("BKS");
                clientStore.load(bksFile, password == null ? null : password.toCharArray());
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(clientStore, password == null ? null : password.toCharArray());
                keyManagers = kmf.getKeyManagers();
            }
            List<InputStream> certs = new ArrayList<>();
            if (certificates != null) {
                for (InputStream in : Arrays.asList(certificates)) {
                    if (in != null) certs.add(in);
                }
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            if (certs.isEmpty()) {
                tmf.init((KeyStore) null);
            } else {
                KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                trustStore.load(null, null);
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                int i = 0;
                for (InputStream in : certs) {
                    for (Certificate c : cf.generateCertificates(in)) {
                        trustStore.setCertificateEntry("server" + (i++), c);
                    }
                }
                tmf.init(trustStore);
            }
            if (keyManagers == null && certs.isEmpty()) {
                return this;
            }
            X509TrustManager tm = null;
            for (TrustManager t : tmf.getTrustManagers()) {
                if (t instanceof X509TrustManager) tm = (X509TrustManager) t;
            }
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(keyManagers, new TrustManager[]{tm}, null);
            sslSocketFactory = ssl.getSocketFactory();
            trustManager = tm;
            client = null;
        } catch (Exception e) {
            Log.e(TAG, "setCertificates: " + e);
        } finally {
            closeQuietly(bksFile);
            if (certificates != null) {
                for (InputStream in : certificates) closeQuietly(in);
            }
        }
        return this;
    }

    /** Adds to the params sent with every request (a key set again is replaced). */
    public EasyHttp addCommonParams(HttpParams commonParams) {
        synchronized (mCommonParams) {
            mCommonParams.put(commonParams);
        }
        return this;
    }

    /** Adds to the headers sent with every request (a name set again is replaced). */
    public EasyHttp addCommonHeaders(HttpHeaders commonHeaders) {
        synchronized (mCommonHeaders) {
            mCommonHeaders.put(commonHeaders);
        }
        return this;
    }

    /** A copy of the common params. */
    public HttpParams getCommonParams() {
        HttpParams copy = new HttpParams();
        synchronized (mCommonParams) {
            copy.put(mCommonParams);
        }
        return copy;
    }

    /** A copy of the common headers. */
    public HttpHeaders getCommonHeaders() {
        HttpHeaders copy = new HttpHeaders();
        synchronized (mCommonHeaders) {
            copy.put(mCommonHeaders);
        }
        return copy;
    }

    /** The client requests go through: the app's interceptors, then the base URL setting. */
    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            OkHttpClient.Builder b = new OkHttpClient.Builder()
                    .readTimeout(readTimeOut, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS)
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
            if (proxy != null) b.proxy(proxy);
            if (sslSocketFactory != null && trustManager != null) b.sslSocketFactory(sslSocketFactory, trustManager);
            for (Interceptor i : interceptors) b.addInterceptor(i);
            b.addInterceptor(chain -> {
                // the app's interceptors may have changed the host: the setting still decides it
                Request request = chain.request();
                HttpUrl target = overrideBase();
                if (target != null) {
                    HttpUrl url = request.url();
                    if (!url.scheme().equals(target.scheme()) || !url.host().equals(target.host())
                            || url.port() != target.port()) {
                        request = request.newBuilder().url(url.newBuilder().scheme(target.scheme())
                                .host(target.host()).port(target.port()).build()).build();
                    }
                }
                return chain.proceed(request);
            });
            client = b.build();
        }
        return client;
    }

    /**
     * The URL a request path goes to: with the easyhttp.baseUrl setting, relative paths joined to
     * it and absolute URLs moved to its scheme/host/port; otherwise resolved against the request's
     * own base URL, else the one set with setBaseUrl.
     */
    public static HttpUrl resolveUrl(String requestBaseUrl, String url) {
        if (url == null) {
            throw new IllegalArgumentException("url == null");
        }
        HttpUrl absolute = HttpUrl.parse(url);
        HttpUrl target = overrideBase();
        if (target != null) {
            if (absolute != null) {
                return absolute.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
            }
            String path = url;
            while (path.startsWith("/")) path = path.substring(1);
            HttpUrl joined = target.resolve(path);
            if (joined == null) throw new IllegalArgumentException("bad url: " + url);
            return joined;
        }
        if (absolute != null) {
            return absolute;
        }
        String base = requestBaseUrl != null ? requestBaseUrl : getInstance().mBaseUrl;
        if (base == null) {
            throw new IllegalArgumentException("no base url for " + url);
        }
        HttpUrl resolved = HttpUrl.get(base).resolve(url);
        if (resolved == null) throw new IllegalArgumentException("bad url: " + url);
        return resolved;
    }

    /** The easyhttp.baseUrl setting as a URL ending in "/", or null when unset. */
    private static HttpUrl overrideBase() {
        String value = System.getProperty(BASE_URL_PROPERTY);
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        value = value.trim();
        if (!value.endsWith("/")) value = value + "/";
        return HttpUrl.get(value);
    }

    private static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (Exception ignored) {
            }
        }
    }
}
