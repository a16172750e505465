package com.tencent.qcloud.tim.uikit.config;

/**
 * 自定义表情配置；应用不加自定义表情组，只用默认表情
 */
public class CustomFaceConfig {
}
