/*
 * Drives a quarantine record screen: it loads a record and the lookup lists the form needs, and
 * sends the farm's and the government's workflow actions. Each request goes through a model, and
 * the view supplies most of them. The raw JSON string that comes back is turned into beans with
 * GsonUtil and handed to a view callback. Farm save, submit and revoke choose between create and
 * update by whether the bean's id is 0, and each sends a BreedReportsStatus code. Each government
 * action sends one target status to processCheck, and the same status then picks which success
 * callback the view gets. Where a loading message is shown, it is hidden in both the success and
 * the failure callback.
 */
package com.mz.djt.presenter;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.mz.djt.bean.ButcherFactoryBean;
import com.mz.djt.bean.CertPointBean;
import com.mz.djt.bean.QuarantineFlowBean;
import com.mz.djt.bean.QuarantineMainBean;
import com.mz.djt.bean.StableBean;
import com.mz.djt.constants.BreedReportsStatus;
import com.mz.djt.contract.IQuarantinePresent;
import com.mz.djt.contract.IQuarantineView;
import com.mz.djt.model.OrganizationModelImp;
import com.mz.djt.model.StableModelIml;
import com.mz.djt.utils.GsonUtil;

import java.util.List;

public class QuarantineDetailsPresenter extends BasePresenter<IQuarantineView> implements IQuarantinePresent {


    /**
     * Skips the call when no view is attached, so a late response cannot touch a view that has
     * gone.
     */
    private void showLoading(String message) {
        if (getView() != null) {
            getView().showLoading(message);
        }
    }

    private void hideLoading() {
        if (getView() != null) {
            getView().hideLoading();
        }
    }

    @Override
    public void getDetails(long id) {
        showLoading("获取详情...");
        // Both nodes are read from the same response string, each on its own. A missing node gives
        // a freshly built empty bean rather than null, so getDetailsSuccess still gets two bean
        // arguments.
        getView().getQuarantineMode().FindQuarantineByID(id, s -> {
            hideLoading();
            JsonElement jsonQuarantine = GsonUtil.parseJsonGetNode(s, "quaAnimalForms");
            QuarantineMainBean quarantineMainBean = jsonQuarantine == null ? new QuarantineMainBean() :
                    GsonUtil.json2Obj(jsonQuarantine.toString(),
                            QuarantineMainBean.class);
            JsonElement jsonFlow = GsonUtil.parseJsonGetNode(s, "quaAnimalCheck");
            QuarantineFlowBean quarantineFlow = jsonFlow == null ? new QuarantineFlowBean() : GsonUtil.json2Obj(
                    jsonFlow.toString(),
                    QuarantineFlowBean.class);
            getView().getDetailsSuccess(quarantineMainBean, quarantineFlow);
        }, s -> {
            hideLoading();
            getView().getDataFail("获取详情错误,error:" + s);
        });
    }

    @Override
    public void getButcher(long id) {
        showLoading("获取本市屠宰场...");
        // Builds a new OrganizationModelImp for this one call instead of using the view's
        // organisation model. The response body is read as a JSON array of butcher factories.
        new OrganizationModelImp().getButcherListByUserId(id, s -> {
            hideLoading();
            JsonArray jArray = GsonUtil.getJsonArray(s);
            List<ButcherFactoryBean> butcherFactoryBeans = GsonUtil.parseJsonArrayList(jArray,
                    ButcherFactoryBean.class);
            getView().getButcherSuccess(butcherFactoryBeans);
        }, s -> {
            hideLoading();
            getView().getDataFail("获取屠宰场列表失败，error:" + s);
        });
    }

    @Override
    public void getDeclare(long id) {
        showLoading("获取本市申报点...");
        getView().getOrgModel().getDeclarationPointsList(id, s -> {
            hideLoading();
            JsonArray jDeclare = GsonUtil.getJsonArray(s);
            // If getJsonArray gives null, the loading message is already hidden but no callback
            // reaches the view, neither success nor failure.
            if (jDeclare != null) {
                List<CertPointBean> certPointBeans = GsonUtil.parseJsonArrayList(jDeclare, CertPointBean.class);
                getView().getDeclareSuccess(certPointBeans);
            }
        }, s -> {
            hideLoading();
            getView().getDataFail("获取本市申报点失败,error:" + s);
        });
    }

    @Override
    public void getCertStation(long id) {
        showLoading("获取本市发证点...");
        getView().getOrgModel().getCertificationPointsList(id, s -> {
            hideLoading();
            JsonArray jArray = GsonUtil.getJsonArray(s);
            // Works like getDeclare: a response that yields no array ends with no callback to the
            // view.
            if (jArray != null) {
                List<CertPointBean> certPointBeans = GsonUtil.parseJsonArrayList(jArray, CertPointBean.class);
                getView().getCertStationSuccess(certPointBeans);
            }
        }, s -> {
            hideLoading();
            getView().getDataFail("获取本市发证点失败,error:" + s);
        });
    }

