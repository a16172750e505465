// Stand-in for Alibaba RPSDK's RPResult (com.alibaba.security:rpsdk, real-person verification
// cloud; not served): the outcome of a verification.
package com.alibaba.security.realidentity;

public enum RPResult {
    AUDIT_PASS, AUDIT_FAIL, AUDIT_NOT
}
