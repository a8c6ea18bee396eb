/*
 * Keeps the youth-mode setting from the server and decides when its reminder dialog may show.
 * saveCacheYouthConfig stores the config and its open flag, and getAgreementUrl reads the stored
 * config. isCanShowDialog needs the current hour to fall inside a start–end window. It also needs
 * more than 24 hours to have passed since the time last saved through updateTipsTime in SpUtils.
 */
package com.hi.xchat_core.manager;

import com.hi.cat.utils.SpUtils;
import com.hi.xchat_core.bean.setting.YouthModelBean;
import com.orhanobut.logger.Logger;

import java.util.Calendar;

public class YouthModelManager {
    private final String PS_YOUTH_MODEL_STATUS = "sp_youth_model_status";//未成年模式状态

    private YouthModelBean mBean;

    private boolean mYouthModelState = false;

    private final String PS_YOUTH_MODEL_TIPS_TIME = "sp_youth_model_tips_time";//上次弹窗提示时间


    private static YouthModelManager manager;

    private YouthModelManager() {
    }

    public static YouthModelManager getInstance() {
        if (manager == null) {
            synchronized (YouthModelManager.class) {
                if (manager==null) {
                    manager=new YouthModelManager();
                }
            }
        }
        return manager;
    }


    /**
     * 是否已经开启未成年功能，用来标识服务器返回状态
     */
    public boolean isReadyOpenYouthModel() {
        return mYouthModelState;
    }

    public void setYouthModelOpenState(boolean state) {
        mYouthModelState = state;
    }

    /**
     * 更新上次弹窗提示时间
     */
    public void updateTipsTime(long time) {
        SpUtils.getDefault().putLong2(PS_YOUTH_MODEL_TIPS_TIME, time);
    }

    /**
     * 距离上次弹窗提示是否超过24小时
     */
    public boolean inTipsTime() {
        long oldTime = SpUtils.getDefault().getLong(PS_YOUTH_MODEL_TIPS_TIME, 0L);
        // With no saved time the default 0 makes this true. 24*60*60*1000 is 86,400,000 ms, which
        // fits in an int, and exactly 24 hours still gives false.
        return (System.currentTimeMillis() - oldTime - 24 * 60 * 60 * 1000) > 0;
    }

    /**
     * 是否在指定时间段内
     */
    public boolean currentTimeRange(int start, int end) {
        // Hour of day from 0 to 23 in the device's default time zone.
        int hours = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        Logger.e("hours==" + hours);
        // When start is below end both bounds count, so 9 to 17 includes every minute of hour 17.
        if (start < end){
            if (!(hours >= start && hours <= end)) {//需要在范围内
                return false;
            } else {
                return true;
            }}
        // Otherwise the window wraps past midnight. With 22 and 6, hour 10 gives false while 23
        // and 3 give true; with start equal to end every hour passes.
        if (!((hours < start) && (hours > end))) {//需要在范围内
            return true;
        }
        return false;
    }
    /**
     * 是否可以弹窗提示未成年模式
     */
    public boolean isCanShowDialog(int start, int end) {
        if (currentTimeRange(start,end)) {
            if (inTipsTime()) {//距离上次提示超过24小时

                return true;
            }
        }
        return false;
    }


    public void saveCacheYouthConfig(YouthModelBean bean) {
        mBean = bean;
        // The bean must be non-null, since its flag is read directly.
        setYouthModelOpenState(bean.isOpen);
    }

    /**
     * 获取未成年模式协议地址
     */
    public String getAgreementUrl() {
        if(mBean!=null){
            return mBean.agreementUrl;
        }
        // An empty string is returned until a config has been saved.
        return "";
    }
}
