package com.mz.djt.ui.me;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.OptionItem;
import com.mz.djt.constants.PortTypeEnum;
import com.mz.djt.model.UserInfoModel;
import com.mz.djt.model.UserInfoModelImp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.CameraActivity;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.ui.login.FactoryUserInfoBean;
import com.mz.djt.ui.login.GovUserInfoBean;
import com.mz.djt.ui.login.LoginActivity;
import com.mz.djt.ui.task.yzda.ProductionCenter.choose.AreaChooseActivity;
import com.mz.djt.utils.BroadcastManager;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.IdentityCardCheck;
import com.mz.djt.utils.MyTextUtil;
import com.mz.djt.utils.ui.dialog.PhotosShowDialog;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Edits the profile of either a factory user or a government user. Each static starter puts its
 * bean under its own extra key. initView picks the branch by which key is present, keeps that bean
 * in factoryBean or govBean, and fills the form from it. From then on the bean is the working
 * copy: onActivityResult writes the chosen gender and the new avatar straight into it, and
 * fillData copies the name and ID card into it. checkData validates the ID card, and updateUser
 * sends the bean. On success it broadcasts the bean as JSON and opens the login screen in a
 * cleared task.
 */
public class UserInfoEditActivity extends BaseActivity {

    /**
     * Extra keys used by actionFactoryStart and actionGovStart, and tested in initView to choose
     * the branch.
     */
    private static final String FACTORY_USER_BEAN = "factoryUserBean";
    private static final String GOV_USER_BEAN = "GovUserBean";
    /**
     * Request code for the gender picker. The avatar photo uses 1000 and the certificate photo
     * 1024.
     */
    private static final int SEX_CHOOSE = 110;

    private ImageView mHeadImage;
    private TextColLayout mNameView;
    private TextColForSelectLayout mSexView;
    private TextColLayout mIdCardView;
    private RelativeLayout mCertContainer;
    private TextColLayout mPhoneCallView;
    private TextColLayout mEmailView;
    private TextColLayout mDepartmentView;
    private TextColLayout mStatusView;

    private ImageView mCertView;
    private Button mSubmitButton;

    /**
     * Set only for breed-factory users whose farm code is non-empty. The head-image click handler
     * shows a preview only when it is set.
     */
    private String farmUrl;

    private UserInfoModel mModel;


    /**
     * At most one of these is set, by initView. Every later method tests factoryBean first, then
     * govBean, to decide which kind of user it is handling.
     */
    private FactoryUserInfoBean factoryBean;
    private GovUserInfoBean govBean;

    public static void actionFactoryStart(Context context, FactoryUserInfoBean factoryUserInfoBean) {
        Intent intent = new Intent(context, UserInfoEditActivity.class);
        intent.putExtra(FACTORY_USER_BEAN, factoryUserInfoBean);
        context.startActivity(intent);
    }

    public static void actionGovStart(Context context, GovUserInfoBean govUserInfoBean) {
        Intent intent = new Intent(context, UserInfoEditActivity.class);
        intent.putExtra(GOV_USER_BEAN, govUserInfoBean);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setChildTitle("个人资料");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> UserInfoEditActivity.this.finishActivity());

        mHeadImage = (ImageView) findViewById(R.id.head);
        mNameView = findViewById(R.id.name);
        mSexView = findViewById(R.id.sex_select);
        mIdCardView = (TextColLayout) findViewById(R.id.id_card);
        mSubmitButton = (Button) findViewById(R.id.submit);
        mPhoneCallView = (TextColLayout) findViewById(R.id.phone);
        mEmailView = (TextColLayout) findViewById(R.id.email);
        mDepartmentView = (TextColLayout) findViewById(R.id.department);
        mStatusView = (TextColLayout) findViewById(R.id.status);
        mCertView = (ImageView) findViewById(R.id.cert);
        mModel = new UserInfoModelImp();

        Intent intent=getIntent();

