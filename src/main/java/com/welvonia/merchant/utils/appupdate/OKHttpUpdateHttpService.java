/*
 * Connects XUpdate's HTTP interface to EasyHttp. The get and post methods turn parameters into
 * strings, send the request, pass the reply through CustomCallBack.checkResponseFlag and give the
 * result to XUpdate, which then hands it to the parser. Errors first go through CustomCallBack's
 * own handling and then to XUpdate. Downloads forward start, progress, completion and error events
 * to XUpdate's DownloadCallback.
 */
package com.welvonia.merchant.utils.appupdate;

import android.content.Context;

import com.welvonia.merchant.api.CustomCallBack;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

public class OKHttpUpdateHttpService implements IUpdateHttpService {

    private Context mCtx;

    public OKHttpUpdateHttpService(Context ctx) {
        this.mCtx = ctx;
    }

    @Override
    public void asyncGet(String url, Map<String, Object> params, Callback callBack) {
        EasyHttp.get(url)
                .params(transform(params))
                .execute(new CustomCallBack<String>(mCtx, false) {

                    @Override
                    public void onPostSuccess(String response) {
                        // The string returned by checkResponseFlag is what XUpdate passes to
                        // CustomUpdateParser.
                        String result = CustomCallBack.checkResponseFlag(response);

                        callBack.onSuccess(result);
                    }
                    @Override
                    public void onError(ApiException e) {
                        // The base class handles the error first, and only then does XUpdate see
                        // it.
                        super.onError(e);
                        callBack.onError(e);
                    }
                });
    }

    @Override
    public void asyncPost(String url, Map<String, Object> params, Callback callBack) {
        EasyHttp.post(url)
                .params(transform(params))
                .execute(new CustomCallBack<String>(mCtx, false) {

                    @Override
                    public void onPostSuccess(String response) {
                        String result = CustomCallBack.checkResponseFlag(response);

                        callBack.onSuccess(result);
                    }
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        callBack.onError(e);
                    }
                });
    }

    @Override
    public void download(String url, String path, String fileName, DownloadCallback callback) {

        EasyHttp.downLoad(url)
                .execute(new DownloadProgressCallBack<File>() {

                    @Override
                    public void update(long bytesRead, long contentLength, boolean done) {

                        // This gives a fraction: 512 of 2048 bytes gives 0.25. Float division by a
                        // zero length gives NaN or Infinity rather than an exception.
                        callback.onProgress((float) bytesRead / contentLength, contentLength);
                    }
                    @Override
                    public void onComplete(String path) {
                        // This path is the file location reported by EasyHttp. It hides the
                        // method's own path parameter.
                        callback.onSuccess(new File(path));
                    }
                    @Override
                    public void onStart() {
                        callback.onStart();
                    }
                    @Override
                    public void onError(ApiException e) {
                        callback.onError(e);
                    }
                });
    }

    @Override
    public void cancelDownload(String url) {

    }

    private Map<String, String> transform(Map<String, Object> params) {
        // A TreeMap sorts the keys, so parameters are sent in key order.
        Map<String, String> map = new TreeMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Every value must be non-null, since toString is called on it.
            map.put(entry.getKey(), entry.getValue().toString());
        }
        return map;
    }
}
