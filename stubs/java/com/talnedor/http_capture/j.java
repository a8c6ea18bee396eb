// Stand-in for the missing parts of the debug HTTP-capture module (only RecordRefresher.kt of it is in the tree): passes each request on and, while capture is on, records it and its answer as the codec shows them.
package com.talnedor.http_capture;

import com.talnedor.http_capture.d_2.a_2.a_3.a_4;
import com.talnedor.http_capture.d_2.a_2.a_3.b_2;
import com.talnedor.http_capture.d_2.a_2.a_3.c_2;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

public class j implements Interceptor {
    private final i codec;

    public j(i codec) {
        this.codec = codec;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (h.e_3.enabled) RecordData.add(record(request, response));
        return response;
    }

    private RecordData.Item record(Request request, Response response) throws IOException {
        RecordData.Item item = new RecordData.Item(request.method() + " " + response.code() + " " + request.url().encodedPath());
        StringBuilder detail = item.detail.append(request.url()).append('\n');
        for (int k = 0; k < request.headers().size(); k++) {
            a_4 header = codec.a(new a_4(request.headers().name(k), request.headers().value(k)));
            detail.append(header.a()).append(": ").append(header.b()).append('\n');
        }
        HttpUrl url = request.url();
        for (int k = 0; k < url.querySize(); k++) {
            c_2 parameter = codec.a(new c_2(url.queryParameterName(k), url.queryParameterValue(k)));
            detail.append(parameter.a()).append('=').append(parameter.b()).append('\n');
        }
        if (request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            for (int k = 0; k < body.size(); k++) {
                b_2 field = codec.a(new b_2(body.name(k), body.value(k)));
                detail.append(field.a()).append('=').append(field.b()).append('\n');
            }
        } else if (request.body() != null && !(request.body() instanceof MultipartBody)) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            detail.append(codec.a(buffer.readUtf8())).append('\n');
        }
        detail.append("\n").append(response.code()).append(' ').append(response.message()).append('\n');
        for (int k = 0; k < response.headers().size(); k++) {
            com.talnedor.http_capture.d_2.a_2.b_2.a_3 header = codec.a(new com.talnedor.http_capture.d_2.a_2.b_2.a_3(response.headers().name(k), response.headers().value(k)));
            detail.append(header.a()).append(": ").append(header.b()).append('\n');
        }
        detail.append(codec.b(response.peekBody(1024 * 1024).string()));
        return item;
    }
}
