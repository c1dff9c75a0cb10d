/*
 * Links presenter, model and view for feed business supervision checks. Records travel as
 * SupervisionForageManageBusinessDto. The model writes them through create or update with an int
 * status, loads one record by id and fetches the checklist items. The view receives the record id
 * after a write, the loaded dto, or the checklist as a list of SupervisionCheckContentBean.
 */
package com.mz.djt.contract;

import com.mz.djt.bean.SupervisionCheckContentBean;
import com.mz.djt.bean.SupervisionForageManageBusinessDto;
import com.mz.module_common.mvp.IModel;
import com.mz.module_common.mvp.IView;
import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

import java.util.List;

/**
 * 饲料经营监督检查
 */
public interface SupervisionFeedContract {
    interface Model extends IModel {
        void create(SupervisionForageManageBusinessDto dto, int status, SuccessListener listener, FailureListener failureListener);

        void update(SupervisionForageManageBusinessDto dto, int status, SuccessListener listener, FailureListener failureListener);

        void getDetailsById(long id, SuccessListener listener, FailureListener failureListener);

        void getCHeckContent(SuccessListener listener, FailureListener failureListener);
    }

    interface View extends IView {
        void updateSuccess(long id);

        void getDetailsSuccess(SupervisionForageManageBusinessDto dto);

        void getCheckContentSuccess(List<SupervisionCheckContentBean> list);
    }

    interface Presenter {
        void submit(SupervisionForageManageBusinessDto dto);

        void save(SupervisionForageManageBusinessDto dto);

        void getDetails(long id);

        void getCheckContent();
    }
}
