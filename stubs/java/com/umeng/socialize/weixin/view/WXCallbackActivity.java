// Stand-in for Umeng Share's WXCallbackActivity (com.umeng.umsdk:share-wx, not served): the base
// of the WeChat callback activity; the subclass handles the WeChat intent itself.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
