/*
 * Validates login and password form input; each check shows a toast from a string resource at the
 * first failed rule and returns false, or returns true when every rule passes. Emptiness is tested
 * with TextUtils.isEmpty, so null and "" are treated alike. Callers only need the boolean, as the
 * message has already been shown.
 */
package com.hi.cat.utils;

import android.text.TextUtils;

import androidx.annotation.StringRes;

import com.online.rapworld.R;

/**
 * 输入字段校验工具类
 * 集中处理手机号、密码等输入验证
 */
public class InputValidator {

    /**
     * 校验手机号
     * @return true-校验通过，false-校验失败
     */
    public static boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.input_phone);
            return false;
        } else if (!RegexUtils.isDigitsOnly(phone)) {
            showToast(R.string.input_correct_phone);
            return false;
        }
        return true;
    }

    /**
     * 校验原密码
     * @return true-校验通过，false-校验失败
     */
    public static boolean checkOldPassword(String oldPassword) {
        if (TextUtils.isEmpty(oldPassword)) {
            showToast(R.string.input_old_password);
            return false;
        }
        return true;
    }

    /**
     * 校验密码（不为空）
     * @return true-校验通过，false-校验失败
     */
    public static boolean checkPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            showToast(R.string.input_password);
            return false;
        }
        return true;
    }

    /**
     * 校验手机号
     * @return true-校验通过，false-校验失败
     */
    public static boolean checkPhoneStrict(String phone) {
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.input_phone);
            return false;
        } else if (!RegexUtils.isPhoneNumber(phone)) {
            showToast(R.string.input_correct_phone);
            return false;
        }
        return true;
    }

    /**
     * 校验验证码
     * @return true-校验通过，false-校验失败
     */
    public static boolean checkVerificationCode(String code) {
        if (TextUtils.isEmpty(code)) {
            showToast(R.string.input_verification_code);
            return false;
        }
        return true;
    }

    /**
     * 校验密码格式：6-16位，字母+数字，不能是纯数字或纯字母
     * @return true-校验通过，false-校验失败
     */
    public static boolean checkPasswordFormat(String text) {
        if (TextUtils.isEmpty(text)) {
            showToast(R.string.input_password);
            return false;
        }

        // The lookaheads reject all-digit and all-letter text, then 6 to 16 ASCII letters or
        // digits must fill the whole string: "abc123" passes, "123456" and "abcdef" fail, "ab12"
        // is too short and "abc_123" has a disallowed character.
        if (!text.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$")) {
            showToast(R.string.input_password_check);
            return false;
        }
        return true;
    }

    /**
     * 校验支付密码
     * @param text 密码文本
     * @param emptyHintId 为空时的提示文本资源ID
     * @return true-校验通过，false-校验失败
     */
    public static boolean checkPayPassword(String text, @StringRes int emptyHintId) {
        if (TextUtils.isEmpty(text)) {
            // The caller picks the empty-input message; any other rejection shows the fixed
            // pay-password message.
            showToast(emptyHintId);
            return false;
        }

        if (!RegexUtils.isSmsCode(text)) {
            showToast(R.string.input_correct_pay_password);
            return false;
        }
        return true;
    }

    /**
     * 校验两次密码是否一致
     * @return true-校验通过，false-校验失败
     */
    public static boolean checkPasswordsMatch(String newPassword, String confirmPassword) {
        // 先检查两个输入框是否为空
        if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword)) {
            // Fails silently here, with no toast, so callers must report empty fields themselves.
            return false;
        }

        // 检查两次密码是否一致
        if (!newPassword.equals(confirmPassword)) {
            showToast(R.string.passwords_disagree);
            return false;
        }
        return true;
    }

    /**
     * 校验密码（带错误提示）
     * @param text 密码文本
     * @param emptyHintId 为空时的提示文本资源ID
     * @return true-校验通过，false-校验失败
     */
    public static boolean checkPasswordWithError(String text, @StringRes int emptyHintId) {
        if (TextUtils.isEmpty(text)) {
            showToast(emptyHintId);
            return false;
        }
        // Empty text was handled above with the caller's message, so checkPasswordFormat's own
        // empty branch never fires from here and only its format rule applies.
        return checkPasswordFormat(text);
    }

    /**
     * 显示Toast提示
     * @param textId 提示文本资源ID
     */
    private static void showToast(@StringRes int textId) {
        ToastUtils.show(textId);
    }
}
