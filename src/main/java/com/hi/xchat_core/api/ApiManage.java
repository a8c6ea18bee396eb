/*
 * Gives callers one static entry point for the app's server requests and passes each call straight
 * on to a topic module: ConfigApi, UserApi, RoomApi, RoomMicApi, ImApi, HomeApi or SeedBeanApi.
 * Every wrapper forwards its arguments and a ResultCallback, and the module reports the outcome
 * through that callback. Some wrappers return the module's Disposable so the caller can keep or
 * dispose it. Others return void, so this facade gives no handle for them. The one piece of shared
 * state is a lazily built RequestService kept in a static field and handed out by
 * getServiceInstance.
 */
package com.hi.xchat_core.api;

import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.xchat_core.bean.response.GetMicsResponse;
import com.hi.xchat_core.bean.response.PollingMicsResponse;
import com.hi.xchat_core.bean.response.QiNiuTokenResponse;
import com.hi.xchat_core.bean.response.RoomBlackResponse;
import com.hi.xchat_core.bean.response.RoomCharmResponse;
import com.hi.xchat_core.bean.setting.YouthModelBean;
import com.hi.xchat_core.bills.bean.ExpendListInfo;
import com.hi.xchat_core.car.UserDressUpInfoBean;
import com.hi.xchat_core.hall.bean.CharacterBean;
import com.hi.xchat_core.hall.bean.ChatHallConfig;
import com.hi.xchat_core.hall.bean.UserHallRoomStatusBean;
import com.hi.xchat_core.home.bean.BannerInfo;
import com.hi.xchat_core.home.bean.FollowInfo;
import com.hi.xchat_core.home.bean.HomeHotRoomBean;
import com.hi.xchat_core.home.bean.HomeRoom;
import com.hi.xchat_core.home.bean.NewComerBean;
import com.hi.xchat_core.home.bean.RoomIndex;
import com.hi.xchat_core.im.custom.bean.PlatformMsgResponse;
import com.hi.xchat_core.im.user.SendGoldResponse;
import com.hi.xchat_core.im.user.SendGoldStatusBean;
import com.hi.xchat_core.market.bean.Decoration;
import com.hi.xchat_core.market.bean.MineDecorationResponse;
import com.hi.xchat_core.market.bean.PodInfo;
import com.hi.xchat_core.pay.bean.OrderInfo;
import com.hi.xchat_core.pay.bean.WalletInfo;
import com.hi.xchat_core.room.bean.AnnouncementBean;
import com.hi.xchat_core.room.bean.BoxLightUpConfigBean;
import com.hi.xchat_core.room.bean.BoxLuckBean;
import com.hi.xchat_core.room.bean.CharmValueBean;
import com.hi.xchat_core.room.bean.FindPkRankingListBean;
import com.hi.xchat_core.room.bean.FindPkSwitchBean;
import com.hi.xchat_core.room.bean.Fortune;
import com.hi.xchat_core.room.bean.KingRecord;
import com.hi.xchat_core.room.bean.Lottery;
import com.hi.xchat_core.room.bean.OnlineChatMember;
import com.hi.xchat_core.room.bean.PopConfig;
import com.hi.xchat_core.room.bean.PrizeInfo;
import com.hi.xchat_core.room.bean.RequestCharmSwitch;
import com.hi.xchat_core.room.bean.RoomInfo;
import com.hi.xchat_core.room.bean.StarBoxConfigBean;
import com.hi.xchat_core.search.SearchResultBean;
import com.hi.xchat_core.user.bean.GiftWallInfo;
import com.hi.xchat_core.user.bean.MicUserHatGiftBean;
import com.hi.xchat_core.user.bean.UserInfo;
import com.hi.xchat_core.user.bean.VerifyInfoBean;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

/**
 * Has only static members, so it is used without an instance. The single field is the cached
 * service; the other methods keep nothing between calls.
 */
public class ApiManage {
    /**
     * Null until the first getServiceInstance call creates it. After that the same object is
     * returned on every later call, because nothing here resets it.
     */
    private static RequestService mService;

