/*
 * Lets a user add a retail farm record, or view and edit an existing one, depending on whether the
 * launching intent carries a list item under RETAIL_FARM_BEAN. In edit mode the record is fetched
 * by farm id, and only the name, area, address, owner, phone and id-card fields stay editable. In
 * add mode the logged-in user's government profile seeds the region and vaccinator fields and
 * loads the town's villages for the village picker. Either submit button copies the form into
 * mBean, validates it, then creates or updates the record and posts a MessageEvent with what set
 * to 1 so the calling list refreshes.
 */
package com.mz.djt.ui.task.shda;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.AreaBean;
import com.mz.djt.bean.MessageEvent;
import com.mz.djt.bean.OptionItem;
import com.mz.djt.bean.RetailFarmBean;
import com.mz.djt.bean.RetailsFarmListItemBean;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.model.AreaSelectModelImp;
import com.mz.djt.model.RetailBreedFileModelImp;
import com.mz.djt.model.RetailModel;
import com.mz.djt.model.RetailModelImp;
import com.mz.djt.model.UserInfoModelImp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.ui.login.GovUserInfoBean;
import com.mz.djt.ui.login.LoginInfoBean;
import com.mz.djt.ui.task.yzda.ProductionCenter.choose.AreaChooseActivity;
import com.mz.djt.utils.EventBusUtil;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.MyTextUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RetailFarmDetailsActivity extends BaseActivity {

    /**
     * Intent extra key: when present it holds a parcelable RetailsFarmListItemBean and puts the
     * screen into edit mode.
     */
    public static final String RETAIL_FARM_BEAN = "retailFarmBean";

    private Unbinder mUnbinder;

    @BindView(R.id.farm_name)
    TextColLayout farmName;
    @BindView(R.id.farm_area)
    TextColLayout farmArea;
    @BindView(R.id.farm_address_details)
    TextColLayout farmAddressDetails;
    @BindView(R.id.farm_owner)
    TextColLayout farmOwner;
    @BindView(R.id.farm_owner_mobile)
    TextColLayout farmOwnerMobile;
    @BindView(R.id.owner_id_card)
    TextColLayout farmOwnerId;
    @BindView(R.id.immi_name)
    TextColLayout immiName;
    @BindView(R.id.village)
    TextColForSelectLayout village;

    @BindView(R.id.pig)
    TextColLayout pig;
    @BindView(R.id.cow)
    TextColLayout cow;
    @BindView(R.id.sheep)
    TextColLayout sheep;
    @BindView(R.id.chicken)

    TextColLayout chicken;
    @BindView(R.id.duck)
    TextColLayout duck;
    @BindView(R.id.goose)
    TextColLayout goose;
    @BindView(R.id.other)
    TextColLayout other;

    @BindView(R.id.submit)
    Button submit;

    private RetailModel mModel;
    /**
     * Record behind the form; it stays null until getDetails or setInitialValues builds it in an
     * async callback, and every form read and write goes through it.
     */
    private RetailFarmBean mBean;

    private List<OptionItem> animalType = new ArrayList<>();
    private List<OptionItem> breedType = new ArrayList<>();
    /**
     * Village choices for the picker, filled by getVillages in add mode and passed whole to
     * AreaChooseActivity.
     */
    private List<OptionItem> villages = new ArrayList<>();

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_retail_farm_details;
    }

    @Override
    public void initView() {
        // Views must be bound before initValues touches submit and the form layouts.
        mUnbinder = ButterKnife.bind(this);
        // Add-mode title; in edit mode initValues replaces it with the farm's name.
        setChildTitle("添加养殖户");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton((View view) -> finishActivity());

        getIntent();
        initViews();
        initValues();
    }

    private void initViews(){
        mModel = new RetailModelImp();
    }

    private void initValues(){
        //动物
        for (int key : MapConstants.firstAnimalType.keySet()) {
            // Each map key becomes an OptionItem whose type is the key as text and whose name is
            // the mapped value.
            animalType.add(new OptionItem(String.valueOf(key), String.valueOf(MapConstants.firstAnimalType.get(key))));
        }

        //品种
        breedType = MapConstants.getProductSecondTypeList();
        //获取页面传参
        Intent intent = getIntent();
        // The presence of the extra, not its content, picks between edit and add mode.
        if (intent.hasExtra(RETAIL_FARM_BEAN)) {
            //查看
            RetailsFarmListItemBean item = intent.getParcelableExtra(RETAIL_FARM_BEAN);
            //设置标题
            setChildTitle(item.getFarmsName());
            //搜索数据
            getDetails(item.getFarmsId());
            //更新按钮
            submit.setVisibility(View.VISIBLE);
            submit.setText("修改");
            // Order matters: read the form, validate, then send; a NumberFormatException from a
            // count field aborts with a toast before any request is made.
            submit.setOnClickListener((View v) -> {
                //从控件中获取数据
                try {
                    fillDataFromComponent();
                } catch (NumberFormatException e) {
                    showToast("数量输入有误");
                    return;
                }
                //检查数据
                if (!checkData()) return;
                //按钮点击事件
                update();
            });
        }else{
            //添加
            //获取用户信息
            getLoginUserInfo();
            //设置标题，见initView
            //添加按钮
            submit.setVisibility(View.VISIBLE);
            submit.setText("添加");
            // Same read, validate and send sequence as edit mode, but it ends in createFarm
            // instead of updateFarm.
            submit.setOnClickListener((View v) -> {
                //从控件中获取数据
                try {
                    fillDataFromComponent();
                } catch (NumberFormatException e) {
                    showToast("数量输入有误");
                    return;
                }
                //检查数据
                if (!checkData()) return;
                //按钮点击事件
                submit();
            });
            // The village picker is only wired in add mode; in edit mode the village field is
            // shown disabled.
            addClickListeners();
        }
    }

    private void addClickListeners(){
        //选择村
        village.setOnClickListener((View v)->{
            Intent intent = new Intent(this, AreaChooseActivity.class);
            intent.putExtra("BreedArea", (Serializable) villages);
            intent.putExtra("title", "村");
            // Request code 888 is the one onActivityResult matches to accept the chosen village.
            startActivityForResult(intent, 888);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK){
            return;
        }
        // The picker hands back an OptionItem under "Q" whose type holds the village id as text,
        // e.g. type "1203" becomes villageId 1203, while its name becomes the village label.
        if (requestCode == 888 && data != null && data.hasExtra("Q")) {
            //获取村
            OptionItem q = (OptionItem) data.getSerializableExtra("Q");
            //设置数据
            mBean.setVillageId(Long.valueOf(q.getType()));
            mBean.setVillage(q.getName());
            //视图显示
            village.setValue(mBean.getVillage());

        }
    }

    /**
     * 从控件中获取内容
     */
    private void fillDataFromComponent(){
        // With no record loaded yet the form is not read, and checkData then rejects the null
        // record, so an early press does nothing.
        if (mBean == null) return;

        String name = farmName.getValue();
        String addressDetail = farmAddressDetails.getValue();
        String farmer = farmOwner.getValue();
        String farmerMobile = farmOwnerMobile.getValue();
        String farmerIdCard = farmOwnerId.getValue();
        String immunization = immiName.getValue();

        // Empty count fields count as 0; text like "1.5" or a value above Integer.MAX_VALUE throws
        // NumberFormatException, which both button listeners catch.
        int pigScale = getIntFromTextCol(pig);
        int cowScale = getIntFromTextCol(cow);
        int sheepScale = getIntFromTextCol(sheep);
        int chickenScale = getIntFromTextCol(chicken);
        int duckScale = getIntFromTextCol(duck);
        int gooseScale = getIntFromTextCol(goose);
        int otherScale = getIntFromTextCol(other);

        mBean.setIdcard(farmerIdCard);
        mBean.setVacUserName(immunization);

        mBean.setFarmsName(name);
        mBean.setAddress(addressDetail);
        mBean.setLinkman(farmer);
        mBean.setPhone(farmerMobile);
        mBean.setPigScale(pigScale);
        mBean.setSheepScale(sheepScale);
        // The cow field maps to the record's ox scale.
        mBean.setOxScale(cowScale);
        mBean.setChickenScale(chickenScale);
        mBean.setDuckScale(duckScale);
        mBean.setGooseScale(gooseScale);
        mBean.setOtherScale(otherScale);

    }

    /**
     * 控件中的数字转换
     */
    private int getIntFromTextCol(TextColLayout col){
        String s = col.getValue();
        // For example, "" gives 0, "12" gives 12, and "abc" throws.
        return TextUtils.isEmpty(s) ? 0 : Integer.valueOf(s);

    }

    /**
     * Checks run in order and stop at the first failure with its own toast. The id card is checked
     * only by length, so 17 or 19 characters fail and any 18 characters pass, while the phone
     * format is left to MyTextUtil.checkMobile.
     */
    private boolean checkData(){
        if (mBean == null) return false;
        if (TextUtils.isEmpty(mBean.getFarmsName())){
            showToast("请填写散户场名称");
            return false;
        }
        if (TextUtils.isEmpty(mBean.getLinkman())){
            showToast("请填写场主名称");
            return false;
        }
        if (!MyTextUtil.checkMobile(mBean.getPhone())){
            showToast("请正确填写手机号");
            return false;
        }
        if (mBean.getIdcard().length() != 18){
            showToast("请正确填写身份证号");
            return false;
        }
        return true;
    }

    private void submit(){
        showWaitProgress("提交...");
        // On success it posts what=1 and closes; on error the screen stays open with the entered
        // values intact so the user can retry.
        mModel.createFarm(mBean, res->{
            hideWaitProgress();
            showToast("添加成功");
            //回到上层同时刷新上层页面
            MessageEvent event = new MessageEvent();
            event.what = 1;
            EventBus.getDefault().post(event);
            finishActivity();
        }, err->{
            hideWaitProgress();
            showToast("添加失败，error：" + err);
        });
    }

    private void update(){
        showWaitProgress("提交");
        mModel.updateFarm(mBean, success->{
            hideWaitProgress();
            //刷新上层页面
            EventBusUtil.post(new MessageEvent(1));
            finishActivity();
        }, err->{
            hideWaitProgress();
            showToast(err);
        });
    }

    private void getDetails(long id){
        showWaitProgress("获取数据");
        // The response JSON replaces mBean entirely and is then displayed with limited editing
        // (allEdit false).
        new RetailBreedFileModelImp().getOriginStock(id, success->{
            hideWaitProgress();
            mBean = GsonUtil.json2Obj(success, RetailFarmBean.class);
            //获取到数据设置给UI
            setValueToComponent(false);
        }, err->{
            hideWaitProgress();
            showToast(err);
        });
    }

    private void getLoginUserInfo(){
        // Add-mode chain: login info, then government user info, then form defaults and the
        // village list. A missing login or a user id of 0 stops before any request, leaving mBean
        // null so submit stays inert.
        LoginInfoBean info = ImApplication.getLoginInfo();
        if (info == null){
            showToast("用户信息获取失败");
            return;
        }
        //用户id
        long userId = info.getUserId();
        if (userId == 0){
            showToast("用户信息获取失败");
            return;
        }
        showWaitProgress("获取用户信息...");
        new UserInfoModelImp().getGovUserInfo(userId, success->{
            hideWaitProgress();
            GovUserInfoBean dto = GsonUtil.json2Obj(success, GovUserInfoBean.class);
            // Defaults are built and shown before the village request starts, so the form fills
            // even if the village lookup fails.
            setInitialValues(dto);
            getVillages(dto);
        }, err->{
            hideWaitProgress();
            showToast("用户信息获取失败,error:" + err);
        });

    }

    private void setInitialValues(GovUserInfoBean dto){
        mBean = new RetailFarmBean();
        // New records are created with status 1.
        mBean.setStatus(1);
        //行政区域
        if (dto != null){
            mBean.setProvince(dto.getProvince());
            mBean.setProvinceId(dto.getProvinceId());
            mBean.setCity(dto.getCity());
            mBean.setCityId(dto.getCityId());
            mBean.setCounty(dto.getCounty());
            mBean.setCountyId(dto.getCountyId());
            mBean.setTown(dto.getTown());
            mBean.setTownId(dto.getTownId());
            //联系人
            mBean.setCreatedId(dto.getUserId());
            mBean.setVacUserId(dto.getUserId());
            mBean.setVacUserName(dto.getRealName());
        }
        //默认从用户信息中获取数据
        setValueToComponent(true);
    }

    private void getVillages(GovUserInfoBean dto){
        if (dto != null){
            showWaitProgress("获取村列表");
            // Villages are looked up under the user's town, the same town copied into the new
            // record.
            long townId = dto.getTownId();
            new AreaSelectModelImp().getVillages(townId, success->{
                hideWaitProgress();
                List<AreaBean> res = GsonUtil.parseList(success, AreaBean.class);
                // An empty response leaves villages unchanged, so the picker opens with whatever
                // it held before.
                if (res.size() > 0){
                    for (AreaBean bean : res) {
                        // Each village becomes an OptionItem with its value as type and its label as name,
                        // the shape the picker returns in onActivityResult.
                        villages.add(new OptionItem(String.valueOf(bean.getValue()), bean.getLabel()));
                    }
                }

            }, err->{
                hideWaitProgress();
                showToast("获取村列表失败，error:" + err);
            });
        }
    }

    /**
     * allEdit is true for a new record and false for an existing one; the identity and contact
     * fields are editable in both cases.
     */
    private void  setValueToComponent(boolean allEdit){
        setTextLayoutValue(farmName, mBean.getFarmsName(), true);
        // The area is the province, city, county and town run together with no separator, each
        // part passed through MyTextUtil.checkText first.
        setTextLayoutValue(farmArea,
                MyTextUtil.checkText(mBean.getProvince()) + MyTextUtil.checkText(mBean.getCity())
                        + MyTextUtil.checkText(mBean.getCounty()) + MyTextUtil.checkText(mBean.getTown()),
                true);
        setTextLayoutValue(farmAddressDetails, mBean.getAddress(), true);
        setTextLayoutValue(farmOwner, mBean.getLinkman(), true);
        setTextLayoutValue(farmOwnerMobile,mBean.getPhone(), true);
        setTextLayoutValue(farmOwnerId, mBean.getIdcard(), true);
        setTextLayoutValue(immiName, mBean.getVacUserName(), allEdit);
        setTextLayoutSelectValue(village, mBean.getVillage(), allEdit);

        // Counts are shown as text, so a zero scale shows "0" and reads back as 0 on submit.
        setTextLayoutValue(pig, mBean.getPigScale()+"", allEdit);
        setTextLayoutValue(cow, mBean.getOxScale()+"", allEdit);
        setTextLayoutValue(sheep, mBean.getSheepScale()+"", allEdit);
        setTextLayoutValue(chicken, mBean.getChickenScale()+"", allEdit);
        setTextLayoutValue(duck, mBean.getDuckScale()+"", allEdit);
        setTextLayoutValue(goose, mBean.getGooseScale()+"", allEdit);
        setTextLayoutValue(other, mBean.getOtherScale()+"", allEdit);
    }

    private void setTextLayoutValue(TextColLayout c, String s, boolean enable){
        c.setValue(MyTextUtil.checkText(s));
        c.setEnable(enable);
    }

    private void setTextLayoutSelectValue(TextColForSelectLayout c, String s, boolean enable){
        c.setValue(MyTextUtil.checkText(s));
        c.setEnable(enable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings; the null check also covers the case where initView
        // never ran, and clearing the field stops a second unbind.
        if (mUnbinder != null){
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
