// Plain stand-in for MobSDK/ShareSDK (social sharing, a remote service, not rebuilt): the platform's name.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {

    public static final String NAME = "SinaWeibo";
}
