// Plain stand-in for MobSDK/ShareSDK (social sharing, a remote service, not rebuilt): the platform's name.
package cn.sharesdk.tencent.qq;

public class QQ {

    public static final String NAME = "QQ";
}
