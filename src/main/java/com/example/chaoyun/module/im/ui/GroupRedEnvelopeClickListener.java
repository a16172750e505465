/*
 * Routes clicks in the red-envelope dialog to the chat fragment behind it. The close button pauses
 * the fragment. Each handled click dismisses the dialog. For the open button, the dialog's style
 * picks the call: 0 invokeOpenGroupRedEnvelope, 1 invokeOpenGroupBlockchain, and any other value
 * invokeOpenGroupGouwubi.
 */
package com.example.chaoyun.module.im.ui;

import android.view.View;

import com.example.chaoyun.R;

public class GroupRedEnvelopeClickListener implements View.OnClickListener {
    public final GroupRedEnvelopeDialog groupRedEnvelopeDialog;

    public GroupRedEnvelopeClickListener(GroupRedEnvelopeDialog dialog) {
        this.groupRedEnvelopeDialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                groupRedEnvelopeDialog.fragment.onPause();
                groupRedEnvelopeDialog.dismiss();
                return;
            case R.id.ll_collection_details:
                // The details screen opens only for chat type 2, the type ChatActivity treats as a
                // group chat. In other chats this click just closes the dialog.
                if (ChatFragment.getChatInfo(groupRedEnvelopeDialog.fragment).getType() == 2) {
                    groupRedEnvelopeDialog.fragment.startActivity(GroupRedEnvelopeDetailsActivity.newIntent(groupRedEnvelopeDialog.fragment.getActivity(), groupRedEnvelopeDialog.fragment.redEnvelopeSid, groupRedEnvelopeDialog.style));
                }
                groupRedEnvelopeDialog.dismiss();
                return;
            case R.id.tv_open_red:
                if (groupRedEnvelopeDialog.style == 0) {
                    ChatFragment.invokeOpenGroupRedEnvelope(groupRedEnvelopeDialog.fragment);
                } else if (groupRedEnvelopeDialog.style == 1) {
                    ChatFragment.invokeOpenGroupBlockchain(groupRedEnvelopeDialog.fragment);
                } else {
                    ChatFragment.invokeOpenGroupGouwubi(groupRedEnvelopeDialog.fragment);
                }
                groupRedEnvelopeDialog.dismiss();
                return;
            // Clicks on any other view are ignored and leave the dialog open.
            default:
                return;
        }
    }
}
