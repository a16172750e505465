/*
 * Shows the current user's name and ID and routes six entry rows to their screens. onCreateView
 * binds the views and makes the fragment the click listener of each row. onResume rewrites the
 * name line from the application's user info, so a login or logout shows on return. onClick checks
 * the login first and otherwise picks the target screen by view id.
 */
package com.example.chaoyun.module.me.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.chaoyun.LoginActivity;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.module.im.ui.GroupChatActivity;
import com.example.chaoyun.module.live.LiveActivity;
import com.example.chaoyun.module.me.ui.social.ui.PersonalSocialCircleActivity;
import com.example.chaoyun.module.me.ui.social.ui.SocialCircleFragment;
import com.example.chaoyun.module.me.ui.social.ui.SocialCircleNoticeActivity;
import com.example.chaoyun.module.me.ui.wallet.WalletActivity;
import com.valrabex.wrapper.vo.UserInfoVo;

/**
 * 我的：当前用户，以及钱包、实名认证、直播、社交圈消息、好友圈、我的群聊的入口。未登录时入口先去登录。
 */
public class MeFragment extends Fragment implements View.OnClickListener {

    public TextView tv_nick_name;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        tv_nick_name = view.findViewById(R.id.tv_nick_name);
        // Every id in this array needs a matching branch in onClick, or its click does nothing
        // while logged in.
        for (int id : new int[]{R.id.tv_wallet, R.id.tv_real_name, R.id.tv_live, R.id.tv_social_notice, R.id.tv_friends_circle, R.id.tv_my_groups}) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        UserInfoVo userInfo = WrapperApplication.getUserInfo();
        // This needs both a login and non-null user info. For example, nick_name "Ann" and user_id
        // 42 give "Ann  ID 42" with two spaces; otherwise the login prompt shows.
        tv_nick_name.setText(WrapperApplication.isLoggedIn() && userInfo != null
                ? userInfo.nick_name + "  ID " + userInfo.user_id : getString(R.string.s_login));
    }

    @Override
    public void onClick(View view) {
        // When logged out, any row opens login instead, so the targets below can rely on a user
        // being present.
        if (!WrapperApplication.isLoggedIn()) {
            startActivity(LoginActivity.newIntent(getActivity()));
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_wallet) {
            startActivity(WalletActivity.getIntent(getActivity()));
        } else if (id == R.id.tv_real_name) {
            startActivity(RealInputDataActivity.newIntent(getActivity()));
        } else if (id == R.id.tv_live) {
            startActivity(LiveActivity.newIntent(getActivity()));
        } else if (id == R.id.tv_social_notice) {
            startActivity(SocialCircleNoticeActivity.newIntent(getActivity()));
        } else if (id == R.id.tv_friends_circle) {
            // Opens the personal circle screen with the friends type added as an extra; the null
            // arguments and the 0 go to createIntent as given.
            startActivity(PersonalSocialCircleActivity.createIntent(getActivity(), null, getString(R.string.s_me_friends_circle), null, 0)
                    .putExtra("type", SocialCircleFragment.TYPE_FRIENDS));
        } else if (id == R.id.tv_my_groups) {
            startActivity(GroupChatActivity.newIntent(getActivity()));
        }
    }
}
