// Plain stand-in for the JPush SDK (a push service, not rebuilt): its logger.
package cn.jpush.android.d;

import android.util.Log;

public class e {

    public static void a(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void g(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void h(String tag, String msg) {
        Log.e(tag, msg);
    }
}
