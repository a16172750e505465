package app.ui.base.helper;

import app.ui.base.widget.holder.BaseViewHolder;

/**
 * Fills a freshly inflated view through its holder.
 */
public interface ViewHelper {

    void help(BaseViewHolder helper);
}
