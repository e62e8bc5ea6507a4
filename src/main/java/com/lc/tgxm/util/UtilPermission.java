/*
 * Collects each permission that is not currently granted and asks for all of them in a single
 * request with request code 0. The request is made only on Android M or later, where runtime
 * prompts exist. The user's answer goes to the activity's onRequestPermissionsResult.
 */
package com.lc.tgxm.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class UtilPermission {


    public static void Permission(Activity acitivty, String... permission) {
        List<String> missing = new ArrayList<>();
        for (String aPermission : permission) {
            if (ContextCompat.checkSelfPermission(acitivty, aPermission)
                    != PackageManager.PERMISSION_GRANTED) {
                missing.add(aPermission);
            }
        }
        // Below M nothing is requested even if missing is non-empty; an empty list also skips the
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !missing.isEmpty()) {
            ActivityCompat
                    .requestPermissions(acitivty, missing.toArray(new String[missing.size()]), 0);
        }
    }

    public static void Permission(Activity acitivty, String permission) {
        // The array argument makes the call resolve to the varargs overload rather than recursing.
        Permission(acitivty, new String[]{permission});
    }



}
