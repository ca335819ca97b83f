// Host stand-in for iFlytek MSC (com.iflytek.cloud.ErrorCode): result codes.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
}
