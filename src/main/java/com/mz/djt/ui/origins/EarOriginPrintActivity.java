/*
 * Looks up the origin of an ear tag, either from a number typed by the user or from a scan
 * returned by CaptureActivity. Either path ends in searchByScanner, which opens
 * OriginWebViewActivity with the full number appended to a lookup URL. A typed number must be
 * exactly 15 characters long. A scan's JSON is parsed into MarkStructureBean, and the full number
 * is built as animal type, then a six-character area code from the logged-in user's county id,
 * then the mark number zero-padded to eight digits. The launching intent must carry a "userInfo"
 * bundle, because initView reads it without a null check.
 */
package com.mz.djt.ui.origins;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.ac.ict.earmarktest.camera.activity.CaptureActivity;

import com.mz.djt.R;
import com.mz.djt.bean.MarkStructureBean;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.login.GovUserInfoBean;
import com.mz.djt.utils.GsonUtil;

public class EarOriginPrintActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imageView;
    private Button button;
    private String earMarkNumber;
    private GovUserInfoBean govUserInfoBean;
    private EditText editText;

    @Override
    public void initView() {
        setChildTitle("耳标溯源");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(view -> finishActivity());
        imageView = findViewById(R.id.img_scanning);
        editText = findViewById(R.id.edt_number);
        button = findViewById(R.id.btn_search);
        imageView.setOnClickListener(this);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The field is reset on every edit, so clearing the text box also clears the
                // stored number.
                earMarkNumber = "";
                if (!TextUtils.isEmpty(s.toString())) {
                    earMarkNumber = s.toString();
                }
            }
        });
        button.setOnClickListener(this);
        // getBundleExtra returns null when no "userInfo" bundle is present, and the next line then
        // throws NullPointerException.
        Bundle bundle = getIntent().getBundleExtra("userInfo");
        govUserInfoBean = (GovUserInfoBean) bundle.getSerializable("userInfo");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_scanning:
                Intent intent = new Intent(EarOriginPrintActivity.this, CaptureActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_search:
                // Only the length is checked, so any 15 characters are accepted. The typed number
                // is passed with no animal type.
                if (!TextUtils.isEmpty(earMarkNumber) && earMarkNumber.length() == 15) {
                    searchByScanner(null, earMarkNumber);
                } else {
                    showToast("请输入15位耳标号");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // A missing result, or the scanner's "Result is null" content, both count as a failed
            // scan.
            if (data == null || "Result is null".equals(data.getStringExtra("Content"))) {
                showToast("未能扫描");
                return;
            }
            if (data.hasExtra("Content")) {
                String markNumberJson = data.getStringExtra("Content");
                if (!TextUtils.isEmpty(markNumberJson)) {
                    MarkStructureBean markStructureBean = GsonUtil.json2Obj(markNumberJson, MarkStructureBean.class);
                    // Unparsable JSON, or JSON without a mark number, is reported as an unknown
                    // tag.
                    if (markStructureBean == null || markStructureBean.getEarMarkNumber() == null) {
                        showToast("未知耳标");
                        return;
                    }
                    String markNumber = markStructureBean.getEarMarkNumber();
                    String animalType=markStructureBean.getAnimalType();
                    // left-pad the mark number with zeros to 8 digits
                    int i = 8 - markNumber.length();
                    // Example: "1234" becomes "00001234". A number of eight or more digits gives a
                    // count of zero or less, so it is left unchanged.
                    for (int j = 0; j < i; j++) {
                        markNumber = "0" + markNumber;
                    }
                    // Example: type "1", area "371002" and mark "00001234" give "137100200001234",
                    // which is 15 characters, matching the typed-number rule.
                    searchByScanner( animalType, animalType+getAreaCode() + markNumber);
                    return;
                }
            }
        }
    }

    private void searchByScanner( String animalType, String earMarkFullNumber) {
        Intent intent = new Intent(EarOriginPrintActivity.this, OriginWebViewActivity.class);
        // The full number goes unencoded into the marksNumber query parameter.
        String origin_url = "http://eartag.example:8002/eartagsource?marksNumber="+earMarkFullNumber;
        intent.putExtra(OriginWebViewActivity.URL, origin_url);
        startActivity(intent);
    }


    private String getAreaCode() {
        String areaCode = "000000";
        if (govUserInfoBean != null) {
            // The first six characters of the county id are used, so an id shorter than six
            // characters throws StringIndexOutOfBoundsException. With no user info, the area code
            // falls back to "000000".
            return String.valueOf(govUserInfoBean.getCountyId()).substring(0, 6);
        }
        return areaCode;
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_ear_or_num_origin_print;
    }
}
