// Stands in for RxEasyHttp's com.zhouyou.http.callback.SimpleCallBack (no registry serves that
// library): a CallBack whose start and completion steps do nothing unless overridden.
package com.zhouyou.http.callback;

public abstract class SimpleCallBack<T> extends CallBack<T> {

    @Override
    public void onStart() {
    }

    @Override
    public void onCompleted() {
    }
}
