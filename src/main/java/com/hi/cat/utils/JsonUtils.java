/*
 * Converts between objects and JSON through one shared Gson instance; fromJsonList parses an array
 * and maps each element to the given class, while fromJson maps a whole document.
 */
package com.hi.cat.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON序列化和反序列化的通用工具类
 */
public final class JsonUtils {

    private static final Gson gson = new Gson();
    private static final JsonParser jsonParser = new JsonParser();

    /**
     * 将对象转换为JSON字符串
     *
     * @param object 要转换的对象
     */
    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * 从JSON数组字符串转换为对象列表
     *
     * @param jsonString JSON数组字符串
     * @param clazz      对象类型
     */

    public static <T> List<T> fromJsonList(String jsonString, Class<T> clazz) {
        try {
            List<T> objectList = new ArrayList<>();
            // Any failure, such as malformed text or a root that is not an array, is caught below
            // and yields null rather than an empty list; "[]" gives an empty list.
            JsonArray jsonArray = new JsonParser().parse(jsonString).getAsJsonArray();

            for (JsonElement element : jsonArray) {
                T obj = gson.fromJson(element, clazz);
                objectList.add(obj);
            }

            return objectList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 从JSON字符串转换为对象
     *
     * @param jsonString JSON字符串
     * @param clazz      对象类型
     */
    public static <T> T fromJson(String jsonString, Class<T> clazz) {
        // Unlike fromJsonList, parse errors from Gson propagate to the caller.
        return gson.fromJson(jsonString, clazz);
    }
}
