/*
 * Lets the user pick ear mark numbers from a list loaded for the current farm and hands the
 * checked numbers back to the caller. initView reads the intent extras, installs an empty adapter
 * through init, and, when FROM_TRANSPORTAION is true, loads death-coop marks once; otherwise
 * getEarMarks reloads the select list on every onResume. Each load replaces earMarkBeanList and
 * the adapter, after which selection changes through item clicks, the select-all box, the quantity
 * field, or a typed or scanned mark number. The right toolbar button collects every checked mark
 * into the SELECTED_MARKS result. mSelectedQuantityView doubles as the running selected count,
 * which onItemClick parses back as an integer.
 */
package com.mz.djt.ui.task.cdjy.choose;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ac.ict.earmarktest.camera.activity.CaptureActivity;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.BreedManagerBean;
import com.mz.djt.bean.DeathMarkBean;
import com.mz.djt.bean.EarMarkBean;
import com.mz.djt.bean.MarkStructureBean;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.model.MarkModel;
import com.mz.djt.model.MarkModelImp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.ui.task.yzda.AntiepidemicCenter.AntiepidemicCenterActivity;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.MarkUtil;
import com.mz.djt.utils.MyTextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the adapter's click listener so the selected counter can follow each toggle.
 */
public class EarTagsSelectActivity extends BaseActivity implements EarTagsSelectAdapter.OnAdapterItemClick {
    /**
     * Backing list shared by the adapter and every listener; loads assign a new list to this
     * field, so listeners read the field at call time instead of keeping a reference.
     */
    private List<EarMarkBean> earMarkBeanList;

    //传入的参数,耳标数量
    private int quantity;

    private TextView mSelectedQuantityView;
    private EditText mMarkHeadView;
    private EditText mMarkBodyView;
    private Button mConfirmButton;
    /**
     * Gate for the delayed navigation in tipToImmune; cleared by onDestroy or by the snackbar's
     * "否" action.
     */
    private boolean jump = true;
    private RecyclerView mEarTagList;
    private CheckBox mAllSelectCheck;
    private EarTagsSelectAdapter mAdapter;
    private TextColLayout mInputQuantity;
    private TextColLayout mForOutQuantity;
    private TextColLayout mWoreQuantity;
    private EditText mMarkBody;
    private ImageView mSceneView;

