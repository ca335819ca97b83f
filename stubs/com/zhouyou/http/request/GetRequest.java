// Stands in for RxEasyHttp's com.zhouyou.http.request.GetRequest (no registry serves that
// library): a GET whose common and own params go into the query string.
package com.zhouyou.http.request;

import com.zhouyou.http.model.HttpParams;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request buildRequest(HttpUrl httpUrl, HttpParams allParams, Request.Builder builder) {
        HttpUrl.Builder u = httpUrl.newBuilder();
        for (Map.Entry<String, String> e : allParams.urlParamsMap.entrySet()) {
            u.addQueryParameter(e.getKey(), e.getValue());
        }
        return builder.url(u.build()).get().build();
    }
}
