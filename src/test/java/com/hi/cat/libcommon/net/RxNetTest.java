/*
 * Checks request encryption and response decoding in the app's HTTP stack through a Retrofit
 * interface made by RxNet. setUp builds the client with the encryption and common interceptors,
 * then adds a lambda interceptor. That interceptor captures the request in sent and returns a
 * response built from status and answer, so nothing leaves the process. serverAnswers wraps a JSON
 * answer DES-encrypted under api-result, and decryptedParams reverses the request-side encryption.
 * Each test sets an answer, makes a blocking call, then inspects sent or the parsed result.
 */
package com.hi.cat.libcommon.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hi.cat.libcommon.net.client.HttpClientFactory;
import com.hi.cat.libcommon.net.client.config.builder.RequestBuilder;
import com.hi.cat.libcommon.net.rxnet.RxNet;
import com.hi.cat.utils.DesCipher;
import com.hi.cat.utils.Md5Utils;
import com.hi.xchat_core.bean.response.ServiceResult;
import com.hi.xchat_core.interceptor.ParamsEncryptionInterceptor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import io.reactivex.Single;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app's client built as XChatApplication.initNetwork builds it, with a last interceptor
 * standing in for the server: it records the request and gives the queued answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RxNetTest {

    /**
     * Two request shapes: a GET with one query parameter, and a form POST with a repeated
     * targetUids[] field.
     */
    interface Api {
        @GET("/user/get")
        Single<ServiceResult<Map<String, Object>>> getUser(@Query("uid") long uid);

        @FormUrlEncoded
        @POST("/gift/sendWholeMicroV3")
        Single<ServiceResult<Map<String, Object>>> sendGift(@Field("giftId") int giftId, @Field("targetUids[]") String first,
                                                             @Field("targetUids[]") String second);
    }

    private Request sent;
    private int status;
    private String answer;
    private Api api;

    @Before
    public void setUp() {
        RequestBuilder builder = HttpClientFactory.create(RuntimeEnvironment.getApplication());
        // This address is never contacted, because the last interceptor answers without calling
        // chain.proceed.
        builder.baseUrl("http://127.0.0.1:1/");
        builder.addInterceptor(new ParamsEncryptionInterceptor());
        builder.addInterceptor(new CommonInterceptor());
        // Added last, so it sees the request after the encryption interceptor has rewritten it.
        builder.addInterceptor(chain -> {
            sent = chain.request();
            return new Response.Builder().request(sent).protocol(Protocol.HTTP_1_1).code(status).message("answer")
                    .body(ResponseBody.create(MediaType.get("application/json"), answer)).build();
        });
        builder.build();
        api = RxNet.create(Api.class);
    }

    private void serverAnswers(int status, String json) throws Exception {
        this.status = status;
        // For example, {"code":200} becomes {"api-result":"<DES of that JSON>"}.
        this.answer = "{\"api-result\":\"" + DesCipher.encrypt(json) + "\"}";
    }

    private static JSONObject decryptedParams(String apiParam) throws Exception {
        return JSON.parseObject(DesCipher.decrypt(apiParam));
    }

    @Test
    public void requestParamsGoEncryptedInApiParamAndSigned() throws Exception {
        serverAnswers(200, "{\"code\":200,\"data\":{}}");
        api.getUser(900001).blockingGet();
        String apiParam = sent.url().queryParameter("api-param");
        // Only one query parameter is left: uid has moved into the encrypted api-param.
        assertEquals(1, sent.url().querySize());
        assertEquals("900001", decryptedParams(apiParam).getString("uid"));
        assertEquals("api", sent.header("api-encryption"));
        // The signature is an MD5 over "api-param=<encrypted value>&secretKey=<key>", so it
        // changes whenever the parameters change.
        assertEquals(Md5Utils.md5("api-param=" + apiParam + "&secretKey=YOUR_SECRET_KEY"), sent.header("api-sign"));

        // A form is replaced by one api-param field; "name[]" fields are sent as one list.
        api.sendGift(7, "101", "102").blockingGet();
        FormBody form = (FormBody) sent.body();
        assertEquals(1, form.size());
        assertEquals("api-param", form.name(0));
        JSONObject params = decryptedParams(form.value(0));
        assertEquals("7", params.getString("giftId"));
        // The two targetUids[] values arrive under the bare name as the JSON array ["101","102"].
        assertEquals("[\"101\",\"102\"]", params.getJSONArray("targetUids").toJSONString());
        assertNull(sent.url().queryParameter("api-param"));
    }

    @Test
    public void encryptedPlainGarbledAndHttpErrorAnswers() throws Exception {
        serverAnswers(200, "{\"code\":200,\"message\":\"ok\",\"data\":{\"nick\":\"lin\"}}");
        ServiceResult<Map<String, Object>> result = api.getUser(1).blockingGet();
        assertTrue(result.isSuccess());
        assertEquals("lin", result.getData().get("nick"));

        // An answer without api-result is read as it is.
        answer = "{\"code\":200,\"data\":{\"nick\":\"mo\"}}";
        assertEquals("mo", api.getUser(1).blockingGet().getData().get("nick"));

        // An api-result that does not decrypt leaves an answer without a code: not a success.
        answer = "{\"api-result\":\"bm90LWRlcw==\"}";
        assertFalse(api.getUser(1).blockingGet().isSuccess());

        // A non-2xx status is an HttpException, whose body the error handlers read.
        serverAnswers(500, "{\"code\":500,\"message\":\"服务器繁忙\"}");
        try {
            api.getUser(1).blockingGet();
            // Raised inside the try but not caught, since it is not an HttpException, so a call
            // that does not throw fails the test.
            throw new AssertionError("expected an HttpException");
        } catch (HttpException e) {
            assertEquals(500, e.code());
        }
    }
}
