/*
 * Declares the app's HTTP API as a Retrofit interface: each abstract method maps one server
 * endpoint to an RxJava stream, and Retrofit builds the actual calls from the annotations.
 * Parameters reach the server in one of three ways: @Query values go into the URL, @Field values
 * go into a form-encoded body when the method is marked @FormUrlEncoded, and @Url swaps in a full
 * address. Almost every typed result is wrapped in ServiceResult; only the two raw passthrough
 * methods return an unparsed ResponseBody. The methods hold no shared state and need no call
 * order, so each request stands alone.
 */
package com.hi.xchat_core.api;

import com.hi.xchat_core.bean.response.GetMicsResponse;
import com.hi.xchat_core.bean.response.PollingMicsResponse;
import com.hi.xchat_core.bean.response.QiNiuTokenResponse;
import com.hi.xchat_core.bean.response.RoomBlackResponse;
import com.hi.xchat_core.bean.response.RoomCharmResponse;
import com.hi.xchat_core.bean.response.ServiceResult;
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
import com.hi.xchat_core.home.bean.PlayWithIndex;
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
import com.hi.xchat_core.room.bean.KeyInfo;
import com.hi.xchat_core.room.bean.KingRecord;
import com.hi.xchat_core.room.bean.Lottery;
import com.hi.xchat_core.room.bean.OnlineChatMember;
import com.hi.xchat_core.room.bean.OpenBoxResult;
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

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Paths beginning with a slash resolve against the host root, while paths without one resolve
 * relative to the base URL's path, so the two forms of the same endpoint can reach different
 * addresses when the base URL has a path segment.
 */
public interface RequestService {

    /********************************* User *********************************/
    @POST("get/into/room")
    Observable<ServiceResult<RoomInfo>> followUserRoomIn(@Query("uid") long uid,
                                                      @Query("roomUid") long roomUid,
                                                      @Query("pwd") String pwd,
                                                      @Query("followUid") long followUid,
                                                      @Query("homePage") int homePage);

    @GET("/user/get")
    Observable<ServiceResult<UserInfo>> getUserInfo(@Query("uid") String uid);

    /**
     * Both ids travel as query strings, and the answer is parsed from ServiceResult's payload as a
     * Boolean.
     */
    @GET("/fans/islike")
    Observable<ServiceResult<Boolean>> isFollow(@Query("uid") String uid, @Query("isLikeUid") String isLikeUid);

    @FormUrlEncoded
    @POST("/fans/like")
    Observable<ServiceResult<String>> updateFollowStatus(@Field("uid") String uid, @Field("likedUid") String likedUid, @Field("type") String type);

    /**
     * Retrofit repeats the field once per element, so ["1","2"] is sent as uids[]=1&uids[]=2; an
     * empty list adds no uids[] entries.
     */
    @FormUrlEncoded
    @POST("user/getUsers")
    Observable<ServiceResult<List<UserInfo>>> getUsersInfo(@Field("uids[]") List<String> uids);

