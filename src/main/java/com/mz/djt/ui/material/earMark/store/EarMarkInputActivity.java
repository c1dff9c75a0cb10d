/*
 * Builds a batch of consecutive ear tag numbers and submits it. The start number joins a
 * 7-character head and an 8-character body, which are typed in or filled from the scanner's
 * result. The seek bar sets how many numbers follow from that start. Each rebuild replaces the
 * adapter's list, and submit reads only that list, sending its first and last entries through the
 * model. On success the activity posts event 18 and closes, while the wrong flag carries a length
 * error from seek bar progress to the end of the drag.
 */
package com.mz.djt.ui.material.earMark.store;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.ac.ict.earmarktest.camera.activity.CaptureActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.MarkStructureBean;
import com.mz.djt.bean.MessageEvent;
import com.mz.djt.bean.RetailsBatchMarkBean;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.model.RetailMarkModel;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.utils.EventBusUtil;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.MyTextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 耳标录入
 */
public class EarMarkInputActivity extends BaseActivity {
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.ear_scene)
    ImageView earScene;
    @BindView(R.id.mark_head)
    EditText markHead;
    @BindView(R.id.mark_body)
    EditText markBody;
    @BindView(R.id.quantity_seek_bar)
    SeekBar quantitySeekBar;
    @BindView(R.id.quantity_editor)
    EditText quantityEditor;
    @BindView(R.id.mark_list)
    RecyclerView markList;
    /**
     * Holds the generated run of numbers; submit reads nothing else, so what is shown is exactly
     * what gets sent.
     */
    private MarkInputAdapter mAdapter;
    private RetailMarkModel mModel;
    private Unbinder mUnbinder;
    /**
     * Set during a drag when the head or body has the wrong length; checked and cleared when the
     * drag ends, so the error toast shows once per drag instead of on every progress step.
     */
    private boolean wrong = false;

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_mark_input;
    }

    @Override
    public void initView() {
        mUnbinder = ButterKnife.bind(this);

        setChildTitle("耳标录入");
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButtonBackground(R.drawable.back);
        setLeftButton(view -> finishActivity());

        initViews();

        initRecyclerView();
    }

    private void initViews() {
        mModel = new RetailMarkModel();

        // Default head, kept until a scan supplies a mapped region code.
        markHead.setText("1420124");

        quantitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Progress changes not made by the user leave both the editor and the list
                        // untouched.
                        if (fromUser) {
                            quantityEditor.setText(progress + "");

                            String mark = markBody.getText().toString();

                            // The body must be exactly 8 characters and the head exactly 7, giving
                            // a 15-character start; on failure the list keeps its previous
                            // contents.
                            if (mark.length() != 8) {
                                wrong = true;
                                return;
                            }

                            String head = markHead.getText().toString();

                            if (head == null || head.length() != 7) {
                                wrong = true;
                                return;
                            }

                            // Example: head 1234567, body 00000009 and progress 3 give
                            // 123456700000009, 123456700000010 and 123456700000011.
                            fillList(progress, head + mark);
                        }
                    }
                });
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (wrong) {
                    showToast("耳标错误");
                    wrong = false;
                }
            }
        });

        submit.setOnClickListener(view -> {
            // This guard ensures getDataFromComponent always finds a first element to read.
            if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                showToast("请录入耳标");
                return;
            }

            RetailsBatchMarkBean retailsBatchMarkBean = getDataFromComponent();

            submitMarks(retailsBatchMarkBean);
        });

        // Request code 888 is the one matched in onActivityResult.
        earScene.setOnClickListener(view -> startActivityForResult(new Intent(EarMarkInputActivity.this, CaptureActivity.class), 888));
    }

    /**
     * Parses start as a long and adds length consecutive values as strings, so carries roll over
     * naturally. Length 0 produces an empty list that replaces whatever was shown.
     */
    private void fillList(int length, String start) {
        long first = Long.valueOf(start);

        List<String> marks = new ArrayList<>();

        for (int i = 0; i < length; i++) {
            marks.add(first + "");
            first++;
        }

        mAdapter.setNewData(marks);
    }

    private void initRecyclerView() {
        markList.setLayoutManager(new LinearLayoutManager(this));
        markList.setHasFixedSize(true);

        mAdapter = new MarkInputAdapter();

        markList.setAdapter(mAdapter);
    }

    /**
     * Only the first and last numbers go to the server, not the whole list. The type is the
     * integer value of the first number's first character; a start of "3…" gives type 3, so that
     * character must be a digit.
     */
    private RetailsBatchMarkBean getDataFromComponent() {
        List<String> marks = mAdapter.getData();

        RetailsBatchMarkBean retailsBatchMarkBean = new RetailsBatchMarkBean();
        retailsBatchMarkBean.setVacUserId(ImApplication.getLoginInfo().getUserId());
        retailsBatchMarkBean.setEarmarkNumberStart(marks.get(0));
        retailsBatchMarkBean.setEarmarkType(Integer.valueOf(marks.get(0).substring(0,1)));
        retailsBatchMarkBean.setEarmarkNumberEnd(marks.get(marks.size() - 1));

        return retailsBatchMarkBean;
    }

    /**
     * On success the result is OK and event 18 reaches any subscriber, such as the stock list. On
     * failure only the progress is hidden and the message shown, so the user can retry.
     */
    private void submitMarks(RetailsBatchMarkBean marks) {
        showWaitProgress("提交");

        mModel.createMarkGroup(marks, result -> {
            hideWaitProgress();
            showToast("提交成功");
            setResult(Activity.RESULT_OK);
            EventBusUtil.post(new MessageEvent(18));
            finishActivity();
        }, message -> {
            hideWaitProgress();
            showToast(message);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        if (requestCode == 888) {
            // The Content extra is JSON parsed into MarkStructureBean; if it has no bean or no ear
            // tag number, nothing is filled in.
            if (data.hasExtra("Content")) {
                String content = data.getStringExtra("Content");

                if (!TextUtils.isEmpty(content)) {
                    MarkStructureBean markStructureBean = GsonUtil.json2Obj(content, MarkStructureBean.class);
                    if (markStructureBean == null || markStructureBean.getEarMarkNumber() == null) {
                        showToast("未知耳标");
                        return;
                    }

                    String mark = markStructureBean.getEarMarkNumber();

                    String regionCode = markStructureBean.getRegionSerial();
                    // The head is replaced only when the region serial maps to a non-empty code,
                    // prefixed by the animal type; otherwise the previous head stays.
                    if (regionCode != null) {
                        regionCode = MapConstants.getMarkRegionCode(regionCode);

                        if (!TextUtils.isEmpty(regionCode)) {
                            regionCode = markStructureBean.getAnimalType() + regionCode;

                            markHead.setText(regionCode);
                        }
                    }

                    // left-pad the scanned number with zeros to 8 digits
                    String markTail = "";
                    // Example: "123" gives 5 zeros and then "00000123". A number longer than 8
                    // makes len negative, so the loop does not run and the number is kept as is.
                    for (int i = 0, len = 8 - mark.length(); i < len; i++) {
                        markTail += "0";
                    }

                    markTail = markTail + mark;

                    markBody.setText(markTail);

                    // Rebuilds the list from the current seek bar count and the fields as they now
                    // read.
                    fillList(quantitySeekBar.getProgress(), markHead.getText().toString() + markBody.getText().toString());
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding releases the bound views; nulling the field keeps a second call from unbinding
        // again.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    /**
     * Reuses the selectable row layout with its selection marker hidden, since these rows only
     * display numbers.
     */
    class MarkInputAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        MarkInputAdapter() {
            super(R.layout.item_ear_tag_select);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.getView(R.id.item_selected).setVisibility(View.GONE);

            helper.setText(R.id.item_ear_number, MyTextUtil.checkText(item));
        }
    }
}
