package com.mz.djt.ui.task.yzda;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.OptionItem;
import com.mz.djt.model.FarmRecordModel;
import com.mz.djt.model.FarmRecordModelImp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.task.yzda.ProductionCenter.choose.AreaChooseActivity;
import com.mz.djt.utils.BroadcastManager;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.GsonUtil;

import org.litepal.crud.DataSupport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One breeding-archive record (养殖档案记录): a new one (no extras), an unsubmitted one to edit and
 * save again ("RecordBean_Look_Storage": a draft on the server, or a record kept on the phone), or
 * an effective one to view ("RecordBean_Look", read only). 暂存 saves with status 0, 提交 with
 * status 1. In offline mode the record is kept on the phone (status 0, toCommitStatus 1) for the
 * main screen to send once online; a kept record saved again offline is written over, saved online
 * it is sent and removed from the phone.
 */
public abstract class RecordFormActivity extends BaseActivity {
    private static final int CHOOSE = 100;

    /** The record as its JSON fields (the bean's Gson form); the rows read and write it. */
    protected JsonObject record;
    private boolean readOnly;
    /** The record came from the phone's store. */
    protected boolean local;
    private LinearLayout mForm;
    private final List<Row> rows = new ArrayList<>();
    private Row choosing;
    private final FarmRecordModel model = new FarmRecordModelImp();

    protected abstract String title();

    /** The bean class, stored on the phone in offline mode. */
    protected abstract Class<? extends DataSupport> beanClass();

    /** Adds the form's rows with {@link #text}, {@link #number}, {@link #choice} and {@link #date}. */
    protected abstract void addRows();

    /** The form field the record's JSON is sent in. */
    protected abstract String field();

    protected abstract String createCall();

    /** The call that saves an edited draft of the server, or null when the kind has none. */
    protected String updateCall() {
        return null;
    }

    /** The broadcast that tells the list to reload after a save, or null. */
    protected String refreshAction() {
        return null;
    }

    /** The record's JSON fields from the bean that was passed in. */
    protected JsonObject load(Serializable bean) {
        return GsonUtil.getJsonObject(GsonUtil.obj2Json(bean));
    }

    /** The JSON sent to the server. */
    protected String request(JsonObject record) {
        return record.toString();
    }

    /** Keeps the record on the phone. */
    protected void saveLocal(JsonObject record) {
        GsonUtil.json2Obj(record.toString(), beanClass()).save();
    }

    /** Removes the phone's copy of the record. */
    protected void deleteLocal(long id) {
        DataSupport.delete(beanClass(), id);
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_record_form;
    }

    @Override
    public void initView() {
        setChildTitle(title());
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> finishActivity());

        Serializable look = getIntent().getSerializableExtra("RecordBean_Look");
        Serializable storage = getIntent().getSerializableExtra("RecordBean_Look_Storage");
        readOnly = look != null;
        if (look != null || storage != null) {
            record = load(look != null ? look : storage);
            local = storage != null && (getIntent().getBooleanExtra("offline", false)
                    || record.has("toCommitStatus") && record.get("toCommitStatus").getAsInt() == 1);
        } else {
            record = new JsonObject();
            if (ImApplication.breedManagerBean != null) {
                record.addProperty("farm_id", ImApplication.breedManagerBean.getFarmsId());
                record.addProperty("farm_name", ImApplication.breedManagerBean.getFarmsName());
            }
            record.addProperty("date", System.currentTimeMillis());
        }

