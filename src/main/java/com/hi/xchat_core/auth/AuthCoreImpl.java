/*
 * Manages the user's sign-in session. It calls the app server through the Retrofit Api for phone
 * and password login, registration, SMS codes, password reset, phone binding and a recommend flag,
 * and it drives the QQ and WeChat SDKs for third-party authorization. Password and third-party
 * logins end the same way: the returned AccountInfo goes into currentAccountInfo and the
 * DemoCache, then requestTicket fetches a TicketInfo with the access token, and only a successful
 * ticket produces onLogin. Outcomes are not returned; they are broadcast to IAuthClient listeners
 * through notifyClients, using a method name and arguments. Server calls subscribe on the RxJava
 * io scheduler and observe on the Android main thread, and failed logins or tickets clear both
 * session objects through reset.
 */
package com.hi.xchat_core.auth;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hi.cat.libcommon.net.rxnet.RxNet;
import com.hi.cat.libcommon.net.rxnet.converter.StringConverterFactory;
import com.hi.cat.libcommon.net.rxnet.gson.AppGsonConverterFactory;
import com.hi.cat.utils.DesCipher;
import com.hi.cat.utils.JsonUtils;
import com.hi.cat.utils.StringUtils2;
import com.hi.xchat_core.DemoCache;
import com.hi.xchat_core.OldHttpObserver;
import com.hi.xchat_core.bean.QQLoginUnionidBean;
import com.hi.xchat_core.bean.response.RequestError;
import com.hi.xchat_core.bean.response.ServiceResult;
import com.hi.xchat_core.bean.response.result.LoginResult;
import com.hi.xchat_core.bean.response.result.RegisterResult;
import com.hi.xchat_core.bean.response.result.TicketResult;
import com.hi.xchat_core.linked.ILinkedCore;
import com.hi.xchat_core.linked.LinkedInfo;
import com.hi.xchat_core.statistic.StatisticManager;
import com.hi.xchat_core.utils.APIEncryptUtil;
import com.hi.xchat_framework.coremanager.CoreBase;
import com.hi.xchat_framework.coremanager.CoreEventBus;
import com.hi.cat.utils.AppVersionUtil;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.Bugly;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Single;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.internal.platform.Platform;

