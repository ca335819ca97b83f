// Stands in for RxEasyHttp's com.zhouyou.http.request.PutRequest (no registry serves that
// library): a PUT with a JSON, text or form body (see BaseBodyRequest).
package com.zhouyou.http.request;

public class PutRequest extends BaseBodyRequest<PutRequest> {

    public PutRequest(String url) {
        super(url);
    }

    @Override
    protected String method() {
        return "PUT";
    }
}
