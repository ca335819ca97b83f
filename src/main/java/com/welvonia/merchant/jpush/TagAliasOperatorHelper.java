package com.welvonia.merchant.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * Sends alias requests to JPush. Each request carries a sequence number; callers raise the
 * shared {@link #sequence} before each request so no two requests share one.
 */
public class TagAliasOperatorHelper {

    /** Action of a bean that sets the alias. */
    public static final int ACTION_SET = 2;

    /**
     * Raise it before each request; the number passed on becomes the JPush sequence that pairs a
     * reply with its request.
     */
    public static int sequence = 1;

    private static TagAliasOperatorHelper instance;

    /**
     * Synchronized so concurrent first calls still create one instance.
     */
    public static synchronized TagAliasOperatorHelper getInstance() {
        if (instance == null) {
            instance = new TagAliasOperatorHelper();
        }
        return instance;
    }

    /**
     * Carries out the bean's request: an alias bean with ACTION_SET binds this device to the
     * bean's alias (the merchant id), so pushes for that merchant reach it.
     */
    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        // Any other action, or a bean that is not an alias action, is dropped without a call or
        // error.
        if (tagAliasBean.isAliasAction && tagAliasBean.action == ACTION_SET) {
            JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
        }
    }

    public static class TagAliasBean {
        public int action;
        public String alias;
        public boolean isAliasAction;
    }
}
