package com.hi.cat.libcommon.net.rxnet.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads a String answer as the plain body text; other types are left to the next factory.
 */
public final class StringConverterFactory extends Converter.Factory {

    /**
     * This has to be registered ahead of any catch-all converter such as AppGsonConverterFactory,
     * or it is never asked.
     */
    public static StringConverterFactory create() {
        return new StringConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returning null lets Retrofit try the next converter factory.
        if (type != String.class) {
            return null;
        }
        return ResponseBody::string;
    }
}