    /**
     * Builds the service only once, using double-checked locking on the RequestService class
     * object. The first caller to find the field null creates the instance, and every later caller
     * gets that same reference back without taking the lock.
     */
    public static RequestService getServiceInstance() {
        // This check outside the lock lets calls after the first return at once without
        // synchronizing.
        if (mService == null) {
            synchronized (RequestService.class) {
                // Checked again inside the lock because two threads can both pass the outer check
                // while the field is null. Only the first thread to enter creates the instance;
                // the second sees it set and skips creation.
                if (mService == null) {
                    // The instance is made by RxNet.create from the RequestService interface
                    // class.
                    mService = com.hi.cat.libcommon.net.rxnet.RxNet.create(RequestService.class);
                }
            }
        }
        return mService;
    }

    /**
     * Returns the Disposable that ConfigApi gives back unchanged, so the caller decides whether to
     * keep or dispose it. The SMS code result arrives only through the callback.
     */
    public static Disposable requestSMSCode(String phoneNum, String msgType, ResultCallback<String> resultCallback) {
        return ConfigApi.requestSMSCode(phoneNum, msgType, resultCallback);
    }

    public static Disposable requestResetPayPsw(String phoneNum, String smsCode, String payPass, ResultCallback<String> resultCallback) {
        return ConfigApi.requestResetPayPsw(phoneNum, smsCode, payPass, resultCallback);
    }

    /**
     * The dates, change type, page number and page size are all Strings and are passed on without
     * parsing. Formatting them is the caller's job.
     */
    public static Disposable getBillRecord(String startTime, String endTime, String accountChangeType, String pageNo, String pageSize, ResultCallback<ExpendListInfo> resultCallback) {
        return UserApi.getBillRecord(startTime, endTime, accountChangeType, pageNo, pageSize, resultCallback);
    }

    public static Disposable getuserGiftWall(String startTime, String endTime, ResultCallback<List<GiftWallInfo>> resultCallback) {
        return UserApi.getuserGiftWall(startTime, endTime, resultCallback);
    }

    /**
     * state and isAll go to UserApi unchanged. The dress-up list comes back through the callback
     * as a List of UserDressUpInfoBean.
     */
    public static Disposable getUserDressUpWall(String startTime, String endTime, int state, boolean isAll, ResultCallback<List<UserDressUpInfoBean>> resultCallback) {
        return UserApi.getUserDressUpWall(startTime, endTime, state, isAll, resultCallback);
    }

    public static Disposable requestRoomInfo(long roomUid, ResultCallback<RoomInfo> roomCallback) {
        return RoomApi.requestRoomInfo(roomUid, roomCallback);
    }

    /**
     * The ids keep the same order that RoomApi uses, unlike quitUserRoom below. roomPwd and wxId
     * are passed along with the room and user ids.
     */
    public static Disposable requestUserRoomIn(long inRoomUid, long uid, String roomPwd, long wxId, ResultCallback<RoomInfo> roomCallback) {
        return RoomApi.requestUserRoomIn(inRoomUid, uid, roomPwd, wxId, roomCallback);
    }

    // RoomApi takes the two ids in the opposite order
    public static Disposable quitUserRoom(long outRoomUid, long uid, ResultCallback<String> roomCallback) {
        return RoomApi.quitUserRoom(uid, outRoomUid, roomCallback);
    }

    /**
     * roomUid, uid and targetUid are forwarded in the order given. The result arrives as a
     * RequestCharmSwitch.
     */
    public static Disposable requestCharmSwitch(long roomUid, long uid, long targetUid, ResultCallback<RequestCharmSwitch> resultCallback) {
        return RoomApi.requestCharmSwitch(roomUid, uid, targetUid, resultCallback);
    }

    public static Disposable roomAndUserSearch(String content, ResultCallback<SearchResultBean> resultCallback) {
        return ConfigApi.roomAndUserSearch(content, resultCallback);
    }

    public static Disposable requestChargeResult(String chargeType, String orderNo, ResultCallback<OrderInfo> resultCallback) {
        return UserApi.requestChargeResult(chargeType, orderNo, resultCallback);
    }

