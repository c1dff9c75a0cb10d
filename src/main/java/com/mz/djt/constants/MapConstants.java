package com.mz.djt.constants;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mz.djt.ImApplication;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.PreferencesUtil;
import com.wellenia.RetrofitUtil;
import com.wellenia.utils.OtherUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务端配置与数据字典。
 * 登录后 getConfigurationFile() 取配置项，checkDictionaryVersion() 在字典版本变化时取新字典，
 * 二者都保存在本地配置里（configuration / dictionary / dictionaryVersion），查表方法从本地读取。
 */
public class MapConstants {
    private static final String CONFIGURATION = "configuration";
    private static final String DICTIONARY = "dictionary";
    private static final String DICTIONARY_VERSION = "dictionaryVersion";

    /** 取服务端配置项（如 harmlessWay：无害化处理方式），保存到本地 */
    public static void getConfigurationFile() {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", sp().get("sessionId"));
        params.put("pampasCall", "app.system.configuration.query");
        new RetrofitUtil().setParams(OtherUtil.getParams(params))
                .Success(result -> sp().put(CONFIGURATION, result))
                .Failure(error -> { })
                .get();
    }

    /** 比较本地与服务端的字典版本，不同则下载新字典并保存 */
    public static void checkDictionaryVersion() {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", sp().get("sessionId"));
        params.put("pampasCall", "app.system.dictionary.version.query");
        new RetrofitUtil().setParams(OtherUtil.getParams(params))
                .Success(result -> {
                    String version = GsonUtil.parseJsonGetNode(result, "version").getAsString();
                    if (!version.equals(sp().get(DICTIONARY_VERSION))) {
                        getDictionary();
                    }
                })
                .Failure(error -> { })
                .get();
    }

    private static void getDictionary() {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", sp().get("sessionId"));
        params.put("pampasCall", "app.system.dictionary.query");
        new RetrofitUtil().setParams(OtherUtil.getParams(params))
                .Success(result -> {
                    sp().put(DICTIONARY, GsonUtil.parseJsonGetNode(result, "dictionary").toString());
                    sp().put(DICTIONARY_VERSION, GsonUtil.parseJsonGetNode(result, "version").getAsString());
                })
                .Failure(error -> { })
                .get();
    }

    /** 配置项：名称 → 整数值 */
    public static Map<String, Integer> getConfigurationMap() {
        Map<String, Integer> map = new HashMap<>();
        JsonObject configuration = GsonUtil.getJsonObject(sp().get(CONFIGURATION));
        if (configuration != null) {
            for (Map.Entry<String, JsonElement> e : configuration.entrySet()) {
                map.put(e.getKey(), e.getValue().getAsInt());
            }
        }
        return map;
    }

    /** 耳标上的地区序号 → 6 位地区代码，字典里没有时返回 null */
    public static String getMarkRegionCode(String regionSerial) {
        return dictionaryValue("markRegionCode", regionSerial);
    }

    /** 屠宰检疫申报状态 → 名称 */
    public static String getButcherStatus(int status) {
        String name = dictionaryValue("butcherStatus", String.valueOf(status));
        return name == null ? "" : name;
    }

    /** 字典 dictName 中 key 对应的名称，没有时返回 null */
    private static String dictionaryValue(String dictName, String key) {
        JsonObject dictionary = GsonUtil.getJsonObject(sp().get(DICTIONARY));
        if (dictionary == null || !dictionary.has(dictName)) {
            return null;
        }
        JsonElement value = dictionary.getAsJsonObject(dictName).get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static PreferencesUtil sp() {
        return new PreferencesUtil(ImApplication.mAppContext);
    }
}
