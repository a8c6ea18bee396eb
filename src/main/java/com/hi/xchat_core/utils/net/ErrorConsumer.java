/*
 * Turns a failed stream's Throwable into user feedback. A ServerException contributes its message,
 * and an HttpException has its error body parsed and toasted. A balance shortfall is broadcast on
 * RxBus, and any other error except NeedRechargeException gets a generic network-error text.
 * Toasts appear only when showtoast is set, and accept always finishes by calling onFailure, which
 * subclasses override, sometimes with an empty string.
 */
package com.hi.xchat_core.utils.net;

import android.text.TextUtils;

import com.hi.cat.libcommon.event.RxBus;
import com.hi.cat.utils.ToastUtils;
import com.hi.xchat_core.bean.response.ResponseData;
import com.hi.xchat_core.exception.NeedRechargeException;

import io.reactivex.functions.Consumer;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

public class ErrorConsumer implements Consumer<Throwable> {

    /**
     * Defaults to false, so a consumer built with the no-arg constructor shows no toast on either
     * the HTTP or the onFailure path.
     */
    private boolean showtoast = false;

    public ErrorConsumer(boolean showtoast) {
        this.showtoast = showtoast;
    }

    public ErrorConsumer() {
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Stays empty for HTTP, balance and recharge errors, so onFailure shows nothing for them;
        // the HTTP case toasts on its own inside handHttpException.
        String message = "";
        if (throwable instanceof ServerException) {
            if (throwable.getMessage() != null) {
                message = throwable.getMessage();
            }
        } else if(throwable instanceof HttpException) {
            handHttpException(throwable);
        } else if (throwable instanceof BalanceNotEnoughExeption) {
            // Broadcasts the shortfall as a string event instead of setting a message, so
            // onFailure gets an empty string here.
            RxBus.getInstance().post("noBanlance");
        } else if (!(throwable instanceof NeedRechargeException)) {
            message = "网络错误,请稍后再试...";
        }
        onFailure(message);
    }


    /**
     * Reads the error response body, wraps its bytes in ResponseData and toasts the result's
     * message, falling back to the generic text when that message is empty; with showtoast false
     * it reads nothing.
     */
    private void handHttpException(Throwable throwable) throws Exception {
        if (showtoast) {
            String message = "";
            HttpException e = (HttpException) throwable;
            ResponseBody body = e.response().errorBody();
            ResponseData responseData = new ResponseData(body.bytes());
            message = responseData.getResult().getMessage();
            if (TextUtils.isEmpty(message)) {
                message = "网络错误,请稍后再试...";
            }
            ToastUtils.show(message);
        }
    }


    /**
     * Toasts a non-empty message only when showtoast is set; RxHelper's subclass overrides this,
     * calls super, and then posts "hide".
     */
    public void onFailure(String error) {
        if (showtoast && !TextUtils.isEmpty(error)) {
            ToastUtils.show(error);
        }
    }
}
