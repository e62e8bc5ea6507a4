// Plain stand-in for MobSDK/ShareSDK (social sharing, a remote service, not rebuilt).
package cn.sharesdk.framework;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
