// Stands in for AndPermission 1.0.5 (com.yanzhenjie:permission): runtime permission requests answered through
// the target's @PermissionYes / @PermissionNo methods.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class AndPermission {

    public static boolean hasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static Permission with(Activity activity) {
        return new Request(activity, null);
    }

    public static Permission with(Fragment fragment) {
        return new Request(null, fragment);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        dispatch(activity, requestCode, permissions, grantResults);
    }

    public static void onRequestPermissionsResult(Fragment fragment, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        dispatch(fragment, requestCode, permissions, grantResults);
    }

    public static boolean hasAlwaysDeniedPermission(Activity activity, List<String> deniedPermissions) {
        for (String permission : deniedPermissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasAlwaysDeniedPermission(Fragment fragment, List<String> deniedPermissions) {
        for (String permission : deniedPermissions) {
            if (!fragment.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    public static SettingDialog defaultSettingDialog(Activity activity, int requestCode) {
        return new SettingDialog(activity, null, requestCode);
    }

    public static SettingDialog defaultSettingDialog(Fragment fragment, int requestCode) {
        return new SettingDialog(null, fragment, requestCode);
    }

    /**
     * Calls the target's methods annotated with this request code: @PermissionYes(granted) when nothing was denied,
     * otherwise @PermissionNo(denied).
     */
    private static void dispatch(Object target, int requestCode, String[] permissions, int[] grantResults) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (permissions.length == 0) {
            return;
        }
        boolean yes = denied.isEmpty();
        for (Method method : target.getClass().getDeclaredMethods()) {
            PermissionYes ok = method.getAnnotation(PermissionYes.class);
            PermissionNo no = method.getAnnotation(PermissionNo.class);
            if (yes && ok != null && ok.value() == requestCode || !yes && no != null && no.value() == requestCode) {
                try {
                    method.setAccessible(true);
                    method.invoke(target, yes ? granted : denied);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * This builder has no rationale(..) step, unlike the library's, which can explain a request
     * before it asks again. send() here asks for the denied permissions directly.
     */
    private static class Request implements Permission {
        private final Activity activity;
        private final Fragment fragment;
        private int requestCode;
        private String[] permissions = new String[0];

        Request(Activity activity, Fragment fragment) {
            this.activity = activity;
            this.fragment = fragment;
        }

        @Override
        public Permission requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        @Override
        public Permission permission(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        @Override
        public void send() {
            Context context = activity != null ? activity : fragment.getActivity();
            if (context == null) {
                return;
            }
            List<String> denied = new ArrayList<>();
            int[] results = new int[permissions.length];
            for (int i = 0; i < permissions.length; i++) {
                results[i] = ContextCompat.checkSelfPermission(context, permissions[i]);
                if (results[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            if (denied.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // nothing to ask the user: deliver the current state through the target's own callback
                if (activity != null) {
                    activity.onRequestPermissionsResult(requestCode, permissions, results);
                } else {
                    fragment.onRequestPermissionsResult(requestCode, permissions, results);
                }
            } else if (activity != null) {
                ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
            } else {
                fragment.requestPermissions(denied.toArray(new String[0]), requestCode);
            }
        }
    }
}
