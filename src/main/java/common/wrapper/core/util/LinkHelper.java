/*
 * Copies a link to the system clipboard and confirms it with a short toast, using the application
 * context, so no activity is needed.
 */
package common.wrapper.core.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;

/**
 * Copies links to the clipboard.
 */
public class LinkHelper {

    public static void copyLink(String link) {
        Context context = WrapperApplication.getContext();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is plain text labelled "link", and it replaces the current primary clip.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", link));
        Toast.makeText(context, R.string.s_copy_success, Toast.LENGTH_SHORT).show();
    }
}
