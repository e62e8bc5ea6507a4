// Stands in for AndPermission 1.0.5 (com.yanzhenjie:permission): the request builder returned by AndPermission.with().
package com.yanzhenjie.permission;

public interface Permission {
    Permission requestCode(int requestCode);

    Permission permission(String... permissions);

    void send();
}
