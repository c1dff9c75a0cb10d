package com.wellenia.utils;

import java.util.Map;

/**
 * 请求参数处理。各 model 的参数（sid、pampasCall 及业务参数）按原样提交：空串和 0 也会发送，
 * 不加签名或公共字段（服务端只需要 sid 与 pampasCall）。
 */
public class OtherUtil {
    public static Map<String, Object> getParams(Map<String, Object> params) {
        return params;
    }
}
