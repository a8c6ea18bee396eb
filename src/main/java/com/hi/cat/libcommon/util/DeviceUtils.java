/*
 * Reads device facts: the model string, plus SIM and operator codes mapped from TelephonyUtils
 * results.
 */
package com.hi.cat.libcommon.util;

import android.content.Context;
import android.os.Build;

public class DeviceUtils {

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 获取SIM卡类型，取值为1或2
     */
    public static int getSimType(Context context) {
        // A SIM state of 1 maps to type 2; every other state maps to type 1.
        return TelephonyUtils.getSimState(context) == 1 ? 2 : 1;
    }

    /**
     * 获取运营商类型
     * 1-中国移动， 2-中国联通，3-中国电信，4-其他
     */
    public static int getOperatorIndex(Context context) {
        // Matching is exact and case-sensitive, so any other name yields 4; the initial 0 is
        // always overwritten.
        String operator = TelephonyUtils.getOperatorName(context);
        int operatorIndex = 0;
        if (operator.equals("CMCC")) {
            operatorIndex = 1;
        } else if (operator.equals("UNICOM")) {
            operatorIndex = 2;
        } else if (operator.equals("CTL")) {
            operatorIndex = 3;
        } else {
            operatorIndex = 4;
        }
        return operatorIndex;
    }
}
