/*
 * Converts between objects and JSON text through one shared Gson instance, turning parse failures
 * into null.
 */
package com.android.common.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * 对象与json字符串互转
 */
public class ObjectUtil {

    /**
     * Gson instances are thread-safe, so this one instance serves every caller.
     */
    private static final Gson mGson = new Gson();

    /**
     * json转对象, 解析不了时返回null
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return mGson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 对象转json
     */
    public static String jsonFormatter(Object object) {
        return mGson.toJson(object);
    }
}