import org.json.JSONObject;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AuthCoreImpl extends CoreBase implements IAuthCore {

    /**
     * Sent to /acc/third/login as the decimal string "1" through String.valueOf.
     */
    public static final int LOGIN_TYPE_WE_CHAT = 1;
    /**
     * Sent as "2". thirdLogin treats only this value as QQ when picking its statistics event, so
     * any other type is counted as a WeChat login.
     */
    public static final int LOGIN_TYPE_QQ = 2;

    interface QQApi {
        @GET
        retrofit2.Call<ResponseBody> requestQQUnionid(
                @Url String path,
                @Query("access_token") String accessToken,
                @Query("unionid") int unionId);
    }

    /**
     * Endpoints on the app's own server, created through RxNet. Each returns a Single that the
     * methods below subscribe to once per call.
     */
    interface Api {

        /*发送手机验证码*/
        @POST("/acc/sms")
        Single<ServiceResult> requestSMSCode(
                @Query("params") String params,
                @Query("sign") String sign);


        /*注册*/
        @POST("/acc/signup")
        Single<RegisterResult> register(
                @Query("phone") String phone,
                @Query("smsCode") String smsCode,
                @Query("password") String password,
                @Query("os") String os,
                @Query("linkedmeChannel") String linkedmeChannel);


        /*登录*/
        @POST("/oauth/token")
        Single<LoginResult> login(
                @Query("phone") String phone,
                @Query("version") String version,
                @Query("client_id") String clientId,
                @Query("username") String username,
                @Query("password") String password,
                @Query("grant_type") String grantType,
                @Query("client_secret") String clientSecret,
                @Query("code") String code);

        /*会话票据*/
        @POST("/oauth/ticket")
        Single<TicketResult> requestTicket(
                @Query("issue_type") String issueType,
                @Query("access_token") String access_token);

        /*修改密码*/
        @POST("/acc/pwd/reset")
        Single<ServiceResult> requestResetPsw(
                @Query("phone") String phone,
                @Query("smsCode") String smsCode,
                @Query("newPwd") String newPwd);

        /*
         * 第三方登录
         * openid string用户在第三方的唯一标示
         * type 第三方登录的类型 1：微信  2：qq
         * */
        @POST("/acc/third/login")
        Single<LoginResult> thirdLogin(
                @Query("openid") String openid,
                @Query("unionid") String unionid,
                @Query("type") String type,
                @Query("linkedmeChannel") String linkedmeChannel);

        /*是否绑定手机*/
        @GET("/user/isBindPhone")
        Single<ServiceResult> isBindPhone(@Query("uid") String uid);

        /*获取绑定手机验证码*/
        @POST("/withDraw/phoneCode")
        Single<ServiceResult> getSMSCode(
                @Query("params") String params,
                @Query("sign") String sign);

        /*绑定手机*/
        @POST("/withDraw/phone")
        Single<ServiceResult> bindPhone(
                @Query("uid") String uid,
                @Query("phone") String phone,
                @Query("code") String code,
                @Query("ticket") String ticket);

        /*获取微信用户基本信息*/
        @GET("api/wechat/userInfo")
        Single<ServiceResult<WeChatInfo>> getWeChatInfo(@Query("code") String code);

        /**
         * The path has no leading slash, like getWeChatInfo, so Retrofit resolves it against the
         * base URL's path rather than replacing that path from the host root.
         */
        @POST("user/userSetRecommend")
        Single<ServiceResult<String>> setRecommend(@Query("uid") long uid, @Query("isRecommend") int isRecommend);
    }

    /**
     * Created once in the constructor and never reassigned.
     */
    private Api api;
    /**
     * Stays null until the first QQ login calls initQQNetWork.
     */
    private QQApi qqApi = null;
    /**
     * Replaced by result.getData() after a successful login and by an empty AccountInfo on reset.
     * isLogin judges the session only by this object's access token.
     */
    private AccountInfo currentAccountInfo;
    /**
     * Filled by a successful requestTicket; getTicket reads only the first entry of its list.
     */
    private TicketInfo ticketInfo;
    private final IWXAPI mWxApi;
    private Tencent mTencent;
    private Platform wechat, qq;
    /**
     * This class clears the flag when a ticket request finishes, either way, but never sets it to
     * true; that is left to setRequestTicket.
     */
    private boolean isRequestTicket;
    /**
     * Nickname, gender and avatar from the third-party profile, filled asynchronously by
     * getQqUserInfo or requestWeChatInfo.
     */
    private ThirdUserInfo mThirdUserInfo = new ThirdUserInfo();

    public AuthCoreImpl() {

        // Restores the previous session from the cache, so autoLogin can report it without
        // contacting the server. An empty AccountInfo is used when nothing was cached.
        currentAccountInfo = DemoCache.readCurrentAccountInfo();
        if (currentAccountInfo == null) {
            currentAccountInfo = new AccountInfo();
        }

        //先获取会话票据，返回成功再通知登录，否则通知退出
        ticketInfo = DemoCache.readTicketInfo();
        // With an empty TicketInfo, getTicket returns "" until requestTicket succeeds.
        if (ticketInfo == null) {
            ticketInfo = new TicketInfo();
        }

        api = RxNet.create(Api.class);
        //微信登录
        mWxApi = WXAPIFactory.createWXAPI(this.getContext(), "YOUR_WECHAT_APP_ID", false);
        // 将该app注册到微信
        mWxApi.registerApp("YOUR_WECHAT_APP_ID");

        // The same Tencent instance serves every QQ login and carries the openid and token set in
        // qqLoginSuccess.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getContext());
    }

    @Override
    public AccountInfo getCurrentAccount() {
        return currentAccountInfo;
    }

    @Override
    public boolean isLogin() {
        // Logged in means a non-empty access token. Uid and ticket are not checked, so a cached
        // account whose ticket request never succeeded still counts.
        return currentAccountInfo != null
                && !StringUtils2.isEmpty(currentAccountInfo.getAccess_token())
                && currentAccountInfo.getAccess_token() != null;
    }

    @Override
    public String getTicket() {
        // Only the first ticket is used; a missing or empty list yields the empty string.
        if (ticketInfo != null && ticketInfo.getTickets() != null && ticketInfo.getTickets().size() > 0) {
            return ticketInfo.getTickets().get(0).getTicket();
        }
        return "";
    }

    @Override
    public long getCurrentUid() {
        // Falls back to 0 and "" only when no account object exists; reset installs an empty
        // object instead of null.
        return currentAccountInfo == null ? 0 : currentAccountInfo.getUid();
    }

    @Override
    public String getCurrentImUid() {
        return currentAccountInfo == null ? "" : currentAccountInfo.getImUid();
    }

    @Override
    public void autoLogin() {
        // Relies on cached state only. No ticket is requested here, so onLogin fires with whatever
        // currentAccountInfo the constructor restored.
        if (!isLogin()) {
            notifyClients(IAuthClient.class, "onNeedLogin");
        } else {
            // Tags crash reports with the uid as a decimal string, e.g. uid 1234 becomes "1234",
            // before clients are told of the login.
            Bugly.setUserId(getContext(), CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid() + "");
            notifyClients(IAuthClient.class, "onLogin", currentAccountInfo);
        }
    }

    @Override
    public void login(String phone, String psw, String code) {
        // The phone number is sent as both phone and username. The password goes through
        // DESAndBase64, so an encryption failure sends an empty password.
        api.login(phone,
                AppVersionUtil.getCurrentVersionName(),
                "YOUR_CLIENT_ID",
                phone,
                DESAndBase64(psw),
                "password",
                "YOUR_CLIENT_SECRET",
                code)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OldHttpObserver<LoginResult>() {
                    @Override
                    public void onFail(RequestError error) {
                        // HTTP status 405 is routed to onLoginCheckDeviceId instead of
                        // onLoginFail. A null responseData falls through to the general failure.
                        if (error.responseData != null && error.responseData.statusCode == 405) {
                            notifyClients(IAuthClient.class, "onLoginCheckDeviceId", error.getErrorStr());
                        } else {
                            notifyClients(IAuthClient.class, "onLoginFail", error.getErrorStr());
                        }
                    }

                    @Override
                    public void onSuccess(LoginResult result) {
                        // Success alone does not complete the login. The account is cached, and
                        // the ticket request then decides between onLogin and onLogout.
                        if (result.isSuccess()) {
                            StatisticManager.getInstance().
                                    sendUmeng("pwd_login_finish", null);
                            currentAccountInfo = result.getData();
                            DemoCache.saveCurrentAccountInfo(currentAccountInfo);
                            requestTicket();
                        } else {
                            // Clears the session before reporting. Business code 405 in the body
                            // takes the same device-check route as the HTTP status above.
                            logout();
                            if (result.getCode() == 405) {
                                notifyClients(IAuthClient.class, "onLoginCheckDeviceId", result.getMessage());
                            } else {
                                notifyClients(IAuthClient.class, "onLoginFail", result.getMessage());
                            }
                        }
                    }
                });
    }

    @Override
    public void register(String phone, String smsCode, String password) {
        ILinkedCore core = CoreEventBus.getCoreInstance(ILinkedCore.class);
        LinkedInfo linkedInfo = core.getLinkedInfo();
        String linkedmeChannel = null;
        // The channel is sent only when one is recorded and non-empty. Otherwise it stays null,
        // and Retrofit leaves a null @Query out of the URL.
        if (linkedInfo != null && !StringUtils2.isEmpty(linkedInfo.getChannel())) {
            linkedmeChannel = linkedInfo.getChannel();
        }
        api.register(phone, smsCode, DESAndBase64(password), "android", linkedmeChannel)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OldHttpObserver<RegisterResult>() {
                    @Override
                    public void onFail(RequestError error) {
                        notifyClients(IAuthClient.class, "onRegisterFail", error.getErrorStr());
                    }

                    @Override
                    public void onSuccess(RegisterResult result) {
                        // A null result produces no callback at all.
                        if (result != null) {
                            if (result.isSuccess()) {
                                notifyClients(IAuthClient.class, "onRegister");
                            } else {
                                notifyClients(IAuthClient.class, "onRegisterFail", result.getMessage());
                            }
                        }
                    }
                });
    }

    @Override
    public void qqLogin(Activity activity, BaseUiListener qqLoginListener) {
        // Logging out of the SDK first makes each call start a fresh authorization. The result
        // goes to the caller's listener, not to this class.
        mTencent.logout(getContext());
        mTencent.login(activity, "all", qqLoginListener);
    }

    /*QQ SDK授权登录成功回调*/
    @Override
    public void qqLoginSuccess(Object o) {
        // o must be a JSONObject. A wrong type or a missing openid, access_token or expires_in
        // throws, and the outer catch reports onLoginFail.
        JSONObject jsonObject = (JSONObject) o;
        try {
            Logger.e("qq login =" + jsonObject.optString("openid"));
            final String openId = jsonObject.getString("openid");
            final String accessToken = jsonObject.getString("access_token");
            final String expiresIn = jsonObject.getString("expires_in");
            // Storing the openid and token on the Tencent instance is what lets getQqUserInfo
            // build its QQToken on the next line.
            mTencent.setOpenId(openId);
            mTencent.setAccessToken(accessToken, expiresIn);
            /*QQ授权成功回调后，继续调用接口获取Unionid*/
            getQqUserInfo();
            // Must come before the qqApi call because it creates that field on first use.
            initQQNetWork();
            // Enqueued rather than executed, so this method returns at once and the outcome
            // arrives in the callback below.
            qqApi.requestQQUnionid("https://graph.qq.com/oauth2.0/me", accessToken, 1)
                    .enqueue(new retrofit2.Callback<ResponseBody>() {
                        @Override
                        public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                if (response.isSuccessful()) {
                                    /*截取json字符串输出*/
                                    String body = response.body().string();
                                    // Keeps the text from the first "{" through the first "}". For
                                    // example, callback( {"openid":"A","unionid":"B"} ); becomes
                                    // {"openid":"A","unionid":"B"}. A body with no "{" gives index
                                    // -1, substring throws, and the catch reports failure.
                                    String jsonStr = body.substring(body.indexOf("{"), body.indexOf("}") + 1);
                                    QQLoginUnionidBean qqLoginUnionidBean = JsonUtils.fromJson(jsonStr, QQLoginUnionidBean.class);
                                    // Only a non-empty unionid proceeds to thirdLogin with the
                                    // SDK's openid. A null parse or an empty unionid fails.
                                    if (qqLoginUnionidBean != null && !TextUtils.isEmpty(qqLoginUnionidBean.unionid)) {
                                        /*调用登陆接口*/
                                        thirdLogin(openId, qqLoginUnionidBean.unionid, LOGIN_TYPE_QQ);
                                    } else thirdLoginFail("QQ登录失败");
                                } else {
                                    thirdLoginFail("QQ登录失败");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                thirdLoginFail("QQ登录失败");
                            }
                        }

                        @Override
                        public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                            thirdLoginFail("QQ登录失败");
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
            thirdLoginFail("QQ登录失败");
        }
    }

    @Override
    public void wxLogin() {
        // Without the WeChat app no request can be sent, so the failure is reported immediately as
        // onLoginFail with a fixed message.
        if (!mWxApi.isWXAppInstalled()) {
            notifyClients(IAuthClient.class, "onLoginFail", "未安装微信");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // A fixed state value that travels with the authorization request.
        req.state = "star_wx_login";
        // Only hands the request to WeChat. This method returns without waiting for any result.
        mWxApi.sendReq(req);
    }

    @Override
    public void requestWeChatInfo(String code) {
        // Exchanges an authorization code with the app server for openid, unionid and a nested
        // userInfo profile.
        api.getWeChatInfo(code)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OldHttpObserver<ServiceResult<WeChatInfo>>() {
                    @Override
                    public void onFail(RequestError error) {
                        thirdLoginFail(error.getErrorStr());
                    }

                    @Override
                    public void onSuccess(ServiceResult<WeChatInfo> result) {
                        if (result != null) {
                            if (result.isSuccess()) {
                                WeChatInfo weChatInfo = result.getData();
                                // A response without data or without userInfo counts as a failure
                                // even if the openid is present. The profile is copied into
                                // mThirdUserInfo before thirdLogin starts.
                                if (weChatInfo != null && weChatInfo.userInfo != null) {
                                    if (mThirdUserInfo == null) {
                                        mThirdUserInfo = new ThirdUserInfo();
                                    }
                                    mThirdUserInfo.setUserName(weChatInfo.userInfo.nickname);
                                    // sex 1 maps to "m". Any other value, including 0 or 2,
                                    // becomes "f".
                                    mThirdUserInfo.setUserGender(weChatInfo.userInfo.sex == 1 ? "m" : "f");
                                    mThirdUserInfo.setUserIcon(weChatInfo.userInfo.headimgurl);
                                    /*调用登陆接口*/
                                    thirdLogin(weChatInfo.openid, weChatInfo.unionid, LOGIN_TYPE_WE_CHAT);
                                    // This return skips the shared failure report below, which
                                    // every other path through onSuccess reaches.
                                    return;
                                }
                            }
                        }
                        thirdLoginFail("登陆失败");
                    }
                });
    }

    @Override
    public void thirdLogin(String openid, String unionid, int type) {
        ILinkedCore core = CoreEventBus.getCoreInstance(ILinkedCore.class);
        LinkedInfo linkedInfo = core.getLinkedInfo();
        String linkedmeChannel = null;
        if (linkedInfo != null && !StringUtils2.isEmpty(linkedInfo.getChannel())) {
            linkedmeChannel = linkedInfo.getChannel();
        }
        // The type goes out as its decimal string; for example, LOGIN_TYPE_QQ is sent as "2".
        api.thirdLogin(openid, unionid, String.valueOf(type), linkedmeChannel)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OldHttpObserver<LoginResult>() {
                    @Override
                    public void onFail(RequestError error) {
                        notifyClients(IAuthClient.class, "onLoginFail", error.getErrorStr());
                    }

                    @Override
                    public void onSuccess(LoginResult result) {
                        if (result.isSuccess()) {
                            if (type == LOGIN_TYPE_QQ) {
                                StatisticManager.getInstance().
                                        sendUmeng("qq_login_finish", null);
                            } else {
                                StatisticManager.getInstance().
                                        sendUmeng("wx_login_finish", null);
                            }
                            // Same sequence as password login: the account is replaced and cached,
                            // and the ticket request then decides whether clients get onLogin.
                            currentAccountInfo = result.getData();
                            /*缓存当前成功的数据*/
                            DemoCache.saveCurrentAccountInfo(currentAccountInfo);
                            /*获取ticket*/
                            requestTicket();
                        } else {
                            // Joins the code and message; code 500 with message X gives "500错误,X".
                            // Clients get onLoginFail first and then, through logout, onLogout.
                            notifyClients(IAuthClient.class, "onLoginFail", result.getCode() + "错误," + result.getMessage());
                            /*退出登录重新再来*/
                            logout();
                        }
                    }
                });
    }

    @Override
    public void thirdLoginFail(String thirdName) {
        // The argument is passed unchanged as the onLoginFail message. Callers here pass error
        // text.
        notifyClients(IAuthClient.class, "onLoginFail", thirdName);
    }

    @Override
    public void setThirdUserInfo(ThirdUserInfo thirdUserInfo) {
        mThirdUserInfo = thirdUserInfo;
    }

    @Override
    public ThirdUserInfo getThirdUserInfo() {
        return mThirdUserInfo;
    }

    @Override
    public void requestTicket() {
        // Sends issue_type "multi" with the token held by currentAccountInfo, so a login must have
        // stored the account first.
        api.requestTicket("multi", currentAccountInfo.getAccess_token())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OldHttpObserver<TicketResult>() {
                    @Override
                    public void onFail(RequestError error) {
                        // The generic message is used unless the server returned response data.
                        String msg = "登陆失败";
                        if (error.responseData != null) {
                            msg = error.getErrorStr();
                        }
                        // The flag is cleared before reset and the notifications, so a check made
                        // inside those callbacks finds no request pending.
                        isRequestTicket = false;
                        // A failed ticket undoes the login: the account and ticket are wiped in
                        // memory and in the cache, and onLogout precedes onRequestTicketFail.
                        reset();
                        notifyClients(IAuthClient.class, "onLogout");
                        notifyClients(IAuthClient.class, "onRequestTicketFail", msg);
                    }

                    @Override
                    public void onSuccess(TicketResult result) {
                        isRequestTicket = false;
                        if (result.isSuccess()) {
                            // The ticket is stored and cached before onLogin, so getTicket already
                            // returns it when clients react.
                            ticketInfo = result.getData();
                            DemoCache.saveTicketInfo(ticketInfo);
                            Bugly.setUserId(getContext(), CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid() + "");
                            notifyClients(IAuthClient.class, "onLogin", currentAccountInfo);
                        } else {
                            reset();
                            notifyClients(IAuthClient.class, "onLogout");
                        }
                    }
                });
    }

    @Override
    public void logout() {
        // The order is the reverse of the ticket-failure path: here clients are notified first and
        // the state is cleared afterwards.
        notifyClients(IAuthClient.class, "onLogout");
        reset();
    }

    /**
     * 重置
     */
    private void reset() {
        // Empty objects rather than null keep getTicket, getCurrentUid and isLogin working.
        // Writing them to the cache makes the next launch start logged out.
        currentAccountInfo = new AccountInfo();
        ticketInfo = new TicketInfo();
        DemoCache.saveCurrentAccountInfo(new AccountInfo());
        DemoCache.saveTicketInfo(new TicketInfo());
    }

    @Override
    public void requestSMSCode(String phone, int type) {
        String params = "";
        String sign = "";
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("type", String.valueOf(type));
        // If encryptParams throws, both values stay "". If only paramsToSign throws, the encrypted
        // params go out with an empty sign. The request is sent in either case.
        try {
            params = APIEncryptUtil.encryptParams(map);
            sign = APIEncryptUtil.paramsToSign(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        api.requestSMSCode(params, sign)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OldHttpObserver<ServiceResult>() {
                    @Override
                    public void onFail(RequestError error) {
                        notifyClients(IAuthClient.class, "onSmsFail", error.getErrorStr());
                    }

                    @Override
                    public void onSuccess(ServiceResult result) {
                        // A null result produces no callback.
                        if (result != null) {
                            if (result.isSuccess()) {
                                notifyClients(IAuthClient.class, "onSmsSuccess");
                            } else {
                                notifyClients(IAuthClient.class, "onSmsFail", result.getMessage());
                            }
                        }
                    }
                });
    }

    @Override
    public void requestResetPsw(String phone, String smsCode, String password) {
        // The new password is encrypted the same way as the login password.
        api.requestResetPsw(phone, smsCode, DESAndBase64(password))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OldHttpObserver<ServiceResult>() {
                    @Override
                    public void onFail(RequestError error) {
                        notifyClients(IAuthClient.class, "onModifyPswFail", error.getErrorStr());
                    }

                    @Override
                    public void onSuccess(ServiceResult result) {
                        if (result != null) {
                            if (result.isSuccess()) {
                                notifyClients(IAuthClient.class, "onModifyPsw");
                            } else {
                                notifyClients(IAuthClient.class, "onModifyPswFail", result.getMessage());
                            }
                        }
                    }
                });
    }

    @Override
    public void getSMSCode(String phone) {
        String params = "";
        String sign = "";
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // Same encrypt-and-sign scheme as requestSMSCode, but the map holds only the phone.
        try {
            params = APIEncryptUtil.encryptParams(map);
            sign = APIEncryptUtil.paramsToSign(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        api.getSMSCode(params, sign)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OldHttpObserver<ServiceResult>() {
                    @Override
                    public void onFail(RequestError error) {
                        notifyClients(IAuthClient.class, "onGetSMSCodeFail", error.getErrorStr());
                    }

                    @Override
                    public void onSuccess(ServiceResult result) {
                        if (result != null) {
                            if (result.isSuccess()) {
                                notifyClients(IAuthClient.class, "onGetSMSCode");
                            } else {
                                notifyClients(IAuthClient.class, "onGetSMSCodeFail", result.getMessage());
                            }
                        }
                    }
                });
    }

    @Override
    public void BinderPhone(long uid, String phone, String code) {
        // The uid and ticket sent are read through CoreEventBus, so an empty session sends uid "0"
        // and whatever ticket that core returns.
        api.bindPhone(String.valueOf(CoreEventBus.getCoreInstance(IAuthCore.class).getCurrentUid()), phone, code,
                CoreEventBus.getCoreInstance(IAuthCore.class).getTicket())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OldHttpObserver<ServiceResult>() {
                    @Override
                    public void onFail(RequestError error) {
                        notifyClients(IAuthClient.class, "onBinderPhoneFail", error.getErrorStr());
                    }

                    @Override
                    public void onSuccess(ServiceResult result) {
                        if (result != null) {
                            if (result.isSuccess()) {
                                notifyClients(IAuthClient.class, "onBinderPhone");
                            } else {
                                notifyClients(IAuthClient.class, "onBinderPhoneFail", result.getMessage());
                            }
                        }
                    }
                });
    }

    @Override
    public void isPhone(long uid) {
        api.isBindPhone(String.valueOf(uid))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OldHttpObserver<ServiceResult>() {
                    @Override
                    public void onFail(RequestError error) {
                        notifyClients(IAuthClient.class, "onIsphoneFail", error.getErrorStr());
                    }

                    @Override
                    public void onSuccess(ServiceResult result) {
                        if (result != null) {
                            // Only the server's success flag decides onIsPhone; the response data
                            // is not inspected.
                            if (result.isSuccess()) {
                                notifyClients(IAuthClient.class, "onIsPhone");
                            } else {
                                notifyClients(IAuthClient.class, "onIsphoneFail", result.getMessage());
                            }
                        }
                    }
                });
    }

    /*isRecommend 参数：推荐时传0，不推荐时传1*/
    @Override
    public void setRecommend(boolean recommend) {
        // unsubscribeOn moves disposal to the io scheduler as well. With no loaded account,
        // getCurrentUid sends 0.
        api.setRecommend(getCurrentUid(), !recommend ? 1 : 0)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OldHttpObserver<ServiceResult<String>>() {
                    @Override
                    public void onFail(RequestError error) {
                        notifyClients(IAuthClient.class, "onSetRecommendFail", error.getErrorStr());
                    }

                    @Override
                    public void onSuccess(ServiceResult<String> result) {
                        // Unlike the other handlers, this reads failure text through
                        // getErrorMessage.
                        if (result.isSuccess()) {
                            notifyClients(IAuthClient.class, "onSetRecommend");
                        } else {
                            notifyClients(IAuthClient.class, "onSetRecommendFail", result.getErrorMessage());
                        }
                    }
                });
    }

    /**
     * Lets callers mark a ticket request as in flight. requestTicket clears the flag on both
     * outcomes.
     */
    public void setRequestTicket(boolean requestTicket) {
        isRequestTicket = requestTicket;
    }

    public boolean isRequestTicket() {
        return isRequestTicket;
    }

    /**
     * 获取用户信息
     */
    private void getQqUserInfo() {
        // Uses the openid and token that qqLoginSuccess has just set on mTencent.
        QQToken token = mTencent.getQQToken();
        UserInfo info = new UserInfo(getContext(), token);
        info.getUserInfo(new BaseUiListener() {
            @Override
            public void onComplete(Object response) {
                // Fields are set in order. If "gender" is missing, getString throws after the
                // nickname is stored, so the gender and icon keep their earlier values. Nothing is
                // reported to clients.
                if (response != null) {
                    try {
                        if (mThirdUserInfo == null) {
                            mThirdUserInfo = new ThirdUserInfo();
                        }
                        mThirdUserInfo.setUserName(((JSONObject) response).getString("nickname"));
                        mThirdUserInfo.setUserGender(((JSONObject) response).getString("gender"));
                        mThirdUserInfo.setUserIcon(((JSONObject) response).getString("figureurl_qq"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * DES+base64加密
     */
    private String DESAndBase64(String str) {
        // Returns "" when DesCipher throws, so callers send an empty value instead of failing.
        String gDtr = "";
        try {
            gDtr = DesCipher.encrypt(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gDtr;
    }

    private void initQQNetWork() {
        // Built once; later QQ logins reuse the same Retrofit service.
        if (qqApi != null) return;
        GsonBuilder gson = new GsonBuilder();
        // The Gson settings and converters matter only for typed responses. requestQQUnionid
        // returns ResponseBody, which Retrofit's built-in converter passes through before these
        // factories are consulted.
        gson.setDateFormat("yyyy-MM-dd HH:mm:ss");
        gson.serializeNulls();
        Gson gsonInstance = gson.create();
        // Only the connect timeout is set, to 15 seconds. Read and write timeouts keep OkHttp's
        // defaults.
        OkHttpClient okClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .build();

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://graph.qq.com");
        builder.client(okClient);
        builder.addConverterFactory(StringConverterFactory.create());
        builder.addConverterFactory(AppGsonConverterFactory.create(gsonInstance));
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        Retrofit retrofit = builder.build();
        qqApi = retrofit.create(QQApi.class);
    }
}
