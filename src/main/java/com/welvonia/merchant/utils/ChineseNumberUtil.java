/*
 * Builds the text from the decimal digits, left to right. Each nonzero digit is paired with its
 * place unit, and a run of zeros becomes one 零 only when a nonzero digit follows. Trailing zeros
 * therefore vanish: 1000 gives 一千.
 */
package com.welvonia.merchant.utils;

/**
 * Writes a number in Chinese numerals, e.g. 1 → 一, 10 → 十, 21 → 二十一, 105 → 一百零五.
 */
public class ChineseNumberUtil {

    private static final char[] DIGITS = {'零', '一', '二', '三', '四', '五', '六', '七', '八', '九'};
    private static final String[] UNITS = {"", "十", "百", "千", "万"};

    public static String getChineseNumber(int number) {
        if (number < 0) {
            return "负" + getChineseNumber(-number);
        }
        if (number == 0) {
            return "零";
        }
        // UNITS ends at 万, which covers at most five digits, so larger values stay as plain
        // digits.
        if (number >= 100000) {
            return String.valueOf(number);
        }
        String text = String.valueOf(number);
        StringBuilder sb = new StringBuilder();
        boolean pendingZero = false;
        for (int i = 0; i < text.length(); i++) {
            int digit = text.charAt(i) - '0';
            // The unit is the number of places to the right of the digit. For 105, '1' gets unit 2
            // (一百), the '0' is held back, and '5' gets unit 0, giving 一百零五.
            int unit = text.length() - 1 - i;
            if (digit == 0) {
                pendingZero = true;
            } else {
                if (pendingZero) {
                    sb.append('零');
                    pendingZero = false;
                }
                sb.append(DIGITS[digit]).append(UNITS[unit]);
            }
        }
        // 10 to 19 are said 十, 十一 … rather than 一十, 一十一.
        if (number >= 10 && number < 20) {
            sb.deleteCharAt(0);
        }
        return sb.toString();
    }
}
