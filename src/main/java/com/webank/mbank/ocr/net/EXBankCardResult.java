package com.webank.mbank.ocr.net;

import android.graphics.Bitmap;

/**
 * 交给调用方的银行卡识别结果：OooOoO ocrId，OooOoOO 卡号，OooOoo 订单号，OooOoo0 有效期，
 * OooOooo/OooOooO 告警码与说明，Oooo000 卡号图片，Oooo00O 图片路径，Oooo00o/Oooo0 多重告警，
 * Oooo0O0 清晰度。
 */
public class EXBankCardResult {
    public String OooOoO, OooOoOO, OooOoo, OooOoo0, OooOooo, OooOooO;
    public Bitmap Oooo000;
    public String Oooo00O, Oooo00o, Oooo0, Oooo0O0;
}
