package com.midaria.behaviormonitor.util;

import android.text.TextUtils;

import com.midaria.behaviormonitor.entry.ProvinceBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the province list that the server sent ([{value, label}]) so that it can be offered
 * offline.
 */
public class AreaUtil {

    /**
     * Replaces the kept provinces with those of the response. Returns false, keeping the old ones,
     * for an empty response or one that is not such a list.
     */
    public static boolean handleProvinceResponse(String response) {
        if (TextUtils.isEmpty(response)) return false;
        try {
            JSONArray array = new JSONArray(response);
            List<ProvinceBean> beans = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                ProvinceBean bean = new ProvinceBean();
                bean.setValue(o.getLong("value"));
                bean.setLabel(o.getString("label"));
                beans.add(bean);
            }
            DataSupport.deleteAll(ProvinceBean.class);
            for (ProvinceBean bean : beans) {
                bean.save();
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The kept provinces as the server sent them, or null when none are kept. */
    public static String getProvinces() {
        List<ProvinceBean> provinces = DataSupport.findAll(ProvinceBean.class);
        if (provinces.isEmpty()) return null;
        JSONArray array = new JSONArray();
        try {
            for (ProvinceBean p : provinces) {
                array.put(new JSONObject().put("value", p.getValue()).put("label", p.getLabel()));
            }
        } catch (JSONException e) {
            return null;
        }
        return array.toString();
    }
}
