/*
 * Static input checks. Each returns false for null instead of throwing.
 */
package com.lc.tgxm.util;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class RegexUtils {

    /**
     * 中文姓名，2~6个汉字
     */
    public static boolean isName(String name) {
        return name != null && Pattern.matches("^[\\u4e00-\\u9fa5]{2,6}$", name.trim());
    }

    /**
     * 是否含有字母、数字以外的字符
     */
    public static boolean isSpecialChar(String str) {
        // Not trimmed, so a space counts as a special character; an empty string returns false.
        return str != null && Pattern.compile("[^A-Za-z0-9]").matcher(str).find();
    }

    /**
     * 手机号：1开头的11位数字
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && Pattern.matches("^1[3-9]\\d{9}$", mobile.trim());
    }

    /**
     * 手机号，允许空格、横线和 +86 前缀
     */
    public static boolean checkPhoneNumber(String phone) {
        if (phone == null) {
            return false;
        }
        // For example, "+86 138-0000-0000" becomes "+8613800000000", then "13800000000", which
        // isMobile accepts. A bare "86" without the plus is not stripped, so that number fails.
        String number = phone.replaceAll("[\\s-]", "");
        if (number.startsWith("+86")) {
            number = number.substring(3);
        }
        return isMobile(number);
    }
}