        // The factory extra is checked first, so if both extras were present govBean stays null.
        if (intent.hasExtra(FACTORY_USER_BEAN)) {
            factoryBean=(FactoryUserInfoBean) intent.getSerializableExtra(FACTORY_USER_BEAN);
            // Returning here also skips addListeners, so no click handlers are attached.
            if(factoryBean==null){
                return;
            }

            // When the login user type is BREED_FACTORY, the head area shows a barcode image built
            // from the farm code instead of the avatar, and its title is changed to match.
            if(ImApplication.getLoginInfo().getUserType()==PortTypeEnum.BREED_FACTORY.getCode()){
                if(ImApplication.breedManagerBean!=null && !TextUtils.isEmpty(ImApplication.breedManagerBean.getFarmsCode())) {
                    farmUrl="http://files.example:8002/fileoss/barcode/"+ImApplication.breedManagerBean.getFarmsCode()+".jpg";
                    Picasso.with(this).load(farmUrl).into(mHeadImage);
                }
                TextView farmTitle=(TextView)findViewById(R.id.head_title);
                farmTitle.setText("一场一码");
            }else{
                String headImg=factoryBean.getAvatar();
                if(!TextUtils.isEmpty(headImg)){
                    Picasso.with(this).load(headImg).into(mHeadImage);
                }
            }
            mNameView.setValue(factoryBean.getRealName());
            // Gender codes 1, 2 and 0 match the OptionItem choices offered in addListeners. Any other value
            // leaves the field unset.
            if(factoryBean.getGender()==1){
                mSexView.setValue("男");
            }else if(factoryBean.getGender()==2){
                mSexView.setValue("女");
            }else if(factoryBean.getGender()==0){
                mSexView.setValue("保密");
            }
            mIdCardView.setValue(factoryBean.getIdcard());
            mPhoneCallView.setValue(factoryBean.getMobile());
            mEmailView.setValue("");
            // The factory user's profile carries no department, so the row stays blank like email.
            mDepartmentView.setValue("");
            // Status 1 shows "可用"; every other value shows "停用".
            mStatusView.setValue(factoryBean.getStatus()==1?"可用":"停用");
        }else if(intent.hasExtra(GOV_USER_BEAN)){
            govBean=(GovUserInfoBean)intent.getSerializableExtra(GOV_USER_BEAN);
            if(govBean==null){
                return;
            }

            String headImg=govBean.getAvatar();
            if(!TextUtils.isEmpty(headImg)){
                Picasso.with(this).load(headImg).into(mHeadImage);
            }
            mNameView.setValue(govBean.getRealName());
            if(govBean.getGender()==1){
                mSexView.setValue("男");
            }else if(govBean.getGender()==2){
                mSexView.setValue("女");
            }else if(govBean.getGender()==0){
                mSexView.setValue("保密");
            }
            mIdCardView.setValue(govBean.getIdcard());
            mPhoneCallView.setValue(govBean.getPhone());
            mEmailView.setValue("");
            // The government branch hides the department and status rows rather than blanking
            // them.
            mDepartmentView.setVisibility(View.GONE);
            mStatusView.setVisibility(View.GONE);
        }

