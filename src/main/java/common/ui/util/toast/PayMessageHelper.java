package common.ui.util.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows the outcome of a payment to the user.
 */
public class PayMessageHelper {

    public static void show(Context context, String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
