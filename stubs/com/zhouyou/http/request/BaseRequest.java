// Stands in for RxEasyHttp's com.zhouyou.http.request.BaseRequest (no registry serves that
// library): the parameters and headers of one request, sent with OkHttp on a background thread,
// the callbacks run on the main thread.
package com.zhouyou.http.request;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<R>> {
    protected final String url;
    protected String baseUrl;
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();
    protected long readTimeOut;
    protected long writeTimeOut;
    protected long connectTimeout;

    public BaseRequest(String url) {
        this.url = url;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(Map<String, String> keyValues) {
        params.put(keyValues);
        return (R) this;
    }

    public R params(HttpParams httpParams) {
        params.put(httpParams);
        return (R) this;
    }

    public R removeParam(String key) {
        params.remove(key);
        return (R) this;
    }

    public R headers(HttpHeaders httpHeaders) {
        headers.put(httpHeaders);
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    /** A base URL for this request only (relative paths resolve against it). */
    public R baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return (R) this;
    }

    public R readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return (R) this;
    }

    public R writeTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return (R) this;
    }

    public R connectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        return (R) this;
    }

    /** The method and body of this request type, on the resolved URL. */
    protected abstract Request buildRequest(HttpUrl httpUrl, HttpParams allParams, Request.Builder builder);

    /** The common params of EasyHttp, then this request's own (which win on equal keys). */
    protected HttpParams allParams() {
        HttpParams all = new HttpParams();
        all.put(EasyHttp.getInstance().getCommonParams());
        all.put(params);
        return all;
    }

    /** The request as OkHttp sends it: URL resolved, common and own headers, method and body. */
    protected Request build(boolean withCommonParams) {
        HttpUrl httpUrl = EasyHttp.resolveUrl(baseUrl, url);
        Request.Builder builder = new Request.Builder();
        HttpHeaders all = new HttpHeaders();
        all.put(EasyHttp.getInstance().getCommonHeaders());
        all.put(headers);
        for (Map.Entry<String, String> e : all.headersMap.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        return buildRequest(httpUrl, withCommonParams ? allParams() : params, builder);
    }

    protected OkHttpClient client() {
        OkHttpClient client = EasyHttp.getInstance().getOkHttpClient();
        if (readTimeOut <= 0 && writeTimeOut <= 0 && connectTimeout <= 0) {
            return client;
        }
        OkHttpClient.Builder b = client.newBuilder();
        if (readTimeOut > 0) b.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        if (writeTimeOut > 0) b.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
        if (connectTimeout > 0) b.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        return b.build();
    }

    /**
     * Sends the request. onStart runs first (at once when called on the main thread), then on the
     * main thread either onSuccess (the body: the raw string for a String callback, otherwise
     * parsed with Gson into the callback's type) followed by onCompleted, or onError. Disposing
     * the result cancels the call and silences the callback.
     */
    public <T> Disposable execute(final CallBack<T> callBack) {
        final RequestDisposable disposable = new RequestDisposable();
        runOnMain(disposable, callBack::onStart);
        final Request request;
        try {
            request = build(true);
        } catch (RuntimeException e) {
            postError(disposable, callBack, new ApiException(e, ApiException.ERROR.UNKNOWN));
            return disposable;
        }
        Call call = client().newCall(request);
        disposable.call = call;
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(disposable, callBack, ApiException.handleException(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String text;
                try (ResponseBody body = response.body()) {
                    text = body != null ? body.string() : "";
                } catch (IOException e) {
                    postError(disposable, callBack, ApiException.handleException(e));
                    return;
                }
                if (!response.isSuccessful()) {
                    postError(disposable, callBack, new ApiException(response.code(),
                            "网络错误：HTTP " + response.code()));
                    return;
                }
                final T result;
                try {
                    // This stub parses the whole body into T, unlike RxEasyHttp, which by default
                    // reads the body as an ApiResult (code, msg, data) and hands only its data to
                    // onSuccess.
                    result = convert(text, callBack.getType());
                } catch (RuntimeException e) {
                    ApiException ex = new ApiException(e, ApiException.ERROR.PARSE_ERROR);
                    ex.setMessage("解析错误");
                    postError(disposable, callBack, ex);
                    return;
                }
                post(disposable, () -> {
                    callBack.onSuccess(result);
                    callBack.onCompleted();
                });
            }
        });
        return disposable;
    }

    private static <T> T convert(String text, Type type) {
        if (type == String.class || type == Object.class || type == CharSequence.class) {
            return (T) text;
        }
        return new Gson().fromJson(text, type);
    }

    static void postError(RequestDisposable disposable, CallBack<?> callBack, ApiException e) {
        post(disposable, () -> callBack.onError(e));
    }

    /** Runs the step on the main thread, after anything posted before it, unless disposed. */
    static void post(final RequestDisposable disposable, final Runnable step) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!disposable.isDisposed()) {
                step.run();
            }
        });
    }

    static void runOnMain(RequestDisposable disposable, Runnable step) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            step.run();
        } else {
            post(disposable, step);
        }
    }

    /** The Disposable execute returns: disposing cancels the OkHttp call. */
    static final class RequestDisposable implements Disposable {
        volatile Call call;
        private volatile boolean disposed;

        @Override
        public void dispose() {
            disposed = true;
            Call c = call;
            if (c != null) {
                c.cancel();
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
