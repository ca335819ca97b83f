// Host stand-in for ShareSDK (cn.sharesdk.framework.PlatformDb): the signed-in user of a platform; with no sign-in, there is none.
package cn.sharesdk.framework;

public class PlatformDb {

    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }

    public String getUserGender() {
        return null;
    }
}
