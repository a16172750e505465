// Stand-in for Umeng Share's platform names (com.umeng.socialize; not served); see UMShareAPI.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
