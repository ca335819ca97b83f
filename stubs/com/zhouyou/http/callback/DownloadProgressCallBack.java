// Stands in for RxEasyHttp's com.zhouyou.http.callback.DownloadProgressCallBack (no registry serves
// that library): progress and completion of EasyHttp.downLoad(url), on the main thread.
package com.zhouyou.http.callback;

public abstract class DownloadProgressCallBack<T> extends CallBack<T> {

    public DownloadProgressCallBack() {
    }

    /** Bytes written so far, the total length (-1 when the server gives none), and whether done. */
    public abstract void update(long bytesRead, long contentLength, boolean done);

    /** Called once the file is written, with its absolute path. */
    public abstract void onComplete(String path);

    @Override
    public void onSuccess(T t) {
    }

    @Override
    public void onCompleted() {
    }
}
