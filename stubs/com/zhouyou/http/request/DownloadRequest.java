// Stands in for RxEasyHttp's com.zhouyou.http.request.DownloadRequest (no registry serves that
// library): a GET whose body is written to a file, with progress reported on the main thread.
package com.zhouyou.http.request;

import android.content.Context;
import android.os.Environment;
import android.os.SystemClock;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadRequest extends BaseRequest<DownloadRequest> {
    private String savePath;
    private String saveName;

    public DownloadRequest(String url) {
        super(url);
    }

    /** The folder to write into; by default the app's external Download folder (or files/download). */
    public DownloadRequest savePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    /** The file name; by default the last segment of the URL. */
    public DownloadRequest saveName(String saveName) {
        this.saveName = saveName;
        return this;
    }

    @Override
    protected Request buildRequest(HttpUrl httpUrl, HttpParams allParams, Request.Builder builder) {
        HttpUrl.Builder u = httpUrl.newBuilder();
        for (Map.Entry<String, String> e : allParams.urlParamsMap.entrySet()) {
            u.addQueryParameter(e.getKey(), e.getValue());
        }
        return builder.url(u.build()).get().build();
    }

    @Override
    public <T> Disposable execute(CallBack<T> callBack) {
        return execute((DownloadProgressCallBack<T>) callBack);
    }

    /**
     * Downloads the file: onStart, update(...) as bytes arrive (the last one with done = true),
     * then onComplete(path) and onCompleted; onError(ApiException) on an HTTP or IO failure (the
     * partial file is deleted).
     */
    public <T> Disposable execute(final DownloadProgressCallBack<T> callBack) {
        final RequestDisposable disposable = new RequestDisposable();
        runOnMain(disposable, callBack::onStart);
        final Request request;
        try {
            // the download URL is taken as given: only this request's own params go in its query
            request = build(false);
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
                if (!response.isSuccessful()) {
                    response.close();
                    postError(disposable, callBack, new ApiException(response.code(),
                            "下载失败：HTTP " + response.code()));
                    return;
                }
                File file = targetFile(request.url());
                try (ResponseBody body = response.body()) {
                    final long total = body.contentLength();
                    File dir = file.getParentFile();
                    if (dir != null && !dir.exists() && !dir.mkdirs()) {
                        throw new IOException("无法创建目录 " + dir);
                    }
                    long read = 0;
                    long lastPost = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            if (disposable.isDisposed()) {
                                throw new IOException("Canceled");
                            }
                            out.write(buffer, 0, n);
                            read += n;
                            long now = SystemClock.uptimeMillis();
                            if (now - lastPost >= 100) {
                                lastPost = now;
                                final long soFar = read;
                                post(disposable, () -> callBack.update(soFar, total, false));
                            }
                        }
                    }
                    final long done = read;
                    final String path = file.getAbsolutePath();
                    post(disposable, () -> {
                        callBack.update(done, total < 0 ? done : total, true);
                        callBack.onComplete(path);
                        callBack.onCompleted();
                    });
                } catch (IOException e) {
                    file.delete();
                    postError(disposable, callBack, ApiException.handleException(e));
                }
            }
        });
        return disposable;
    }

    private File targetFile(HttpUrl httpUrl) {
        String dir = savePath;
        if (dir == null || dir.isEmpty()) {
            Context context = EasyHttp.getContext();
            File ext = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            dir = (ext != null ? ext : new File(context.getFilesDir(), "download")).getAbsolutePath();
        }
        String name = saveName;
        if (name == null || name.isEmpty()) {
            List<String> segments = httpUrl.pathSegments();
            name = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
            if (name.isEmpty()) {
                name = "download_" + System.currentTimeMillis();
            }
        }
        return new File(dir, name);
    }
}
