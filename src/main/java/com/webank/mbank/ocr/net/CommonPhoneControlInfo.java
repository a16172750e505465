/*
 * Holds every value as text, so each one must be parsed before numeric use.
 */
package com.webank.mbank.ocr.net;

/**
 * 通用采集参数：模糊阈值、卡证面积占比、提示前的连续帧数、时间间隔、需要自动对焦的机型。
 */
public class CommonPhoneControlInfo {
    public String idCardBlur, bankCardBlur, sizePercent, frameCount, timeLimit, autofocus;
}
