/*
 * Reads SIM facts from the system TelephonyManager: the raw SIM state, and the SIM operator code
 * mapped to a short carrier label.
 */
package com.hi.cat.libcommon.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class TelephonyUtils {

    public static int getSimState(Context context) {
        // Returns one of TelephonyManager's SIM_STATE_ constants, such as SIM_STATE_ABSENT.
        return getManager(context).getSimState();
    }

    /**
     * 由SIM卡运营商编码得到 CMCC、UNICOM、CTL，其他编码原样返回（无卡为空串）
     */
    public static String getOperatorName(Context context) {
        String operator = getManager(context).getSimOperator();
        if (operator == null) {
            return "";
        }
        // Several codes fall through to one label: "46007" gives "CMCC", while a code not listed,
        // such as "46020", is returned unchanged.
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return "CMCC";
            case "46001":
            case "46006":
            case "46009":
                return "UNICOM";
            case "46003":
            case "46005":
            case "46011":
                return "CTL";
            default:
                return operator;
        }
    }

    private static TelephonyManager getManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
