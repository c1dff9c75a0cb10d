/*
 * Lets a user either create a new ear-mark loss report or view an existing one passed as the
 * passMarkLossBean extra. initView decides whether editing is allowed and prepares mBean, either a
 * new bean holding the current time and the logged-in user id, or the passed one. It then copies
 * mBean into the form and enables or disables the fields. The date, farm and mark fields write
 * into mBean: the date through a calendar, and the farm and marks through child activities whose
 * answers arrive in onActivityResult under request codes 666 and 777. Submit copies the loss type,
 * checks that a farm and at least one mark are chosen, and sends mBean through RetailMarkModel.
 */
package com.mz.djt.ui.material.earMark.loss;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.MessageEvent;
import com.mz.djt.bean.RetailsFarmListItemBean;
import com.mz.djt.model.RetailMarkLossBean;
import com.mz.djt.model.RetailMarkModel;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.ui.material.earMark.choose.RetailEarMarkSelectActivity;
import com.mz.djt.ui.task.shda.SelectRetailFarmActivity;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.EventBusUtil;
import com.mz.djt.utils.GsonUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EarMarkLossDetailsActivity extends BaseActivity {


    @BindView(R.id.number)
    TextColForSelectLayout number;
    @BindView(R.id.date)
    TextColForSelectLayout date;
    @BindView(R.id.owner)
    TextColForSelectLayout owner;
    @BindView(R.id.mark)
    TextColForSelectLayout mark;
    @BindView(R.id.type)
    TextColLayout type;
    @BindView(R.id.submit_button)
    Button submitButton;

    private RetailMarkModel mModel;
    private RetailMarkLossBean mBean;

    /**
     * False when an existing report is shown; each click branch checks it so the view mode cannot
     * change mBean.
     */
    private boolean canEdit;
    /**
     * Kept so that onStop can release the view bindings.
     */
    private Unbinder mUnbinder;

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_ear_mark_loss_details;
    }


    @Override
    public void initView() {

        mUnbinder = ButterKnife.bind(this);

        setChildTitle("耳标报损");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> finishActivity());

        mModel = new RetailMarkModel();
        Intent intent = getIntent();
        // Both branches leave mBean non-null, which setValueToComponent depends on.
        if (intent.hasExtra("passMarkLossBean")) {
            //已创建 ,直接查看
            canEdit = false;
            mBean = intent.getParcelableExtra("passMarkLossBean");
        } else {
            // 未创建
            canEdit = true;
            initData();
        }
        setValueToComponent();
        setComponentStatus();
    }

    /**
     * For a new report, the number, farm name, loss type and mark count show the bean's initial
     * values; the count is turned into text by concatenation.
     */
    private void setValueToComponent() {
        number.setValue(mBean.getNumber());
        date.setValue(DateUtil.getYYYY_MM_DD(mBean.getLossDate()));
        owner.setValue(mBean.getFarmsName());
        type.setValue(mBean.getLossType());
        mark.setValue(mBean.getEarmarkNumberCount() + "");
    }

    /**
     * Stores the loss date as epoch milliseconds; only the date part is shown.
     */
    private void initData() {
        mBean = new RetailMarkLossBean();
        mBean.setLossDate(new Date().getTime());//报损时间
        mBean.setVacUserId(ImApplication.getLoginInfo().getUserId());
    }

    /**
     * The number field is not toggled here; in view mode the submit button is hidden, and the
     * click handler ignores it anyway.
     */
    private void setComponentStatus() {
        date.setEnable(canEdit);
        owner.setEnable(canEdit);
        mark.setEnable(canEdit);
        type.setEnable(canEdit);
        if (!canEdit) {
            submitButton.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.date, R.id.owner, R.id.mark, R.id.submit_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.date:
                // Returning early ignores taps in view mode, even though the field is also
                // disabled.
                if (!canEdit) return;
                DateUtil.showCalendar(this, selectedDate -> {
                    mBean.setLossDate(selectedDate.getTime());
                    date.setValue(DateUtil.getYYYY_MM_DD(mBean.getLossDate()));
                });
                break;
            case R.id.owner:
                if (!canEdit) return;
                Intent intent0 = new Intent(this, SelectRetailFarmActivity.class);
                intent0.putExtra("forChoose", true);
                // Request code 666 is matched in onActivityResult to read the chosen farm.
                startActivityForResult(intent0, 666);
                break;
            case R.id.mark:
                if (canEdit) {
                    Intent intent1 = new Intent(this, RetailEarMarkSelectActivity.class);
                    intent1.putExtra("markSelectable", true);
                    // Passes the current selection so the selector can show it; the cast requires
                    // the stored list to be an ArrayList or null.
                    intent1.putStringArrayListExtra("selectedMarks", (ArrayList<String>) mBean.getEarmarkNumberList());
                    startActivityForResult(intent1, 777);
                } else {
                    // 查看
                    Intent intent2 = new Intent(this, RetailEarMarkSelectActivity.class);
                    intent2.putExtra("markSelectable", false);
                    intent2.putStringArrayListExtra("selectedMarks",
                            (ArrayList<String>) GsonUtil.parseJsonArrayList(GsonUtil.getJsonArray(mBean.getEarmarkNumberJson()), String.class));
                    startActivityForResult(intent2, 777);
                }
                break;
            case R.id.submit_button:
                // The order matters: the loss type must be copied from its field before validation
                // and submission read mBean.
                if (!canEdit) return;
                fillDataFromComponent();
                if (!checkValues()) return;
                createLoss();
                break;
        }
    }

    private void fillDataFromComponent() {
        String typeValue = type.getValue();
        mBean.setLossType(typeValue);
    }

    /**
     * A farmsId of 0 means no farm was chosen, and a count of 0 means no marks; the loss type and
     * date are not checked.
     */
    private boolean checkValues() {
        if (mBean.getFarmsId() == 0) {
            showToast(" 请选择散户");
            return false;
        }

        if (mBean.getEarmarkNumberCount() == 0) {
            showToast(" 请选择耳标");
            return false;
        }

        return true;
    }

    private void createLoss() {
        showWaitProgress("提交");
        mModel.createMarkLoss(mBean, result -> {
            hideWaitProgress();
            // Other screens are notified through the event bus before closing. On error the
            // progress dialog is hidden and the message shown, and the form stays open for another
            // try.
            EventBusUtil.post(new MessageEvent(9));
            finishActivity();
        }, error -> {
            hideWaitProgress();
            showToast(error);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK answers are handled; a cancelled child leaves mBean unchanged.
        switch (resultCode) {
            case RESULT_OK:
                if (666 == requestCode) {
                    if (data.hasExtra("farm")) {
                        RetailsFarmListItemBean retailsFarmListItemBean = data.getParcelableExtra("farm");
                        if (retailsFarmListItemBean != null) {
                            mBean.setFarmsId(retailsFarmListItemBean.getFarmsId());
                            mBean.setFarmsName(retailsFarmListItemBean.getFarmsName());
                            owner.setValue(mBean.getFarmsName());
                        }
                    }
                } else if (777 == requestCode) {
                    if (data.hasExtra("selectedMarks")) {
                        List<String> markNums = data.getStringArrayListExtra("selectedMarks");
                        // A null list from the intent falls through to the else branch, which
                        // resets the count, the list and the type.
                        mBean.setEarmarkNumberList(markNums);
                        if (mBean.getEarmarkNumberList() != null) {
                            mBean.setEarmarkNumberCount(markNums.size());
                            mark.setValue(mBean.getEarmarkNumberList().size() + "");
                            if (mBean.getEarmarkNumberList().size() > 0) {
                                // The earmark type is the first character of the first selected
                                // mark, parsed as an integer; for example, a first mark beginning
                                // with "2" sets type 2. Other marks are not consulted.
                                mBean.setEarmarkType(Integer.valueOf(mBean.getEarmarkNumberList().get(0).substring(0, 1)));
                            }
                        } else {
                            mark.setValue("0");
                            mBean.setEarmarkNumberCount(0);
                            mBean.setEarmarkNumberList(new ArrayList<String>());
                            mBean.setEarmarkType(0);
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Bindings are released only when the activity is finishing, so a stop caused by opening a
        // child selector keeps them.
        if (isFinishing() && mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