    /**
     * Both uid and uidES are passed as longs in this order, followed by the text. The reply is a
     * String.
     */
    public static Disposable sendRoomTextMsg(long uid, long uidES, String msg, ResultCallback<String> resultCallback) {
        return RoomApi.sendRoomTextMsg(uid, uidES, msg, resultCallback);
    }

    /**
     * isAdd is forwarded unchanged to ImApi with the device token.
     */
    public static Disposable umengDeviceToken(String token, boolean isAdd, ResultCallback<String> resultCallback) {
        return ImApi.umengDeviceToken(token, isAdd, resultCallback);
    }

    public static Disposable isFollow(String fUid, String tUid, ResultCallback<Boolean> resultCallback) {
        return UserApi.isFollow(fUid, tUid, resultCallback);
    }

    public static Disposable updateFollowStatus(String fromUid, String toUid, String followStatus, ResultCallback<String> resultCallback) {
        return UserApi.updateFollowStatus(fromUid, toUid, followStatus, resultCallback);
    }

    public static Disposable requestCharmInfo(long roomUid, long uid, ResultCallback<CharmValueBean> resultCallback) {
        return RoomApi.requestCharmInfo(roomUid, uid, resultCallback);
    }

    public static Disposable getAnnouncement(ResultCallback<AnnouncementBean> resultCallback) {
        return RoomApi.getAnnouncement(resultCallback);
    }

    /**
     * The uid list is passed as the same List reference. The callback receives one
     * MicUserHatGiftBean list for the batch.
     */
    public static Disposable getUserMicHatGift(List<String> uidList, ResultCallback<List<MicUserHatGiftBean>> callback) {
        return UserApi.getUserMicHatGift(uidList, callback);
    }

    public static Disposable requestPlatformMsg(int type, int pagecount, ResultCallback<PlatformMsgResponse> callback) {
        return ImApi.requestPlatformMsg(type, pagecount, callback);
    }

    public static Disposable requestPkRoomTop(long roomUid, ResultCallback<FindPkRankingListBean> callback) {
        return RoomApi.requestPkRoomTop(roomUid, callback);
    }

    /**
     * Fetches several users in one request from a list of String ids. getUserInfo further down
     * fetches a single user.
     */
    public static Disposable getUsersInfo(List<String> uids, ResultCallback<List<UserInfo>> callback) {
        return UserApi.getUsersInfo(uids, callback);
    }

    public static Disposable requestFastUserRoomIn(long uid, ResultCallback<RoomInfo> callback) {
        return RoomApi.requestFastUserRoomIn(uid, callback);
    }

    public static Disposable getUserRoomGet(String uid, ResultCallback<RoomInfo> callback) {
        return RoomApi.getUserRoomGet(uid, callback);
    }

    /**
     * type is passed through together with both ids, so one call shape covers the owner and a
     * target user.
     */
    public static Disposable getMyWallet(String selfUid, String targetUid, int type, ResultCallback<WalletInfo> callback) {
        return UserApi.getMyWallet(selfUid, targetUid, type, callback);
    }

    /**
     * Returns void, so unlike the Disposable-returning wrappers the caller gets nothing to cancel.
     * The callback is the only signal that the request finished or failed.
     */
    public static void getChatHallConfig(ResultCallback<ChatHallConfig> callback) {
        ConfigApi.getChatHallConfig(callback);
    }

    public static Disposable sendGold(long uid, int gold, ResultCallback<SendGoldResponse> callback) {
        return ImApi.sendGold(uid, gold, callback);
    }

    public static Disposable sendGoldStatus(ResultCallback<SendGoldStatusBean> callback) {
        return ImApi.sendGoldStatus(callback);
    }

    public static void getYouthModelConfig(ResultCallback<YouthModelBean> callback) {
        ConfigApi.getYouthModelConfig(callback);
    }

    /**
     * The switch type and password go to ConfigApi unchanged. The outcome is a plain String
     * delivered to the callback.
     */
    public static void youthModelSwitch(String switchType, String password, ResultCallback<String> callback) {
        ConfigApi.youthModelSwitch(switchType, password, callback);
    }

    /**
     * Sends the given url and parameter map to ConfigApi as a GET. The response body comes back as
     * a String for the caller to parse.
     */
    public static void reactNativeGet(String url, Map<String, Object> params, ResultCallback<String> callback) {
        ConfigApi.reactNativeGet(url, params, callback);
    }

