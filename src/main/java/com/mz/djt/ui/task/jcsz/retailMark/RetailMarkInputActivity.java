/*
 * Lets the user enter a run of consecutive ear-mark numbers for a retail farm and submit them as
 * one batch. Each number is a head plus an 8-character body. The head comes from MarkUtil or is
 * rebuilt from a scanned code, and the body is typed or scanned. A quantity, set by the slider or
 * the text field, then produces that many numbers counting up from it, each checked by default.
 * The slider listener, both text watchers and the scan result all rebuild the same mMarkBeans list
 * through fillList. Submitting needs a chosen farm and at least one checked mark; it sends the
 * checked ones, broadcasts "retailMark" and closes the screen.
 */
package com.mz.djt.ui.task.jcsz.retailMark;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.ac.ict.earmarktest.camera.activity.CaptureActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;
import com.mz.djt.bean.BreedManagerBean;
import com.mz.djt.bean.EarMarkBean;
import com.mz.djt.bean.MarkStructureBean;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.model.MarkModelImp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.task.shda.SelectRetailFarmActivity;
import com.mz.djt.utils.BroadcastManager;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.MarkUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RetailMarkInputActivity extends BaseActivity{

    private TextColForSelectLayout mRetailFarmView;
    private TextView mMarkHead;
    private EditText mMarkBody;
    private EditText mQuantityEditor;
    private SeekBar mSeekBar;
    private RetailMarkAdapter mAdapter;
    private RecyclerView mMarkList;
    private List<EarMarkBean> mMarkBeans;
    private Button mSubmitButton;
    private ImageView mSceneView;
    /**
     * Set during a slider drag when the body is not 8 characters, so a single "wrong mark" toast
     * appears when the drag stops instead of one per step.
     */
    private boolean wrong = false;

    private static final int CAMERA_CODE = 0;

    private BreedManagerBean farmsBean;
    /**
     * Leading part of every mark number; it is replaced when a scan gives a region code that maps
     * to a known code.
     */
    private String markHead = "";

    @Override
    public void initView() {
        setChildTitle("耳标录入");
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButtonBackground(R.drawable.back);
        setLeftButton(v -> finishActivity());

        mRetailFarmView = findViewById(R.id.farm_name);
        mMarkHead = findViewById(R.id.mark_head);
        mMarkBody = findViewById(R.id.mark_body);
        mQuantityEditor = findViewById(R.id.quantity_editor);
        mSeekBar = findViewById(R.id.quantity_seek_bar);
        mMarkList = findViewById(R.id.mark_list);
        mSubmitButton = findViewById(R.id.submit);
        mSceneView = findViewById(R.id.ear_scene);

        mMarkBeans = new ArrayList<>();
        mAdapter = new RetailMarkAdapter();

        markHead = MarkUtil.getMarkHead();

        mMarkList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mMarkList.setAdapter(mAdapter);
        mMarkHead.setText(markHead);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only drags by the user are handled, so setProgress calls made by the
                        // quantity watcher do not loop back here.
                        if (fromUser){
                            // Setting this text also fires the quantity watcher, which clamps the
                            // value and rebuilds the list on its own.
                            mQuantityEditor.setText(progress+"");
                            String markBody = mMarkBody.getText().toString();
                            // The list is built only once the body is a full 8 characters.
                            if (markBody.length() == 8)
                                fillList(progress, markHead+markBody);
                            else
                                wrong = true;
                        }
                    }
                });
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (wrong){
                    showToast("耳标错误");
                    wrong = false;
                }
            }
        });
        mQuantityEditor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String quantity = editable.toString();
                int quantityInt = 0;
                // The count is clamped to 0..200. For example "250" becomes 200 in both the slider
                // and the field, and an empty field becomes "0". Rewriting the text runs this
                // watcher again with the clamped value.
                if (!TextUtils.isEmpty(quantity)){
                    quantityInt = Integer.valueOf(quantity);
                    if (quantityInt<0 || quantityInt>200){
                        if (quantityInt<0) {
                            mSeekBar.setProgress(0);
                            mQuantityEditor.setText("0");
                        }
                        if (quantityInt>200) {
                            mSeekBar.setProgress(200);
                            mQuantityEditor.setText("200");
                            quantityInt = 200;
                        }
                    }else {
                        mSeekBar.setProgress(quantityInt);
                    }
                }else {
                    mSeekBar.setProgress(0);
                    mQuantityEditor.setText("0");
                }
                // Without an 8-character body only the slider is synced, and the list stays as it
                // was.
                String markBody = mMarkBody.getText().toString();
                if (markBody.length() != 8)
                    return;
                fillList(quantityInt, markHead+markBody);
            }
        });
        mMarkBody.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing the eighth character rebuilds the list with the current slider count; a
                // count of zero leaves the list unchanged.
                if (editable.toString().length() == 8 && mSeekBar.getProgress()>0){
                    String markBody = mMarkBody.getText().toString();
                    fillList(mSeekBar.getProgress(), markHead+markBody);
                }
            }
        });

        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A submit needs a non-empty list with at least one checked mark.
                if (mMarkBeans!=null && mMarkBeans.size() != 0){
                    int selectedCount = 0;
                    for (EarMarkBean bean : mMarkBeans){
                        if (bean.isChecked())
                            selectedCount ++;
                    }
                    if (selectedCount == 0){
                        showToast("请选择需要录入耳标");
                        return;
                    }
                    submitMarks();
                }else{
                    showToast("请录入初始耳标或数量");
                }
            }
        });

        mSceneView.setOnClickListener((view) -> {
            Intent intent = new Intent(RetailMarkInputActivity.this, CaptureActivity.class);
            // The scanner's result comes back in onActivityResult under CAMERA_CODE.
            startActivityForResult(intent,CAMERA_CODE);
        });

        mRetailFarmView.setOnClickListener((v) -> {
            Intent intent = new Intent(RetailMarkInputActivity.this, SelectRetailFarmActivity.class);
            // Request code 666 identifies the farm picker's result in onActivityResult.
            intent.putExtra("forChoose", true);
            startActivityForResult(intent, 666);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; any other result code is ignored.
        if (resultCode != -1) return;

        if (requestCode == CAMERA_CODE) {
            if (data.hasExtra("Content")) {
                String scanResult = data.getStringExtra("Content");
                if (!TextUtils.isEmpty(scanResult)) {
                    MarkStructureBean markStructureBean = GsonUtil.json2Obj(scanResult, MarkStructureBean.class);
                    if (markStructureBean == null) return;
                    //耳标号
                    String earNumber = markStructureBean.getEarMarkNumber();
                    //地区代码
                    String regionCode = markStructureBean.getRegionSerial();
                    // The head is replaced only when the region serial maps to a non-empty code;
                    // otherwise the previous head stays.
                    if (regionCode != null) {
                        regionCode = MapConstants.getMarkRegionCode(regionCode);
                        if (!TextUtils.isEmpty(regionCode)) {
                            markHead = markStructureBean.getAnimalType() + regionCode;
                            mMarkHead.setText(markHead);
                        }
                    }
                    if (earNumber == null) return;
                    // The ear number is padded on the left with zeros to 8 digits, so "123"
                    // becomes "00000123"; a number of 8 or more digits is used as it is. Setting
                    // the body fires its watcher, which may rebuild the list.
                    int number = 8 - earNumber.length();
                    String tips = "";
                    for (int i = 0; i< number; i++){
                        tips += "0";
                    }
                    tips += earNumber;
                    mMarkBody.setText(tips);
                }
            }
        }else if (requestCode == 666){
            // The parcelable extra is turned into a BreedManagerBean by a JSON round trip;
            // submitMarks refuses to send while no farm is chosen.
            farmsBean = GsonUtil.json2Obj(GsonUtil.obj2Json(data.getParcelableExtra("farm")), BreedManagerBean.class);
            mRetailFarmView.setValue(farmsBean.getFarmsName());
        }
    }

    /**
     * Replaces the list with quantity consecutive numbers starting at head plus body. Example: a
     * start ending in 123 with quantity 3 gives numbers ending in 123, 124 and 125, all checked.
     * The whole string must parse as a long for Long.valueOf to succeed. A count of 0 or less
     * leaves an empty list.
     */
    private void fillList(int quantity, String markHead){
        long markLong = Long.valueOf(markHead);
        mMarkBeans.clear();
        for (int i = 0; i< quantity; i++){
            EarMarkBean bean = new EarMarkBean();
            bean.setMarkNumber(markLong+"");
            bean.setChecked(true);
            mMarkBeans.add(bean);
            markLong++;
        }
        mAdapter.setNewData(mMarkBeans);
    }

    private void submitMarks(){
        showWaitProgress("提交...");
        List<EarMarkBean> marks = new ArrayList<>();

        // The progress dialog is already showing here, so this early return must hide it.
        if (farmsBean == null){
            hideWaitProgress();
            showToast("请选择散户");
            return;
        }
        for (EarMarkBean mark : mMarkBeans){

            // Only checked marks are sent. Each one gets the farm's id, name and animal type,
            // status 1, and the current time in milliseconds.
            if (mark.isChecked()){
                mark.setFarmsId(farmsBean.getFarmsId());
                mark.setFarmsName(farmsBean.getFarmsName());
                mark.setMarkType(farmsBean.getAnimalTwoType());
                mark.setStatus(1);
                mark.setCreatedAt(new Date().getTime());
                marks.add(mark);
            }
        }

        new MarkModelImp().createMarksBatch(marks, (s)-> {
            hideWaitProgress();
            ServerMessage result = GsonUtil.json2Obj(s, ServerMessage.class);
            if (result != null){
                showToast(result.getData());
            }
            // The "retailMark" broadcast makes RetailBatchFragment reload its list.
            BroadcastManager.getInstance(RetailMarkInputActivity.this).sendBroadcast("retailMark");
            finishActivity();
        }, (s)-> {
            hideWaitProgress();
            showToast("提交失败，耳标重复入库:"+s);
        });
    }

    class RetailMarkAdapter extends BaseQuickAdapter<EarMarkBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

        RetailMarkAdapter() {
            super(R.layout.item_ear_tag_select);
            this.setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder holder, EarMarkBean earMarkBean) {
            holder.setText(R.id.item_ear_number, earMarkBean.getMarkNumber());
            holder.setChecked(R.id.item_selected, earMarkBean.isChecked());
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            EarMarkBean earMarkBean = (EarMarkBean) adapter.getData().get(position);
            // The checked state is stored in the bean, which submitMarks reads; the row is redrawn
            // to show the change.
            earMarkBean.setChecked(!earMarkBean.isChecked());
            notifyItemChanged(position);
        }
    }

    /**
     * Gson target for the server's success reply; only its "data" string is shown to the user.
     */
    class ServerMessage implements Serializable {
        String data;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_retail_mark_input;
    }
}
