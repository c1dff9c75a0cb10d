/*
 * Adds, edits or deletes one staff member of the current farm. With a "staffBean" extra the screen
 * shows that member's name, phone and post and offers update and delete buttons; without it only
 * the submit button for adding is shown. The post field opens AreaChooseActivity with two fixed
 * post options under request code 101, and onActivityResult stores the choice in deptStr. Each
 * action uses canSubmit to block repeat taps, validates input where it sends user-entered fields,
 * calls StaffModel, and on success sets RESULT_OK and closes.
 */
package com.mz.djt.ui.me;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.BreedManagerBean;
import com.mz.djt.bean.OptionItem;
import com.mz.djt.bean.StaffBean;
import com.mz.djt.model.StaffModel;
import com.mz.djt.model.StaffModelImpl;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.ui.task.yzda.ProductionCenter.choose.AreaChooseActivity;
import com.mz.djt.utils.GsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FarmStaffDetailsActivity extends BaseActivity implements View.OnClickListener {

    private TextColLayout mNameView, mMobileView, mFarmNameView;
    private TextColForSelectLayout mPostView;
    private Button mSubmitButton, btnUpdate, btnDelete;
    private LinearLayout linBtn;
    /**
     * Taken from ImApplication; supplies the farm name shown and the farm id given to new staff.
     */
    private BreedManagerBean breedManagerBean;
    private StaffModel staffModel;
    /**
     * The post picked in the chooser; null until a pick is made, and submit fills in a default
     * when it is still null.
     */
    private OptionItem deptStr;
    /**
     * Set false before a request starts and back to true in both callbacks, or at once when
     * validation fails, so a second tap during a request does nothing.
     */
    private boolean canSubmit = true;

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_farm_staff_details;
    }

    @Override
    public void initView() {
        setChildTitle("添加员工");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(view -> finishActivity());

        staffModel = new StaffModelImpl();

        mNameView = (TextColLayout) findViewById(R.id.name);
        mMobileView = (TextColLayout) findViewById(R.id.mobile);
        mFarmNameView = (TextColLayout) findViewById(R.id.farm_name);

        mPostView = (TextColForSelectLayout) findViewById(R.id.post);
        mSubmitButton = (Button) findViewById(R.id.submit);
        btnUpdate = (Button) findViewById(R.id.btn_update);
        btnDelete = (Button) findViewById(R.id.btn_delete);
        linBtn = (LinearLayout) findViewById(R.id.lin_btn);
        // Edit mode: the add button is hidden and the update/delete row is shown, prefilled from
        // the passed bean.
        if(getIntent().hasExtra("staffBean")){
            mSubmitButton.setVisibility(View.GONE);
            linBtn.setVisibility(View.VISIBLE);
            StaffBean staffBean = (StaffBean) getIntent().getSerializableExtra("staffBean");
            mNameView.setValue(staffBean.getRealName());
            mMobileView.setValue(staffBean.getPhone());
            mPostView.setValue(staffBean.getTitle());
        }
        breedManagerBean = ImApplication.breedManagerBean;
        // breedManagerBean is used without a null check, so ImApplication must have it set before
        // this screen opens.
        mFarmNameView.setValue(breedManagerBean.getFarmsName());
        mPostView.setOnClickListener(this);
        mSubmitButton.setOnClickListener(this);
        btnUpdate.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so deptStr keeps any earlier pick.
        if(resultCode != RESULT_OK){
            return;
        }
        switch (requestCode){
            case 101:
                // Request 101 is the post picker. It returns the chosen OptionItem under "Q", and
                // that name is shown in the post field.
                deptStr = (OptionItem) data.getSerializableExtra("Q");
                mPostView.setValue(deptStr.getName());
                break;
        }
    }

    private boolean checkInfo() {
        if (TextUtils.isEmpty(mNameView.getValue())) {
            showToast("请输入姓名");
            return false;
        }
        // Only the length is checked, so any 11-character value passes, e.g. "1234567890a".
        if (TextUtils.isEmpty(mMobileView.getValue()) || mMobileView.getValue().length() != 11) {
            showToast("请核对11位手机号");
            return false;
        }
        return true;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.post:
                // The chooser gets two OptionItems with types "1" and "2" as a list under
                // "BreedArea".
                Intent EdtIntent = new Intent(FarmStaffDetailsActivity.this, AreaChooseActivity.class);
                OptionItem deptBean1 = new OptionItem();
                OptionItem deptBean2 = new OptionItem();
                List<OptionItem> deptBeans = new ArrayList<>();
                deptBean1.setName("养殖场管理员");
                deptBean1.setType("1");
                deptBeans.add(deptBean1);
                deptBean2.setName("养殖场操作员");
                deptBean2.setType("2");
                deptBeans.add(deptBean2);

                // The cast picks the Serializable overload of putExtra; ArrayList is Serializable.
                EdtIntent.putExtra("BreedArea", (Serializable) deptBeans);
                startActivityForResult(EdtIntent, 101);
                break;
            //更新员工
            case R.id.btn_update:
                if(!canSubmit)
                    break;
                canSubmit = false;
                // When validation fails, the else branch resets canSubmit so the user can correct
                // the input and tap again.
                if (checkInfo()) {
                    // The staff bean is read again from the intent. Phone and real name are
                    // changed before sending, and the title too when a post was picked.
                    StaffBean staffBean = (StaffBean) getIntent().getSerializableExtra("staffBean");
                    String name = mNameView.getValue();
                    String mobile = mMobileView.getValue();
                    staffBean.setPhone(mobile);
                    staffBean.setRealName(name);
                    // If no post was picked in this session, the title already in the passed bean
                    // is sent unchanged.
                    if (deptStr != null) staffBean.setTitle(deptStr.getName());
                    // Updates send the bean as a JSON string, while addStaff below takes the bean
                    // object itself.
                    String json = GsonUtil.obj2Json(staffBean);
                    showWaitProgress("正在修改");
                    staffModel.updateStaff(json, new SuccessListener() {
                        @Override
                        public void onSuccess(String json) {
                            hideWaitProgress();
                            canSubmit = true;
                            showToast("修改成功");
                            setResult(RESULT_OK);
                            finishActivity();
                        }
                    }, new FailureListener() {
                        @Override
                        public void onError(String error) {
                            hideWaitProgress();
                            canSubmit = true;
                            showToast("修改失败，" + error);
                            Log.i("FarmStaffDetails", "error = " + error);
                        }
                    });
                } else {
                    canSubmit = true;
                }
                break;
            //删除员工
            case R.id.btn_delete:
                if(!canSubmit)
                    break;
                canSubmit = false;
                // Delete sends only the user id of the passed bean and does not validate the form
                // fields.
                StaffBean staffBean = (StaffBean) getIntent().getSerializableExtra("staffBean");
                showToast("正在删除");
                staffModel.deleteStaff(staffBean.getUserId(), new SuccessListener() {
                    @Override
                    public void onSuccess(String json) {
                        hideWaitProgress();
                        canSubmit = true;
                        showToast("删除成功");
                        setResult(RESULT_OK);
                        finishActivity();
                    }
                }, new FailureListener() {
                    @Override
                    public void onError(String error) {
                        hideWaitProgress();
                        canSubmit = true;
                        showToast("删除失败，" + error);
                    }
                });
                break;
            case R.id.submit:
                if(!canSubmit)
                    break;
                canSubmit = false;
                if (checkInfo()) {
                    String name = mNameView.getValue();
                    String mobile = mMobileView.getValue();

                    // With no pick, the post defaults to the type "2" option, the same as the
                    // chooser's second entry, and deptStr keeps it for later taps.
                    if (deptStr == null) {
                        deptStr = new OptionItem();
                        deptStr.setName("养殖场操作员");
                        deptStr.setType("2");
                    }

                    StaffBean staffBean1 = new StaffBean();
                    staffBean1.setPhone(mobile);
                    staffBean1.setRealName(name);
                    // The farm id from breedManagerBean ties the new staff member to the current
                    // farm. The title is the name of the chosen post.
                    staffBean1.setFactoryId(breedManagerBean.getFarmsId());
                    staffBean1.setTitle(deptStr.getName());
                    showWaitProgress("正在添加");
                    staffModel.addStaff(staffBean1, new SuccessListener() {
                        @Override
                        public void onSuccess(String json) {
                            hideWaitProgress();
                            canSubmit = true;
                            showToast("添加成功");
                            // RESULT_OK lets the calling screen know a change was made.
                            setResult(RESULT_OK);
                            finishActivity();
                        }
                    }, new FailureListener() {
                        @Override
                        public void onError(String error) {
                            hideWaitProgress();
                            canSubmit = true;
                            showToast("添加失败，" + error);
                            Log.i("FarmStaffDetails", "error = " + error);
                        }
                    });
                } else {
                    canSubmit = true;
                }
        }
    }
}
