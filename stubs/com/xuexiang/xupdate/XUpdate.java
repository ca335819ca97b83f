// Stands in for XUpdate (com.xuexiang.xupdate.XUpdate): the global update settings and the entry to a check.
package com.xuexiang.xupdate;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateParser;

import java.util.Map;
import java.util.TreeMap;

public class XUpdate {

    static final String TAG = "XUpdate";

    private static XUpdate sInstance;

    Application mContext;
    boolean mIsDebug;
    boolean mIsWifiOnly;
    boolean mIsGet = true;
    boolean mIsAutoMode;
    boolean mSupportSilentInstall;
    final Map<String, Object> mParams = new TreeMap<>();
    IUpdateHttpService mHttpService;
    IUpdateParser mParser;
    OnUpdateFailureListener mOnUpdateFailureListener;

    private XUpdate() {
    }

    public static synchronized XUpdate get() {
        if (sInstance == null) {
            sInstance = new XUpdate();
        }
        return sInstance;
    }

    public XUpdate debug(boolean isDebug) {
        mIsDebug = isDebug;
        return this;
    }

    /** Check only on WiFi. */
    public XUpdate isWifiOnly(boolean isWifiOnly) {
        mIsWifiOnly = isWifiOnly;
        return this;
    }

    /** Ask for the version with GET (else POST). */
    public XUpdate isGet(boolean isGet) {
        mIsGet = isGet;
        return this;
    }

    /** Download a new version without asking the user. */
    public XUpdate isAutoMode(boolean isAutoMode) {
        mIsAutoMode = isAutoMode;
        return this;
    }

    /** A parameter sent with every version check. */
    public XUpdate param(String key, Object value) {
        mParams.put(key, value);
        return this;
    }

    public XUpdate setOnUpdateFailureListener(OnUpdateFailureListener listener) {
        mOnUpdateFailureListener = listener;
        return this;
    }

    /**
     * The flag is only stored: nothing in this stub reads it, so every install waits for the user,
     * whereas XUpdate tries a silent install when it is set.
     */
    public XUpdate supportSilentInstall(boolean supportSilentInstall) {
        mSupportSilentInstall = supportSilentInstall;
        return this;
    }

    public XUpdate setIUpdateHttpService(IUpdateHttpService updateHttpService) {
        mHttpService = updateHttpService;
        return this;
    }

    public XUpdate setIUpdateParser(IUpdateParser updateParser) {
        mParser = updateParser;
        return this;
    }

    public void init(Application application) {
        mContext = application;
        log("init, params " + mParams);
    }

    /** A check whose prompt shows over this context (an Activity). */
    public static UpdateManager.Builder newBuild(Context context) {
        return new UpdateManager.Builder(context);
    }

    static void onUpdateError(UpdateError error) {
        XUpdate xUpdate = get();
        xUpdate.log("error " + error.getCode() + ": " + error.getMessage());
        if (xUpdate.mOnUpdateFailureListener != null) {
            xUpdate.mOnUpdateFailureListener.onFailure(error);
        }
    }

    void log(String message) {
        if (mIsDebug) {
            Log.d(TAG, message);
        }
    }
}
