// Host stand-in for iFlytek MSC (com.iflytek.cloud.InitListener): told when a synthesizer is ready.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