    @Override
    public void getStables(long id) {
        // No loading message is shown before this request. The stables come from the array under
        // the "list" node, which is written back to a string and parsed with parseList.
        new StableModelIml().getStablesByFarmId(id, s -> {
            List<StableBean> stableBeans = GsonUtil.parseList(GsonUtil.parseJsonGetNode(s,
                    "list").getAsJsonArray().toString(), StableBean.class);
            getView().getStablesSuccess(stableBeans);
        }, s -> {
            hideLoading();
            getView().getDataFail("获取栏舍信息失败,error:" + s);
        });
    }

    @Override
    public void farmSubmit(QuarantineMainBean quarantineMainBean) {
        // An id of 0 means the record has not been created on the server yet. For example, a new
        // bean with id 0 goes to createQuarantine with STAY_APPROVE, and its success callback then
        // calls farmSubmitSuccess.
        int status = BreedReportsStatus.STAY_APPROVE.getValue();
        if (quarantineMainBean.getId() == 0) {
            createQuarantine(quarantineMainBean, status);
        } else {
            updateQuarantine(quarantineMainBean, status);
        }
    }

    @Override
    public void farmSave(QuarantineMainBean quarantineMainBean) {
        // A save sends UNCOMMITTED, so the record stays a draft.
        if (quarantineMainBean.getId() == 0)
            createQuarantine(quarantineMainBean, BreedReportsStatus.UNCOMMITTED.getValue());
        else updateQuarantine(quarantineMainBean, BreedReportsStatus.UNCOMMITTED.getValue());
    }

    @Override
    public void farmRevoke(QuarantineMainBean quarantineMainBean) {
        // Sends the same UNCOMMITTED status as farmSave. updateQuarantine tells a revoke apart
        // from a save by the status the bean already carries.
        if (quarantineMainBean.getId() == 0)
            createQuarantine(quarantineMainBean, BreedReportsStatus.UNCOMMITTED.getValue());
        else updateQuarantine(quarantineMainBean, BreedReportsStatus.UNCOMMITTED.getValue());
    }

    @Override
    public void govAcceptSubmit(QuarantineFlowBean quarantineFlowBean) {
        // Each gov method below only fixes the target status. processCheck sends it and matches on
        // that same status to choose the view callback.
        processCheck(quarantineFlowBean, BreedReportsStatus.SURVEYED.getValue());
    }

    @Override
    public void govRejectSubmit(QuarantineFlowBean quarantineFlowBean) {
        processCheck(quarantineFlowBean, BreedReportsStatus.REJECT.getValue());
    }

    @Override
    public void govThrowOutSubmit(QuarantineFlowBean quarantineFlowBean) {
        processCheck(quarantineFlowBean, BreedReportsStatus.DISAPPROVE.getValue());
    }

    @Override
    public void govSurveySubmit(QuarantineFlowBean quarantineFlowBean) {
        processCheck(quarantineFlowBean, BreedReportsStatus.STAY_LICENSE.getValue());

    }

    @Override
    public void govCheckSubmit(QuarantineFlowBean quarantineFlowBean) {
        processCheck(quarantineFlowBean, BreedReportsStatus.HAS_VERIFY.getValue());
    }

    @Override
    public void govACheckSubmit(QuarantineFlowBean quarantineFlowBean) {
        processCheck(quarantineFlowBean, BreedReportsStatus.REVIEW.getValue());
    }

    /**
     * Sends PRINTING, the same status as govPrintSubmit, so both end in govCheckSubmitSuccess with
     * "审核成功".
     */
    @Override
    public void govCityCheckSubmit(QuarantineFlowBean quarantineFlowBean) {
        processCheck(quarantineFlowBean, BreedReportsStatus.PRINTING.getValue());
    }

    @Override
    public void govPrintSubmit(QuarantineFlowBean quarantineFlowBean) {
        processCheck(quarantineFlowBean, BreedReportsStatus.PRINTING.getValue());
    }

    @Override
    public void govCertSubmit(QuarantineMainBean quarantineMainBean) {
        // Sends the id, certificate number and image taken from the bean. No loading message is
        // shown, and the raw response string is passed on to the view.
        long id = quarantineMainBean.getId();
        String certNumber = quarantineMainBean.getCertNumber();
        String certImg = quarantineMainBean.getCertImg();
        getView().getQuarantineMode().certSubmit(
                id,
                certNumber,
                certImg,
                s -> getView().govCertSubmit("发证成功", s),
                s -> getView().getDataFail("发证失败,error:" + s)
        );
    }

