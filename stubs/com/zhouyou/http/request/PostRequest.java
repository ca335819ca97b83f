// Stands in for RxEasyHttp's com.zhouyou.http.request.PostRequest (no registry serves that
// library): a POST with a JSON, text or form body (see BaseBodyRequest).
package com.zhouyou.http.request;

public class PostRequest extends BaseBodyRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected String method() {
        return "POST";
    }
}