        mForm = (LinearLayout) findViewById(R.id.form_container);
        addRows();
        findViewById(R.id.form_buttons).setVisibility(readOnly ? View.GONE : View.VISIBLE);
        findViewById(R.id.btn_record_save).setOnClickListener(v -> save(0));
        findViewById(R.id.btn_record_submit).setOnClickListener(v -> save(1));
    }

    private void save(int status) {
        for (Row row : rows) {
            if (!row.read()) {
                return;
            }
        }
        if (!record.has("farm_id")) {
            showToast("未获取到养殖场信息");
            return;
        }
        long id = record.has("id") ? record.get("id").getAsLong() : 0;
        record.remove("baseObjId");
        if (ImApplication.offlineMode) {
            if (local) {
                // the phone's row of this record is written over
                record.addProperty("baseObjId", id);
            }
            record.addProperty("status", 0);
            record.addProperty("toCommitStatus", 1);
            saveLocal(record);
            showToast("已离线保存，联网后提交");
            done();
            return;
        }
        record.addProperty("status", status);
        record.remove("toCommitStatus");
        boolean update = id != 0 && !local && updateCall() != null;
        if (!update) {
            record.remove("id");
        }
        showWaitProgress("正在保存...");
        model.createOrUpdateRecord(field(), request(record), update ? updateCall() : createCall(), result -> {
            hideWaitProgress();
            if (local) {
                deleteLocal(id);
            }
            showToast(status == 1 ? "提交成功" : "暂存成功");
            done();
        }, error -> {
            hideWaitProgress();
            if (id != 0) {
                record.addProperty("id", id);
            }
            showToast("保存失败:" + error);
        });
    }

    private void done() {
        if (refreshAction() != null) {
            BroadcastManager.getInstance(this).sendBroadcast(refreshAction());
        }
        finishActivity();
    }

    // ---- rows ----

    /** A free text; required ones must not be empty. */
    protected void text(String key, String label, boolean required) {
        addRow(new Row(key, label, required, false));
    }

    /** A number (an integer unless typed with a decimal point). */
    protected void number(String key, String label, boolean required) {
        addRow(new Row(key, label, required, true));
    }

    /** A code chosen from the options in the list picker; shows the option's name. */
    protected void choice(String key, String label, List<OptionItem> options, boolean required) {
        Row row = new Row(key, label, required, false);
        row.options = options;
        addRow(row);
    }

    /** A day; a new record starts with today. */
    protected void date(String key, String label) {
        Row row = new Row(key, label, false, false);
        row.isDate = true;
        addRow(row);
    }

    private void addRow(Row row) {
        rows.add(row);
        View view = getLayoutInflater().inflate(row.options != null || row.isDate
                ? R.layout.item_record_form_select : R.layout.item_record_form_text, mForm, false);
        ((TextView) view.findViewById(R.id.form_label)).setText(row.label);
        row.value = (TextView) view.findViewById(R.id.form_value);
        row.value.setTag(row.key);
        row.value.setEnabled(!readOnly);
        JsonElement e = record.get(row.key);
        boolean has = e != null && !e.isJsonNull();
        if (row.isDate) {
            row.value.setText(DateUtil.getYYYY_MM_DD(has ? e.getAsLong() : System.currentTimeMillis()));
            row.value.setOnClickListener(v -> pickDate(row));
        } else if (row.options != null) {
            row.value.setText(has ? nameOf(row.options, e.getAsString()) : "");
            row.value.setOnClickListener(v -> {
                choosing = row;
                Intent intent = new Intent(this, AreaChooseActivity.class);
                intent.putExtra("BreedArea", (Serializable) row.options);
                intent.putExtra("title", row.label);
                startActivityForResult(intent, CHOOSE);
            });
        } else {
            if (row.isNumber) {
                row.value.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }
            row.value.setText(has ? plain(e) : "");
        }
        mForm.addView(view);
    }

    private void pickDate(Row row) {
        Calendar c = Calendar.getInstance();
        if (record.has(row.key)) {
            c.setTimeInMillis(record.get(row.key).getAsLong());
        }
        DatePickerDialog dialog = new DatePickerDialog(this, (picker, y, m, d) -> {
            Calendar picked = Calendar.getInstance();
            picked.set(y, m, d, 0, 0, 0);
            picked.set(Calendar.MILLISECOND, 0);
            record.addProperty(row.key, picked.getTimeInMillis());
            row.value.setText(DateUtil.getYYYY_MM_DD(picked.getTimeInMillis()));
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHOOSE && resultCode == Activity.RESULT_OK && data != null && choosing != null) {
            OptionItem q = (OptionItem) data.getSerializableExtra("Q");
            if (q != null) {
                record.addProperty(choosing.key, Integer.valueOf(q.getType()));
                choosing.value.setText(q.getName());
            }
        }
    }

    private static String nameOf(List<OptionItem> options, String code) {
        for (OptionItem q : options) {
            if (q.getType().equals(code)) {
                return q.getName();
            }
        }
        return "";
    }

    /** A number without a needless ".0"; other values as they are. */
    private static String plain(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) {
            double d = e.getAsDouble();
            return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
        }
        return e.getAsString();
    }

    private class Row {
        final String key, label;
        final boolean required, isNumber;
        boolean isDate;
        List<OptionItem> options;
        TextView value;

        Row(String key, String label, boolean required, boolean isNumber) {
            this.key = key;
            this.label = label;
            this.required = required;
            this.isNumber = isNumber;
        }

        /** Copies the typed value into the record; false (with a message) when a required one is missing. */
        boolean read() {
            if (isDate || options != null) {
                if (required && !record.has(key)) {
                    showToast("请选择" + label);
                    return false;
                }
                return true;
            }
            String text = value.getText().toString().trim();
            if (text.isEmpty()) {
                if (required) {
                    showToast("请输入" + label);
                    return false;
                }
                record.remove(key);
            } else if (!isNumber) {
                record.addProperty(key, text);
            } else {
                try {
                    record.addProperty(key, text.contains(".") ? (Number) Double.valueOf(text) : Long.valueOf(text));
                } catch (NumberFormatException e) {
                    showToast(label + "请输入数字");
                    return false;
                }
            }
            return true;
        }
    }
}
