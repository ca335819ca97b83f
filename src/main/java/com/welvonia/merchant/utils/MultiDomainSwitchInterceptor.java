package com.welvonia.merchant.utils;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Keeps the list of API domains the app's requests go to. It changes no request: each one goes
 * on unchanged, and its domain (scheme, host and port) is recorded. buildDomainList() starts the
 * list afresh, as the environment switch does after setting a new base URL, so the list then
 * holds the new base domain once the next request has gone out.
 */
public class MultiDomainSwitchInterceptor implements Interceptor {

    private static volatile MultiDomainSwitchInterceptor instance;

    /**
     * Copy-on-write, because requests on several threads add to the list while it may be read or
     * cleared.
     */
    private final List<String> domainList = new CopyOnWriteArrayList<>();

    public static MultiDomainSwitchInterceptor getInstance() {
        if (instance == null) {
            synchronized (MultiDomainSwitchInterceptor.class) {
                if (instance == null) {
                    instance = new MultiDomainSwitchInterceptor();
                }
            }
        }
        return instance;
    }

    public void buildDomainList() {
        domainList.clear();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        HttpUrl url = chain.request().url();
        // The port is always written, the default too: https with no port given is recorded with
        // :443/, so the same host on another port is a separate entry.
        String domain = url.scheme() + "://" + url.host() + ":" + url.port() + "/";
        if (!domainList.contains(domain)) {
            domainList.add(domain);
        }
        return chain.proceed(chain.request());
    }
}
