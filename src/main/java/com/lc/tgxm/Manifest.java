/*
 * Holds the custom permission name used for JPush messages as a compile-time constant.
 */
package com.lc.tgxm;

/**
 * 权限配置
 */
public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.lc.bbxt.permission.JPUSH_MESSAGE";
    }
}
