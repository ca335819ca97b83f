package com.welvonia.merchant.utils;

import com.zhouyou.http.model.HttpHeaders;

/**
 * Signs the SMS-code requests. The signed text is "{phone},{type}", the same two values as the
 * request path app/v1/jiguang/sendSMSCode/{phone}/{type}. The headers are
 * "timestamp" = the current time in milliseconds and
 * "sign" = MD5 (lower-case hex) of the signed text followed directly by that timestamp.
 */
public class SignUtil {

    private static SignUtil instance;

    public static synchronized SignUtil getInstance() {
        if (instance == null) {
            instance = new SignUtil();
        }
        return instance;
    }

    public HttpHeaders getSignHeaders(String content) {
        // The same timestamp goes into the header and into the hash, so the server can recompute
        // the sign from the headers and the path.
        String timestamp = String.valueOf(System.currentTimeMillis());
        HttpHeaders headers = new HttpHeaders();
        headers.put("timestamp", timestamp);
        // For the content "{phone},{type}" and timestamp T, the sign is the MD5 of
        // "{phone},{type}T".
        headers.put("sign", MD5.stringToMD5(content + timestamp));
        return headers;
    }
}
