/*
 * isValidatedAllIdcard first normalises an ID number string and then chooses a rule by its length,
 * 15 or 18. Both rules require digits, one of the two-character prefixes in PROVINCES, and a real
 * past date checked by isDate. The 18-character rule also requires the last character to match a
 * weighted checksum. Any other length, or null, returns false.
 */
package com.lc.tgxm.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * 身份证号校验（15位和18位，18位校验末位校验码）
 */
public class IdcardValidator {

    private static final Set<String> PROVINCES = new HashSet<>(Arrays.asList(
            "11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64", "65",
            "71", "81", "82", "91"));
    /**
     * Multiplied position by position with the first 17 digits, so it must keep exactly 17 entries
     * to match the loop bound.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the remainder 0–10, so it must hold 11 characters. For example, a weighted sum of
     * 134 gives 134 % 11 = 2, so the expected last character is 'X'.
     */
    private static final String CHECK_CODES = "10X98765432";

    public boolean isValidatedAllIdcard(String idcard) {
        if (idcard == null) {
            return false;
        }
        // Trimming drops surrounding whitespace, and upper-casing lets a final lowercase x match
        // the [0-9X] pattern.
        idcard = idcard.trim().toUpperCase();
        if (idcard.length() == 15) {
            // The 15-character form stores a two-digit year, so "19" is put in front: characters
            // 6–11 "850312" become "19850312". This form has no checksum.
            return idcard.matches("\\d{15}") && PROVINCES.contains(idcard.substring(0, 2))
                    && isDate("19" + idcard.substring(6, 12));
        }
        if (idcard.length() == 18) {
            // The regex test runs first and guarantees the first 17 characters are digits, so
            // charAt(i) - '0' in the loop below always yields 0–9.
            if (!idcard.matches("\\d{17}[0-9X]") || !PROVINCES.contains(idcard.substring(0, 2))
                    || !isDate(idcard.substring(6, 14))) {
                return false;
            }
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (idcard.charAt(i) - '0') * WEIGHTS[i];
            }
            return CHECK_CODES.charAt(sum % 11) == idcard.charAt(17);
        }
        return false;
    }

    private static boolean isDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing rejects impossible values such as a 30th of February instead of rolling
        // them into the next month; a ParseException means the date is invalid.
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            // The date must lie before now, and the string must sort after "1900". That rejects
            // every year up to 1899, because "18991231" is lower at its second character.
            return date.before(new Date()) && yyyyMMdd.compareTo("1900") > 0;
        } catch (ParseException e) {
            return false;
        }
    }
}
