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
import java.util.Collections;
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

    /** 动物一级分类：1 家畜，2 家禽 */
    public static final Map<Integer, String> firstAnimalType;

    static {
        Map<Integer, String> types = new LinkedHashMap<>();
        types.put(1, "家畜");
        types.put(2, "家禽");
        firstAnimalType = Collections.unmodifiableMap(types);
    }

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

    /** 计量单位代码 → 名称（头、只、羽、克、毫升、头份、千克） */
    public static String getUnitValue(int unit) {
        return nameOrEmpty("unit", unit);
    }

    /** 动物二级分类（养殖品种）代码 → 计量单位代码，字典里没有时为 0 */
    public static int getAnimalToUnit(int animalSecondType) {
        String unit = dictionaryValue("animalToUnit", String.valueOf(animalSecondType));
        return unit == null ? 0 : Integer.valueOf(unit);
    }

    /** 养殖品种（动物二级分类）列表 */
    public static List<Q> getProductSecondTypeList() {
        return dictionaryList("animalSecondType");
    }

    /** 免疫方法列表 */
    public static List<Q> getUseMethodList() {
        return dictionaryList("useMethod");
    }

    /** 免疫方法代码 → 名称 */
    public static String getUseMethod(int method) {
        return nameOrEmpty("useMethod", method);
    }

    /** 免疫病种代码 → 名称（999 其它） */
    public static String getImmuneType(int vaccineType) {
        return nameOrEmpty("animalIllness", vaccineType);
    }

    /** 免疫类型（1 春防，2 秋防） */
    public static Map<Integer, String> getImmuneTypeMap() {
        Map<Integer, String> map = new LinkedHashMap<>();
        for (Q q : dictionaryList("immuneType")) {
            map.put(Integer.valueOf(q.getType()), q.getName());
        }
        return map;
    }

    /** 某一养殖品种的免疫病种，字典里没有该品种时返回 null */
    public static List<Q> getAnimalIllnessList(int animalSecondType) {
        List<Q> list = dictionaryList("animalIllness_" + animalSecondType);
        return list.isEmpty() ? null : list;
    }

    /** 某一养殖品种可用的疫苗（可再加入其它项） */
    public static List<Q> getAnimalVaccineList(int animalSecondType) {
        return dictionaryList("animalVaccine_" + animalSecondType);
    }

    /** 饲料类型列表 */
    public static List<Q> getFeedTypeList() {
        return dictionaryList("feedType");
    }

    private static String nameOrEmpty(String dictName, int code) {
        String name = dictionaryValue(dictName, String.valueOf(code));
        return name == null ? "" : name;
    }

    /** 字典 dictName 的各项，按字典中的顺序，每项为 Q(代码, 名称)；没有该字典时为空表 */
    private static List<Q> dictionaryList(String dictName) {
        List<Q> list = new ArrayList<>();
        JsonObject dictionary = GsonUtil.getJsonObject(sp().get(DICTIONARY));
        if (dictionary != null && dictionary.has(dictName)) {
            for (Map.Entry<String, JsonElement> e : dictionary.getAsJsonObject(dictName).entrySet()) {
                list.add(new Q(e.getKey(), e.getValue().getAsString()));
            }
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