    /**
     * Same contract as reactNativeGet, but the map is sent as a POST.
     */
    public static void reactNativePost(String url, Map<String, Object> params, ResultCallback<String> callback) {
        ConfigApi.reactNativePost(url, params, callback);
    }

    public static Disposable roomOwnerSetPkSwitch(ResultCallback<String> callback) {
        return RoomApi.roomOwnerSetPkSwitch(callback);
    }

    public static Disposable roomOwnerPkSubscribe(String uid, String wxId, ResultCallback<String> callback) {
        return RoomApi.roomOwnerPkSubscribe(uid, wxId, callback);
    }

    public static Disposable roomOwnerCancelOrder(ResultCallback<String> callback) {
        return RoomApi.roomOwnerCancelOrder(callback);
    }

    /**
     * Routed to RoomMicApi rather than RoomApi, with targetUid first and uid second. The callback
     * gets a List of RoomCharmResponse.
     */
    public static Disposable roomCharmList(long targetUid, long uid, ResultCallback<List<RoomCharmResponse>> callback) {
        return RoomMicApi.roomCharmList(targetUid, uid, callback);
    }

    public static Disposable roomOwnerInfinitePkSwitchPk(String roomUid, ResultCallback<String> callback) {
        return RoomApi.roomOwnerInfinitePkSwitchPk(roomUid, callback);
    }

    /**
     * Returns a RoomIndex with a Disposable. requestRoomIndex further down also yields a
     * RoomIndex, but through HomeApi.requestHomeList and without a handle.
     */
    public static Disposable getHomePage(ResultCallback<RoomIndex> callback) {
        return HomeApi.getHomePage(callback);
    }

    public static Disposable getNewComerStatus(ResultCallback<NewComerBean> callback) {
        return HomeApi.getNewComerStatus(callback);
    }

    public static Disposable getFollowPlaying(ResultCallback<List<FollowInfo>> callback) {
        return HomeApi.getFollowPlaying(callback);
    }

    /**
     * page and pageSize are forwarded as ints, and the rooms for that page arrive as a List of
     * HomeRoom.
     */
    public static Disposable getPersonRooms(int page, int pageSize, ResultCallback<List<HomeRoom>> callback) {
        return HomeApi.getPersonRooms(page, pageSize, callback);
    }

    public static Disposable getActivityBanner(int type, ResultCallback<List<BannerInfo>> callback) {
        return HomeApi.getActivityBanner(type, callback);
    }

    public static Disposable verifyUserInfo(ResultCallback<VerifyInfoBean> callback) {
        return UserApi.verifyUserInfo(callback);
    }

    public static Disposable getHotRoomInfo(String uid, ResultCallback<HomeHotRoomBean> callback) {
        return HomeApi.getHotRoomInfo(uid, callback);
    }

    public static Disposable getUserInfo(String uid, ResultCallback<UserInfo> callback) {
        return UserApi.getUserInfo(uid, callback);
    }

    /**
     * uid, page and type go to HomeApi in this order and yield a List of Decoration.
     * getMineClassifyDecorationList also yields that list type, but takes a String type and no
     * uid.
     */
    public static Disposable getDecorationList(String uid, int page, int type, ResultCallback<List<Decoration>> callback) {
        return HomeApi.getDecorationList(uid, page, type, callback);
    }

    public static Disposable getMineAllDecorationList(String uid, ResultCallback<MineDecorationResponse> callback) {
        return HomeApi.getMineAllDecorationList(uid, callback);
    }

    public static Disposable getMineClassifyDecorationList(String type, int page, ResultCallback<List<Decoration>> callback) {
        return HomeApi.getMineClassifyDecorationList(type, page, callback);
    }

    public static Disposable getRoomGet(String roomUid, ResultCallback<RoomInfo> callback) {
        return RoomApi.getRoomGet(roomUid, callback);
    }

    /**
     * The callback is typed with a concrete java.util.ArrayList rather than List, so callers must
     * accept that exact type.
     */
    public static Disposable getRoomTopThree(long roomUid, ResultCallback<java.util.ArrayList<UserInfo>> callback) {
        return RoomApi.getRoomTopThree(roomUid, callback);
    }

