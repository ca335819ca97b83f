// Host stand-in for ShareSDK (cn.sharesdk.framework.Platform): a sign-in platform whose client is never installed, so no user ever signs in.
package cn.sharesdk.framework;

public class Platform {

    public static final int ACTION_USER_INFOR = 8;

    private final String mName;
    private final PlatformDb mDb = new PlatformDb();
    private PlatformActionListener mListener;

    Platform(String name) {
        mName = name;
    }

    /** Answers whether the platform's client app is usable here: never. */
    public void isClientValid(ShareSDKCallback<Boolean> callback) {
        callback.onCallback(false);
    }

    public boolean isAuthValid() {
        return false;
    }

    public void removeAccount(boolean removeCookie) {
    }

    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    /** Asks for the user's profile: there is no user, so the listener gets an error. */
    public void showUser(String account) {
        if (mListener != null) {
            mListener.onError(this, ACTION_USER_INFOR, new IllegalStateException(mName + ": no user signed in"));
        }
    }

    public PlatformDb getDb() {
        return mDb;
    }
}