    /**
     * This is a page request: page and pageSize are forwarded as given, and the counting
     * convention is left to the server.
     */
    @GET("api/roomblack/page")
    Observable<ServiceResult<RoomBlackResponse>> getRoomBlackList(@Query("roomUid") long roomUid, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * The list is expanded into repeated userIds[] form fields, the same way getUsersInfo sends
     * its ids.
     */
    @FormUrlEncoded
    @POST("gift/seal/unexpire")
    Observable<ServiceResult<List<MicUserHatGiftBean>>> getUserMicHatGift(@Field("userIds[]") List<String> userIds);


    /********************************* Room *********************************/
    @GET("/userroom/get")
    Observable<ServiceResult<RoomInfo>> getUserRoomGet(@Query("uid") String uid);

    /**
     * This posts a form body with both ids; the server response is read only as a string payload.
     */
    @FormUrlEncoded
    @POST("userroom/outV2")
    Observable<ServiceResult<String>> quitUserRoom(@Field("uid") long uid, @Field("roomUid") long roomUid);

    /**
     * This uses the same /room/get path as getRoomGet, and only the query name (tagId here,
     * roomUid there) tells the server which lookup to run.
     */
    @GET("/room/get")
    Observable<ServiceResult<RoomInfo>> fastUserRoomIn(@Query("tagId") long tagId);

    /**
     * This POST has no body, since all four values go in the query string; the reply is the full
     * mic list, the same shape that upMic, downMic and getMics return, so callers can refresh mic
     * state from any of them.
     */
    @POST("room/setMicInfo")
    Observable<ServiceResult<List<GetMicsResponse>>> micLockAndForbid(@Query("roomUid") long roomUid,
                                                             @Query("index") int index,
                                                             @Query("type") String type,
                                                             @Query("value") int value);

    /**
     * Both uid and targetUid are sent, so one user can place another user on mic slot index; the
     * updated mic list comes back.
     */
    @POST("room/upMic")
    Observable<ServiceResult<List<GetMicsResponse>>> upMic(@Query("roomUid") long roomUid,
                                                  @Query("uid") long uid,
                                                  @Query("targetUid") long targetUid,
                                                  @Query("index") int index);

    /**
     * Like upMic but without an index, because the server finds the target's current slot itself.
     */
    @POST("room/downMic")
    Observable<ServiceResult<List<GetMicsResponse>>> downMic(@Query("roomUid") long roomUid,
                                                    @Query("uid") long uid,
                                                    @Query("targetUid") long targetUid);


    @FormUrlEncoded
    @POST("box/draw")
    Single<ServiceResult<OpenBoxResult>> openBox(@Field("keyNum") int keyNum, @Field("sendMessage") boolean sendMessage,
                                            @Field("uid") long uid, @Field("roomUid") long roomUid, @Field("type") int type, @Field("giftEffect") int giftEffect, @Query("containerId") int containerId);

    /**
     * This mixes body and URL parameters like openBox: keyNum, uid and type go in the form and
     * containerId goes in the URL.
     */
    @FormUrlEncoded
    @POST("box/buykey")
    Single<ServiceResult<KeyInfo>> buyKey(@Field("keyNum") int keyNum, @Field("uid") long uid, @Field("type") int type, @Query("containerId") int containerId);

    /**
     * This sends the same type and containerId pair as buyKey and openBox, but all as query
     * values, since a GET has no body.
     */
    @GET("box/userkey")
    Single<ServiceResult<KeyInfo>> getKeyInfo(@Query("uid") long uid, @Query("type") int type, @Query("containerId") int containerId);

    /**
     * This is a POST with only the room id in the query, and the reply is parsed as
     * PollingMicsResponse, not the list that getMics returns.
     */
    @POST("room/polling")
    Observable<ServiceResult<PollingMicsResponse>> pollingMics(@Query("roomUid") long roomUid);

    /**
     * This returns the same List<GetMicsResponse> shape as the mic-changing calls above.
     */
    @POST("room/getMics")
    Observable<ServiceResult<List<GetMicsResponse>>> getMics(@Query("roomUid") long roomUid, @Query("uid") long uid);


    /**
     * This takes roomUid as a String on the slash-prefixed path; requestRoomInfo sends a long
     * roomUid to the relative room/get.
     */
    @GET("/room/get")
    Observable<ServiceResult<RoomInfo>> getRoomGet(@Query("roomUid") String roomUid);

    /**
     * The payload is declared as ArrayList rather than List, so the converter has to build that
     * concrete type.
     */
    @GET("/room/top/three")
    Observable<ServiceResult<ArrayList<UserInfo>>> getRoomTopThree(@Query("roomUid") long roomUid);

    /**
     * Despite its name, this calls /room/findPkData and parses the reply as FindPkRankingListBean,
     * not the UserInfo list from getRoomTopThree.
     */
    @GET("/room/findPkData")
    Observable<ServiceResult<FindPkRankingListBean>> requestRoomTopThree(@Query("roomUid") long roomUid);

    /**
     * This posts with query values only: key is an int and roomUid picks the room, and the reply
     * is a list of PrizeInfo.
     */
    @POST("user/energy/open")
    Observable<ServiceResult<List<PrizeInfo>>> energyOpen(@Query("key") int key, @Query("roomUid") long roomUid);

    /**
     * This pages through the room's online members, with page and pageSize forwarded unchanged.
     */
    @POST("room/getOnlineUsers")
    Observable<ServiceResult<List<OnlineChatMember>>> getOnlineUsers(@Query("roomUid") long roomUid,
                                                              @Query("page") int page,
                                                              @Query("pageSize") int pageSize);

    /**
     * Three ids go together as query values; roomId and roomUid are separate parameters and both
     * are required by the signature.
     */
    @GET("room/charmSwitch")
    Observable<ServiceResult<RequestCharmSwitch>> requestOperationCharmSwitch(
            @Query("roomUid") long roomUid, @Query("uid") long uid, @Query("roomId") long roomId);

    /**
     * This reads the room's charm list for the given room and user.
     */
    @GET("room/charmList")
    Observable<ServiceResult<List<RoomCharmResponse>>> roomCharmList(
            @Query("roomUid") long roomUid, @Query("uid") long uid);

    /**
     * This has the same parameters as roomCharmList but returns a single CharmValueBean.
     */
    @GET("room/charm")
    Observable<ServiceResult<CharmValueBean>> requestCharmInfo(@Query("roomUid") long roomUid, @Query("uid") long uid);

    /**
     * The message text goes as a URL query value, which Retrofit percent-encodes, not as a body,
     * so longer text makes the URL longer.
     */
    @POST("room/sendRoomTextMsg")
    Observable<ServiceResult<String>> sendRoomTextMsg(
            @Query("roomUid") long roomUid, @Query("uid") long uid, @Query("content") String content);


    /********************************* Game *********************************/
    @GET("game/hat/findTradingGoods")
    Observable<ServiceResult<PodInfo>> findTradingGoods(@Query("uid") long uid);

    /**
     * This is a POST with no body, since the uid is the only query value, and it returns the list
     * of Lottery records.
     */
    @POST("game/hat/findWinRecord")
    Observable<ServiceResult<List<Lottery>>> requestMyBeans(@Query("uid") long uid);

    /**
     * This is a paged GET with no user id, so the result depends only on the page arguments.
     */
    @GET("game/hat/todayKing")
    Observable<ServiceResult<KingRecord>> requestTodayKingList(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * This takes no parameters and returns the Fortune list.
     */
    @GET("game/hat/findFortune")
    Observable<ServiceResult<List<Fortune>>> requestFortuneList();

    /********************************* Market *********************************/

    @GET("ornaments/list")
    Observable<ServiceResult<List<Decoration>>> getDecorationList(@Query("uid") String uid,
                                                         @Query("classify") int classify,
                                                         @Query("currencyType") int currencyType);

    // 获取背包中所有用户装扮
    @GET("ornaments/my/v2")
    Observable<ServiceResult<List<UserDressUpInfoBean>>> getUserDressUpWall (@Query("uid") String uid,
                                                               @Query("user") String user,
                                                               @Query("classify") int classify,
                                                               @Query("expire") boolean expire);

    /**
     * This shares the ornaments/my/v2 path with getUserDressUpWall, but it sends only user and
     * parses the reply as MineDecorationResponse instead of a list, so the method a caller picks
     * decides which reply shape is expected.
     */
    @GET("ornaments/my/v2")
    Observable<ServiceResult<MineDecorationResponse>> getMineAllDecorationList(@Query("user") String user);

    /**
     * The classify value filters the decorations for the given user.
     */
    @GET("ornaments/my/someone")
    Observable<ServiceResult<List<Decoration>>> getMineClassifyDecorationList(@Query("user") String user,
                                                                     @Query("classify") int classify);


    /**
     * The ticket goes as a plain query value next to uid, and currencyType picks which balance is
     * read.
     */
    @GET("/purse/query")
    Observable<ServiceResult<WalletInfo>> getMyWallet(@Query("uid") String uid, @Query("ticket") String ticket, @Query("currencyType") int currencyType);

    /********************************* USER *********************************/
    @POST("room/delManager")
    Observable<ServiceResult<String>> removeRoomManager(@Query("roomUid") long roomUid, @Query("target") String target, @Query("uid") long uid);

    /**
     * Unlike removeRoomManager, this sends no uid, only the room and the target.
     */
    @POST("room/setManager")
    Observable<ServiceResult<String>> setRoomManager(@Query("roomUid") long roomUid, @Query("target") String target);

    /**
     * This reads the room's manager list as UserInfo records.
     */
    @GET("room/manager/list")
    Observable<ServiceResult<List<UserInfo>>> getRoomManagerList(@Query("roomUid") long roomUid);

    /**
     * This is the relative room/get with a numeric roomUid, which differs from the slash-prefixed
     * getRoomGet and fastUserRoomIn.
     */
    @GET("room/get")
    Observable<ServiceResult<RoomInfo>> requestRoomInfo(@Query("roomUid") long roomUid);

    /********************************* CHARGE *********************************/

    @POST("/charge/status")
    Observable<ServiceResult<OrderInfo>> requestChargeResult(@Query("uid") String uid, @Query("orderId") String orderId);


    /********************************* BILL *********************************/
    @GET("/billrecord/get")
    Observable<ServiceResult<ExpendListInfo>> getBillRecord(@Query("uid") String uid,
                                                   @Query("pageNo") String pageNo,
                                                   @Query("pageSize") String pageSize,
                                                   @Query("date") String date,
                                                   @Query("type") String type);

    /********************************* OTHER *********************************/

    @GET("api/announcement")
    Observable<ServiceResult<AnnouncementBean>> getAnnouncement();

    /**
     * The bannerType integer picks which set of banners the server returns.
     */
    @GET("/banner")
    Observable<ServiceResult<List<BannerInfo>>> getActivityBanner(@Query("bannerType") int bannerType);

    /********************************* LOGIN *********************************/
    @POST("acc/sms")
    Observable<ServiceResult<String>> requestSMSCode(@Query("params") String params, @Query("sign") String sign);

    /**
     * All three values, including the new password and the SMS code, go as query parameters with
     * an empty POST body.
     */
    @POST("user/paymentPasswd/forget")
    Observable<ServiceResult<String>> requestResetPayPsw(@Query("phone") String phone,
                                                @Query("smsCode") String smsCode,
                                                @Query("newPwd") String newPwd);

    /********************************* 人脸验证 *********************************/
    @GET("giftwall/get")
    Observable<ServiceResult<List<GiftWallInfo>>> getUserGiftWall(@Query("uid") String uid, @Query("orderType") String orderType);

    /**
     * This takes no arguments, so the result depends only on the session the request carries.
     */
    @GET("/follow/user/where")
    Observable<ServiceResult<List<FollowInfo>>> getFollowPlaying();

    /**
     * The target id is sent as a single form field.
     */
    @FormUrlEncoded
    @POST("/user/soundThumbs")
    Observable<ServiceResult<Object>> likeVoice(@Field("target") long target);

    /**
     * This sends three form fields in the body: the uploaded face image URL, the identification
     * number and the real name.
     */
    @FormUrlEncoded
    @POST("/user/face/verify")
    Observable<ServiceResult<Object>> verify(@Field("faceUrl") String faceUrl,
                                    @Field("identification") String identification,
                                    @Field("trueName") String trueName);

    /********************************* 聊天大厅 *********************************/
    @GET("you/sb")
    Observable<ServiceResult<String>> refreshSb(@Query("roomUid") long roomUid);

    /**
     * This is a single search key, percent-encoded into the query.
     */
    @GET("search/userOrRoom")
    Observable<ServiceResult<SearchResultBean>> roomAndUserSearch(@Query("key") String key);

    /********************************* rn *********************************/
    @GET
    Observable<ResponseBody> reactNativeGet(@Url String url, @QueryMap Map<String, Object> params);

    @POST
    Observable<ResponseBody> reactNativePost(@Url String url, @QueryMap Map<String, Object> params);

    /********************************* platform *********************************/
    @GET("api/v1/msg/push")
    Observable<ServiceResult<PlatformMsgResponse>> requestPlatformMsg(@Query("page") int page,
                                                             @Query("pageSize") int size);


    /**
     * This is a POST with no parameters and returns the hall status bean.
     */
    @POST("hall/chacracterStatus")
    Observable<ServiceResult<UserHallRoomStatusBean>> chacracterStatus();

    /**
     * The text to check and its wordsType integer go as query values.
     */
    @POST("hall/checkCharacter")
    Observable<ServiceResult<CharacterBean>> checkCharacter(@Query("checkWords") String checkWords, @Query("wordsType") int wordsType);

    /**
     * This takes no parameters and returns the chat hall configuration.
     */
    @GET("hall/conf/find")
    Observable<ServiceResult<ChatHallConfig>> getChatHallConfig();

    /**
     * Each message id becomes a repeated eventId[] form field, and the reply is a list of strings.
     */
    @FormUrlEncoded
    @POST("event/msg")
    Observable<ServiceResult<List<String>>> getImMsg(@Field("eventId[]") List<String> messageIds);

    /********************************* 星际宝箱 *********************************/

    @GET("user/energy")
    Observable<ServiceResult<BoxLightUpConfigBean>> getEnergy();

    /**
     * This takes no parameters and returns the StarBoxConfigBean from the v2 config path.
     */
    @GET("starbox/config/v2")
    Observable<ServiceResult<StarBoxConfigBean>> getStarBoxConfigV2();

    /**
     * The Java parameter busId is sent under the query name id, then paged with page and pageSize.
     */
    @GET("luck/record")
    Observable<ServiceResult<List<BoxLuckBean>>> boxLuckRecord(@Query("id") String busId,
                                                      @Query("page") int page,
                                                      @Query("pageSize") int pageSize);

    /********************************* 添加友盟 Token *********************************/

    @POST("user/device/token")
    Observable<ServiceResult<String>> umengDeviceToken(@Query("deviceTokens") String deviceTokens,
                                              @Query("isSet") boolean isSet);

    /********************************* 更新房间（修改竖麦标签）*********************************/
    @FormUrlEncoded
    @POST("/room/update")
    Observable<ServiceResult<Object>> updateRoomMicNum(@Field("roomUid") long roomUid,@Field("micType") int micType);


    /********************************* 更新房间公告*********************************/
    @POST("room/update")
    Observable<ServiceResult<Object>> updateRoomNotice(@Query("roomId") long roomId,@Query("roomUid") long roomUid,@Query("homeowner") String homeowner);


    /**
     * This returns the same RoomIndex type as getRoomIndexConfig, but from a different path.
     */
    @GET("api/app/index")
    Observable<ServiceResult<RoomIndex>> getHomePage();

    // 获取首页配置
    @GET("/home/getConfig")
    Observable<ServiceResult<RoomIndex>> getRoomIndexConfig();

    // 获取首页热门房间
    @GET("room/info")
    Observable<ServiceResult<HomeHotRoomBean>> getHomePageHotRoomInfo(@Query("roomUid") String roomUid);

    // 获取首页标签房间
    @GET("home/page/tag")
    Observable<ServiceResult<List<HomeRoom>>> getHomePageTagRooms(@Query("labelId") String labelId,
                                                         @Query("page") int page,
                                                         @Query("pageSize") int pageSize);

    // 首页分类下的房间
    @GET("home/getLabelRoom")
    Observable<ServiceResult<List<HomeRoom>>> getCategoryRooms(@Query("labelId") String labelId,
                                                      @Query("page") int page,
                                                      @Query("pageSize") int pageSize);

    // 获取首页陪我玩首页
    @GET("api/newcomer/home/page")
    Observable<ServiceResult<PlayWithIndex>> getHomePlayWith(@Query("gender") int gender);

    // 首页陪我玩房间
    @GET("home/play/with/tag")
    Observable<ServiceResult<List<HomeRoom>>> getPlayWithTagRooms(@Query("labelId") String labelId,
                                                         @Query("page") int page,
                                                         @Query("pageSize") int pageSize);

    // 获取首页个人厅房间
    @GET("home/personal/hall")
    Observable<ServiceResult<List<HomeRoom>>> getPersonRooms(@Query("page") int page,
                                                    @Query("pageSize") int pageSize);

    // 获取新人红包状态
    @GET("api/newcomer/home/status")
    Observable<ServiceResult<NewComerBean>> getNewComerStatus();


    /********************************* 房间 *********************************/

    // 房间加入黑名单
    @POST("api/roomblack/add")
    Observable<ServiceResult<String>> roomAddBlack(@Query("roomUid") long roomUid, @Query("uid") long uid);

    // 房间移除黑名单
    @POST("api/roomblack/delete")
    Observable<ServiceResult<String>> roomRemoveBlack(@Query("roomUid") long roomUid, @Query("uid") long uid);

    // 房间厅主发送pk命令
    @GET("/room/roomOwnerSetPkSwitch")
    Observable<ServiceResult<String>> roomOwnerSetPkSwitch();

    // 房间订阅PK(延迟pk)
    @POST("/room/roomOwnerPkSubscribe")
    Observable<ServiceResult<String>> roomOwnerPkSubscribe(@Query("num") String num, @Query("start") String start);

    // 房间取消订阅PK
    @GET("/room/roomOwnerCancelOrder")
    Observable<ServiceResult<String>> roomOwnerCancelOrder();

    // 房间发起pk匹配
    @POST("room/roomOwnerInfinitePkSwitchPk")
    Observable<ServiceResult<String>> roomOwnerInfinitePkSwitchPk(@Query("num") String num);

    // 获取猩能pk红点接口
    @GET("/room/findPkSwitch")
    Observable<ServiceResult<FindPkSwitchBean>> findPkSwitch(@Query("roomUid") long roomUid);

    /********************************* 赠送大礼包 *********************************/
    @POST("give/gold")
    Observable<ServiceResult<SendGoldResponse>> sendGold(@Query("targetUid") long targetUid, @Query("goldNum") int goldNum);

    /**
     * This takes no arguments and parses the reply as SendGoldStatusBean.
     */
    @GET("api/big/package/status")
    Observable<ServiceResult<SendGoldStatusBean>> sendGoldStatus();


    /********************************* 未成年模式 *********************************/
    // 获取是否开启未成年模式
    @GET("api/v1/teenagers/switch/conf")
    Observable<ServiceResult<YouthModelBean>> getYouthModelConfig();

    // 开启未成年模式
    @POST("api/v1/teenagers/switch")
    Observable<ServiceResult<String>> youthModelSwitch(@Query("password") String password, @Query("newPassword") String newPassword);

    // 获取用户认证信息
    @GET("/api/v1/user/id")
    Observable<ServiceResult<VerifyInfoBean>> verifyUserInfo();

    /**
     * This takes no parameters and parses the reply into QiNiuTokenResponse.
     */
    @GET("api/qiniu/token")
    Observable<ServiceResult<QiNiuTokenResponse>> getQiNiuToken();

    /**
     * The hash is sent as a query value, and the reply is left untyped as Object, so callers look
     * only at ServiceResult's own fields.
     */
    @GET("app/cert/hash")
    Observable<ServiceResult<Object>> getAppCertHash(@Query("hash") String hash);

    // 礼物弹窗配置
    @GET("game/hat/giftPop")
    Observable<ServiceResult<PopConfig>> requestPopConfig();

}
