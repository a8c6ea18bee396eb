/*
 * Static wrappers send configuration and account requests through the shared service from
 * ApiManage and hand the results to a caller's ResultCallback. These requests cover the saved
 * certificate hash, chat hall, upload token, star box, youth mode, payment password reset, SMS
 * code and room and user search. Most wrappers build a call, run it on the RxJava IO scheduler,
 * deliver on the Android main thread and pass the stream to the inherited execute or
 * canCancleExecute; only the canCancleExecute ones return a Disposable the caller can hold. The
 * two reactNative methods subscribe themselves instead: they read the raw body, decrypt its
 * api-result field and turn the inner code, message and data into callback calls.
 */
package com.hi.xchat_core.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hi.cat.libcommon.callback.ResultCallback;
import com.hi.cat.utils.DesCipher;
import com.hi.xchat_core.bean.response.QiNiuTokenResponse;
import com.hi.xchat_core.bean.setting.YouthModelBean;
import com.hi.xchat_core.hall.bean.ChatHallConfig;
import com.hi.xchat_core.manager.BaseMvpModel;
import com.hi.xchat_core.room.bean.StarBoxConfigBean;
import com.hi.xchat_core.search.SearchResultBean;
import com.hi.xchat_core.utils.SharedPreferenceUtils;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Map;

/**
 * Every member is static, so the class is used without an instance; execute, canCancleExecute and
 * fail come from BaseMvpModel.
 */
public class ConfigApi extends BaseMvpModel {


