/*
 * Converts between JSON text and Java objects with one shared Gson instance, and reads loose JSON
 * trees. Unparsable input gives null for objects and nodes but an empty JsonArray for arrays, so
 * parseList returns a list rather than null when the text cannot be read.
 */
package com.mz.djt.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson 工具
 */
public class GsonUtil {
    private static final Gson gson = new Gson();

    public static <T> T json2Obj(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static String obj2Json(Object obj) {
        return gson.toJson(obj);
    }

    /** 取 json 对象的一个节点，不存在或为 null 时返回 null */
    public static JsonElement parseJsonGetNode(String json, String key) {
        JsonObject object = getJsonObject(json);
        // A key holding JSON null counts as absent, so for key a both {"a":null} and {} give null.
        if (object == null || !object.has(key) || object.get(key).isJsonNull()) {
            return null;
        }
        return object.get(key);
    }

    public static JsonObject getJsonObject(String json) {
        try {
            JsonElement element = JsonParser.parseString(json);
            // Valid JSON that is not an object, such as [1,2], gives null, as unparsable text
            // does.
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static JsonArray getJsonArray(String json) {
        try {
            JsonElement element = JsonParser.parseString(json);
            return element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
        } catch (Exception e) {
            return new JsonArray();
        }
    }

    public static <T> List<T> parseJsonArrayList(JsonArray array, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (JsonElement element : array) {
            // Each element is bound on its own, and an element that does not fit clazz throws out
            // of this method.
            list.add(gson.fromJson(element, clazz));
        }
        return list;
    }

    public static <T> List<T> parseList(String json, Class<T> clazz) {
        return parseJsonArrayList(getJsonArray(json), clazz);
    }

    /** 去掉 json 对象中的若干字段 */
    public static String removeProperty(String json, String... names) {
        JsonObject object = getJsonObject(json);
        if (object == null) {
            // Input that is not a JSON object comes back unchanged; remove ignores names that are
            // not present.
            return json;
        }
        for (String name : names) {
            object.remove(name);
        }
        return object.toString();
    }
}
