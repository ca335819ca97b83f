// Stands in for XUpdate (com.xuexiang.xupdate.listener.OnUpdateFailureListener): told when a check or an update stops, "no new version" included.
package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateError;

public interface OnUpdateFailureListener {
    void onFailure(UpdateError error);
}
