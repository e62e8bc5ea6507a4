// Plain stand-in for the JPush SDK (a push service, not rebuilt): init does nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static class a {
        public static int b = 0;
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }
}
