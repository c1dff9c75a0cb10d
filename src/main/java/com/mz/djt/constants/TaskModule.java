/*
 * Builds the list of task modules for a logged-in role. Each call creates fresh TaskModuleBean
 * entries (id, drawable, title, description) and adds a role-specific subset in a fixed order. The
 * result is one static list that is cleared at the start of every call, so all callers get the
 * same instance and a later call replaces what an earlier caller holds. The farm branch also reads
 * the global breeding bean and the configuration map.
 */
package com.mz.djt.constants;

import com.mz.djt.ImApplication;
import com.mz.djt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：任务模块配置类
 */

public class TaskModule {
    /**
     * Returned directly rather than copied, so its contents change on the next call to
     * getTaskModules.
     */
    private static List<TaskModuleBean> tmbs = new ArrayList<>();

    /**
     * loginRole is matched against RoleEnum role codes; a role matching no branch returns an empty
     * list. dataType only matters for farm roles.
     */
    public static List<TaskModuleBean> getTaskModules(int loginRole , int dataType){
        // Clearing first drops the previous call's entries; without it modules would pile up
        // across calls.
        tmbs.clear();
        // Beans are recreated on every call, so a description changed for one role below does not
        // carry over into another role's later result.
        TaskModuleBean tmb1 = new TaskModuleBean(1,R.drawable.img_yzdg,"养殖档案","查看每日动物的生产防疫采购治污等情况");
        TaskModuleBean tmb2 = new TaskModuleBean(2,R.drawable.img_cdjy,"产地检疫","动物产地检疫申报工作处理中心");
        TaskModuleBean tmb3 = new TaskModuleBean(3,R.drawable.img_yssq,"移送申请","无害化处理移送单的添加");
        TaskModuleBean tmb4 = new TaskModuleBean(4,R.drawable.img_dcfk,"监督反馈","查看政府监督记录");
        TaskModuleBean tmb5 = new TaskModuleBean(5,R.drawable.img_jcsz,"基础设置","管理养殖场栏舍、耳标");
        TaskModuleBean tmb6 = new TaskModuleBean(6,R.drawable.img_jysb,"检疫申报","产地检疫、屠宰检疫、无害化单据查看、受理");
        TaskModuleBean tmb7 = new TaskModuleBean(7,R.drawable.img_dcfk,"监督检查","查看监督记录与轨迹");
        TaskModuleBean tmb8 = new TaskModuleBean(8,R.drawable.img_tjfx,"统计分析","查看日常报表情况");
        TaskModuleBean tmb9 = new TaskModuleBean(9,R.drawable.img_yzdg,"散户档案","管理散户信息、生产防疫佩标详情");
        TaskModuleBean tmb10 = new TaskModuleBean(10,R.drawable.img_ebgl,"耳标管理","管理耳标的入库、佩标、出库记录");
        TaskModuleBean tmb11 = new TaskModuleBean(11,R.drawable.img_jysb,"屠宰检疫","动物屠宰检疫申报工作处理中心");
        TaskModuleBean tmb12 = new TaskModuleBean(12,R.drawable.img_whhcl,"无害化处理","动物无害化处理中心");
        TaskModuleBean tmb13 = new TaskModuleBean(13,R.drawable.img_jcsz,"收集记录","添加、查看收集记录、操作收集流程");
        TaskModuleBean tmb14 = new TaskModuleBean(14,R.drawable.gov_work_task_harmless,"无害化处理","查看养殖无害化与检疫无害化");
        TaskModuleBean tmb15 = new TaskModuleBean(15,R.drawable.gov_work_task_harmless,"检验检疫","添加、查看快速检测");
        TaskModuleBean tmb16 = new TaskModuleBean(16,R.drawable.gov_work_task_harmless,"检查监督","添加、查看快速检测");
        TaskModuleBean tmb17 = new TaskModuleBean(17,R.drawable.gov_work_task_harmless,"安全监管","添加、查看快速检测");

        TaskModuleBean tmb19 = new TaskModuleBean(19,R.drawable.retail_archives,"档案查询","查看单户养殖档案");

        if (loginRole == RoleEnum.FARM_MANAGER.getRoleCode()||loginRole == RoleEnum.FARM_STAFF.getRoleCode()){
            // Only dataType 102 changes the archive description; any other value keeps the default
            // text.
            if (dataType == 102){
                tmb1.setTaskModuleDec("查看每日牛的生产防疫采购治污等情况");
            }
            tmbs.add(tmb1);
            tmbs.add(tmb2);
            // The transfer-request module (id 3) is added only when the breeding bean exists and
            // harmlessWay is 1. For example, harmlessWay 2 or a null bean gives archive,
            // quarantine, feedback and settings only.
            if(ImApplication.breedManagerBean != null){
                // The cast unboxes the map value, so the key must be present and hold an Integer;
                // a missing entry throws on unboxing.
                int harmlessWay = (int)MapConstants.getConfigurationMap().get("harmlessWay");
                if(harmlessWay == 1){
                    tmbs.add(tmb3);
                }
            }
            tmbs.add(tmb4);
            tmbs.add(tmb5);
        } else if (loginRole == RoleEnum.OFFICIAL_VET.getRoleCode() ||
                loginRole == RoleEnum.CITY_WATCH_MAN.getRoleCode() ||
                loginRole == RoleEnum.REGION_WATCH_MAN.getRoleCode() ||
                loginRole == RoleEnum.CO_INSPECTOR.getRoleCode() ||
                loginRole == RoleEnum.A_CARD_MANAGER.getRoleCode()){
            // These five roles share one list; the add order here is the order of the returned
            // list.
            tmbs.add(tmb6);
            tmbs.add(tmb7);
            tmbs.add(tmb14);
            tmbs.add(tmb8);
            tmbs.add(tmb19);
        } else if (loginRole == RoleEnum.BUTCHER_MANAGER.getRoleCode() ||
                loginRole == RoleEnum.BUTCHERY_STAFF.getRoleCode()){
            tmbs.add(tmb11);
            tmbs.add(tmb12);
        }else if(loginRole == RoleEnum.VILLAGE_VET.getRoleCode()){
            tmbs.add(tmb9);
            tmbs.add(tmb10);
        }else if(loginRole == RoleEnum.COLLECTION_POINT.getRoleCode()){
            // Collection points and logistics centres both use tmb3 with different descriptions;
            // this is possible because the beans are new on every call.
            tmb13.setTaskModuleDec("为散户添加收集单，查看并提交");
            tmb3.setTaskModuleDec("添加、查看移送单、提交移送申报");
            tmbs.add(tmb13);
            tmbs.add(tmb3);
        }else if(loginRole == RoleEnum.LOGISTICS_CENTER.getRoleCode()){
            tmb3.setTaskModuleDec("添加、查看移送单、操作移送流程");
            tmbs.add(tmb3);
        }else if(loginRole == RoleEnum.RETAIL.getRoleCode()){
            // Retail gets only the origin-quarantine module, the same bean farm roles receive.
            tmbs.add(tmb2);
        }else if (loginRole == RoleEnum.GOV_DRUG_COUNTY.getRoleCode() ||
                loginRole == RoleEnum.GOV_DRUG_CITY.getRoleCode()){
            tmbs.add(tmb16);    //检查监督
            tmbs.add(tmb17);
        }
        return tmbs;
    }
    /**
     * Holds one module: numeric id, drawable resource id, title and description. All fields can be
     * changed through setters after construction.
     */
    public static class TaskModuleBean{
        private int id;
        private int drawableId;
        private String taskModuleName;
        private String taskModuleDec;

        public TaskModuleBean(int id, int drawableId, String taskModuleName, String taskModuleDec) {
            this.id = id;
            this.drawableId = drawableId;
            this.taskModuleName = taskModuleName;
            this.taskModuleDec = taskModuleDec;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setDrawableId(int drawableId) {
            this.drawableId = drawableId;
        }

        public void setTaskModuleName(String taskModuleName) {
            this.taskModuleName = taskModuleName;
        }

        public void setTaskModuleDec(String taskModuleDec) {
            this.taskModuleDec = taskModuleDec;
        }

        public int getId() {
            return id;
        }

        public int getDrawableId() {
            return drawableId;
        }

        public String getTaskModuleName() {
            return taskModuleName;
        }

        public String getTaskModuleDec() {
            return taskModuleDec;
        }
    }
}
