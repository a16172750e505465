package com.example.chaoyun.module.im.ui;

import android.view.View;

import com.example.chaoyun.R;

/**
 * Click handler for the group envelope dialog: close, details and open.
 */
public class ChatFragment$GroupRedEnvelopeDialog$GroupRedEnvelopeClickListener implements View.OnClickListener {
    public final ChatFragment$GroupRedEnvelopeDialog groupRedEnvelopeDialog;

    public ChatFragment$GroupRedEnvelopeDialog$GroupRedEnvelopeClickListener(ChatFragment$GroupRedEnvelopeDialog dialog) {
        this.groupRedEnvelopeDialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Closing calls the fragment's onPause before dismissing, as the single-chat
                // dialog does.
                groupRedEnvelopeDialog.chatFragment.onPause();
                groupRedEnvelopeDialog.dismiss();
                return;
            case R.id.ll_collection_details:
                // Details open only when the chat type is 2, but the dialog closes either way.
                if (ChatFragment.getChatInfo(groupRedEnvelopeDialog.chatFragment).getType() == 2) {
                    groupRedEnvelopeDialog.chatFragment.startActivity(GroupRedEnvelopeDetailsActivity.newIntent(groupRedEnvelopeDialog.chatFragment.getActivity(), groupRedEnvelopeDialog.chatFragment.redEnvelopeSid, groupRedEnvelopeDialog.envelopeType));
                }
                groupRedEnvelopeDialog.dismiss();
                return;
            case R.id.tv_open_red:
                // Same split as the single-chat dialog: 0 is red envelope, 1 is blockchain and any
                // other value is Gouwubi. The dialog then closes.
                if (groupRedEnvelopeDialog.envelopeType == 0) {
                    ChatFragment.invokeOpenGroupRedEnvelope(groupRedEnvelopeDialog.chatFragment);
                } else if (groupRedEnvelopeDialog.envelopeType == 1) {
                    ChatFragment.invokeOpenGroupBlockchain(groupRedEnvelopeDialog.chatFragment);
                } else {
                    ChatFragment.invokeOpenGroupGouwubi(groupRedEnvelopeDialog.chatFragment);
                }
                groupRedEnvelopeDialog.dismiss();
                return;
            default:
                return;
        }
    }
}
