// Replaces the unpublished zcx helper library: the shared HTTP client and the factory of the request dialog.
package com.zcx.helper.http;

import android.app.Dialog;
import android.content.Context;

import okhttp3.OkHttpClient;

public class Http {

    private static final Http INSTANCE = new Http();

    final OkHttpClient client = new OkHttpClient();
    OnStartEndCreateDialog dialogFactory;

    public static Http getInstance() {
        return INSTANCE;
    }

    public void setOnStartEndCreateDialog(OnStartEndCreateDialog onStartEndCreateDialog) {
        dialogFactory = onStartEndCreateDialog;
    }

    /** makes, shows and dismisses the dialog of a request executed with showDialog = true (on the main thread) */
    public interface OnStartEndCreateDialog {
        Dialog onCreate(Context context);

        void show(Dialog dialog);

        void dismiss(Dialog dialog);
    }
}
