// Stand-in for Alibaba RPSDK's RPEventListener (com.alibaba.security:rpsdk, real-person
// verification cloud; not served).
package com.alibaba.security.realidentity;

public abstract class RPEventListener {
    public abstract void onFinish(RPResult auditResult, String code, String msg);
}
