/*
 * Adapts the shared record form so that one flat JSON record stands for a master immune record
 * plus its first vaccination. load flattens the bean's first "vaccines" entry into the record, and
 * request splits the flat record back into two DTOs. saveLocal and deleteLocal handle a pair of
 * local rows instead of one, so these three overrides must stay in step with each other.
 */
package com.mz.djt.ui.task.yzda.AntiepidemicCenter.add;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mz.djt.bean.DataVacc;
import com.mz.djt.bean.ImmuneRecordBean;
import com.mz.djt.bean.ImmuneRecordDetailCreateDto;
import com.mz.djt.bean.ImmuneRecordDetailQueryDto;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.ui.task.yzda.RecordFormActivity;
import com.mz.djt.utils.GsonUtil;

import org.litepal.crud.DataSupport;

import java.io.Serializable;
import java.util.Map;

/**
 * 免疫记录的新增、编辑与查看：一条主记录与一次接种（疫苗、栏舍、次数、方法、数量）。发送的是
 * immunizationRequest {master, firstSub}；离线时主记录 ImmuneRecordBean 与接种 DataVacc 以同一 id
 * 成对保存在本地库。
 */
public class AddImmuneActivity extends RecordFormActivity {
    @Override
    protected String title() {
        return "免疫记录";
    }

    @Override
    protected Class<ImmuneRecordBean> beanClass() {
        return ImmuneRecordBean.class;
    }

    @Override
    protected void addRows() {
        text("stable_number", "栏舍", true);
        choice("type", "免疫病种", MapConstants.getDictionaryList("immuneType"), true);
        text("vaccine_name", "疫苗名称", true);
        number("times", "免疫次数", true);
        choice("method", "免疫方法", MapConstants.getDictionaryList("useMethod"), true);
        number("quantity", "免疫数量", true);
        text("operator_name", "操作人员", false);
        date("date", "免疫日期");
    }

    /** The record's fields with its first vaccination's fields beside them. */
    @Override
    protected JsonObject load(Serializable bean) {
        // The base class's JSON of the bean is taken first, and "vaccines" is removed from it so
        // the nested array does not stay in the form record.
        JsonObject record = super.load(bean);
        JsonElement vaccines = record.remove("vaccines");
        // Only element 0 is merged and any later vaccinations are dropped. A missing, non-array or
        // empty "vaccines" value leaves the record as the base load returned it, minus that key.
        if (vaccines != null && vaccines.isJsonArray() && ((JsonArray) vaccines).size() > 0) {
            for (Map.Entry<String, JsonElement> e : ((JsonArray) vaccines).get(0).getAsJsonObject().entrySet()) {
                // The vaccination's own id is skipped so the master record's id survives. Every
                // other key overwrites a master key of the same name, because JsonObject.add
                // replaces an existing entry.
                if (!e.getKey().equals("id")) {
                    record.add(e.getKey(), e.getValue());
                }
            }
        }
        return record;
    }

    @Override
    protected String request(JsonObject record) {
        ImmuneRecordDetailCreateDto dto = new ImmuneRecordDetailCreateDto();
        // Both DTOs are parsed from the same flat JSON, so each keeps only the keys its class
        // declares (Gson ignores unknown ones), and a key declared by both is copied into both.
        dto.setMaster(GsonUtil.json2Obj(record.toString(), ImmuneRecordDetailCreateDto.FarmRecordsImmunization.class));
        dto.setFirstSub(GsonUtil.json2Obj(record.toString(), ImmuneRecordDetailQueryDto.FarmRecordsImmunizationSub.class));
        return GsonUtil.obj2Json(dto);
    }

    @Override
    protected void saveLocal(JsonObject record) {
        // Mirrors request(): both local rows are built from the same flat JSON.
        GsonUtil.json2Obj(record.toString(), ImmuneRecordBean.class).save();
        GsonUtil.json2Obj(record.toString(), DataVacc.class).save();
    }

    @Override
    protected void deleteLocal(long id) {
        // Deletes the same id from both tables, so both rows of a pair are removed only when
        // saveLocal stored them under that one id.
        DataSupport.delete(ImmuneRecordBean.class, id);
        DataSupport.delete(DataVacc.class, id);
    }

    @Override
    protected String field() {
        return "immunizationRequest";
    }

    @Override
    protected String createCall() {
        return "app.farmrecords.farmrecordsimmunization.createOne";
    }

    @Override
    protected String updateCall() {
        return "app.farmrecords.farmrecordsimmunization.updateOne";
    }
}
