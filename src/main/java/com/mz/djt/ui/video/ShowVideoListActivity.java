/*
 * Builds a fixed list of tutorial videos for the user's role and shows it in a RecyclerView. The
 * role is read from preferences under "approleCode", the key TestMainActivity.initView writes, not
 * from the intent. Farm manager, farm staff and retail roles get thirteen entries, and six other
 * roles get three. Any other role gets an empty list. Each VideoBean holds a title, a duration
 * string in minutes and seconds, and a video URL.
 */
package com.mz.djt.ui.video;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.VideoBean;
import com.mz.djt.constants.RoleEnum;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.utils.PreferencesUtil;
import com.mz.djt.utils.ui.RecyclerViewItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ShowVideoListActivity extends BaseActivity {

    private RecyclerView videoList;
    private List<VideoBean> videoBeanList;

    @Override
    public void initView() {
        setChildTitle("视频列表");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        // The back button closes this screen.
        setLeftButton(view -> finishActivity());

        videoList = (RecyclerView) findViewById(R.id.rv_video_list);

        // Created empty before the role check, so roles outside both groups still pass a non-null
        // list to the adapter.
        videoBeanList = new ArrayList<>();

        PreferencesUtil preferencesUtil =
                new PreferencesUtil(ImApplication.mAppContext);
        // Integer.valueOf expects a numeric string here; the value is parsed with no fallback.
        int roleCode = Integer.valueOf(preferencesUtil.get("approleCode"));

        if (roleCode == RoleEnum.FARM_MANAGER.getRoleCode() ||
                roleCode == RoleEnum.FARM_STAFF.getRoleCode() ||
                roleCode == RoleEnum.RETAIL.getRoleCode()) {

            // The order of the add calls below sets the display order; this first entry, lasting
            // 2:03, appears at the top.
            VideoBean videoBean = new VideoBean("登录和基础栏舍建设视频教程", "2:03",
                    "https://media.example/VIDEO2018/04/08/%E7%99%BB%E5%BD%95.mp4");
            VideoBean videoBean1 = new VideoBean("生产记录添加视频教程", "2:01", "https://media.example/VIDEO2018/04/08/%E7%94%9F%E4%BA%A7%E8%AE%B0%E5%BD%95%20%282%29.mp4");
            VideoBean videoBean2 = new VideoBean("饲料记录添加视频教程", "2:30", "https://media.example/VIDEO2018/04/08/%E9%A5%B2%E6%96%99%E8%AE%B0%E5%BD%95.mp4");
            VideoBean videoBean3 = new VideoBean("兽药记录添加视频教程", "2:27", "https://media.example/VIDEO2018/04/08/%E5%85%BD%E8%8D%AF%E8%AE%B0%E5%BD%95.mp4");
            VideoBean videoBean4 = new VideoBean("免疫记录添加视频教程", "4:59", "https://media.example/VIDEO2018/04/08/%E5%85%8D%E7%96%AB%E8%AE%B0%E5%BD%95.mp4");
            VideoBean videoBean5 = new VideoBean("诊疗记录添加视频教程", "4:10", "https://media.example/VIDEO2018/04/08/%E8%AF%8A%E7%96%97%E8%AE%B0%E5%BD%95.mp4");
            VideoBean videoBean6 = new VideoBean("消毒记录添加视频教程", "3:36", "https://media.example/VIDEO2018/04/08/%E6%B6%88%E6%AF%92%E8%AE%B0%E5%BD%95.mp4");
            VideoBean videoBean7 = new VideoBean("原料购置添加视频教程", "3:46", "https://media.example/VIDEO2018/04/08/%E5%8E%9F%E6%96%99%E8%B4%AD%E7%BD%AE.mp4");
            VideoBean videoBean8 = new VideoBean("药物购置添加视频教程", "3:28", "https://media.example/VIDEO2018/04/08/%E8%8D%AF%E7%89%A9%E8%B4%AD%E7%BD%AE.mp4");
            VideoBean videoBean9 = new VideoBean("疫苗购置添加视频教程", "2:03", "https://media.example/VIDEO2018/04/08/%E7%96%AB%E8%8B%97%E8%B4%AD%E7%BD%AE.mp4");
            VideoBean videoBean10 = new VideoBean("检验检测添加视频教程", "3:21", "https://media.example/VIDEO2018/04/08/%E6%A3%80%E9%AA%8C%E6%A3%80%E6%B5%8B.mp4");
            VideoBean videoBean11 = new VideoBean("无害处理添加视频教程", "2:34", "https://media.example/VIDEO2018/04/08/%E6%97%A0%E5%AE%B3%E5%A4%84%E7%90%86.mp4");
            VideoBean videoBean12 = new VideoBean("产地检疫申报视频教程", "4:58", "https://media.example/VIDEO2018/04/08/%E4%BA%A7%E5%9C%B0%E6%A3%80%E7%96%AB.mp4");

            // Thirteen adds in constructor order, from videoBean through videoBean12.
            videoBeanList.add(videoBean);
            videoBeanList.add(videoBean1);
            videoBeanList.add(videoBean2);
            videoBeanList.add(videoBean3);
            videoBeanList.add(videoBean4);
            videoBeanList.add(videoBean5);
            videoBeanList.add(videoBean6);
            videoBeanList.add(videoBean7);
            videoBeanList.add(videoBean8);
            videoBeanList.add(videoBean9);
            videoBeanList.add(videoBean10);
            videoBeanList.add(videoBean11);
            videoBeanList.add(videoBean12);

        } else if (roleCode == RoleEnum.PROVINCE_MAN.getRoleCode() ||
                roleCode == RoleEnum.OFFICIAL_VET.getRoleCode() ||
                roleCode == RoleEnum.CITY_WATCH_MAN.getRoleCode() ||
                roleCode == RoleEnum.REGION_WATCH_MAN.getRoleCode() ||
                roleCode == RoleEnum.CO_INSPECTOR.getRoleCode() ||
                roleCode == RoleEnum.A_CARD_MANAGER.getRoleCode()) {

            // Roles in this group see only these three entries; a role listed in neither group
            // sees none.
            VideoBean videoBean = new VideoBean("养殖档案审查视频教程", "1:40",
                    "https://media.example/VIDEO2018/04/08/%E5%85%BB%E6%AE%96%E6%A1%A3%E6%A1%88%E5%AE%A1%E6%9F%A5.mp4");
            VideoBean videoBean1 = new VideoBean("监督检查添加视频教程", "3:07", "https://media.example/VIDEO2018/04/08/%E7%9B%91%E7%9D%A3%E6%A3%80%E6%9F%A5.mp4");
            VideoBean videoBean2 = new VideoBean("产地检疫单据受理视频教程", "3:19", "https://media.example/VIDEO2018/04/08/%E6%A3%80%E7%96%AB%E5%8D%95%E6%8D%AE%E5%8F%97%E7%90%86.mp4");

            videoBeanList.add(videoBean);
            videoBeanList.add(videoBean1);
            videoBeanList.add(videoBean2);
        }


        // The adapter is created with the row layout only; its data comes later through
        // setNewData.
        VideoListAdapter videoListAdapter = new VideoListAdapter(this, R.layout.item_video_list);
        // A vertical LinearLayoutManager stacks the rows top to bottom, with a divider drawable
        // added between them.
        videoList.setLayoutManager(new LinearLayoutManager(this));
        videoList.addItemDecoration(new RecyclerViewItemDecoration
                (this, R.drawable.news_driver, 1));
        videoListAdapter.openLoadAnimation(1);
        // Tells RecyclerView that adapter changes do not alter its own size, which saves layout
        // passes.
        videoList.setHasFixedSize(true);
        videoList.setAdapter(videoListAdapter);

        // Hands over the finished list once the adapter is attached; the list is not changed after
        // this.
        videoListAdapter.setNewData(videoBeanList);

    }

    @Override
    public int getChildLayoutId() {
        // Layout holding rv_video_list, which initView looks up.
        return R.layout.activity_video_list_activity;
    }
}
