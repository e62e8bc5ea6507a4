// Replaces the unpublished zcx helper library: a short toast from any thread.
package com.zcx.helper.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.zcx.helper.app.AppApplication;

public class UtilToast {

    /** skips an empty message; a null context falls back to the application */
    public static void show(Context context, final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        final Context app = context != null ? context.getApplicationContext() : AppApplication.INSTANCE;
        if (app == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
