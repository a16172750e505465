/*
 * Builds a confirm dialog whose message is the share text. Its positive button hands that same
 * text to the system chooser as a plain-text ACTION_SEND. The arguments travel in the fragment's
 * Bundle, so newInstance must be used, and onCreateDialog reads them back before building the
 * text.
 */
package com.example.chaoyun.module.live.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.example.chaoyun.R;
import com.example.chaoyun.module.live.vo.PlayInfoListVo;

/**
 * Shares a live room through the system share sheet: the room number and, when given, a link.
 */
public class LiveShareDialog extends DialogFragment {

    /**
     * All three fields are copied from the arguments in onCreateDialog, not set by newInstance
     * directly.
     */
    public int type;
    public PlayInfoListVo.ListDTO liveInfo;
    public String shareUrl;

    /**
     * @param type     0 from the anchor's live screen
     * @param liveInfo the room; null shares nothing
     * @param shareUrl link to add to the text, may be null
     */
    public static LiveShareDialog newInstance(int type, PlayInfoListVo.ListDTO liveInfo, String shareUrl) {
        LiveShareDialog dialog = new LiveShareDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        // The room is stored as a Serializable so it survives the fragment being recreated;
        // onCreateDialog casts it back to ListDTO.
        bundle.putSerializable("liveInfo", liveInfo);
        bundle.putString("shareUrl", shareUrl);
        dialog.setArguments(bundle);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        type = args.getInt("type");
        liveInfo = (PlayInfoListVo.ListDTO) args.getSerializable("liveInfo");
        shareUrl = args.getString("shareUrl");
        // The text is final so the click listener can capture it, and the chooser shares exactly
        // what the dialog showed.
        final String text = buildText();
        return new AlertDialog.Builder(requireContext())
                .setMessage(text)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.s_share, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
                        // createChooser shows the app picker each time instead of sending to one
                        // default app.
                        startActivity(Intent.createChooser(send, getString(R.string.s_share)));
                    }
                })
                .create();
    }

    private String buildText() {
        // With no room this is empty; otherwise room_num fills the s_room_id format string. A
        // non-empty shareUrl is appended on a new line, so with neither the shared text is empty.
        String room = liveInfo == null ? "" : String.format(getString(R.string.s_room_id), liveInfo.room_num);
        return TextUtils.isEmpty(shareUrl) ? room : room + "\n" + shareUrl;
    }
}
