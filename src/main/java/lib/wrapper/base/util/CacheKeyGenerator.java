/*
 * Puts the given text on the system clipboard as a plain-text clip labelled "link", then shows a
 * short toast with the copy-success string. It uses the application context, so it needs no
 * activity.
 */
package lib.wrapper.base.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;

/**
 * Copies a link to the clipboard and says so.
 */
public class CacheKeyGenerator {

    public static void generate(String text) {
        Context context = WrapperApplication.getApplication();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", text));
        Toast.makeText(context, context.getString(R.string.s_copy_success), Toast.LENGTH_SHORT).show();
    }
}
