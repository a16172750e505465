/*
 * Shows a platform's details from the PlatformBaseVo and saas id passed in the intent, and lets
 * the user follow it. initView reads the extras. It either fills in the picture, name and number,
 * or, for a null platform or number "-1", shows a notice and hides the follow button. The follow
 * click posts platform_num and saas_id, and showContentView toasts the server's message or a
 * default text.
 */
package com.example.chaoyun.module.news.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.PlatformBaseVo;

import app.core.ApiEndpoints;
import app.ui.base.image.loader.ImageLoader;
import core.app.common.util.ResponseParser;
import core.app.common.util.WalletRequestParams;
import me.winds.widget.usage.TitleView;

/**
 * Details of the platform a web page belongs to: picture, name and number, and a button to follow
 * it (the like endpoint of the saas the page came from). Platform number "-1" means the page has
 * no platform: only a notice is shown.
 */
public class PlatformDetailsActivity extends WrapperMvpActivity<CommonPresenter> {

    public PlatformBaseVo platform;
    public int saasId;

    /**
     * Both extras are read back in initView under the same keys, so the key strings must match.
     */
    public static Intent newIntent(Context context, PlatformBaseVo platform, int saasId) {
        return new Intent(context, PlatformDetailsActivity.class)
                .putExtra("platformBaseVo", platform)
                .putExtra("saasId", saasId);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_platform_details;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        platform = (PlatformBaseVo) intent.getSerializableExtra("platformBaseVo");
        // A missing saasId extra defaults to 0, which is then sent as saas_id on follow.
        saasId = intent.getIntExtra("saasId", 0);
        titleView.setTitle(getString(R.string.s_platform_details));
        TextView tvName = findViewById(R.id.tv_platform_name);
        TextView tvNum = findViewById(R.id.tv_platform_num);
        TextView tvFollow = findViewById(R.id.tv_follow);
        if (platform == null || "-1".equals(platform.platform_num)) {
            tvName.setText(getString(R.string.s_no_platform_info));
            tvFollow.setVisibility(View.GONE);
            // Returns before the image, number and click listener are set, so no follow request
            // can be posted for such a page.
            return;
        }
        ImageLoader.loadImage(this, (ImageView) findViewById(R.id.iv_platform_picture), platform.platform_picture);
        tvName.setText(platform.platform_name);
        tvNum.setText(platform.platform_num);
        tvFollow.setOnClickListener(v -> presenter.postData(ApiEndpoints.likePlatformPath, new WalletRequestParams().build(),
                new ResponseParser().put("platform_num", platform.platform_num).put("saas_id", saasId).build(), BaseVo.class));
    }

    /**
     * Nothing is fetched on open; the only request here comes from the follow click.
     */
    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
    }

    @Override
    public void showContentView(String request, BaseVo vo) {
        // A null or empty msg falls back to the follow-success string.
        showToast(vo.msg != null && !vo.msg.isEmpty() ? vo.msg : getString(R.string.s_follow_success));
    }
}
