/*
 * Lets the user edit the remark for one chat contact and saves it through the Tencent IM
 * friendship manager. The contact's ID and current remark arrive as intent extras built by
 * newIntent, and initView reads them to prefill the field and a live character counter. Tapping
 * save runs saveRemark. It rejects empty or unchanged text and pushes the new remark to IM. On
 * success it copies the remark into the local friend record and returns it to the caller with
 * result code 24.
 */
package com.example.chaoyun.module.im.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.greendaos.entity.FriendBean;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;

import OooOOOo.OooOO0.OooO00o.o00o0O.db.ChatDbHelper;
import me.winds.widget.usage.TitleView;

public class SettingRemarkActivity extends WrapperMvpActivity<CommonPresenter> {

    @BindView(R.id.et_input_signature)
    public EditText etInputSignature;
    @BindView(R.id.tv_signature_number)
    public TextView  tvSignatureNumber;

    /**
     * Length of the current text, kept in step with the field by the watcher below and by the
     * initial count set at the end of initView.
     */
    public int    inputLength = 0;
    public String userId;
    /**
     * Remark at launch; saveRemark compares the input against it so an unchanged remark is not
     * resent.
     */
    public String originalRemark;

    /**
     * The extra keys must match those read in initView, and nickName becomes the starting remark
     * shown in the field.
     */
    public static Intent newIntent(Context context, String userId, String nickName) {
        Intent intent = new Intent(context, SettingRemarkActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("user_remark", nickName);
        return intent;
    }


    @Override
    public int getViewLayout() {
        return R.layout.activity_setting_remark;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_setting_remark));

        userId = getIntent().getStringExtra("user_id");
        originalRemark = getIntent().getStringExtra("user_remark");
        // The text is set before the watcher is attached, so the watcher does not fire for it; the
        // block after the watcher fills in the initial count instead.
        etInputSignature.setText(originalRemark);
        etInputSignature.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputText = s.toString();
                if (!TextUtils.isEmpty(inputText)) {
                    inputLength = inputText.length();
                } else {
                    inputLength = 0;
                }
                // The 10 is fixed text and nothing here checks it; typing "hello" shows 5/10.
                tvSignatureNumber.setText(String.format("%1$s/10", inputLength));
            }
        });
        // Without this the counter would keep its layout value until the first edit; an empty or
        // missing remark leaves the counter untouched.
        if (!TextUtils.isEmpty(originalRemark)) {
            inputLength = originalRemark.length();
            tvSignatureNumber.setText(String.format("%1$s/10", inputLength));
        }

    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
    }


    @OnClick(R.id.tv_save)
    public void onViewClicked() {
        saveRemark();
    }


    private void saveRemark() {
        String inputText = etInputSignature.getText().toString();
        if (TextUtils.isEmpty(inputText)) {
            showToast(getString(R.string.s_setting_remark_input));
            return;
        }
        if (inputText.equals(originalRemark)) {
            showToast(getString(R.string.s_no_please_enter_remarks));
            return;
        }
        V2TIMFriendInfo friendInfo = new V2TIMFriendInfo();
        friendInfo.setUserID(userId);
        friendInfo.setFriendRemark(inputText);
        WrapperApplication.prepareIm();
        V2TIMManager.getFriendshipManager().setFriendInfo(friendInfo, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Log.i("zhgim", "修改备注成功");
                showToast(getString(R.string.s_set_success));
                // The caller receives result code 24 with the saved text under "remark". The local
                // friend row's nickName is then overwritten with the remark, so locally stored
                // data matches what IM now holds.
                setResult(24, new Intent().putExtra("remark", inputText));
                FriendBean friend = ChatDbHelper.findFriend(userId);
                friend.nickName = inputText;
                ChatDbHelper.saveFriend(friend);
                finish();
            }

            @Override
            public void onError(int i, String s) {
                // Error code 30001 gets its own toast; every error is logged with its message, and
                // the screen stays open so the user can try again.
                if (i == 30001){
                    showToast(getString(R.string.s_been_blocked));
                }
                Log.i("zhgim", "修改备注失败 错误" + s);
            }
        });
    }

    @Override
    public void showContentView(String url, BaseVo Vo) {
        if (url.contains("api/user/edit_autograph.html")) {
            showToast(getString(R.string.s_save_success));
            setResult(2);
            finish();
        }
    }
}
