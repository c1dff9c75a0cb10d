/*
 * Fills the module menu with two rows, in call order: stable exchange as id 1 and ear-mark
 * management as id 2. Each row opens its screen with no extras.
 */
package com.mz.djt.ui.task;

import android.content.Intent;

import com.mz.djt.ui.task.jcsz.retailMark.RetailMarkManagerActivity;
import com.mz.djt.ui.task.jcsz.stable.ExchangeStablesDetailsActivity;

/** Task module 5 基础设置 (farm roles): the farm's stables and ear marks. */
public class BasicSettingActivity extends ModuleMenuActivity {
    @Override
    protected String title() {
        return "基础设置";
    }

    @Override
    protected void addRows() {
        row("栏舍调换", "登记栏舍之间的调换", new Intent(this, ExchangeStablesDetailsActivity.class));
        row("耳标管理", "管理养殖场的耳标入库、佩标、出库", new Intent(this, RetailMarkManagerActivity.class));
    }
}
