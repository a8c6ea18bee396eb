package com.hi.xchat_core.lottry;

import com.hi.cat.libcommon.base.MvpView;
import com.hi.xchat_core.room.bean.AnnouncementBean;
import com.hi.xchat_core.room.bean.KeyInfo;
import com.hi.xchat_core.room.bean.OpenBoxResult;

/**
 * <p>
 *  打开宝箱抽奖接口view
 */

public interface OpenBoxLotteryView extends MvpView {
    /**
     * Receives the announcement; the presenter ignores announcement failures, so this is the only
     * callback.
     */
    void getAnnouncementSuccess(AnnouncementBean item);

    /**
     * 打开宝箱成功
     * @param result
     * @param times
     */
    void openBoxSuccess(OpenBoxResult result, int times);

    /**
     * 打开宝箱失败
     */
    void openBoxFail();

    /**
     * 请求钥匙是不是足够的成功
     * @param keyInfo
     */
    void requestKeySuccess(KeyInfo keyInfo);

    /**
     * 接口失败
     * @param code
     * @param msg
     */
    void error(int code, String msg);
}
