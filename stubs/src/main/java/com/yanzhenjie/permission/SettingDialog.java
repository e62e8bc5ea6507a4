// Stands in for AndPermission 1.0.5 (com.yanzhenjie:permission): the dialog leading to the app's permission settings.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Offers only show(), with a fixed title, message and button texts. The library's SettingDialog
 * also has setters such as setTitle, setMessage and setPositiveButton.
 */
public class SettingDialog {

    private final Activity activity;
    private final android.support.v4.app.Fragment fragment;
    private final int requestCode;

    SettingDialog(Activity activity, android.support.v4.app.Fragment fragment, int requestCode) {
        this.activity = activity;
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    public void show() {
        final Context context = activity != null ? activity : fragment.getActivity();
        if (context == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("权限申请失败")
                .setMessage("您拒绝了必要的权限，请在设置中授权后再使用此功能。")
                .setCancelable(false)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null));
                        if (activity != null) {
                            activity.startActivityForResult(intent, requestCode);
                        } else {
                            fragment.startActivityForResult(intent, requestCode);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
