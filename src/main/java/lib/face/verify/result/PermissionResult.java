/*
 * Serializable result of one face verification: a success flag, several text fields and, for a
 * failure, an ErrorDetail. Every field is public and also has a getter and setter pair, so both
 * access styles reach the same state.
 */
package lib.face.verify.result;

import java.io.Serializable;

/**
 * 一次刷脸的结果：是否通过、订单号、签名、活体分数、比对相似度、最佳照片，失败时带 ErrorDetail。
 */
public class PermissionResult implements Serializable {
    public boolean success;
    /**
     * All of these are strings, including the two scores, so callers must parse them to get
     * numbers.
     */
    public String orderNo, sign, liveRate, similarity, userImageString;
    /**
     * Stays null unless it is set; nothing in this class ties it to success being false.
     */
    public ErrorDetail error;

    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getOrderNo() { return orderNo; }
    public void setOrderNo(String orderNo) { this.orderNo = orderNo; }
    public String getSign() { return sign; }
    public void setSign(String sign) { this.sign = sign; }
    public String getLiveRate() { return liveRate; }
    public void setLiveRate(String liveRate) { this.liveRate = liveRate; }
    public String getSimilarity() { return similarity; }
    public void setSimilarity(String similarity) { this.similarity = similarity; }
    public String getUserImageString() { return userImageString; }
    public void setUserImageString(String s) { this.userImageString = s; }
    public ErrorDetail getError() { return error; }
    public void setError(ErrorDetail error) { this.error = error; }
}