    /**
     * upMic, downMic, getMics and micLockAndForbid all hand the callback a List of
     * GetMicsResponse. A caller can therefore refresh its mic view from any of these replies with
     * the same code.
     */
    public static Disposable upMic(long roomUid, long uid, long operationUid, int micPosition, ResultCallback<java.util.List<GetMicsResponse>> callback) {
        return RoomMicApi.upMic(roomUid, uid, operationUid, micPosition, callback);
    }

    public static Disposable downMic(long roomUid, long uid, long operationUid, ResultCallback<java.util.List<GetMicsResponse>> callback) {
        return RoomMicApi.downMic(roomUid, uid, operationUid, callback);
    }

    public static Disposable getMics(long roomUid, long uid, ResultCallback<java.util.List<GetMicsResponse>> callback) {
        return RoomMicApi.getMics(roomUid, uid, callback);
    }

    /**
     * Takes only the room id and returns a single PollingMicsResponse rather than the list that
     * getMics returns.
     */
    public static Disposable pollingMics(long roomUid, ResultCallback<PollingMicsResponse> callback) {
        return RoomMicApi.pollingMics(roomUid, callback);
    }

    public static Disposable findPkSwitch(long uid, ResultCallback<FindPkSwitchBean> callback) {
        return RoomApi.findPkSwitch(uid, callback);
    }

    /**
     * micUid is a String here while roomUid is a long. micStatus is forwarded without any check.
     */
    public static Disposable micLockAndForbid(long roomUid, int micPosition, String micUid, int micStatus, ResultCallback<java.util.List<GetMicsResponse>> callback) {
        return RoomMicApi.micLockAndForbid(roomUid, micPosition, micUid, micStatus, callback);
    }

    public static Disposable refreshSb(long roomUid, ResultCallback<String> callback) {
        return RoomApi.refreshSb(roomUid, callback);
    }

    /**
     * Sent to UserApi even though its only argument is a room id. The callback receives a plain
     * Object.
     */
    public static Disposable likeVoice(long roomUid, ResultCallback<Object> callback) {
        return UserApi.likeVoice(roomUid, callback);
    }

    /**
     * micCount goes to RoomMicApi as given, and the reply is an untyped Object.
     */
    public static Disposable updateRoomMicNum(long roomUid, int micCount, ResultCallback<Object> callback) {
        return RoomMicApi.updateRoomMicNum(roomUid, micCount, callback);
    }

    public static Disposable updateRoomNotice(long roomUid, long operationUid, String notice, ResultCallback<Object> callback) {
        return RoomMicApi.updateRoomNotice(roomUid, operationUid, notice, callback);
    }

    /**
     * The target is a String id here, while the blacklist methods below take long ids.
     */
    public static Disposable setRoomManager(long roomUid, String targetUid, ResultCallback<String> callback) {
        return RoomApi.setRoomManager(roomUid, targetUid, callback);
    }

    /**
     * The blacklist and manager-removal wrappers return void, so these room admin calls cannot be
     * cancelled through this facade.
     */
    public static void getRoomBlackList(long roomUid, int page, int pageSize, ResultCallback<RoomBlackResponse> callback) {
        RoomApi.getRoomBlackList(roomUid, page, pageSize, callback);
    }

    public static void roomAddBlack(long roomUid, long blackUid, ResultCallback<String> callback) {
        RoomApi.roomAddBlack(roomUid, blackUid, callback);
    }

    public static void removeRoomManager(long roomUid, String removeUid, long operationUid, ResultCallback<String> callback) {
        RoomApi.removeRoomManager(roomUid, removeUid, operationUid, callback);
    }

    /**
     * Maps to UserApi.verify, not a method named userVerify. The name, ID card and face URL are
     * forwarded in that order.
     */
    public static Disposable userVerify(String name, String idCard, String verifyFaceUrl, ResultCallback<Object> callback) {
        return UserApi.verify(name, idCard, verifyFaceUrl, callback);
    }

    public static void roomRemoveBlack(long roomUid, long blackUid, ResultCallback<String> callback) {
        RoomApi.roomRemoveBlack(roomUid, blackUid, callback);
    }

