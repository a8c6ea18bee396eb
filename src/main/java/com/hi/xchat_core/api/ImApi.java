/*
 * Static wrappers handle messaging: IM messages fetched by a list of uids, sending gold to a user,
 * send-gold status, paged platform messages, device token reports and role checks. Each builds the
 * call on the ApiManage service, runs it on the IO scheduler, delivers on the main thread and
 * hands it with the ResultCallback to the inherited execute or canCancleExecute; only the latter
 * return a Disposable.
 */
package com.hi.xchat_core.api;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.xchat_core.hall.bean.CharacterBean;
import com.hi.xchat_core.hall.bean.UserHallRoomStatusBean;
import com.hi.xchat_core.im.custom.bean.PlatformMsgResponse;
import com.hi.xchat_core.im.user.SendGoldResponse;
import com.hi.xchat_core.im.user.SendGoldStatusBean;
import com.hi.xchat_core.manager.BaseMvpModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ImApi extends BaseMvpModel {

    /**
     * 获取IM消息
     *
     * @return 返回 Disposable
     */
    public static Disposable getImMsg(List<String> uids, ResultCallback<List<String>> callback) {
        // uids is sent as given; this wrapper neither filters an empty list nor removes
        // duplicates.
        return canCancleExecute(ApiManage.getServiceInstance().getImMsg(uids)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), callback);
    }

    /**
     * 赠送金币
     *
     * @param reId     接收人id
     * @param gold     金额
     * @return 返回 Disposable
     */
    public static Disposable sendGold(long reId, int gold, ResultCallback<SendGoldResponse> callback) {
        // reId and gold reach the server unchanged, and gold is not checked here.
        return canCancleExecute(ApiManage.getServiceInstance().sendGold(reId, gold)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), callback);
    }

    /**
     * 获取平台消息
     *
     * @return 返回 Disposable
     */
    public static Disposable requestPlatformMsg(int page, int pageSize, ResultCallback<PlatformMsgResponse> callback) {
        // page and pageSize are forwarded as is; the response comes wrapped in a
        // PlatformMsgResponse rather than a bare list.
        return canCancleExecute(ApiManage.getServiceInstance().requestPlatformMsg(page, pageSize)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), callback);
    }

    /**
     * 获取送金币状态
     *
     * @return 返回 Disposable
     */
    public static Disposable sendGoldStatus(ResultCallback<SendGoldStatusBean> callback) {
        return canCancleExecute(ApiManage.getServiceInstance().sendGoldStatus()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), callback);
    }

    /**
     * 上报设备token
     *
     * @param type        开关状态
     * @return 返回 Disposable
     */
    public static Disposable umengDeviceToken(String deviceToken, boolean type, ResultCallback<String> callback) {
        // type travels with the token as a boolean switch, and the call can be stopped through the
        // returned Disposable.
        return canCancleExecute(ApiManage
                .getServiceInstance()
                .umengDeviceToken(deviceToken, type)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), callback);
    }

    /**
     * 检测角色
     *
     * @param uuid               用户id
     * @param room_role_template 模版id
     */
    public static void checkCharacter(String uuid, int room_role_template, ResultCallback<CharacterBean> callback) {
        // uuid and room_role_template are forwarded as is; this overload returns nothing, so the
        // request cannot be cancelled through it.
        execute(ApiManage
                .getServiceInstance().checkCharacter(uuid, room_role_template)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), callback);
    }



    /**
     * 获取角色状态
     */
    public static void checkCharacter(ResultCallback<UserHallRoomStatusBean> callback) {
        // Shares its name with the overload above but calls a different endpoint,
        // chacracterStatus, and yields UserHallRoomStatusBean; the argument list decides which one
        // runs.
        execute(ApiManage
                .getServiceInstance().chacracterStatus()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), callback);
    }

}
