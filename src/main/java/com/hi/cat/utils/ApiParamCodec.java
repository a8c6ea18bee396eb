package com.hi.cat.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.jetbrains.annotations.NotNull;

public class ApiParamCodec implements com.talnedor.http_capture.i {
    @NotNull
    @Override
    public com.talnedor.http_capture.d_2.a_2.a_3.b_2 a(@NotNull com.talnedor.http_capture.d_2.a_2.a_3.b_2 param) {
        try{
            if(param.a().equals("api-param")){
                param.b(DesCipher.decrypt(param.b()));
            }
        }catch (Exception e){
            ExceptionLogger.logException(e);
        }
        return param;
    }



    @NotNull
    @Override
    public String b(@NotNull String s) {
       try{
           JSONObject jo = JSON.parseObject(s);
           if(jo.containsKey("api-result")){
               return DesCipher.decrypt(jo.getString("api-result"));
           }
        }catch (Exception e){
            ExceptionLogger.logException(e);
        }
        return s;
    }

    @NotNull
    @Override
    public com.talnedor.http_capture.d_2.a_2.a_3.c_2 a(@NotNull com.talnedor.http_capture.d_2.a_2.a_3.c_2 param) {
        try{
            if(param.a().equals("api-param")){
                param.b(DesCipher.decrypt(param.b()));
            }
        }catch (Exception e){
            ExceptionLogger.logException(e);
        }
        return param;
    }

    @NotNull
    @Override
    public String a(@NotNull String s) {
        return s;
    }

    @NotNull
    @Override
    public com.talnedor.http_capture.d_2.a_2.a_3.a_4 a(@NotNull com.talnedor.http_capture.d_2.a_2.a_3.a_4 value) {
        return value;
    }

    @NotNull
    @Override
    public com.talnedor.http_capture.d_2.a_2.b_2.a_3 a(@NotNull com.talnedor.http_capture.d_2.a_2.b_2.a_3 value) {
        return value;
    }
}
