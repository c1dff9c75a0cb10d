package com.mz.djt.ui.task.cdjy.quarantine;

import com.mz.djt.ImApplication;
import com.mz.djt.bean.QuarantineOwnerBean;
import com.mz.module_common.components.RadioDialog;
import com.mz.module_common.entry.DialogItem;

class MVPQuarantineDetailsActivity$4 implements android.text.TextWatcher {
    com.mz.module_common.components.RadioDialog mDialog;

    final com.mz.djt.ui.task.cdjy.quarantine.MVPQuarantineDetailsActivity this$0;

    MVPQuarantineDetailsActivity$4(com.mz.djt.ui.task.cdjy.quarantine.MVPQuarantineDetailsActivity activity) {
        this$0 = activity;
    }

    public void beforeTextChanged(java.lang.CharSequence charSequence, int start, int count, int after) {

    }

    public void onTextChanged(java.lang.CharSequence charSequence, int start, int before, int count) {

    }

    /**
     * Suggests owners from ImApplication.quarantineOwners as the name is typed; the first match is
     * filled in at once, and a dialog lists all matches when several exist.
     */
    public void afterTextChanged(android.text.Editable editable) {
        String text = this$0.colOwnerName.getValue();
        // Under two characters nothing is searched and any open list closes.
        if (android.text.TextUtils.isEmpty(text) || text.length() < 2) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }

            return;
        }
        java.util.List<QuarantineOwnerBean> quarantineOwners = ImApplication.quarantineOwners;

        // With no cached owners nothing changes, not even an open dialog.
        if (null != quarantineOwners && quarantineOwners.size() > 0) {
            java.util.List<QuarantineOwnerBean> searchs = new java.util.ArrayList<>();
            java.util.List<DialogItem> dialogItems = new java.util.ArrayList<>();
            QuarantineOwnerBean quarantineOwnerBean;
            for (int i = 0; i < quarantineOwners.size(); i++) {
                quarantineOwnerBean = quarantineOwners.get(i);
                java.lang.String owner = quarantineOwnerBean.getOwner();
                // Case-sensitive substring match; owners without a name are skipped.
                if (null != owner && owner.contains(text)) {
                    searchs.add(quarantineOwnerBean);
                    // the item key is the owner's index in the full list
                    DialogItem dialogItem = new DialogItem();
                    dialogItem.setKey(i + "");
                    dialogItem.setText(quarantineOwnerBean.getOwner() + "     " + quarantineOwnerBean.getOwnerMobile());
                    dialogItems.add(dialogItem);
                }
            }

            if (searchs.size() > 0) {
                quarantineOwnerBean = searchs.get(0);
                // Stops before refilling when the first match is already the bean's owner, so
                // setValue below cannot keep re-running this search if it raises the watcher
                // again.
                if (quarantineOwnerBean.getOwner().equals(this$0.quarantineBean.getOwner())) {
                    return;
                }

                this$0.quarantineBean.setOwner(quarantineOwnerBean.getOwner());
                this$0.colOwnerName.setValue(quarantineOwnerBean.getOwner());
                this$0.colOwnerMobile.setValue(quarantineOwnerBean.getOwnerMobile());
                this$0.colOwnerIdCard.setValue(quarantineOwnerBean.getIdcard());
                if (searchs.size() == 1) {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                } else {
                    // The dialog is built once; later searches only swap its items.
                    if (mDialog == null) {
                        mDialog = new RadioDialog(this$0, "货主", dialogItems);
                        mDialog.setOnItemSelectedListener(selected -> {
                            QuarantineOwnerBean item = quarantineOwners.get(Integer.valueOf(selected.getKey()));
                            this$0.quarantineBean.setOwner(item.getOwner());
                            this$0.colOwnerName.setValue(item.getOwner());
                            this$0.colOwnerMobile.setValue(item.getOwnerMobile());
                            this$0.colOwnerIdCard.setValue(item.getIdcard());
                        });
                    } else {
                        mDialog.setNewData(dialogItems);
                    }

                    if (!mDialog.isShowing()) {
                        mDialog.show();
                    }
                }
            } else if (null != mDialog) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        }
    }
}
