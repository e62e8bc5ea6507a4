/*
 * Sets up process-wide services at startup in a fixed order: debug logging, the Glide loader with
 * a default image, the shared preference store, the progress dialog used by HTTP requests, and
 * finally JPush.
 */
package com.lc.tgxm;

import android.app.Dialog;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.lc.tgxm.dialog.MProgressDialog;
import com.lc.tgxm.util.Log;
import com.zcx.helper.app.AppApplication;
import com.zcx.helper.app.AppInit;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.Http;

@AppInit(initialize = false, log = true, name = "BBXT")
public class BaseApplication extends AppApplication {

    /**
     * SP
     */
    public static BasePreferences BasePreferences;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.setDebugOn(true);
        GlideLoader.getInstance().init(this.getApplicationContext(), R.id.default_id, R.mipmap.ic_launcher);
        BasePreferences = new BasePreferences(this, "");
        // The Http helper calls this factory to build an MProgressDialog for a request, and to
        // show and dismiss it around the call.
        Http.getInstance().setOnStartEndCreateDialog(new Http.OnStartEndCreateDialog() {
            @Override
            public Dialog onCreate(Context context) {
                return new MProgressDialog(context);
            }

            @Override
            public void show(Dialog dialog) {
                dialog.show();
            }

            @Override
            public void dismiss(Dialog dialog) {
                dialog.dismiss();
            }
        });

        initJPush();

    }

    private void initJPush() {
        // Debug mode is switched on before init, so logging applies from initialisation onward.
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }
}
