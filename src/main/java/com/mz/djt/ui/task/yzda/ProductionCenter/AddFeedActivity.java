/*
 * Configures the shared record form for feed records: feed type from the "feedType" dictionary,
 * amount, source and date, sent under the farmRecordsFeed field.
 */
package com.mz.djt.ui.task.yzda.ProductionCenter;

import com.mz.djt.bean.FeedRecordBean;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.ui.task.yzda.RecordFormActivity;

/**
 * 饲料使用记录的新增、编辑与查看。
 */
public class AddFeedActivity extends RecordFormActivity {
    @Override
    protected String title() {
        return "饲料记录";
    }

    @Override
    protected Class<FeedRecordBean> beanClass() {
        return FeedRecordBean.class;
    }

    @Override
    protected void addRows() {
        choice("feed_type", "饲料种类", MapConstants.getDictionaryList("feedType"), true);
        number("used_quantity", "用量", true);
        // The "manufacturer" key is labelled 来源 here and gets false, as the remark rows of the
        // other forms do.
        text("manufacturer", "来源", false);
        date("date", "日期");
    }

    @Override
    protected String field() {
        return "farmRecordsFeed";
    }

    @Override
    protected String createCall() {
        // Create and update share a service path and differ only in the final createOne or
        // updateOne.
        return "app.farmrecors.farmrecordsfeed.createOne";
    }

    @Override
    protected String updateCall() {
        return "app.farmrecors.farmrecordsfeed.updateOne";
    }
}