    /**
     * Sends a list of Strings to ImApi and receives a list of Strings back through the callback.
     */
    public static Disposable getImMsg(List<String> list, ResultCallback<List<String>> resultCallback) {
        return ImApi.getImMsg(list, resultCallback);
    }

    public static Disposable getEnergy(ResultCallback<BoxLightUpConfigBean> callback) {
        return RoomApi.getEnergy(callback);
    }

    /**
     * limit comes before page here, while most other paged wrappers put the page first.
     */
    public static Disposable boxLuckRecord(String roomUid, int limit, int page, ResultCallback<List<BoxLuckBean>> callback) {
        return RoomApi.boxLuckRecord(roomUid, limit, page, callback);
    }

    /**
     * The energy amount and room id go to RoomApi, and the prizes come back as a List of
     * PrizeInfo. The caller also gets a Disposable.
     */
    public static  Disposable energyOpen(int energy, long roomUid, ResultCallback<List<PrizeInfo>> callback){
        return RoomApi.energyOpen(energy, roomUid, callback);

    }

    /**
     * The SeedBeanApi wrappers from here on return void, so only their callbacks show completion.
     */
    public static  void findTradingGoods(long uid, ResultCallback<PodInfo> callback){
        SeedBeanApi.findTradingGoods(uid,callback);
    }

    public static  void requestPopConfig(ResultCallback<PopConfig> callback){
        SeedBeanApi.requestPopConfig(callback);
    }

    public static  void requestMyBeans(long uid, ResultCallback<List<Lottery>> callback){
        SeedBeanApi.requestMyBeans(uid,callback);
    }

    public static void requestFortuneList(ResultCallback<List<Fortune>> callback) {
        SeedBeanApi.requestFortuneList(callback);
    }

    /**
     * page and pageCount are forwarded unchanged to SeedBeanApi. The callback receives one
     * KingRecord rather than a list.
     */
    public static void requestTodayKingList(int page, int pageCount, ResultCallback<KingRecord> callback) {
        SeedBeanApi.requestTodayKingList(page,pageCount, callback);
    }

    /**
     * Delegates to HomeApi.requestHomeList; the facade's method name differs from the module's.
     */
    public static void requestRoomIndex(ResultCallback<RoomIndex> callback) {
        HomeApi.requestHomeList(callback);
    }

    /**
     * Delegates to HomeApi.requestUserOnlineUsers with uid, page and pageCount in the same order.
     */
    public static void requestOnlineUsers(long uid, int page, int pageCount, ResultCallback<List<OnlineChatMember>> callback) {
        HomeApi.requestUserOnlineUsers(uid,page,pageCount, callback);
    }

    /**
     * The category id is a String, and it goes to HomeApi.requestCategoryList together with the
     * paging values.
     */
    public static void requestCategoryRooms(String categoryId, int page, int pageCount, ResultCallback<List<HomeRoom>> callback) {
        HomeApi.requestCategoryList(categoryId,page,pageCount, callback);
    }

    /**
     * The upload token is fetched through ConfigApi, and no Disposable is returned.
     */
    public static void getQiNiuToken(ResultCallback<QiNiuTokenResponse> resultCallback) {
        ConfigApi.getQiNiuToken(resultCallback);
    }

    public static void getRoomManagerList(long roomUid, ResultCallback<List<UserInfo>> callback) {
        RoomApi.getRoomManagerList(roomUid,callback);
    }

    public static void getStarBoxConfigV2(ResultCallback<StarBoxConfigBean> callback) {
        ConfigApi.getStarBoxConfigV2(callback);
    }

    /**
     * The overload taking only a callback reports a UserHallRoomStatusBean.
     */
    public static void checkCharacter(ResultCallback<UserHallRoomStatusBean> callback) {
        ImApi.checkCharacter(callback);
    }

    /**
     * This overload also takes otherId and type and reports a CharacterBean instead. Which one
     * runs is chosen at compile time from the arguments passed.
     */
    public static void checkCharacter(String otherId, int type, ResultCallback<CharacterBean> callback) {
        ImApi.checkCharacter(otherId, type,callback);
    }
}
