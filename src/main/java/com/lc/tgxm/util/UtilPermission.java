package com.lc.tgxm.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class UtilPermission {


    public static void Permission(Activity acitivty, String... permission) {
        for (String aPermission : permission) {
            Permission(acitivty, aPermission);
        }
    }

    public static void Permission(Activity acitivty, String permission) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(acitivty, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(acitivty, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(acitivty, permission)) {
                        ActivityCompat
                                .requestPermissions(acitivty, new String[]{permission}, 0);
                    }
                }
            }
        }
    }



}
