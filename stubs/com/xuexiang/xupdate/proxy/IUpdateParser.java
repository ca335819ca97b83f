// Stands in for XUpdate (com.xuexiang.xupdate.proxy.IUpdateParser): the app's reader of the version answer.
package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;

public interface IUpdateParser {

    /** Used when isAsyncParser() is false. */
    UpdateEntity parseJson(String json) throws Exception;

    /** Used when isAsyncParser() is true. */
    void parseJson(String json, IUpdateParseCallback callback) throws Exception;

    boolean isAsyncParser();
}
