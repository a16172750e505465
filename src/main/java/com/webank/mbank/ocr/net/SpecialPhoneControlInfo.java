/*
 * Holds the capture settings for one phone model as plain strings, with no behaviour of its own.
 */
package com.webank.mbank.ocr.net;

/**
 * 某一机型（phoneSDK 为 "0" 时不限系统版本）的专用采集参数。
 */
public class SpecialPhoneControlInfo {
    public String phoneModel, phoneSDK;
    public String idCardBlur, bankCardBlur, sizePercent, frameCount, timeLimit, autofocus;
}
