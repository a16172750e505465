package com.example.chaoyun.module.me.ui.social.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.example.chaoyun.basic.CommonPresenter;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;

import me.winds.widget.usage.TitleView;

/**
 * One user's social circle, titled with the name shown for that user: hosts the social circle list
 * in user mode, or in the mode an intent's "type" names (the friends' circle from the me tab).
 */
public class PersonalSocialCircleActivity extends WrapperMvpActivity<CommonPresenter> {

    public static Intent createIntent(Context context, String userId, String name, String faceUrl, int privacyFlag) {
        return new Intent(context, PersonalSocialCircleActivity.class).putExtra("user_id", userId)
                .putExtra("name", name).putExtra("face_url", faceUrl).putExtra("isYinSi", privacyFlag);
    }

    @Override
    public int getViewLayout() {
        return 0;
    }

    /** The container for the list under the title bar, built in code. */
    @Override
    public View createContentView() {
        View content = new FrameLayout(this);
        content.setId(View.generateViewId());
        return content;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(intent.getStringExtra("name"));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(contentView.getId(), SocialCircleFragment.newUserInstance(
                    intent.getStringExtra("user_id"), intent.getIntExtra("isYinSi", 0), intent.getIntExtra("type", SocialCircleFragment.TYPE_USER))).commit();
        }
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
    }
}
