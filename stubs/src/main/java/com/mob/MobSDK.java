// Plain stand-in for MobSDK/ShareSDK (social sharing, a remote service, not rebuilt): init does nothing.
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context) {
    }
}
