// Stands in for RxEasyHttp's com.zhouyou.http.request.DeleteRequest (no registry serves that
// library): a DELETE whose params go in the query, with a body only when upJson/upString set one.
package com.zhouyou.http.request;

public class DeleteRequest extends BaseBodyRequest<DeleteRequest> {

    public DeleteRequest(String url) {
        super(url);
    }

    @Override
    protected String method() {
        return "DELETE";
    }

    @Override
    protected boolean paramsInForm() {
        return false;
    }
}
