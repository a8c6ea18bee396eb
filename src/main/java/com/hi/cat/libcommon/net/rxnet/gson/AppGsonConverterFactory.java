package com.hi.cat.libcommon.net.rxnet.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.hi.cat.libcommon.net.ApiResultDecoder;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson converter for the app's answers: an encrypted {"api-result": ...} body is decoded by
 * ApiResultDecoder first; any other body is read as it is.
 */
public final class AppGsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    private AppGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static AppGsonConverterFactory create(Gson gson) {
        return new AppGsonConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The adapter is looked up once per converter, not once per response.
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return value -> {
            try {
                // The whole body is read into one String before decoding, so it is held in memory
                // in full; a bad body fails in fromJson.
                return adapter.fromJson(ApiResultDecoder.decodeApiResult(value.string()));
            } finally {
                // The body is closed on every path, including a decode or parse failure.
                value.close();
            }
        };
    }
}
