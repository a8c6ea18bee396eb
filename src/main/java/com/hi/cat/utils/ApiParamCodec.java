/*
 * Lets the HTTP capture library show readable traffic. Values named "api-param" in form fields and
 * query strings, and the "api-result" field of JSON response bodies, are passed through
 * DesCipher.decrypt. Request bodies and both kinds of header pass through unchanged. Any failure
 * is logged and the input is returned as it came.
 */
package com.hi.cat.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talnedor.http_capture.FormField;
import com.talnedor.http_capture.ParamCodec;
import com.talnedor.http_capture.QueryParameter;
import com.talnedor.http_capture.RequestHeader;
import com.talnedor.http_capture.ResponseHeader;

import org.jetbrains.annotations.NotNull;

public class ApiParamCodec implements ParamCodec {
    @NotNull
    @Override
    public FormField formField(@NotNull FormField param) {
        try{
            // The name must match exactly, including case; other parameters are returned
            // untouched.
            if(param.getName().equals("api-param")){
                param.setValue(DesCipher.decrypt(param.getValue()));
            }
        }catch (Exception e){
            ExceptionLogger.logException(e);
        }
        return param;
    }



    @NotNull
    @Override
    public String responseBody(@NotNull String s) {
       try{
           JSONObject jo = JSON.parseObject(s);
           if(jo.containsKey("api-result")){
               // Returns only the decrypted field, so any other keys of the JSON envelope are
               // dropped from the shown body.
               return DesCipher.decrypt(jo.getString("api-result"));
           }
        }catch (Exception e){
            ExceptionLogger.logException(e);
        }
        return s;
    }

    @NotNull
    @Override
    public QueryParameter queryParameter(@NotNull QueryParameter param) {
        try{
            if(param.getName().equals("api-param")){
                param.setValue(DesCipher.decrypt(param.getValue()));
            }
        }catch (Exception e){
            ExceptionLogger.logException(e);
        }
        return param;
    }

    @NotNull
    @Override
    public String requestBody(@NotNull String s) {
        return s;
    }

    @NotNull
    @Override
    public RequestHeader header(@NotNull RequestHeader value) {
        return value;
    }

    @NotNull
    @Override
    public ResponseHeader responseHeader(@NotNull ResponseHeader value) {
        return value;
    }
}