    @Override
    public void govNoCertSubmit(QuarantineMainBean quarantineMainBean) {
        long id = quarantineMainBean.getId();
        // Only the record id is sent, and no loading message is shown.
        getView().getQuarantineMode().notCertSubmit(
                id,
                s -> getView().govNoCertSubmitSuccess("不发证成功"),
                s -> getView().getDataFail("不发证失败,error:" + s));
    }


    /**
     * The bean is sent as JSON. On success, STAY_APPROVE reports a submit. Any other status treats
     * the response as the new record's id: null gives 0L, and "42" gives 42L through Long.valueOf,
     * which throws NumberFormatException for text that is not a decimal long.
     */
    private void createQuarantine(QuarantineMainBean quarantineMainBean, int status) {
        showLoading("提交...");
        getView().getQuarantineMode().CreateQuarantine(
                GsonUtil.obj2Json(quarantineMainBean),
                status,
                s -> {
                    hideLoading();

                    if (status == BreedReportsStatus.STAY_APPROVE.getValue())

                        getView().farmSubmitSuccess("提交成功");
                    else if (s == null)
                        getView().farmSaveSuccess("暂存成功", 0L);
                    else
                        getView().farmSaveSuccess("暂存成功", Long.valueOf(s));
                },
                s -> {
                    hideLoading();
                    getView().getDataFail("提交失败，error:" + s);
                });
    }

    private void updateQuarantine(QuarantineMainBean quarantineMainBean, int status) {
        showLoading("提交...");
        getView().getQuarantineMode().UpdateQuarantine(
                GsonUtil.obj2Json(quarantineMainBean),
                status,
                s -> {
                    hideLoading();
                    // The status passed in is STAY_APPROVE or UNCOMMITTED. With UNCOMMITTED, the
                    // bean's current status decides the result. A bean still UNCOMMITTED is a
                    // draft save and gets the id from the response. A bean in any other status,
                    // such as one already sent for approval, is reported as revoked.
                    if (status == BreedReportsStatus.STAY_APPROVE.getValue())
                        getView().farmSubmitSuccess("提交成功");
                    else if (quarantineMainBean.getStatus() == BreedReportsStatus.UNCOMMITTED.getValue()) {
                        if (s == null)
                            getView().farmSaveSuccess("暂存成功", 0L);
                        else
                            getView().farmSaveSuccess("暂存成功", Long.valueOf(s));
                    } else getView().farmRevokeSuccess("撤回成功");
                },
                s -> {
                    hideLoading();
                    getView().getDataFail("提交失败，error:" + s);
                });
    }

    /**
     * Unlike create and update, the flow bean is handed to the model as an object and not turned
     * into JSON here.
     */
    private void processCheck(QuarantineFlowBean quarantineFlowBean, int status) {
        showLoading("提交...");
        getView().getQuarantineMode().processCheck(
                quarantineFlowBean,
                status,
                s -> {
                    hideLoading();
                    if (status == BreedReportsStatus.SURVEYED.getValue()) {
                        getView().govAcceptSubmitSuccess("受理成功");
                    } else if (status == BreedReportsStatus.REJECT.getValue()) {
                        getView().govRejectSubmitSuccess("驳回成功");
                    } else if (status == BreedReportsStatus.DISAPPROVE.getValue()) {
                        getView().govThrowOutSubmit("不受理成功");
                    } else if (status == BreedReportsStatus.STAY_LICENSE.getValue()) {
                        getView().govSurveySubmit("勘查提交成功");
                    } else if (status == BreedReportsStatus.HAS_VERIFY.getValue()) {
                        getView().govCheckSubmitSuccess("检疫提交成功");
                    } else if (status == BreedReportsStatus.REVIEW.getValue()) {
                        getView().govCheckSubmitSuccess("检疫提交成功");
                    } else if (status == BreedReportsStatus.PRINTING.getValue()) {
                        getView().govCheckSubmitSuccess("审核成功");
                    } else if (status == BreedReportsStatus.HAS_LICENSE.getValue()) {
                        // a granted licence needs no callback here
                    } else if (status == BreedReportsStatus.NO_LICENSE.getValue()) {
                        getView().govNoCertSubmitSuccess("不发证提交成功");
                    }

                },
                s -> {
                    hideLoading();
                    getView().getDataFail("提交错误,error:" + s);
                    // The failure is also written to the debug log under a fixed tag, after the
                    // view is told.
                    Log.d("产地检疫受理", "processCheck error:" + s);
                });
    }

    @Override
    public void decreaseStatus(long id) {
        // Uses an empty loading message. On failure the raw model message goes to the view with no
        // prefix.
        showLoading("");
        getView().getQuarantineMode().decreaseStatus(id, s -> {
            hideLoading();
            getView().decreaseSuccess("回退成功");
        }, s -> {
            hideLoading();
            getView().getDataFail(s);
        });
    }

}
