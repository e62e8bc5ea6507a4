// Plain stand-in for MobSDK/ShareSDK (social sharing, a remote service, not rebuilt): the platform's name.
package cn.sharesdk.wechat.moments;

public class WechatMoments {

    public static final String NAME = "WechatMoments";
}
