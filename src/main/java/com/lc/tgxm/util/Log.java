/*
 * Routes log calls to android.util.Log only while a single static switch is on. The switch starts
 * off, so nothing is written until setDebugOn(true) is called. Three-argument forms join method
 * and msg with "--->", and two-argument forms append "--->" after msg.
 */
package com.lc.tgxm.util;

public class Log {
    /**
     * A plain static flag shared by every caller in the process; it has no synchronization.
     */
    private static boolean debugOn = false;

    public static void setDebugOn(boolean debug) {
        debugOn = debug;
    }

    public static String getTag(Class<?> cls) {
        // The simple name drops the package, so same-named classes in different packages share a
        // tag.
        return cls.getSimpleName();
    }

    public static void i(String tag, String method, Object msg) {
        if (debugOn) {
            // For example, i("Main", "load", 3) logs "load--->3" at info level; a null msg prints
            // as "null".
            android.util.Log.i(tag, method + "--->" + msg);
        }
    }

    public static void i(String tag, Object msg) {
        if (debugOn) {
            android.util.Log.i(tag, msg + "--->");
        }
    }

    public static void e(String tag, String method, Object msg) {
        if (debugOn) {
            android.util.Log.e(tag, method + "--->" + msg);
        }
    }

    public static void e(String tag, Object msg) {
        if (debugOn) {
            android.util.Log.e(tag, msg + "--->");
        }
    }

    public static void d(String tag, String method, Object msg) {
        if (debugOn) {
            android.util.Log.d(tag, method + "--->" + msg);
        }
    }

    public static void d(String tag, Object msg) {
        if (debugOn) {
            android.util.Log.d(tag, msg + "--->");
        }
    }

    public static void v(String tag, String method, Object msg) {
        if (debugOn) {
            android.util.Log.v(tag, method + "--->" + msg);
        }
    }

    public static void v(String tag, Object msg) {
        if (debugOn) {
            android.util.Log.v(tag, msg + "--->");
        }
    }

    public static void w(String tag, String method, Object msg) {
        if (debugOn) {
            android.util.Log.w(tag, method + "--->" + msg);
        }
    }

    public static void w(String tag, Object msg) {
        if (debugOn) {
            android.util.Log.w(tag, msg + "--->");
        }
    }

}
