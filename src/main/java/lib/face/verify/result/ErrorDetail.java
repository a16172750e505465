/*
 * Serializable holder for the four text fields describing a failed face verification. The fields
 * are public and also reachable through getters and setters.
 */
package lib.face.verify.result;

import java.io.Serializable;

/**
 * 刷脸失败的原因：错误域（如 WBFaceErrorDomainParams、WBFaceErrorDomainCompareServer）、
 * 错误码、给用户看的描述和详细原因。
 */
public class ErrorDetail implements Serializable {
    /**
     * Any of these may be null; toString then prints the word null for that field.
     */
    public String domain, code, desc, reason;

    public String getDomain() { return domain; }
    public void setDomain(String domain) { this.domain = domain; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getDesc() { return desc; }
    public void setDescription(String desc) { this.desc = desc; }
    public String getReason() { return reason; }
    public void setReason(String reason) { this.reason = reason; }

    @Override
    public String toString() {
        return "ErrorDetail{domain=" + domain + ", code=" + code + ", desc=" + desc + ", reason=" + reason + '}';
    }
}
