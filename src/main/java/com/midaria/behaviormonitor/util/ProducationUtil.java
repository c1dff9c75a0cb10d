/*
 * Converts a JSON object string into a ProductionBean and stores it, and wraps LitePal calls that
 * list, delete and update those rows. The JSON key names appear only in saveProducation, so they
 * must match the sender's field names exactly.
 */
package com.midaria.behaviormonitor.util;

import android.text.TextUtils;

import com.midaria.behaviormonitor.entry.ProductionBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class ProducationUtil {

    public static boolean saveProducation(String producation) {
        // Null or empty input returns false without touching the database.
        if (!TextUtils.isEmpty(producation)) {
            try {
                JSONObject jsonObject = new JSONObject(producation);
                ProductionBean productionBean = new ProductionBean();
                // Every key read below is required: getLong, getInt and getString throw
                // JSONException for a missing or unconvertible value, which jumps to the catch and
                // makes the method return false.
                productionBean.setId(jsonObject.getLong("id"));
                productionBean.setRelate_id(jsonObject.getInt("relate_id"));
                productionBean.setRelate_type(jsonObject.getInt("relate_type"));
                productionBean.setStatus(jsonObject.getInt("status"));
                productionBean.setFarm_id(jsonObject.getLong("farm_id"));
                productionBean.setFarm_name(jsonObject.getString("farm_name"));
                productionBean.setProvince_id(jsonObject.getInt("province_id"));
                productionBean.setCity_id(jsonObject.getInt("city_id"));
                productionBean.setRegion_id(jsonObject.getInt("region_id"));
                productionBean.setStreet_id(jsonObject.getInt("street_id"));
                productionBean.setVillage_id(jsonObject.getInt("village_id"));
                productionBean.setDate(jsonObject.getLong("date"));
                productionBean.setArea(jsonObject.getInt("area"));
                productionBean.setStable_id(jsonObject.getInt("stable_id"));
                productionBean.setStable_number(jsonObject.getString("stable_number"));
                productionBean.setBreed_type(jsonObject.getInt("breed_type"));
                productionBean.setBreed_second_type(jsonObject.getInt("breed_second_type"));
                productionBean.setBreed_third_type(jsonObject.getInt("breed_third_type"));
                productionBean.setUnit(jsonObject.getInt("unit"));
                productionBean.setRemark(jsonObject.getString("remark"));
                productionBean.setBirth_quantity(jsonObject.getInt("birth_quantity"));
                productionBean.setIn_quantity(jsonObject.getInt("in_quantity"));
                productionBean.setOut_quantity(jsonObject.getInt("out_quantity"));
                productionBean.setDeath_quantity(jsonObject.getInt("death_quantity"));
                productionBean.setEliminate_quantity(jsonObject.getInt("eliminate_quantity"));
                productionBean.setChange_quantity(jsonObject.getInt("change_quantity"));
                // save runs only after every key has parsed, so bad input leaves no partial row;
                // true is returned once save has been called.
                productionBean.save();
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static List<ProductionBean> getProductionFromDB() {
        // Returns all ProductionBean rows, with no filter.
        return DataSupport.findAll(ProductionBean.class);
    }

    public static int deleteOneBean(long id) {
        // Returns the number of rows removed, which is 0 when no row has that id.
        return DataSupport.delete(ProductionBean.class, id);
    }

    /**
     * Writes the bean's values to the ProductionBean row whose id matches the bean's id.
     * It returns the affected row count.
     */
    public static int updateBean(ProductionBean bean) {
        return bean.update(bean.getId());
    }
}
