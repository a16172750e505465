package common.app.base;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.example.chaoyun.WrapperApplication;

import java.io.Serializable;
import java.util.Map;

import common.wrapper.core.PendingResult;
import core.app.common.util.WalletRequestParams;

/**
 * Sharing and request helpers of the video screens. Shares go through the system share sheet,
 * which offers the platforms installed on the device.
 */
public class SdkInitializer {

    /** Parameters of a request, to be filled by the caller. */
    public static ArrayMap<String, Serializable> newParams() {
        return new ArrayMap<>();
    }

    /** The signed-in user's request headers. */
    public static Map<String, String> getToken() {
        return new WalletRequestParams().build();
    }

    public static void share(PendingResult result) {
        Context context = result.activity != null ? result.activity : WrapperApplication.getContext();
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(result.title)) {
            text.append(result.title);
        }
        if (!TextUtils.isEmpty(result.shareUrl)) {
            text.append(text.length() > 0 ? "\n" : "").append(result.shareUrl);
        }
        send(context, result.title, text.toString());
    }

    /**
     * Shares a video page by its id, description and image.
     */
    public static void shareWebPage(String vid, String description, String image) {
        String text = TextUtils.isEmpty(description) ? vid : description;
        if (!TextUtils.isEmpty(image)) {
            text = text + "\n" + image;
        }
        send(WrapperApplication.getContext(), description, text);
    }

    private static void send(Context context, String subject, String text) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, subject);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
