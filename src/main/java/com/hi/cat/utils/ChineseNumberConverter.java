/*
 * Turns a string of decimal digits into Chinese numerals by walking the digits right to left,
 * attaching place units, then tidying zeros. For example, "100000" first builds "一十零万零零零零".
 * Stripping the trailing 零 gives "一十零万", dropping 零 before 万 gives "一十万", and replacing the
 * leading 一十 with 十 gives "十万".
 */
package com.hi.cat.utils;

import android.text.TextUtils;

public class ChineseNumberConverter {

    /**
     * Convert arabic number string to Chinese number string
     */
    public static String toChineseNumber(String s) {
        if (TextUtils.isEmpty(s)) return "";
        int cursor = -1;
        String result = "";
        // Unit
        String[] units = {"十", "百", "千", "万", "十", "百", "千", "亿"};
        // Number
        String[] ch = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

        while (s.length() > 0) {
            // parseInt throws NumberFormatException on any non-digit character.
            int tempInt = Integer.parseInt(s.substring(s.length() - 1, s.length()));
            String tempChinese = ch[tempInt];
            // Positions 3 and 7 (万 and 亿) get their unit even for a zero digit, so the unit
            // survives the later cleanup.
            if ((tempInt != 0 && cursor != -1) || cursor % 8 == 3 || cursor % 8 == 7) {
                tempChinese += units[cursor % 8];
            }
            result = tempChinese + result;
            s = s.substring(0, s.length() - 1);
            cursor++;
        }

        while (result.endsWith(ch[0])) {
            result = result.substring(0, result.lastIndexOf(ch[0]));
        }

        while (result.contains(ch[0] + ch[0])) {
            result = result.replaceAll(ch[0] + ch[0], ch[0]);
        }

        for (int i = 1; i < units.length; i++) {
            result = result.replaceAll(ch[0] + units[i], units[i]);
        }

        if (result.startsWith(ch[1] + units[0])) {
            result = result.substring(1);
        }
        return result;
    }

}
