/*
 * Shows each check category as a header, with one row per check item inflated by hand inside the
 * group layout. Each row shows the item's is_ok and content values. When editing is allowed,
 * changes are written straight back to the same bean objects, so the adapter's data list holds the
 * user's answers.
 */
package com.mz.djt.ui.task.dcfk;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;
import com.mz.djt.bean.SupervisionCheckContentBean;
import com.mz.djt.constants.MapConstants;

import java.util.List;

/**
 * 监督检查项：每个检查大类一行，其下每项可选合格 / 不合格并填写说明。
 * 选择与说明直接写回检查项对象，页面提交时从 getData() 取回。
 */
public class SupervisionCheckContentAdapter extends BaseQuickAdapter<SupervisionCheckContentAdapter.ContentWithList, BaseViewHolder> {
    /**
     * When false, the radio buttons and the text box are disabled, so the rows are read-only.
     */
    private final boolean mEditable;

    public SupervisionCheckContentAdapter(Context context, boolean editable) {
        super(R.layout.item_supervision_check_group);
        this.mEditable = editable;
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentWithList item) {
        helper.setText(R.id.check_type, MapConstants.getCheckType(item.getCode()));
        LinearLayout container = helper.getView(R.id.check_contents);
        // Rows are rebuilt on every bind, because a recycled group view would otherwise keep the
        // rows of another category.
        container.removeAllViews();
        if (item.getContentBeans() == null) {
            // A category with no item list shows only its header.
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        for (SupervisionCheckContentBean bean : item.getContentBeans()) {
            View row = inflater.inflate(R.layout.item_supervision_check_content, container, false);
            ((TextView) row.findViewById(R.id.check_name)).setText(bean.getName());
            RadioGroup result = row.findViewById(R.id.check_result);
            // Any is_ok value other than 1, including 0, preselects "not ok".
            result.check(bean.getIs_ok() == 1 ? R.id.check_ok : R.id.check_not_ok);
            EditText content = row.findViewById(R.id.check_content);
            content.setText(bean.getContent());
            // Each radio child is disabled separately, because disabling a ViewGroup does not
            // disable its children.
            for (int i = 0; i < result.getChildCount(); i++) {
                result.getChildAt(i).setEnabled(mEditable);
            }
            content.setEnabled(mEditable);
            // The listeners are attached after the initial check and text are set, so filling the
            // row does not write back to the bean.
            result.setOnCheckedChangeListener((group, checkedId) -> bean.setIs_ok(checkedId == R.id.check_ok ? 1 : 0));
            content.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit stores the whole current text in the bean.
                    bean.setContent(s.toString());
                }
            });
            container.addView(row);
        }
    }

    /** 一个检查大类（code）及其检查项 */
    public static class ContentWithList {
        private int code;
        private List<SupervisionCheckContentBean> contentBeans;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public List<SupervisionCheckContentBean> getContentBeans() {
            return contentBeans;
        }

        public void setContentBeans(List<SupervisionCheckContentBean> contentBeans) {
            this.contentBeans = contentBeans;
        }
    }
}
