/*
 * Event carrying a single login flag, set by the constructor.
 */
package com.example.chaoyun.videoplayer.event;

public class LoginSuccessEvent {
    public boolean isLogin;
    public LoginSuccessEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }
}
