/*
 * Routes clicks inside RedEnvelopeDialog: close it, open the collection details screen for its
 * detailVo and envelopeType, or open the envelope. Types 0 and 1 have their own open calls, and
 * any other value uses the third.
 */
package com.example.chaoyun.module.im.ui;

import android.view.View;

import com.example.chaoyun.R;

public class RedEnvelopeClickListener implements View.OnClickListener {
    public final RedEnvelopeDialog redEnvelopeDialog;

    public RedEnvelopeClickListener(RedEnvelopeDialog _this) {
        this.redEnvelopeDialog = _this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // The fragment's onPause is called directly before the dialog is dismissed.
                redEnvelopeDialog.chatFragment.onPause();
                redEnvelopeDialog.dismiss();
                break;

            case R.id.ll_collection_details:
                redEnvelopeDialog.chatFragment.startActivity(SingleChatRedEnvelopeDetailsActivity.newIntent(redEnvelopeDialog.chatFragment.getActivity(), redEnvelopeDialog.detailVo, redEnvelopeDialog.envelopeType));
                break;
            case R.id.tv_open_red:
                if (redEnvelopeDialog.envelopeType == 0) {
                    ChatFragment.invokeOpenSingleRedEnvelope(redEnvelopeDialog.chatFragment);
                } else if (redEnvelopeDialog.envelopeType == 1) {
                    ChatFragment.invokeOpenSingleBlockchain(redEnvelopeDialog.chatFragment);
                } else {
                    ChatFragment.invokeOpenSingleGouwubi(redEnvelopeDialog.chatFragment);
                }
                // The dialog closes right after the open call is issued, whatever that call's
                // outcome.
                redEnvelopeDialog.dismiss();

                break;
            default:
                break;
        }

    }
}