    //耳标的状态
    private String status = "[1,2]";
    /**
     * Intent keys shared with callers; SELECTED_MARKS serves both as the preselected input and as
     * the result key.
     */
    public static final String SELECTED_MARKS = "selectedMarks";
    public static final String TITLE = "title";
    public static final String QUANTITY = "quantity";
    public static final String STATUS = "status";
    public static final String FROM_TRANSPORTAION = "fromTransportation";
    public static final String MARK_TYPE = "markType";

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_ear_tags_select;
    }


    @Override
    public void initView() {
        setChildTitle("耳标出库");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(new BaseLeftClickListener() {
            @Override
            public void LeftButtonClick(View view) {
                finishActivity();
            }
        });

        setRightTextViewContent("确定");
        setRightTextViewColor(Color.WHITE);
        setRightButtonVisibility(View.VISIBLE);
        setRightButton(new BaseRightClickListener() {
            @Override
            public void RightButtonClick(View view) {
                onRightButtonPressed();
            }
        });

        mEarTagList = findViewById(R.id.ear_list);
        mAllSelectCheck = findViewById(R.id.all_choose);
        mSceneView = findViewById(R.id.ear_scene);
        mMarkBody = findViewById(R.id.ear_body);
        mInputQuantity = findViewById(R.id.quantity_input);
        mForOutQuantity = findViewById(R.id.quantity_out);
        mWoreQuantity = findViewById(R.id.quantity_wear);
        mSelectedQuantityView = findViewById(R.id.selected_quantity);
        mMarkHeadView = findViewById(R.id.ear_head);
        mConfirmButton = findViewById(R.id.confirm_button);
        // Accepts only a 7-character head and an 8-character body, so the combined number is 15
        // characters, the same length the quantity watcher looks for.
        mConfirmButton.setOnClickListener(v -> {
            String head = mMarkHeadView.getText().toString();
            String body = mMarkBody.getText().toString();
            if (!TextUtils.isEmpty(head) && head.length() == 7) {
                if (!TextUtils.isEmpty(body) && body.length() == 8) {
                    boolean isFound = false;
                    int index = -1;
                    String markNumber = head + body;
                    if (earMarkBeanList != null && earMarkBeanList.size() > 0) {
                        // Every matching entry is checked, and index ends on the last match, which
                        // is the row scrolled to.
                        for (int i = 0; i < earMarkBeanList.size(); i++) {
                            if (markNumber.equals(earMarkBeanList.get(i).getMarkNumber())) {
                                isFound = true;
                                index = i;
                                earMarkBeanList.get(i).setChecked(true);
                                mAdapter.notifyItemChanged(i);
                            }
                        }
                    }
                    if (!isFound) {
                        showToast("查无此耳标");
                    } else {
                        mEarTagList.scrollToPosition(index);
                    }
                } else {
                    showToast("耳标输入错误");
                }

            } else {
                showToast("耳标输入错误");
            }

        });
        // Read before onResume runs, because getEarMarks passes this value to the server.
        if (getIntent().hasExtra(STATUS)) {
            status = getIntent().getStringExtra(STATUS);
        }


        if (getIntent().hasExtra(TITLE)) {
            setChildTitle(MyTextUtil.checkText(getIntent().getStringExtra(TITLE)));
        }

        // Must follow the findViewById calls, since init attaches listeners to those views.
        init();

        // In this mode marks load once here, and onResume skips getEarMarks.
        if (getIntent().hasExtra(FROM_TRANSPORTAION) && getIntent().getBooleanExtra(FROM_TRANSPORTAION,
                false)) {
            getMarksFromDeathCoop();
        }
    }

    private void init() {

        // Starts empty so the listeners below can run safely before any load finishes.
        earMarkBeanList = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        // The list starts with an empty adapter; it is replaced once marks are loaded.
        mEarTagList.setLayoutManager(layoutManager);
        mAdapter = new EarTagsSelectAdapter(getBaseContext(), earMarkBeanList, this);
        mEarTagList.setAdapter(mAdapter);

        if (getIntent().hasExtra(QUANTITY)) {

            // Read as a Number so that either an Integer or a Long extra converts to int.
            quantity = ((Number) getIntent().getExtras().get(QUANTITY)).intValue();

            mForOutQuantity.setValue(quantity + "");

        }
        String mark = MarkUtil.getMarkHead();
        mMarkHeadView.setText(MyTextUtil.checkText(mark));

        // Sets the counter to the full list size or to zero, regardless of which rows were checked
        // before.
        mAllSelectCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for (EarMarkBean earMarkBean : earMarkBeanList) {
                    earMarkBean.setChecked(isChecked);
                }
                mAdapter.notifyDataSetChanged();

                int selectedCount = 0;

                if (isChecked) {
                    selectedCount = earMarkBeanList.size();
                }

                mSelectedQuantityView.setText(String.valueOf(selectedCount));
            }
        });
        // The scan result returns through onActivityResult under CAMERA_CODE.
        mSceneView.setOnClickListener(v -> startActivityForResult(new Intent(this,
                CaptureActivity.class), CAMERA_CODE));
        mInputQuantity.setOnTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String quantityStr = s.toString();
                int quantity = 0;

                if (!TextUtils.isEmpty(quantityStr)) {
                    quantity = Integer.valueOf(quantityStr);
                }

                if (earMarkBeanList != null) {
                    //先清除所有勾选
                    for (EarMarkBean earMarkBean : earMarkBeanList) {
                        earMarkBean.setChecked(false);
                    }
                    // An out-of-range count leaves every row unchecked and only shows the toast.
                    if (quantity > earMarkBeanList.size() || quantity < 0) {
                        Toast.makeText(EarTagsSelectActivity.this, "输入数量错误或超出库存", Toast.LENGTH_SHORT).show();
                    } else {
                        String markNumber = mMarkHeadView.getText().toString() + mMarkBody.getText().toString();

                        // Finds the typed mark through indexOf, which depends on EarMarkBean's
                        // equals; without a 15-character match, the else branch checks from the
                        // top.
                        if (markNumber.length() == 15 && earMarkBeanList.indexOf(new EarMarkBean(markNumber)) >= 0) {
                            int markIndex = earMarkBeanList.indexOf(new EarMarkBean(markNumber)) +
                                    quantity;

                            // Clamps the end to the list size; e.g. with 10 rows, the mark at
                            // index 7 and quantity 5, markIndex is 12, becomes 10, and rows 7 to 9
                            // get checked.
                            if (markIndex > earMarkBeanList.size()) {
                                markIndex = earMarkBeanList.size();
                            }

                            for (int i = earMarkBeanList.indexOf(new EarMarkBean(markNumber)); i < markIndex;
                                 i++) {
                                earMarkBeanList.get(i).setChecked(true);
                            }

                        } else {
                            for (int j = 0; j < quantity; j++) {
                                earMarkBeanList.get(j).setChecked(true);
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * Request code that identifies scanner results in onActivityResult.
     */
    private static final int CAMERA_CODE = 0;

    @Override
    protected void onResume() {
        super.onResume();

        if (!getIntent().hasExtra(FROM_TRANSPORTAION) || !getIntent().getBooleanExtra(FROM_TRANSPORTAION,
                false)) {
            getEarMarks();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {

            case CAMERA_CODE:
                // The scanner returns its reading as JSON under the "Content" key.
                if (data.hasExtra("Content")) {
                    String content = data.getStringExtra("Content");

                    if (!TextUtils.isEmpty(content)) {
                        MarkStructureBean markStructureBean = GsonUtil.json2Obj(content, MarkStructureBean.class);
                        if (markStructureBean == null || markStructureBean.getEarMarkNumber() == null) {
                            showToast("未知耳标");
                            break;
                        }

                        String markBody = markStructureBean.getEarMarkNumber();
                        String markHead = markStructureBean.getRegionSerial();

                        // The head is replaced by animal type plus region prefix only when the
                        // region code maps to a non-empty prefix; otherwise the head stays as it
                        // was.
                        if (markHead != null) {
                            String markHeadPrefix = MapConstants.getMarkRegionCode(markHead);

                            if (!TextUtils.isEmpty(markHeadPrefix)) {
                                mMarkHeadView.setText(markStructureBean.getAnimalType() + markHeadPrefix);
                            }
                        }

                        StringBuilder markBodyBuilder = new StringBuilder();

                        // Left-pads the body to 8 digits: "12345" gives 3 zeros and "00012345"; a
                        // body longer than 8 gives a negative count, so the loop is skipped.
                        int zeroCounts = 8 - markBody.length();

                        for (int i = 0; i < zeroCounts; i++) {
                            markBodyBuilder.append("0");
                        }

                        markBodyBuilder.append(markBody);
                        mMarkBody.setText(markBodyBuilder.toString());
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Takes the farm id from the logged-in breed manager, falling back to the "farmId" extra; a
     * result of zero closes the screen.
     */
    private void getEarMarks() {
        showWaitProgress("加载耳标号...");

        MarkModel markModel = new MarkModelImp();

        long farmId = 0;

        BreedManagerBean breedManagerBean = ImApplication.breedManagerBean;

        if (ImApplication.getLoginInfo() != null && breedManagerBean != null) {
            farmId = breedManagerBean.getFarmsId();
        } else if (getIntent().hasExtra("farmId")) {
            farmId = getIntent().getLongExtra("farmId", 0);
        }

        if (farmId != 0) {
            // Requests page 1 with a page size of 1000.
            markModel.getMarksForSelect(1, 1000, farmId, status, new SuccessListener() {
                @Override
                public void onSuccess(String result) {
                    hideWaitProgress();
                    Object array = GsonUtil.parseJsonGetNode(result, "list");

                    String arrayStr = array.toString();

                    // A "null" list node installs an empty adapter, but earMarkBeanList keeps
                    // whatever it held before.
                    if (arrayStr == null || arrayStr.equals("null")) {
                        mAdapter = new EarTagsSelectAdapter(getBaseContext(), new ArrayList<>(), EarTagsSelectActivity.this);
                        mEarTagList.setAdapter(mAdapter);
                    } else {
                        // Parsing and reordering happen off the main thread; views are only
                        // touched inside runOnUiThread below.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                String listJson = GsonUtil.parseJsonGetNode(result,
                                        "list").getAsJsonArray().toString();
                                earMarkBeanList = GsonUtil.parseList(listJson, EarMarkBean.class);

                                Intent intent = getIntent();

                                int selectedQuantity = 0;

                                // Each preselected mark is removed from the server list if present
                                // and then reinserted at the top as checked; e.g. server [A,B,C]
                                // with selected [C,D] becomes [C,D,A,B] with a count of 2.
                                if (intent.hasExtra(SELECTED_MARKS)) {
                                    List<String> selectedList = (ArrayList<String>) intent.getSerializableExtra(SELECTED_MARKS);
                                    List<EarMarkBean> changedSelectedBeans = new ArrayList<>();
                                    if (selectedList != null && selectedList.size() > 0) {
                                        for (String item : selectedList) {
                                            EarMarkBean curEarMarkBean = new EarMarkBean();
                                            curEarMarkBean.setChecked(true);
                                            curEarMarkBean.setMarkNumber(item);
                                            changedSelectedBeans.add(curEarMarkBean);
                                            selectedQuantity++;

                                            if (earMarkBeanList.contains(curEarMarkBean)) {
                                                earMarkBeanList.remove(curEarMarkBean);
                                            }
                                        }
                                        earMarkBeanList.addAll(0, changedSelectedBeans);
                                    }
                                } else {
                                    // Without preselection, the first quantity rows are checked,
                                    // but only when the list holds at least that many; otherwise
                                    // nothing is checked.
                                    if (quantity <= earMarkBeanList.size()) {

                                        for (int i = 0; i < quantity; i++) {
                                            earMarkBeanList.get(i).setChecked(true);
                                            selectedQuantity++;
                                        }
                                    }
                                }

                                // Effectively final copy so the UI-thread Runnable can capture the
                                // count.
                                int finalSelectedQuantity = selectedQuantity;

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mAdapter = new EarTagsSelectAdapter(getBaseContext(),
                                                earMarkBeanList,
                                                EarTagsSelectActivity.this);
                                        mEarTagList.setAdapter(mAdapter);
                                        mSelectedQuantityView.setText(finalSelectedQuantity + "");
                                    }
                                });
                            }
                        }).start();
                    }
                }
            }, new FailureListener() {
                @Override
                public void onError(String error) {
                    hideWaitProgress();
                    showToast(error);
                }
            });
        } else {
            hideWaitProgress();
            showToast("养殖场信息未能获取!");
            finishActivity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops a pending tipToImmune navigation from starting once the activity is gone.
        jump = false;
    }

    /**
     * 耳标数量小于申报数时，提示进入防疫中心佩标
     */
    private void tipToImmune() {
        EarTagsSelectActivity activity = this;

        // Only the "[2]" status prompts; any other status returns at once.
        if (!"[2]".equals(status)) {
            return;
        }

        // The Handler is created on the calling thread, and after 3000 ms it opens the center
        // unless jump was cleared in the meantime.
        new Handler().postDelayed(() -> {
            if (jump) {
                runOnUiThread(() -> activity.startActivity(AntiepidemicCenterActivity.class, null));
            }
        }, 3000);

        // Choosing "否" clears jump, which cancels the pending navigation.
        Snackbar.make(mEarTagList, "耳标数量小于申报数，是否进入防疫中心佩标？", Snackbar.LENGTH_LONG)
                .setAction("否", v -> activity.jump = false)
                .show();
    }


    /**
     * Requires a breed manager with a non-zero farm id and closes the screen otherwise; the
     * request is sent only when the MARK_TYPE extra is present.
     */
    private void getMarksFromDeathCoop() {
        showWaitProgress("加载耳标号...");

        MarkModel markModel = new MarkModelImp();
        long farmId;

        BreedManagerBean breedManagerBean = ImApplication.breedManagerBean;

        if (breedManagerBean == null) {
            hideWaitProgress();
            showToast("用户信息未能获取!");
            finishActivity();
            return;
        }

        farmId = breedManagerBean.getFarmsId();

        if (farmId == 0) {
            hideWaitProgress();
            showToast("用户信息未能获取!");
            finishActivity();
            return;
        }

        if (getIntent().hasExtra(MARK_TYPE)) {

            int markType = getIntent().getIntExtra(MARK_TYPE, 0);

            EarTagsSelectActivity activity = this;

            markModel.getDeathMarks(farmId, markType, s -> {
                hideWaitProgress();
                List<DeathMarkBean> deathMarkList = GsonUtil.parseList(s, DeathMarkBean.class);
                // Appends to the list that init created, which is still empty at this point
                // because this path runs only once.
                for (DeathMarkBean deathMarkBean : deathMarkList) {
                    EarMarkBean earMarkBean = new EarMarkBean();
                    earMarkBean.setMarkNumber(deathMarkBean.getMark_number());
                    activity.earMarkBeanList.add(earMarkBean);
                }

                Intent intent = getIntent();

                int selectedQuantity = 0;

                // Here preselected marks are only checked if they appear in the death list;
                // unknown ones are not added, unlike in getEarMarks.
                if (intent.hasExtra(SELECTED_MARKS)) {
                    List<String> selectedList = (ArrayList<String>) intent.getSerializableExtra(SELECTED_MARKS);
                    if (selectedList != null && selectedList.size() > 0) {

                        for (EarMarkBean earMarkBean : activity.earMarkBeanList) {
                            if (selectedList.contains(earMarkBean.getMarkNumber())) {
                                earMarkBean.setChecked(true);
                                selectedQuantity++;
                            }
                        }
                    }
                } else {
                    // Same quantity fallback as getEarMarks: the first quantity rows, only when
                    // enough rows exist.
                    if (quantity <= earMarkBeanList.size()) {

                        for (int i = 0; i < quantity; i++) {
                            earMarkBeanList.get(i).setChecked(true);
                            selectedQuantity++;
                        }
                    }
                }

                int finalSelectedQuantity = selectedQuantity;

                // Swaps in a new adapter built on the filled list and shows the count.
                activity.runOnUiThread(() -> {
                    activity.mAdapter = new EarTagsSelectAdapter(activity.getBaseContext(),
                            activity.earMarkBeanList, activity);
                    mEarTagList.setAdapter(activity.mAdapter);
                    activity.mSelectedQuantityView.setText(finalSelectedQuantity + "");
                });

            }, s -> {
                hideWaitProgress();
                showToast("耳标获取失败，error:" + s);
            });
        }
    }

    @Override
    public void onItemClick(int position) {
        boolean isChecked = earMarkBeanList.get(position).isChecked();

        int selectedQuantity = Integer.valueOf(mSelectedQuantityView.getText().toString());

        if (isChecked) {
            mSelectedQuantityView.setText(String.valueOf(++selectedQuantity));
        } else {
            mSelectedQuantityView.setText(String.valueOf(--selectedQuantity));
        }
    }

    /**
     * Returns the checked marks in list order with RESULT_OK, even when none are checked.
     */
    private void onRightButtonPressed() {
        ArrayList<String> markTags = new ArrayList<>();

        for (EarMarkBean earMarkBean : earMarkBeanList) {
            if (earMarkBean.isChecked()) {
                markTags.add(earMarkBean.getMarkNumber());
            }
        }

        Intent data = new Intent();

        data.putStringArrayListExtra(SELECTED_MARKS, markTags);

        setResult(RESULT_OK, data);

        finishActivity();
    }
}
