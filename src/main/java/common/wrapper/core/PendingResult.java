package common.wrapper.core;

import android.app.Activity;

/**
 * What to share and where: the page link with its title, description and cover, and the target
 * platform (1 WeChat, 2 Moments, 3 QQ, 4 Qzone).
 */
public class PendingResult {
    public Activity activity;
    public String shareUrl;
    public String title;
    public String coverImage;
    public String description;
    public int platform;
}
