// Stand-in for the missing parts of the debug HTTP-capture module (only RecordRefresher.kt of it is in the tree): passes each request on and, while capture is on, records it and its answer as the codec shows them.
package com.talnedor.http_capture;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

public class CaptureInterceptor implements Interceptor {
    private final ParamCodec codec;

    public CaptureInterceptor(ParamCodec codec) {
        this.codec = codec;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (HttpCapture.enabled) RecordData.add(record(request, response));
        return response;
    }

    private RecordData.Item record(Request request, Response response) throws IOException {
        RecordData.Item item = new RecordData.Item(request.method() + " " + response.code() + " " + request.url().encodedPath());
        StringBuilder detail = item.detail.append(request.url()).append('\n');
        for (int k = 0; k < request.headers().size(); k++) {
            RequestHeader header = codec.header(new RequestHeader(request.headers().name(k), request.headers().value(k)));
            detail.append(header.getName()).append(": ").append(header.getValue()).append('\n');
        }
        HttpUrl url = request.url();
        for (int k = 0; k < url.querySize(); k++) {
            QueryParameter parameter = codec.queryParameter(new QueryParameter(url.queryParameterName(k), url.queryParameterValue(k)));
            detail.append(parameter.getName()).append('=').append(parameter.getValue()).append('\n');
        }
        if (request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            for (int k = 0; k < body.size(); k++) {
                FormField field = codec.formField(new FormField(body.name(k), body.value(k)));
                detail.append(field.getName()).append('=').append(field.getValue()).append('\n');
            }
        } else if (request.body() != null && !(request.body() instanceof MultipartBody)) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            detail.append(codec.requestBody(buffer.readUtf8())).append('\n');
        }
        detail.append("\n").append(response.code()).append(' ').append(response.message()).append('\n');
        for (int k = 0; k < response.headers().size(); k++) {
            ResponseHeader header = codec.responseHeader(new ResponseHeader(response.headers().name(k), response.headers().value(k)));
            detail.append(header.getName()).append(": ").append(header.getValue()).append('\n');
        }
        detail.append(codec.responseBody(response.peekBody(1024 * 1024).string()));
        return item;
    }
}
