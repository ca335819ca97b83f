// Stands in for RxEasyHttp's com.zhouyou.http.request.BaseBodyRequest (no registry serves that
// library): a request with a body. With upJson the body is that JSON, the common and own params
// merged into it when it is an object (its own keys win) and sent in the query otherwise; with
// upString it is that text, params in the query; else the params go in a form body.
package com.zhouyou.http.request;

import com.zhouyou.http.model.HttpParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class BaseBodyRequest<R extends BaseBodyRequest<R>> extends BaseRequest<R> {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");

    protected String json;
    protected String string;
    protected MediaType mediaType;

    public BaseBodyRequest(String url) {
        super(url);
    }

    public R upJson(String json) {
        this.json = json;
        return (R) this;
    }

    public R upString(String string) {
        this.string = string;
        this.mediaType = TEXT;
        return (R) this;
    }

    public R upString(String string, String mediaType) {
        this.string = string;
        this.mediaType = MediaType.parse(mediaType);
        return (R) this;
    }

    /** The HTTP method of this request type. */
    protected abstract String method();

    /** Whether the params go in a form body when no JSON or text body is set. */
    protected boolean paramsInForm() {
        return true;
    }

    @Override
    protected Request buildRequest(HttpUrl httpUrl, HttpParams allParams, Request.Builder builder) {
        RequestBody body = null;
        boolean paramsInQuery = false;
        if (json != null) {
            JSONObject object = null;
            try {
                object = new JSONObject(json);
            } catch (JSONException e) {
                // not an object (an array or plain value): the params go in the query
            }
            if (object != null) {
                boolean added = false;
                try {
                    for (Map.Entry<String, String> e : allParams.urlParamsMap.entrySet()) {
                        if (!object.has(e.getKey())) {
                            object.put(e.getKey(), e.getValue());
                            added = true;
                        }
                    }
                } catch (JSONException e) {
                    throw new IllegalArgumentException(e);
                }
                body = RequestBody.create(JSON, added ? object.toString() : json);
            } else {
                body = RequestBody.create(JSON, json);
                paramsInQuery = true;
            }
        } else if (string != null) {
            body = RequestBody.create(mediaType, string);
            paramsInQuery = true;
        } else if (paramsInForm()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : allParams.urlParamsMap.entrySet()) {
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            body = form.build();
        } else {
            paramsInQuery = true;
        }
        HttpUrl target = httpUrl;
        if (paramsInQuery && !allParams.isEmpty()) {
            HttpUrl.Builder u = httpUrl.newBuilder();
            for (Map.Entry<String, String> e : allParams.urlParamsMap.entrySet()) {
                u.addQueryParameter(e.getKey(), e.getValue());
            }
            target = u.build();
        }
        return builder.url(target).method(method(), body).build();
    }
}
