/*
 * Presenter for a feed business supervision form. Submit checks the form and then sends status 1,
 * while save skips the checks and sends status 0. Both create the record when the inner business
 * id is 0 and update it otherwise. A successful submit closes the view. A successful save reads
 * "id" from the response and passes it to updateSuccess. Every failure message from the model is
 * shown through the view's showMessage.
 */
package com.mz.djt.presenter;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.mz.djt.bean.SupervisionCheckContentBean;
import com.mz.djt.bean.SupervisionForageManageBusiness;
import com.mz.djt.bean.SupervisionForageManageBusinessDto;
import com.mz.djt.contract.SupervisionFeedContract;
import com.mz.djt.utils.GsonUtil;
import com.mz.module_common.mvp.BasePresenterTemp;

import java.util.List;

public class SupervisionFeedPresenter extends BasePresenterTemp<SupervisionFeedContract.Model,
        SupervisionFeedContract.View> implements SupervisionFeedContract.Presenter {
    public SupervisionFeedPresenter(SupervisionFeedContract.Model model, SupervisionFeedContract.View view) {
        super(model, view);
    }

    @Override
    public void submit(SupervisionForageManageBusinessDto supervisionForagerManagerBusinessDtos) {
        // The checks only run on submit, so an incomplete draft can still be saved.
        if (!checkCommitValues(supervisionForagerManagerBusinessDtos))
            return;

        // getSfmb() holds the business record, and an id of 0 means it is not on the server yet.
        if (supervisionForagerManagerBusinessDtos.getSfmb().getId() == 0)
            create(supervisionForagerManagerBusinessDtos, 1);
        else
            update(supervisionForagerManagerBusinessDtos, 1);
    }

    @Override
    public void save(SupervisionForageManageBusinessDto supervisionForagerManagerBusinessDtos) {
        if (supervisionForagerManagerBusinessDtos.getSfmb().getId() == 0)
            create(supervisionForagerManagerBusinessDtos, 0);
        else
            update(supervisionForagerManagerBusinessDtos, 0);
    }


    private boolean checkCommitValues(SupervisionForageManageBusinessDto supervisionForagerManagerBusinessDtos) {
        SupervisionForageManageBusiness business = supervisionForagerManagerBusinessDtos.getSfmb();
        // The checks run in order: enterprise, location, then signature. The first gap shows its
        // message and returns false, so at most one message appears per submit.
        if (business.getEnterpriseId() == 0) {
            showMessage("请选择经营企业");
            return false;
        }
        if (TextUtils.isEmpty(business.getLocalAddress())) {
            showMessage("请定位");
            return false;
        }
        if (TextUtils.isEmpty(business.getSignUrl())) {
            showMessage("请企业代表签名");
            return false;
        }

        return true;
    }

    private void create(SupervisionForageManageBusinessDto supervisionForagerManagerBusinessDtos, int status) {
        mModel.create(supervisionForagerManagerBusinessDtos, status,
                s -> {
                    // Status 1 is a final submit and closes the screen. Status 0 is a draft, so
                    // the screen stays open with the id the server returned.
                    if (status == 1) {
                        getView().killMyself();
                    } else {
                        // The response must contain an "id" node that parses as a long.
                        getView().updateSuccess(GsonUtil.parseJsonGetNode(s, "id").getAsLong());
                        showMessage("暂存成功");
                    }

                },
                s -> {
                    showMessage(s);
                });
    }

    private void update(SupervisionForageManageBusinessDto supervisionForagerManagerBusinessDtos, int status) {
        mModel.update(supervisionForagerManagerBusinessDtos, status,
                s -> {
                    if (status == 1) {
                        getView().killMyself();
                    } else {
                        showMessage("暂存成功");
                        // Here the message is shown before updateSuccess, the reverse of create.
                        // The update response must also carry an "id" node.
                        getView().updateSuccess(GsonUtil.parseJsonGetNode(s, "id").getAsLong());
                    }

                }, s -> {
                    showMessage(s);
                });
    }

    @Override
    public void getDetails(long businessId) {
        mModel.getDetailsById(businessId, s -> {
            // The whole response string is turned into the DTO, with no node picked out first.
            SupervisionForageManageBusinessDto obj = GsonUtil.json2Obj(s,
                    SupervisionForageManageBusinessDto.class);
            getView().getDetailsSuccess(obj);

        }, s -> showMessage(s));

    }

    @Override
    public void getCheckContent() {
        mModel.getCHeckContent(s -> {
            // The response is read as a JSON array of check content items. On failure, the message
            // shown carries the error text as a suffix.
            JsonArray jArray = GsonUtil.getJsonArray(s);
            List<SupervisionCheckContentBean> obj = GsonUtil.parseJsonArrayList(jArray, SupervisionCheckContentBean.class);
            getView().getCheckContentSuccess(obj);

        }, s -> showMessage("获取数据失败，error：" + s));
    }

    private void showMessage(String msg) {
        getView().showMessage(msg);
    }
}
