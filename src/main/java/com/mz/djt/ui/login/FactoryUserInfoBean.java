package com.mz.djt.ui.login;

import java.io.Serializable;

/**
 * 企业用户信息（按服务端返回的字段解析；修改时整体转成 json 提交）
 */
public class FactoryUserInfoBean implements Serializable {
}
