package com.mz.djt.constants;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mz.djt.ImApplication;
import com.mz.djt.bean.Q;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.PreferencesUtil;
import com.wellenia.RetrofitUtil;
import com.wellenia.utils.OtherUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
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

    // ---- 单位、畜种、收集、无害化（字典 unit、animalUnit、animalSecondType、animalThirdType、
    // collectType、collectProduction、harmlessDeath、harmlessStatus、harmlessType、harmlessTreatment） ----

    /** 单位编码 → 名称（如 头、千克），没有时为 "" */
    public static String getUnitValue(int unit) {
        String name = dictionaryValue("unit", String.valueOf(unit));
        return name == null ? "" : name;
    }

    /** 畜种（二级类型）→ 计量单位编码，没有时为 0 */
    public static int getAnimalToUnit(int animalSecondType) {
        String unit = dictionaryValue("animalUnit", String.valueOf(animalSecondType));
        return unit == null ? 0 : Integer.parseInt(unit);
    }

    /** 畜种（二级类型）名称，没有时为 "" */
    public static String getAnimalSecondType(int animalSecondType) {
        String name = dictionaryValue("animalSecondType", String.valueOf(animalSecondType));
        return name == null ? "" : name;
    }

    /** 品种（三级类型）名称，没有时为 "" */
    public static String getAnimalThreedType(int animalThirdType) {
        String name = dictionaryValue("animalThirdType", String.valueOf(animalThirdType));
        return name == null ? "" : name;
    }

    /** 畜种的各品种：三级类型编码以畜种编码开头（如 101 → 10101、10102） */
    public static List<Q> getProductTypeGroup(int animalSecondType) {
        List<Q> group = new ArrayList<>();
        for (Q q : toList(dictionaryMap("animalThirdType"))) {
            if (q.getType().startsWith(String.valueOf(animalSecondType))) {
                group.add(q);
            }
        }
        return group;
    }

    public static List<Q> getProductSecondTypeList() {
        return toList(dictionaryMap("animalSecondType"));
    }

    /** 收集类型（1 动物，2 产品） */
    public static Map<Integer, String> getCollectTypeMap() {
        return dictionaryMap("collectType");
    }

    public static List<Q> getCollectTypeList() {
        return toList(getCollectTypeMap());
    }

    /** 收集的产品种类 */
    public static Map<Integer, String> getCollectProductionMap() {
        return dictionaryMap("collectProduction");
    }

    public static List<Q> getProductionThirdList() {
        return toList(getCollectProductionMap());
    }

    /** 无害化处理原因（死亡原因）名称，没有时为 "" */
    public static String getHarmlessDeath(int reason) {
        String name = dictionaryValue("harmlessDeath", String.valueOf(reason));
        return name == null ? "" : name;
    }

    public static List<Q> getHarmlessDeathList() {
        return toList(dictionaryMap("harmlessDeath"));
    }

    /** 无害化处理单状态 → 名称 */
    public static Map<Integer, String> getHarmlessStatus() {
        return dictionaryMap("harmlessStatus");
    }

    /** 无害化处理单的来源类型 → 名称 */
    public static Map<Integer, String> getHarmlessType() {
        return dictionaryMap("harmlessType");
    }

    /** 无害化处理方式 → 名称（集中处理 1 不在其中） */
    public static Map<Integer, String> getHarmlessTreatmentType() {
        return dictionaryMap("harmlessTreatment");
    }

    public static List<Q> getHarmlessesTypeList() {
        return toList(getHarmlessTreatmentType());
    }

    /** 字典 dictName 的全部条目，按字典中的顺序；没有该字典时为空 */
    private static Map<Integer, String> dictionaryMap(String dictName) {
        Map<Integer, String> map = new LinkedHashMap<>();
        JsonObject dictionary = GsonUtil.getJsonObject(sp().get(DICTIONARY));
        if (dictionary != null && dictionary.has(dictName)) {
            for (Map.Entry<String, JsonElement> e : dictionary.getAsJsonObject(dictName).entrySet()) {
                map.put(Integer.valueOf(e.getKey()), e.getValue().getAsString());
            }
        }
        return map;
    }

    /** 每个条目一个新的 Q（type 为编码），调用者可以随意改动返回的列表 */
    private static List<Q> toList(Map<Integer, String> map) {
        List<Q> list = new ArrayList<>();
        for (Map.Entry<Integer, String> e : map.entrySet()) {
            list.add(new Q(String.valueOf(e.getKey()), e.getValue()));
        }
        return list;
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
