/*
 * Checks text against fixed patterns: eleven-digit phone numbers, six-digit SMS codes, bank card
 * numbers of 15 to 21 digits, and digit-only strings. It also replaces one invisible separator
 * character in text. The static block builds the patterns once when the class loads. Each check
 * returns false for null or empty input and compiles its pattern again on every call.
 */
package com.hi.cat.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtils {
    private static String invisibleCharLiteral = "\\u2063";
    private static String leadingInvisiblePattern;
    private static String invisibleCharPattern;
    private static String phoneRegex;
    private static String smsCodeRegex;
    private static String bankCardRegex;
    private static String digitsRegex;

    public static String getInvisibleCharPattern() {
        return TextUtils.isEmpty(invisibleCharPattern) ? "" : invisibleCharPattern;
    }

    /**
     * Example: a 16-digit string matches, while 14 digits or digits split by spaces do not.
     */
    public static boolean isBankCardNumber(String bankCardNumber) {
        if (TextUtils.isEmpty(bankCardNumber)) {
            return false;
        } else {
            Pattern pattern = Pattern.compile(bankCardRegex);
            Matcher matcher = pattern.matcher(bankCardNumber);
            return matcher.matches();
        }
    }

    /**
     * TextUtils.isEmpty rejects "" first, so the empty match that ^\d*$ would allow never returns
     * true here.
     */
    public static boolean isDigitsOnly(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        } else {
            Pattern pattern = Pattern.compile(digitsRegex);
            Matcher matcher = pattern.matcher(str);
            return matcher.matches();
        }
    }

    public static boolean isSmsCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        } else {
            Pattern pattern = Pattern.compile(smsCodeRegex);
            Matcher matcher = pattern.matcher(code);
            return matcher.matches();
        }
    }

    /**
     * Any eleven digits pass, for example 12345678901; a leading +, spaces or dashes fail.
     */
    public static boolean isPhoneNumber(String username) {
        if (TextUtils.isEmpty(username)) {
            return false;
        } else {
            Pattern pattern = Pattern.compile(phoneRegex);
            Matcher matcher = pattern.matcher(username);
            return matcher.matches();
        }
    }

    public static String replaceInvisibleChars(String source) {
        return TextUtils.isEmpty(source) ? "" : source.replaceAll(getInvisibleCharPattern(), "?");
    }

    static {
        // Runs once at class load, so every pattern is set before any static method can use it.
        leadingInvisiblePattern = "^[" + invisibleCharLiteral + "]";
        invisibleCharPattern = "[" + invisibleCharLiteral + "]";
        phoneRegex = "^\\d{11}$";
        smsCodeRegex = "^\\d{6}$";
        bankCardRegex = "^\\d{15,21}$";
        digitsRegex = "^\\d*$";
    }
}