    /**
     * 校验hash
     */
    public static void getAppCertHash(ResultCallback<Object> callback) {
        // Reads the hash saved under KEY_SAVE_CERT_HASH, with an empty string as the default when
        // nothing is stored.
        String certSignHash = (String) SharedPreferenceUtils.get("KEY_SAVE_CERT_HASH", "");
        // isEmpty is also true for null, so a stored null becomes an empty string and the service
        // is never given null.
        if (TextUtils.isEmpty(certSignHash)) {
            certSignHash = "";
        }
        // subscribeOn runs the request on an IO thread, unsubscribeOn keeps disposal there too,
        // and observeOn moves delivery to the main thread so the callback can touch views; every
        // wrapper below uses the same chain.
        execute(ApiManage.getServiceInstance().getAppCertHash(certSignHash)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), callback);
    }

    public static void getChatHallConfig(ResultCallback<ChatHallConfig> callback) {
        execute(ApiManage.getServiceInstance().getChatHallConfig()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), callback);
    }


    public static void getQiNiuToken(ResultCallback<QiNiuTokenResponse> callback) {
        execute(ApiManage.getServiceInstance().getQiNiuToken()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), callback);
    }

    /**
     * 获取七星夺宝配置
     */
    public static void getStarBoxConfigV2(ResultCallback<StarBoxConfigBean> callback) {
        execute(ApiManage.getServiceInstance().getStarBoxConfigV2()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), callback);
    }

    /**
     * 获取青少年模式开关配置
     */
    public static void getYouthModelConfig(ResultCallback<YouthModelBean> callback) {
        execute(ApiManage.getServiceInstance().getYouthModelConfig()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), callback);
    }

    /**
     * Sends url and body to the reactNativeGet endpoint and decodes the encrypted envelope here
     * rather than through execute, giving the inner data to the callback as a JSON string.
     */
    public static void reactNativeGet(String url, Map<String, Object> body, ResultCallback<String> callback) {
        ApiManage.getServiceInstance().reactNativeGet(url, body)
                  .subscribeOn(Schedulers.io())
                  .unsubscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(responseBody -> {
            try {
                // string() reads the whole body and can throw IOException, which the catch below
                // turns into onFail(-1, "").
                String responseStr = responseBody.string();
                Logger.e("retrofit==" + responseStr);
                JSONObject jo = JSON.parseObject(responseStr);
                // A missing api-result key, or an empty value for it, ends in onFail(-1, "") with
                // no decryption tried.
                if (jo.containsKey("api-result")) {
                    String dataStr = jo.getString("api-result");
                    if (!TextUtils.isEmpty(dataStr)) {
                        // Decryption and parse errors are not caught in this method; in RxJava 2 a
                        // throw from the onNext lambda disposes the stream and reaches the error
                        // lambda below, which calls fail.
                        dataStr = DesCipher.decrypt(dataStr);
                        Logger.e("api解密数据=" + dataStr);
                        JSONObject joa = JSON.parseObject(dataStr);
                        // code and message fall back to -1 and "" when the decrypted object lacks
                        // them.
                        int code = -1;
                        if (joa.containsKey("code")) {
                            code = joa.getInteger("code");
                        }
                        String message = "";
                        if (joa.containsKey("message")) {
                            message = joa.getString("message");
                        }
                        // A data field wins over code: its object is re-serialized and passed to
                        // onSuccess even when code is not 200, so {"code":500,"data":{"a":1}}
                        // yields onSuccess("{\"a\":1}").
                        if (joa.containsKey("data")) {
                            String codee = joa.getJSONObject("data").toJSONString();
                            Logger.e("adata数据=" + codee);
                            callback.onSuccess(codee);
                        } else {
                            // Without data, code 200 gives onSuccess("{}") so callers still get
                            // parseable JSON; any other code, including the -1 default, goes to
                            // onFail with the server message.
                            if (code == 200) {
                                callback.onSuccess("{}");
                            } else
                                callback.onFail(code, message);
                        }
                    } else {
                        callback.onFail(-1, "");
                    }
                } else {
                    callback.onFail(-1, "");
                }
            } catch (IOException e) {
                e.printStackTrace();
                callback.onFail(-1, "");
            }

        }, e -> {
            // Transport errors, and anything thrown in the success lambda, go to the inherited
            // fail before the message is logged.
            fail(e, callback);
            Logger.e("retrofit=e=" + e.getMessage());
        });

    }

    /**
     * Decodes the same envelope as reactNativeGet, but for the reactNativePost endpoint; only the
     * error handling inside differs.
     */
    public static void reactNativePost(String url, Map<String, Object> body, ResultCallback<String> callback) {
        ApiManage.getServiceInstance().reactNativePost(url, body)
                  .subscribeOn(Schedulers.io())
                  .unsubscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(responseBody -> {
            try {
                String responseStr = responseBody.string();
                Logger.e("retrofit==" + responseStr);
                JSONObject jo = JSON.parseObject(responseStr);
                if (jo.containsKey("api-result")) {
                    String dataStr = jo.getString("api-result");
                    if (!TextUtils.isEmpty(dataStr)) {
                        // Unlike the GET version, failures in decryption, parsing or field reads
                        // are caught here and reported as onFail(-1, e.getMessage()) instead of
                        // reaching the error lambda.
                        try {
                            dataStr = DesCipher.decrypt(dataStr);
                            Logger.e("api解密数据=" + dataStr);
                            JSONObject joa = JSON.parseObject(dataStr);
                            int code = -1;
                            if (joa.containsKey("code")) {
                                code = joa.getInteger("code");
                            }
                            String message = "";
                            if (joa.containsKey("message")) {
                                message = joa.getString("message");
                            }
                            if (joa.containsKey("data")) {
                                String codee = joa.getJSONObject("data").toJSONString();
                                Logger.e("adata数据=" + codee);
                                callback.onSuccess(codee);
                            } else {
                                if (code == 200) {
                                    callback.onSuccess("{}");
                                } else
                                    callback.onFail(code, message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFail(-1, e.getMessage());
                        }
                    } else {
                        callback.onFail(-1, "");
                    }
                } else {
                    callback.onFail(-1, "");
                }
            } catch (IOException e) {
                e.printStackTrace();
                callback.onFail(-1, "");
            }

        }, e -> {
            fail(e, callback);
            Logger.e("retrofit=e=" + e.getMessage());
        });

    }


    /**
     * 找回支付密碼
     */
    public static Disposable requestResetPayPsw(String phone, String eg, String newPwd, ResultCallback<String> callback) {
        // phone, eg and newPwd go to the service unchanged; the Disposable from canCancleExecute
        // lets the caller drop the request.
        return canCancleExecute(ApiManage.getServiceInstance().requestResetPayPsw(phone, eg, newPwd)
                  .subscribeOn(Schedulers.io())
                  .unsubscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread()), callback);
    }

    /**
     * 请求发送短信
     */
    public static Disposable requestSMSCode(String phone, String eg, ResultCallback<String> callback) {
        // phone and eg are forwarded as given and the caller gets a Disposable to stop the
        // request.
        return canCancleExecute(ApiManage.getServiceInstance().requestSMSCode(phone, eg)
                  .subscribeOn(Schedulers.io())
                  .unsubscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread()), callback);
    }

    public static Disposable roomAndUserSearch(String key, ResultCallback<SearchResultBean> callback) {
        // key is passed as given; a caller can dispose the returned handle before starting another
        // search.
        return canCancleExecute(ApiManage.getServiceInstance().roomAndUserSearch(key)
                  .subscribeOn(Schedulers.io())
                  .unsubscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread()), callback);
    }

    /**
     * 青少年模式开关
     *
     * @param pwd    密码
     * @param status 开关状态
     */
    public static void youthModelSwitch(String pwd, String status, ResultCallback<String> callback) {
        // pwd and status are forwarded as strings without checks here, and the result arrives as a
        // plain string.
        execute(ApiManage.getServiceInstance().youthModelSwitch(pwd, status)
                  .subscribeOn(Schedulers.io())
                  .unsubscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread()), callback);
    }

}
