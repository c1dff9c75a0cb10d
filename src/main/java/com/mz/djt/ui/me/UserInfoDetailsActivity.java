/*
 * Shows a factory user's profile. actionStart puts a FactoryUserInfoBean into the Intent under the
 * "userInfo" key and starts the screen. initView wires the back button to finishActivity and looks
 * up the head image, name, phone, sex and department views and the edit button.
 */
package com.mz.djt.ui.me;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.djt.R;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.login.FactoryUserInfoBean;

public class UserInfoDetailsActivity extends BaseActivity {

    /**
     * Extra key under which actionStart stores the bean.
     */
    private static final String USER_INFO = "userInfo";

    private ImageView mHeadView;
    private TextView mUserNameView;
    private TextView mPhoneView;
    private TextView mSexView;
    private TextView mDepartmentView;

    private Button mEditButton;


    /**
     * Static starter: the caller supplies any Context and the bean travels inside the Intent as a
     * serialized extra.
     */
    public static void actionStart(Context context, FactoryUserInfoBean factoryUserInfoBean) {
        Intent intent = new Intent(context, UserInfoDetailsActivity.class);
        intent.putExtra(USER_INFO, factoryUserInfoBean);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> UserInfoDetailsActivity.this.finishActivity());

        mHeadView = (ImageView) findViewById(R.id.head);
        mUserNameView = (TextView) findViewById(R.id.user_name);
        mPhoneView = (TextView) findViewById(R.id.phone);
        mSexView = (TextView) findViewById(R.id.sex);
        mDepartmentView = (TextView) findViewById(R.id.department);
        mEditButton = (Button) findViewById(R.id.edit_button);

    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_user_info_details;
    }
}