        addListeners();
    }

    private void addListeners(){
        // The handler depends on the login user type, not on which bean is loaded. Other user
        // types open the camera for a new avatar with request 1000. Breed-factory users get a
        // preview dialog of farmUrl, and only when it has been set.
        if(ImApplication.getLoginInfo().getUserType()!=PortTypeEnum.BREED_FACTORY.getCode()) {
            mHeadImage.setOnClickListener(v -> {
                Intent intent = new Intent(UserInfoEditActivity.this, CameraActivity.class);
                intent.putExtra("Intent",0);
                startActivityForResult(intent,1000);
            });
        }else{
            mHeadImage.setOnClickListener(v->{
                if(!TextUtils.isEmpty(farmUrl)) {
                    List<String> imageUrls = new ArrayList<>();
                    imageUrls.add(farmUrl);
                    PhotosShowDialog dialog = new PhotosShowDialog(UserInfoEditActivity.this, imageUrls);
                    dialog.show();
                }
            });
        }

        // The certificate photo's result is only displayed in mCertView; it is not stored in
        // either bean.
        mCertView.setOnClickListener(v->{
            Intent intent = new Intent(UserInfoEditActivity.this, CameraActivity.class);
            intent.putExtra("Intent",0);
            startActivityForResult(intent,1024);
        });

        mSexView.setOnClickListener(v -> {
            Intent intent = new Intent(UserInfoEditActivity.this, AreaChooseActivity.class);
            // AreaChooseActivity serves as a generic picker. The OptionItem types "1", "2" and "0" are
            // parsed back into the gender int in onActivityResult. The cast selects the
            // Serializable overload of putExtra.
            List<OptionItem> qList = new ArrayList<>();
            OptionItem man = new OptionItem("1","男");
            OptionItem woman = new OptionItem("2","女");
            OptionItem secrecy = new OptionItem("0","保密");

            qList.add(man);
            qList.add(woman);
            qList.add(secrecy);

            intent.putExtra("title", "一般处理");
            intent.putExtra("BreedArea", (Serializable) qList);
            startActivityForResult(intent,SEX_CHOOSE);
        });

        // fillData must come first because checkData reads the name and ID card back from the
        // bean, not from the views.
        mSubmitButton.setOnClickListener(v->{
            fillData();
            if(!checkData()){
                return;
            }

            updateUser();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for all three request codes.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode){
            case SEX_CHOOSE:
                // The picker returns the chosen OptionItem under "Q", and its type string is
                // parsed back into the gender int. Example: choosing "女" gives type "2", so
                // setGender(2) runs and the field shows "女".
                OptionItem q=(OptionItem) data.getSerializableExtra("Q");
                if (q == null) {
                    return;
                }
                if(factoryBean!=null){
                    factoryBean.setGender(Integer.valueOf(q.getType()));
                }else if(govBean!=null){
                    govBean.setGender(Integer.valueOf(q.getType()));
                }

                mSexView.setValue(q.getName());
                break;
            case 1000:
                // CameraActivity reports success with "isSuccess" and the image location under
                // "result". Storing it as the avatar means updateUser sends the new image.
                if(data.getBooleanExtra("isSuccess", false)){
                    String url=data.getStringExtra("result");
                    if(factoryBean!=null) {
                        factoryBean.setAvatar(url);
                    }else if(govBean!=null){
                        govBean.setAvatar(url);
                    }
                    Picasso.with(this).load(url).into(mHeadImage);
                }
                break;
            case 1024:
                if(data.getBooleanExtra("isSuccess", false)){
                    String url=data.getStringExtra("result");

                    Picasso.with(this).load(url).into(mCertView);
                }
                break;
        }
    }

    /**
     * Only the name and ID card are copied here. Gender and avatar were already written into the
     * bean by onActivityResult, and the phone field is not copied.
     */
    private void fillData(){
        String realName=mNameView.getValue();
        String idCard=mIdCardView.getValue();
        String email=mEmailView.getValue();
        if(factoryBean!=null){
            factoryBean.setIdcard(MyTextUtil.checkText(idCard));
            factoryBean.setRealName(MyTextUtil.checkText(realName));
        }else if(govBean!=null){
            govBean.setIdcard(MyTextUtil.checkText(idCard));
            govBean.setRealName(MyTextUtil.checkText(realName));
        }
    }

    /**
     * With neither bean set, both strings stay "". An empty ID card passes whatever the validator
     * returned. Example: idCard "" makes the inner check skip and the method returns true. A
     * ParseException from the validator is reported with its own toast and blocks the update.
     */
    private boolean checkData(){
        String realName="",idCard="";
        if(factoryBean!=null){
            realName=factoryBean.getRealName();
            idCard=factoryBean.getIdcard();
        }else if(govBean!=null){
            realName=govBean.getRealName();
            idCard=govBean.getIdcard();
        }

        try {
            boolean isIdCard= IdentityCardCheck.IDCardValidate(idCard);
            if(!TextUtils.isEmpty(idCard)){
                if(!isIdCard){
                    showToast("身份证号不正确");
                    return false;
                }
            }
            return true;
        } catch (ParseException e) {
            e.printStackTrace();
            this.showToast("身份证解析失败");
            return false;
        }
    }

    private void updateUser(){
        showWaitProgress("更新...");
        // On success the edited bean is broadcast as JSON under "loginUser" and the login screen
        // is opened. In the government branch the login screen starts before the broadcast is
        // sent. The login screen is started in a cleared task in either branch.
        if(factoryBean!=null) {
            mModel.updateFactoryUser(factoryBean,(result) -> {
                hideWaitProgress();

                showToast("更新成功,请重新登录");
                // The bean is serialized after fillData and onActivityResult have changed it, so
                // the "loginUser" broadcast carries the edited values.
                BroadcastManager.getInstance(UserInfoEditActivity.this).sendBroadcast("loginUser", GsonUtil.obj2Json(factoryBean));

                // 调转登录
                Intent intent = new Intent(this, LoginActivity.class);
                // NEW_TASK with CLEAR_TASK removes the current task's activities, so the login
                // screen is left as the only one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

            }, (error) -> {
                hideWaitProgress();
                showToast("更新错误,error:" + error);
            });
        }else{
            if(govBean!=null) {
                mModel.updateGovUser(govBean,(result) -> {
                    hideWaitProgress();

                    showToast("更新成功,请重新登录");
                    // 调转登录
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);

                    BroadcastManager.getInstance(UserInfoEditActivity.this).sendBroadcast("loginUser", GsonUtil.obj2Json(govBean));
                }, (error) -> {
                    hideWaitProgress();
                    showToast("更新错误,error:" + error);
                });
            }
        }
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_user_info_edit;
    }
}
