// Replaces the unpublished zcx helper library: input format checks.
package com.zcx.helper.util;

public class UtilMatches {

    /** a mainland-China mobile number: 11 digits starting with 13..19 */
    public static boolean checkMobile(String s) {
        return s != null && s.trim().matches("1[3-9]\\d{9}");
    }
}
