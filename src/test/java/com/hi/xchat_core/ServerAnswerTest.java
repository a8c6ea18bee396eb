/*
 * Checks how server answers become data or errors. RxHelper.singleMainResult maps the code of a
 * ServiceResult to its data or to a typed exception, and OldHttpObserver turns a failed request
 * into a RequestError with the HTTP status and a message. Both Rx schedulers are replaced by
 * trampoline before each test, so every stream ends inside the call that starts it, and they are
 * reset afterwards.
 */
package com.hi.xchat_core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.hi.cat.utils.DesCipher;
import com.hi.cat.utils.JsonUtils;
import com.hi.xchat_core.bean.response.RequestError;
import com.hi.xchat_core.bean.response.ServiceResult;
import com.hi.xchat_core.utils.net.AlreadyOpenExeption;
import com.hi.xchat_core.utils.net.BalanceNotEnoughExeption;
import com.hi.xchat_core.utils.net.RxHelper;
import com.hi.xchat_core.utils.net.ServerException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerAnswerTest {

    /**
     * The text expected for any failure that carries no message from the server.
     */
    private static final String NETWORK_ERROR = "网络错误,请稍后再试...";

    @Before
    public void runStreamsInPlace() {
        // Both the IO and the Android main scheduler run work in place, so test() and subscribe
        // return only after the stream has ended; without this the assertions would run before any
        // result arrived.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void resetSchedulers() {
        // Restores the default schedulers so the replacement does not carry into other test
        // classes.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @SuppressWarnings("unchecked")
    private static TestObserver<String> answer(String json) {
        // The JSON is parsed into a raw ServiceResult, hence the unchecked cast, and passed
        // through the same transformer requests use, with the outcome collected in a TestObserver.
        ServiceResult<String> result = JsonUtils.fromJson(json, ServiceResult.class);
        return Single.just(result).compose(RxHelper.<String>singleMainResult()).test();
    }

    /**
     * Subscribes an OldHttpObserver to a Single that fails at once and returns the RequestError it
     * reports; the callback runs before subscribe returns, so the list already holds one entry,
     * and get(0) throws if onFail was never called.
     */
    private static RequestError failWith(Throwable throwable) {
        List<RequestError> errors = new ArrayList<>();
        Single.<ServiceResult<String>>error(throwable).subscribe(new OldHttpObserver<ServiceResult<String>>() {
            @Override
            public void onSuccess(ServiceResult<String> result) {
            }

            @Override
            public void onFail(RequestError error) {
                errors.add(error);
            }
        });
        return errors.get(0);
    }

    private static HttpException httpError(int code, String body) {
        // Builds the exception Retrofit raises for a non-2xx response whose body is the given
        // JSON.
        return new HttpException(Response.error(code, ResponseBody.create(MediaType.parse("application/json"), body)));
    }

    @Test
    public void answerCodesDecideBetweenDataAndErrors() {
        // Code 200 yields the data; 1500 and 2103 each map to their own exception type, and
        // another code such as 500 becomes a ServerException carrying the server's message.
        answer("{\"code\":200,\"message\":\"\",\"data\":\"opened\"}").assertResult("opened");
        answer("{\"code\":1500,\"message\":\"宝箱已开启\"}").assertError(e -> e instanceof AlreadyOpenExeption && "宝箱已开启".equals(e.getMessage()));
        answer("{\"code\":2103,\"message\":\"余额不足\"}").assertError(BalanceNotEnoughExeption.class);
        answer("{\"code\":500,\"message\":\"服务繁忙\"}").assertError(e -> e instanceof ServerException && "服务繁忙".equals(e.getMessage()));
    }

    @Test
    public void failedRequestsCarryTheStatusAndTheServerMessage() throws Exception {
        // Plain JSON error body: the status code comes from the HTTP response and the text from
        // the message field of the body.
        RequestError plain = failWith(httpError(403, "{\"code\":403,\"message\":\"余额不足\"}"));
        assertEquals(403, plain.responseData.statusCode);
        assertEquals("余额不足", plain.getErrorStr());

        // The same kind of body sealed with DesCipher under api-result must be decrypted before
        // its message can be read.
        String sealed = DesCipher.encrypt("{\"code\":405,\"message\":\"请验证设备\"}");
        RequestError encrypted = failWith(httpError(405, "{\"api-result\":\"" + sealed + "\"}"));
        assertEquals(405, encrypted.responseData.statusCode);
        assertEquals("请验证设备", encrypted.getErrorStr());

        // A body with a code but no message gives the generic network text.
        assertEquals(NETWORK_ERROR, failWith(httpError(502, "{\"code\":502}")).getErrorStr());

        // A failure with no HTTP response at all leaves responseData null and also gives the
        // generic text.
        RequestError offline = failWith(new IOException("timeout"));
        assertNull(offline.responseData);
        assertEquals(NETWORK_ERROR, offline.getErrorStr());
    }
}
