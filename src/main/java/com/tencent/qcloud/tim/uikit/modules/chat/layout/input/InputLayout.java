/*
 * Builds the chat input bar in code: an optional quote line above a row with a text field, a more
 * button and a send button, and a hidden four-column panel below. Sending text masks keywords,
 * attaches any quote as cloud custom data and hands the message to the ChatManagerKit; nothing is
 * sent until that manager is set. The panel holds the gallery and camera buttons unless disabled,
 * then host-added actions, and is rebuilt whenever these change. Gallery and camera intents run
 * through a headless ResultFragment in the hosting FragmentActivity, which passes the image back
 * to sendImage.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.base.PermissionApplyImi;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.InputMoreActionUnit;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天输入栏：文字输入与发送、引用、@成员、敏感词过滤，以及"更多"面板（相册、拍摄和宿主添加的功能）
 */
public class InputLayout extends LinearLayout {

    /**
     * These codes tell gallery results from camera results in onResult.
     */
    private static final int REQUEST_PHOTO = 1001;
    private static final int REQUEST_CAPTURE = 1002;

    private final EditText mTextInput;
    private final TextView mReferenceView;
    private final GridLayout mMorePanel;
    private final List<InputMoreActionUnit> mInputMoreActionList = new ArrayList<>();
    private final List<String> mAtUserIds = new ArrayList<>();
    /**
     * Never null: setKeyWords replaces a null argument with an empty list.
     */
    private List<String> mKeyWords = new ArrayList<>();
    private ChatManagerKit mChatManager;
    private ChatInput mChatInput;
    private PermissionApplyImi mPermissionApplyImi;
    private int mChatType;
    private String mChatId;
    private int mJiamiMode;
    private String mReferenceJson;
    private boolean mSendPhotoDisable;
    private boolean mCaptureDisable;
    private boolean mSendFileDisable;
    private boolean mVideoRecordDisable;
    /**
     * File the camera writes into; onResult reads it back when the capture result arrives.
     */
    private File mCaptureFile;

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mReferenceView = new TextView(context);
        mReferenceView.setVisibility(GONE);
        // Tapping the quote line removes the quote.
        mReferenceView.setOnClickListener(v -> setReference(false, null, null));
        addView(mReferenceView);
        LinearLayout bar = new LinearLayout(context);
        mTextInput = new EditText(context);
        // Width 0 with weight 1 gives the text field all the row width the two buttons leave free.
        bar.addView(mTextInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button more = new Button(context);
        more.setText("+");
        more.setOnClickListener(v -> toggleMorePanel());
        bar.addView(more);
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> {
            sendMsg(mTextInput.getText().toString());
            // The field is cleared even when sendMsg sends nothing, for example for
            // whitespace-only text or while no manager is set.
            mTextInput.setText("");
        });
        bar.addView(send);
        addView(bar);
        mMorePanel = new GridLayout(context);
        mMorePanel.setColumnCount(4);
        // The panel starts empty and hidden; it is filled only once a disable method or addAction
        // runs refreshMorePanel.
        mMorePanel.setVisibility(GONE);
        addView(mMorePanel);
    }

    /**
     * 输入栏事件的宿主
     */
    public interface ChatInput {
        /**
         * 已发送的文字不再带 @ 成员
         */
        void onEmptyAt();
    }

    public void setChatManager(ChatManagerKit chatManager) {
        mChatManager = chatManager;
    }

    public void setInterface(ChatInput chatInput) {
        mChatInput = chatInput;
    }

    public void setPermissionApplyImi(PermissionApplyImi permissionApplyImi) {
        mPermissionApplyImi = permissionApplyImi;
    }

    public void setChatInfo(int chatType, String chatId) {
        mChatType = chatType;
        mChatId = chatId;
    }

    public void setJiamiMode(int jiamiMode) {
        mJiamiMode = jiamiMode;
    }

    /**
     * 敏感词：发送的文字中出现时换成等长的 *
     */
    public void setKeyWords(List<String> keyWords) {
        // The caller's list is kept rather than copied, so later changes to it affect filtering.
        mKeyWords = keyWords != null ? keyWords : new ArrayList<>();
    }

    /**
     * 设置或取消引用；引用内容随下一条文字消息放入 cloudCustomData
     */
    public void setReference(boolean show, String refContent, String referenceJson) {
        // Hiding the quote also clears its JSON, so a quote goes out with at most one message.
        mReferenceJson = show ? referenceJson : null;
        mReferenceView.setText(show ? refContent : null);
        mReferenceView.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * 在输入框末尾加上 "@名字"，记下被 @ 的用户
     */
    public void setAtMsg(List<String> names, List<String> userIds) {
        // Names are appended after the current text with no separator: text "hi" with names [A, B]
        // gives "hi@A@B".
        StringBuilder builder = new StringBuilder(mTextInput.getText());
        for (String name : names) {
            builder.append('@').append(name);
        }
        mTextInput.setText(builder);
        // Moves the cursor to the end of the new text.
        mTextInput.setSelection(builder.length());
        mAtUserIds.clear();
        // Earlier @ targets are replaced, not merged; sendMsg empties this list after the next
        // send.
        mAtUserIds.addAll(userIds);
    }

    /**
     * Each disable call rebuilds the whole panel right away.
     */
    public void disableSendPhotoAction(boolean disable) {
        mSendPhotoDisable = disable;
        refreshMorePanel();
    }

    public void disableCaptureAction(boolean disable) {
        mCaptureDisable = disable;
        refreshMorePanel();
    }

    public void disableSendFileAction(boolean disable) {
        mSendFileDisable = disable;
        refreshMorePanel();
    }

    public void disableVideoRecordAction(boolean disable) {
        mVideoRecordDisable = disable;
        refreshMorePanel();
    }

    public void addAction(InputMoreActionUnit action) {
        // Actions appear in the order added, after the built-in buttons; adding the same unit
        // twice shows two buttons.
        mInputMoreActionList.add(action);
        refreshMorePanel();
    }

    public int getInputMoreActionListNumber() {
        return mInputMoreActionList.size();
    }

    private void toggleMorePanel() {
        mMorePanel.setVisibility(mMorePanel.getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    private void refreshMorePanel() {
        // Rebuilt from scratch in a fixed order: gallery, camera, then host actions.
        mMorePanel.removeAllViews();
        if (!mSendPhotoDisable) {
            addPanelButton("相册", v -> startSendPhoto());
        }
        if (!mCaptureDisable) {
            addPanelButton("拍摄", v -> startCaptureAndVideoRecord());
        }
        for (final InputMoreActionUnit unit : mInputMoreActionList) {
            // A title ID of 0 yields an empty label, because looking up resource 0 would throw.
            String title = unit.getTitleId() != 0 ? getResources().getString(unit.getTitleId()) : "";
            // The click reads mChatId and mChatType at tap time, so a setChatInfo call made after
            // addAction still takes effect.
            TextView view = addPanelButton(title, v -> unit.onAction(mChatId, mChatType));
            if (unit.getIconResId() != 0) {
                // Draws the icon above the label.
                view.setCompoundDrawablesWithIntrinsicBounds(0, unit.getIconResId(), 0, 0);
            }
        }
    }

    private TextView addPanelButton(String title, OnClickListener listener) {
        TextView view = new TextView(getContext());
        view.setText(title);
        // Padding is in raw pixels, not density-independent units.
        view.setPadding(24, 24, 24, 24);
        view.setOnClickListener(listener);
        mMorePanel.addView(view);
        return view;
    }

    /**
     * 发送文字：过滤敏感词，带上引用；发送后清空引用和 @
     */
    public void sendMsg(String text) {
        // Empty or whitespace-only text, or a missing manager, sends nothing and leaves the quote
        // and the @ list untouched.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim()) || mChatManager == null) {
            return;
        }
        // Only the masked text is sent.
        V2TIMMessage message = V2TIMManager.getMessageManager().createTextMessage(filterKeyWords(text));
        if (mReferenceJson != null) {
            message.setCloudCustomData(mReferenceJson);
        }
        mChatManager.sendMessage(message, null);
        // The quote is cleared after every text that is sent.
        setReference(false, null, null);
        // The host is notified only when there were @ targets to clear.
        if (!mAtUserIds.isEmpty()) {
            mAtUserIds.clear();
            if (mChatInput != null) {
                mChatInput.onEmptyAt();
            }
        }
    }

    /**
     * Each keyword, in list order, is replaced everywhere by as many asterisks as it has
     * characters; empty keywords are skipped. Example: with keyword "bad", "a bad bad day" becomes
     * "a *** *** day".
     */
    private String filterKeyWords(String text) {
        String result = text;
        for (String word : mKeyWords) {
            if (!TextUtils.isEmpty(word) && result.contains(word)) {
                // String.replace matches literally, not as a regular expression, and replaces
                // every occurrence.
                result = result.replace(word, TextUtils.join("", java.util.Collections.nCopies(word.length(), "*")));
            }
        }
        return result;
    }

    public void sendImage(Uri uri) {
        if (uri == null || mChatManager == null) {
            return;
        }
        // The Uri is turned into a file path with FileUtil before the SDK builds the image
        // message.
        mChatManager.sendMessage(V2TIMManager.getMessageManager().createImageMessage(FileUtil.getPathFromUri(uri)), null);
    }

    /**
     * @param duration 时长（秒）
     * @param type     视频格式，如 "mp4"
     */
    public void sendVideoMessage(String snapshotPath, String videoPath, int width, int height, int duration, String type) {
        if (mChatManager == null) {
            return;
        }
        // createVideoMessage receives the video path, the format, the duration in seconds and the
        // snapshot path.
        mChatManager.sendMessage(V2TIMManager.getMessageManager().createVideoMessage(videoPath, type, duration, snapshotPath), null);
    }

    /**
     * 从相册选一张图片发送
     */
    public void startSendPhoto() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Accepts any image MIME type.
        intent.setType("image/*");
        startForResult(intent, REQUEST_PHOTO);
    }

    /**
     * 拍一张照片发送
     */
    public void startCaptureAndVideoRecord() {
        try {
            // Uses the external cache when one exists, else the internal cache; a millisecond
            // timestamp gives each capture its own file name.
            mCaptureFile = new File(getContext().getExternalCacheDir() != null ? getContext().getExternalCacheDir() : getContext().getCacheDir(),
                    "capture_" + System.currentTimeMillis() + ".jpg");
            // The camera app writes through a content URI from the FileProvider whose authority is
            // the package name plus ".fileprovider". getUriForFile throws when no such provider
            // covers this path, and the catch turns that into a toast.
            Uri output = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", mCaptureFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            // Lets the camera app write to the URI.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startForResult(intent, REQUEST_CAPTURE);
        } catch (Exception e) {
            ToastUtil.toastShortMessage("无法打开相机");
        }
    }

    private void onResult(int requestCode, Intent data) {
        // Gallery results carry the picked Uri in the returned intent. Camera results are read
        // from mCaptureFile, because with EXTRA_OUTPUT set the image goes to that file.
        if (requestCode == REQUEST_PHOTO && data != null && data.getData() != null) {
            sendImage(data.getData());
        } else if (requestCode == REQUEST_CAPTURE && mCaptureFile != null && mCaptureFile.exists()) {
            // Uri.fromFile yields a file URI, which sendImage passes to FileUtil.getPathFromUri.
            sendImage(Uri.fromFile(mCaptureFile));
        }
    }

    private void startForResult(Intent intent, int requestCode) {
        // Without a FragmentActivity in the context chain nothing is launched and the user sees no
        // message.
        FragmentActivity activity = findActivity(getContext());
        if (activity == null) {
            return;
        }
        // A toast is shown instead of launching when no installed app can handle the intent.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            ToastUtil.toastShortMessage("没有可用的应用");
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        // A fresh headless fragment launches the intent, so the result reaches this view without
        // the host activity having to forward onActivityResult.
        ResultFragment fragment = new ResultFragment();
        fragment.inputLayout = this;
        fragment.intent = intent;
        fragment.requestCode = requestCode;
        // commitAllowingStateLoss lets the launch go ahead even after the activity has saved its
        // state.
        manager.beginTransaction().add(fragment, "input_result").commitAllowingStateLoss();
    }

    private static FragmentActivity findActivity(Context context) {
        // Unwraps context wrappers until a FragmentActivity is found, and returns null if the
        // chain ends first.
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 无界面的 Fragment，替输入栏启动相册或相机并接收结果
     */
    public static class ResultFragment extends Fragment {
        /**
         * Set directly before the fragment is added and not saved in any state, so a fragment
         * recreated by the system has these fields empty.
         */
        InputLayout inputLayout;
        Intent intent;
        int requestCode;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A recreated fragment has lost its intent, so it removes itself instead of launching
            // anything.
            if (intent == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            startActivityForResult(intent, requestCode);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Only successful results reach the input bar; a cancelled pick or capture sends
            // nothing.
            if (resultCode == Activity.RESULT_OK && inputLayout != null) {
                inputLayout.onResult(requestCode, data);
            }
            // The fragment removes itself after every result, so each request leaves no fragment
            // behind.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
