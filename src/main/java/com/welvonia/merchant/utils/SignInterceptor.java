package com.welvonia.merchant.utils;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The interceptor the app puts first on its HTTP client. Nothing in the app shows it adding to
 * requests (the SMS calls carry their signature headers from SignUtil themselves), so each
 * request goes on unchanged.
 */
public class SignInterceptor implements Interceptor {

    /**
     * The context argument is accepted but not kept; nothing here uses it.
     */
    public SignInterceptor(Context context) {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
