/*
 * Holds app-wide constant values; interface fields are implicitly public static final.
 */
package com.lc.tgxm.util;

/**
 * Constants.
 */
public interface GLobalConstant {

    boolean LOGABLE = true;
    long WELTIME = 2000;
    String PROJECT_NAME = "BBXT";

}
