package lib.app.common.share;

import android.app.Activity;
import android.util.Log;

import com.example.chaoyun.module.webview.vo.ShareDataVo;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shares a web page to WeChat, Moments, QQ or Qzone. The share SDK is not part of this build, so
 * no share can happen: every share is reported to the registered callback as not done.
 */
public class ShareUtil {

    /** Result code of a share that did not happen (cancelled or failed). */
    public static final int RESULT_CANCEL = 0;
    /** Result code of a finished share. */
    public static final int RESULT_SUCCESS = 1;

    public interface ShareCallback {
        void onShareResult(int resultCode);
    }

    private static ShareCallback callback;

    /** The screen that receives the result of the next share. */
    public static void register(ShareCallback shareCallback) {
        callback = shareCallback;
    }

    public static void shareTo(Activity activity, ShareDataVo shareData, SHARE_MEDIA platform) {
        Log.i("ShareUtil", "share " + shareData.url + " to " + platform + ": no share SDK");
        if (callback != null) {
            callback.onShareResult(RESULT_CANCEL);
        }
    }
}
