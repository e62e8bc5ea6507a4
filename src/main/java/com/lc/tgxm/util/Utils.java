package com.lc.tgxm.util;

public class Utils {


    /**
     * Replaces every character except the first {@code start} and the last {@code end}
     * with '*'. Returns null if nothing would be masked.
     */
    public static String conceal(int start, int end, String rawText) {

        // A null rawText throws here. Example: conceal(3, 4, "13812345678") gives "138****5678".
        if (start + end >= rawText.length())
            return null;

        int rawLength = rawText.length();

        char[] temp = new char[rawLength];
        char c = '*';
        for (int i = 0; i < rawLength; i++) {
            if (i <= start - 1 || i >= rawText.length() - end) {
                temp[i] = rawText.charAt(i);
            } else {
                temp[i] = c;
            }
        }
        return new String(temp);
    }
}
