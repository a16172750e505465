package app.support;

import app.ui.base.fragment.RecyclerHelper;

import android.content.Context;

/**
 * The modal loading dialog screens show while a request runs.
 */
public class DefaultLoadingDialog extends RecyclerHelper {

    public DefaultLoadingDialog(Context context) {
        super(context);
    }
}
