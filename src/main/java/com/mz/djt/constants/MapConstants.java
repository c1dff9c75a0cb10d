/*
 * Fetches server configuration and the data dictionary, saves them as text in preferences, and
 * answers lookups against them. getConfigurationFile() saves the raw configuration response.
 * checkDictionaryVersion() compares the server's version with the saved one and, when they differ,
 * getDictionary() saves the dictionary JSON and then its version. Every lookup reads the saved
 * text through a new PreferencesUtil and parses it again, so there is no in-memory cache and
 * results follow the latest save at once. Until a dictionary has been saved, lookups return empty
 * maps and lists, "" or null, depending on the method.
 */
package com.mz.djt.constants;

import android.util.SparseArray;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mz.djt.ImApplication;
import com.mz.djt.bean.OptionItem;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.PreferencesUtil;
import com.mz.module_common.entry.DialogItem;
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
    /**
     * Preference keys under which the raw texts are saved; the lookups read back the same keys.
     */
    private static final String CONFIGURATION = "configuration";
    private static final String DICTIONARY = "dictionary";
    private static final String DICTIONARY_VERSION = "dictionaryVersion";

    /** 取服务端配置项（如 harmlessWay：无害化处理方式），保存到本地 */
    public static void getConfigurationFile() {
        Map<String, Object> params = new HashMap<>();
        // The session id is read from saved preferences and sent as sid, with the call name in
        // pampasCall.
        params.put("sid", sp().get("sessionId"));
        params.put("pampasCall", "app.system.configuration.query");
        // Success saves the whole response text; failure does nothing, so any earlier saved
        // configuration stays in use.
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
                    // Reads the version node as text. A different saved version, or none at all
                    // (equals(null) is false), triggers a download.
                    String version = GsonUtil.parseJsonGetNode(result, "version").getAsString();
                    if (!version.equals(sp().get(DICTIONARY_VERSION))) {
                        getDictionary();
                    }
                })
                .Failure(error -> { })
                .get();
    }

    /**
     * On failure nothing is saved, so the stored version stays old and the next
     * checkDictionaryVersion call tries again.
     */
    private static void getDictionary() {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", sp().get("sessionId"));
        params.put("pampasCall", "app.system.dictionary.query");
        new RetrofitUtil().setParams(OtherUtil.getParams(params))
                .Success(result -> {
                    // The dictionary is saved before its version, so if the process stops between
                    // the two writes, the old version remains and the next check downloads again.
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
        // When the saved text yields no object, the result is an empty map.
        if (configuration != null) {
            for (Map.Entry<String, JsonElement> e : configuration.entrySet()) {
                // Every configuration value must be numeric; Gson's getAsInt throws for any value
                // that is not, and the whole call fails.
                map.put(e.getKey(), e.getValue().getAsInt());
            }
        }
        return map;
    }

    /** 监督检查记录状态 → 名称 */
    public static String getSuperviseStatus(int status) {
        return name("superviseStatus", status);
    }

    /** 监督检查大类代码，按字典顺序；检查项按此分组显示 */
    public static List<Integer> getCheckCoddes() {
        List<Integer> codes = new ArrayList<>();
        // Codes keep dictionary order because the chain uses LinkedHashMap and Gson's JsonObject
        // keeps insertion order; each key must be numeric, or Integer.valueOf throws.
        for (OptionItem q : getDictionaryList("checkType")) {
            codes.add(Integer.valueOf(q.getType()));
        }
        return codes;
    }

    /** 监督检查大类代码 → 名称 */
    public static String getCheckType(int code) {
        return name("checkType", code);
    }

    /** 耳标上的地区序号 → 6 位地区代码，字典里没有时返回 null */
    public static String getMarkRegionCode(String regionSerial) {
        // An unknown serial returns null, not "" as the name lookups do, so callers must check for
        // null.
        return dictionaryValue("markRegionCode", regionSerial);
    }

    /** 屠宰检疫申报状态 → 名称 */
    public static String getButcherStatus(int status) {
        // Same fallback as name(): a missing dictionary or key yields "".
        String name = dictionaryValue("butcherStatus", String.valueOf(status));
        return name == null ? "" : name;
    }

    // ---- 产地检疫：申报、检疫各项的选项（数据字典） ----

    /** 三级畜种编号 → 名称 */
    public static Map<Integer, String> getAnimalThirdMap() {
        return intMap("animalThirdType");
    }

    public static Map<Integer, String> getIsToLocalMap() {
        return intMap("isToLocal");
    }

    public static List<OptionItem> getIsToLocalList() {
        return qList("isToLocal");
    }

    public static Map<Integer, String> getPurposeTypeMap() {
        return intMap("purposeType");
    }

    public static List<OptionItem> getPurposeTypeList() {
        return qList("purposeType");
    }

    public static Map<Integer, String> getTransportMap() {
        return intMap("transport");
    }

    public static List<OptionItem> getTransportList() {
        return qList("transport");
    }

    public static Map<Integer, String> getAnimalSourceMap() {
        return intMap("animalSource");
    }

    public static List<OptionItem> getAnimalSourceList() {
        return qList("animalSource");
    }

    public static Map<Integer, String> getHasOrNot() {
        return intMap("hasOrNot");
    }

    public static List<OptionItem> getHasOrNotList() {
        return qList("hasOrNot");
    }

    public static Map<Integer, String> getYesOrNo() {
        return intMap("yesOrNo");
    }

    public static List<OptionItem> getYesOrNoList() {
        return qList("yesOrNo");
    }

    public static Map<Integer, String> getMatchOrNot() {
        return intMap("matchOrNot");
    }

    public static List<OptionItem> getMatchOrNotList() {
        return qList("matchOrNot");
    }

    public static Map<Integer, String> getQualifiedOrNot() {
        return intMap("qualifiedOrNot");
    }

    public static List<OptionItem> getQualifiedOrNotList() {
        return qList("qualifiedOrNot");
    }

    public static Map<Integer, String> getNeedOrNot() {
        return intMap("needOrNot");
    }

    public static List<OptionItem> getNeedOrNotList() {
        return qList("needOrNot");
    }

    public static Map<Integer, String> getNormalOrNot() {
        return intMap("normalOrNot");
    }

    public static List<OptionItem> getNormalOrNotList() {
        return qList("normalOrNot");
    }

    public static Map<Integer, String> getGeneralTreatmentMap() {
        return intMap("generalTreatment");
    }

    public static List<OptionItem> getGeneralTreatmentList() {
        return qList("generalTreatment");
    }

    /** 到达地点类型（全部，含已停用的） */
    public static SparseArray<String> getEndAddressTypeArray() {
        return sparse("endAddressType");
    }

    /** 到达地点类型（现在可选的） */
    public static SparseArray<String> getCurrentEndAddressTypeArray() {
        return sparse("currentEndAddressType");
    }

    public static SparseArray<String> getStartAddressTypeArray() {
        return sparse("startAddressType");
    }

    /** 字典 dictName 的全部项（编号 → 名称），按字典中的顺序 */
    private static Map<String, String> dictionary(String dictName) {
        // LinkedHashMap keeps the order in which the saved JSON lists its keys; each value must be
        // a JSON primitive, because getAsString throws on an object or array.
        Map<String, String> items = new LinkedHashMap<>();
        JsonObject dictionary = GsonUtil.getJsonObject(sp().get(DICTIONARY));
        // A missing dictionary or a missing section gives an empty map, never null.
        if (dictionary != null && dictionary.has(dictName)) {
            for (Map.Entry<String, JsonElement> e : dictionary.getAsJsonObject(dictName).entrySet()) {
                items.put(e.getKey(), e.getValue().getAsString());
            }
        }
        return items;
    }

    private static Map<Integer, String> intMap(String dictName) {
        Map<Integer, String> map = new LinkedHashMap<>();
        // Integer.valueOf throws NumberFormatException on a non-numeric key such as "a1", which
        // fails the whole lookup.
        for (Map.Entry<String, String> e : dictionary(dictName).entrySet()) map.put(Integer.valueOf(e.getKey()), e.getValue());
        return map;
    }

    private static List<OptionItem> qList(String dictName) {
        List<OptionItem> list = new ArrayList<>();
        // Keys stay as text in each OptionItem, so an entry "1" keeps "1" as its type.
        for (Map.Entry<String, String> e : dictionary(dictName).entrySet()) list.add(new OptionItem(e.getKey(), e.getValue()));
        return list;
    }

    private static SparseArray<String> sparse(String dictName) {
        SparseArray<String> array = new SparseArray<>();
        // SparseArray keeps its keys sorted ascending, so this order is by code, not the
        // dictionary order the LinkedHashMap lookups keep; parseInt throws on a non-numeric key.
        for (Map.Entry<String, String> e : dictionary(dictName).entrySet()) array.put(Integer.parseInt(e.getKey()), e.getValue());
        return array;
    }

    // ---- 养殖档案（breeding archives） ----

    /** 治污设施运行状态 → 名称 */
    public static String getRunStates(int code) {
        return name("runStates", code);
    }

    /** 免疫（检测）病种 → 名称 */
    public static String getImmuneType(int code) {
        return name("immuneType", code);
    }

    /** 免疫、用药方式 → 名称 */
    public static String getUseMethod(int code) {
        return name("useMethod", code);
    }

    /** 死亡（无害化处理）原因 → 名称 */
    public static String getHarmlessDeath(int code) {
        return name("harmlessDeath", code);
    }

    /** 原料 → 名称 */
    public static String getMaterial(int code) {
        return name("material", code);
    }

    /** 疫苗 → 名称 */
    public static String getAnimalVaccineValue(int code) {
        return name("animalVaccine", code);
    }

    /** 动物种类（二级） → 名称 */
    public static String getAnimalSecondType(int code) {
        return name("animalSecondType", code);
    }

    /** 饲料种类 → 名称 */
    public static String getFeedNameByType(int code) {
        return name("feedType", code);
    }

    /** 动物种类（二级）的选项 */
    public static List<OptionItem> getProductSecondTypeList() {
        return getDictionaryList("animalSecondType");
    }

    /** 死亡原因的选项 */
    public static List<OptionItem> getHarmlessDeathList() {
        return getDictionaryList("harmlessDeath");
    }

    /** 消毒方式：代码 → 名称 */
    public static Map<String, String> getDisinMethodMap() {
        // The returned map also accepts numeric keys in get, so get(2) finds the entry "2".
        return codeMap("disinMethod");
    }

    /** 无害化处理方式：代码 → 名称 */
    public static Map<String, String> getHarmlessTreatmentType() {
        return codeMap("harmlessTreatment");
    }

    // ---- 单位、品种、收集、无害化处理单 ----

    /** 单位 → 名称（如 头、千克） */
    public static String getUnitValue(int unit) {
        return name("unit", unit);
    }

    /** 动物种类（二级）→ 计量单位，没有时为 0 */
    public static int getAnimalToUnit(int animalSecondType) {
        // Example: an entry "101" → "3" returns 3, a missing entry returns 0, and a non-numeric
        // unit text makes parseInt throw.
        String unit = dictionaryValue("animalUnit", String.valueOf(animalSecondType));
        return unit == null ? 0 : Integer.parseInt(unit);
    }

    /** 品种（三级） → 名称 */
    public static String getAnimalThreedType(int animalThirdType) {
        return name("animalThirdType", animalThirdType);
    }

    /** 动物种类（二级）的各品种：品种代码以种类代码开头（如 101 → 10101、10102） */
    public static List<OptionItem> getProductTypeGroup(int animalSecondType) {
        List<OptionItem> group = new ArrayList<>();
        for (OptionItem q : getDictionaryList("animalThirdType")) {
            // The test is textual: with 101, codes 10101 and 10102 match and 10201 does not; with
            // 10, every code beginning with "10" matches, including all 101xx codes.
            if (q.getType().startsWith(String.valueOf(animalSecondType))) {
                group.add(q);
            }
        }
        return group;
    }

    /** 收集类型（1 动物，2 产品）：代码 → 名称 */
    public static Map<String, String> getCollectTypeMap() {
        return codeMap("collectType");
    }

    public static List<OptionItem> getCollectTypeList() {
        return getDictionaryList("collectType");
    }

    /** 收集的产品种类：代码 → 名称 */
    public static Map<String, String> getCollectProductionMap() {
        return codeMap("collectProduction");
    }

    public static List<OptionItem> getProductionThirdList() {
        return getDictionaryList("collectProduction");
    }

    /** 无害化处理单状态：代码 → 名称 */
    public static Map<String, String> getHarmlessStatus() {
        return codeMap("harmlessStatus");
    }

    /** 无害化处理单的来源单据类型：代码 → 名称 */
    public static Map<String, String> getHarmlessType() {
        return codeMap("harmlessType");
    }

    /** 无害化处理方式的选项 */
    public static List<OptionItem> getHarmlessesTypeList() {
        return getDictionaryList("harmlessTreatment");
    }

    // ---- 散户档案（retail-farm archives） ----

    /** 动物一级分类：1 家畜，2 家禽 */
    public static final Map<Integer, String> firstAnimalType = new LinkedHashMap<>();

    static {
        // Filled once when the class loads, in the order 1 then 2; unlike the other lookups, it
        // does not depend on a saved dictionary.
        firstAnimalType.put(1, "家畜");
        firstAnimalType.put(2, "家禽");
    }

    /** 免疫方式的选项 */
    public static List<OptionItem> getUseMethodList() {
        return getDictionaryList("useMethod");
    }

    /** 免疫季节（免疫类型）：1 春防，2 秋防 */
    public static Map<Integer, String> getImmuneTypeMap() {
        Map<Integer, String> map = new LinkedHashMap<>();
        // Reads the immuneSeason section; each code there must be numeric for Integer.valueOf.
        for (OptionItem q : getDictionaryList("immuneSeason")) {
            map.put(Integer.valueOf(q.getType()), q.getName());
        }
        return map;
    }

    /** 一种动物（二级）的免疫病种，字典里没有该动物时为 null */
    public static List<OptionItem> getAnimalIllnessList(int animalSecondType) {
        // The section name is built from the code, so 101 → animalIllness_101. An absent or empty
        // section gives null here, whereas getAnimalVaccineList gives an empty list, so callers
        // must handle the two differently.
        List<OptionItem> list = getDictionaryList("animalIllness_" + animalSecondType);
        return list.isEmpty() ? null : list;
    }

    /** 一种动物（二级）可用的疫苗（可再加入其它项） */
    public static List<OptionItem> getAnimalVaccineList(int animalSecondType) {
        // May be empty but is never null; the result is a fresh ArrayList, so callers can add
        // further options to it.
        return getDictionaryList("animalVaccine_" + animalSecondType);
    }

    /** 饲料种类的选项 */
    public static List<OptionItem> getFeedTypeList() {
        return getDictionaryList("feedType");
    }

    /** 字典 dictName 的全部选项（代码、名称），按字典中的顺序 */
    public static List<OptionItem> getDictionaryList(String dictName) {
        List<OptionItem> list = new ArrayList<>();
        // Built on codeMap, so the order follows the dictionary and an absent section yields an
        // empty list.
        for (Map.Entry<String, String> e : codeMap(dictName).entrySet()) {
            list.add(new OptionItem(e.getKey(), e.getValue()));
        }
        return list;
    }

    /** 名称，字典里没有时为 "" */
    private static String name(String dictName, int code) {
        // Example: name("checkType", 3) looks up key "3"; if it is absent the result is "", so
        // display text never becomes null.
        String name = dictionaryValue(dictName, String.valueOf(code));
        return name == null ? "" : name;
    }

    /** 字典 dictName 按代码文本取名称；get 接受数字或文本的代码 */
    private static Map<String, String> codeMap(String dictName) {
        // Only get is overridden: get(101) and get("101") both find key "101", but
        // containsKey(101) and remove(101) still compare the Integer and miss.
        Map<String, String> map = new LinkedHashMap<String, String>() {
            @Override
            public String get(Object key) {
                return super.get(String.valueOf(key));
            }
        };
        JsonObject dictionary = GsonUtil.getJsonObject(sp().get(DICTIONARY));
        if (dictionary != null && dictionary.has(dictName)) {
            for (Map.Entry<String, JsonElement> e : dictionary.getAsJsonObject(dictName).entrySet()) {
                map.put(e.getKey(), e.getValue().getAsString());
            }
        }
        return map;
    }

    /** 字典 dictName 中 key 对应的名称，没有时返回 null */
    private static String dictionaryValue(String dictName, String key) {
        JsonObject dictionary = GsonUtil.getJsonObject(sp().get(DICTIONARY));
        // Any missing level returns null instead of throwing.
        if (dictionary == null || !dictionary.has(dictName)) {
            return null;
        }
        // Returns null both for a missing key and for an explicit JSON null, so callers cannot
        // tell the two apart.
        JsonElement value = dictionary.getAsJsonObject(dictName).get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    // ---- 屠宰检疫、入场查验与牛只档案 ----

    /** 一级分类下的动物种类（二级），作单选对话框的选项 */
    public static List<DialogItem> getSecondTypeListByFirstType(int firstType) {
        List<DialogItem> items = new ArrayList<>();
        // One section per first-level type, so 1 → animalSecondType_1; each option becomes a new
        // DialogItem whose key is the code text and whose text is the name.
        for (OptionItem q : getDictionaryList("animalSecondType_" + firstType)) {
            DialogItem item = new DialogItem();
            item.setKey(q.getType());
            item.setText(q.getName());
            items.add(item);
        }
        return items;
    }

    /** 养殖区域 → 名称，字典里没有时为 "" */
    public static String getBreedArea(String code) {
        // Unlike most lookups, this takes the code as text and passes it to the dictionary
        // unchanged.
        String name = dictionaryValue("breedArea", code);
        return name == null ? "" : name;
    }

    private static PreferencesUtil sp() {
        // Builds a new PreferencesUtil on the application context on each call, so this class
        // keeps nothing between calls.
        return new PreferencesUtil(ImApplication.mAppContext);
    }
}
