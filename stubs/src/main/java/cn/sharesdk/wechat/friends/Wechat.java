// Plain stand-in for MobSDK/ShareSDK (social sharing, a remote service, not rebuilt): the platform's name.
package cn.sharesdk.wechat.friends;

public class Wechat {

    public static final String NAME = "Wechat";
}
