/*
 * Binds each SupervisionProductBean to a row showing its product name, producing enterprise,
 * license key and production date. When enable is true, text watchers write edits back into the
 * bean stored in the row's tag, and tapping the date opens a date picker. Otherwise the four
 * fields are disabled. The activity reads this adapter's data list on confirm, so edits reach the
 * result without a further copy.
 */
package com.mz.djt.ui.task.dcfk.other.choose;

import android.app.DatePickerDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.DatePicker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;
import com.mz.djt.bean.SupervisionProductBean;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.utils.DateUtil;

import java.util.Calendar;
import java.util.Date;

public class ProductInputAdapter extends BaseQuickAdapter<SupervisionProductBean, BaseViewHolder> {

  /**
   * Fixed for the adapter's lifetime; in convert it decides whether rows get listeners or have
   * their fields disabled.
   */
  private boolean enable;
  /**
   * Created once with the current time and never changed in this class, so each picker opens on
   * that day rather than on the row's own date.
   */
  private Calendar calendar = Calendar.getInstance();

  ProductInputAdapter(boolean enable) {
    super(R.layout.item_product_input);
    this.enable = enable;
  }

  @Override
  protected void convert(BaseViewHolder baseViewHolder, SupervisionProductBean bean) {
    // A recycled row keeps its earlier watchers: they all write into the bean the row shows now.
    baseViewHolder.itemView.setTag(bean);
    ((TextColLayout) baseViewHolder.getView(R.id.product_name)).setValue(bean.getProductName());
    ((TextColLayout) baseViewHolder.getView(R.id.product_factory)).setValue(bean.getProduceEnterprise());
    ((TextColLayout) baseViewHolder.getView(R.id.no)).setValue(bean.getLicenseKey());
    ((TextColForSelectLayout) baseViewHolder.getView(R.id.date)).setValue(DateUtil.getYYYY_MM_DD(bean.getProduceDate()));

    // Editable rows get fresh listeners every time they are bound; read-only rows get none and
    // have their fields disabled instead.
    if (enable) {
      ((TextColLayout) baseViewHolder.getView(R.id.product_name)).setOnTextChangeListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Writes the whole current text rather than a change, so after each edit the bean matches
        // the field; the bean is read from the tag so that it follows the row's current item.
        @Override
        public void afterTextChanged(Editable editable) {
          ((SupervisionProductBean) baseViewHolder.itemView.getTag()).setProductName(editable.toString());
        }
      });
      ((TextColLayout) baseViewHolder.getView(R.id.product_factory)).setOnTextChangeListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
          ((SupervisionProductBean) baseViewHolder.itemView.getTag()).setProduceEnterprise(editable.toString());
        }
      });
      ((TextColLayout) baseViewHolder.getView(R.id.no)).setOnTextChangeListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
          ((SupervisionProductBean) baseViewHolder.itemView.getTag()).setLicenseKey(editable.toString());
        }
      });
      baseViewHolder.getView(R.id.date).setOnClickListener(v -> {
        // Month is zero-based here, which is what DatePickerDialog expects, so it is passed on
        // unchanged.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The chosen date is shown as year-month-day with no zero padding: month index 0 and day 5
        // are shown as 1 and 5, because the month is zero-based.
        DatePickerDialog dialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
          @Override
          public void onDateSet(DatePicker view, int iYear, int iMonthOfYear, int iDayOfMonth) {
            ((TextColForSelectLayout) baseViewHolder.getView(R.id.date)).setValue(iYear + "-" + (iMonthOfYear + 1) + "-" + iDayOfMonth);
            // Date takes years since 1900 and a zero-based month, so iMonthOfYear passes through
            // unchanged; the time is local midnight, and the bean stores its epoch milliseconds.
            Date d = new Date(iYear - 1900, iMonthOfYear, iDayOfMonth, 0, 0, 0);
            bean.setProduceDate(d.getTime());
          }
        }, year, month, day);
        dialog.show();
      });
    } else {
      ((TextColLayout) baseViewHolder.getView(R.id.product_name)).setEnable(false);
      ((TextColLayout) baseViewHolder.getView(R.id.product_factory)).setEnable(false);
      ((TextColLayout) baseViewHolder.getView(R.id.no)).setEnable(false);
      ((TextColForSelectLayout) baseViewHolder.getView(R.id.date)).setEnable(false);
    }
  }
}
