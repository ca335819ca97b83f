// Stands in for XUpdate (com.xuexiang.xupdate.entity.UpdateError): why a check or an update did not go on; its text is what the user may be shown.
package com.xuexiang.xupdate.entity;

public class UpdateError extends Throwable {

    public static final int CHECK_NET_REQUEST = 2000;
    public static final int CHECK_NO_WIFI = 2002;
    public static final int CHECK_NO_NEW_VERSION = 2004;
    public static final int CHECK_JSON_EMPTY = 2005;
    public static final int CHECK_PARSE = 2006;
    public static final int DOWNLOAD_FAILED = 4000;
    public static final int INSTALL_FAILED = 5000;

    private final int mCode;

    public UpdateError(int code) {
        this(code, null);
    }

    public UpdateError(int code, String detail) {
        super(message(code, detail));
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }

    private static String message(int code, String detail) {
        String message;
        switch (code) {
            case CHECK_NET_REQUEST:
                message = "查询更新失败";
                break;
            case CHECK_NO_WIFI:
                message = "当前不是WiFi网络，不检查更新";
                break;
            case CHECK_NO_NEW_VERSION:
                message = "已经是最新版本啦~";
                break;
            case CHECK_JSON_EMPTY:
                message = "查询更新失败：返回为空";
                break;
            case CHECK_PARSE:
                message = "查询更新失败：解析出错";
                break;
            case DOWNLOAD_FAILED:
                message = "应用下载失败";
                break;
            case INSTALL_FAILED:
                message = "应用安装失败";
                break;
            default:
                message = "版本更新出错";
                break;
        }
        return detail == null ? message : message + "：" + detail;
    }

    @Override
    public String toString() {
        return getMessage();
    }
}
