// Stand-in for the TRTC calling SDK's user model (com.tencent.liteav.login.UserModel).
package com.tencent.liteav.login;

import java.io.Serializable;

public class UserModel implements Serializable {
    public String userId;
    public String userName;
    public String userAvatar;
}
