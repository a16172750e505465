package com.webank.mbank.ocr.net;

/**
 * 交给调用方的身份证识别结果。OooOoO：0 双面、1 人像面、2 国徽面。
 * 人像面：Oooo0 图片路径，OooOoo0 姓名，OooOoo 性别，OooOooo 民族，Oooo000 出生，OooOooO 住址，
 * OooOoOO 身份证号，Oooo0OO 告警，Oooo 多重告警，OoooO0 清晰度；
 * 国徽面：Oooo0O0 图片路径，Oooo00O 签发机关，Oooo00o 有效期，Oooo0o0 告警，OoooO00 多重告警，
 * OoooO0O 清晰度；Oooo0o 签名，Oooo0oO 订单号，Oooo0oo ocrId。
 */
public class EXIDCardResult {
    public int OooOoO;
    public String Oooo0, OooOoo0, OooOoo, OooOooo, Oooo000, OooOooO, OooOoOO, Oooo0OO, Oooo, OoooO0;
    public String Oooo0O0, Oooo00O, Oooo00o, Oooo0o0, OoooO00, OoooO0O;
    public String Oooo0o, Oooo0oO, Oooo0oo;
}
