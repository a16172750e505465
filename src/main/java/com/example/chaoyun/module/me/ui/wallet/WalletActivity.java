/*
 * Shows the user's wallet screen and, when the config allows, a banner ad beneath it. loadData
 * posts two requests through the presenter. showContentView routes each response by its URL to
 * refreshChangeSetting or refreshWalletInfo, which show or hide views and fill in the balances.
 * Screens started for result reload both requests when they return resultCode 1, and a return from
 * recharge also shows a success dialog. The banner is loaded only when the daily count and
 * interval stored in MMKV allow it. Each failed banner load calls switchToNextAdPlatform, which
 * moves through configs.adconfig_ext using showAdPosition as a cursor.
 */
package com.example.chaoyun.module.me.ui.wallet;

import app.ui.base.widget.holder.BaseViewHolder;
import app.ui.base.fragment.BaseDialog;
import app.net.error.ApiError;
import lib.wrapper.base.util.NumberFormatUtil;
import com.baidu.mobads.sdk.api.AdViewListener;
import app.core.AdUtil;
import core.app.common.util.WalletRequestParams;
import core.app.common.util.ResponseParser;
import app.core.utils.DateUtils;
import toolkit.core.common.display.util.ThemeHelper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mobads.sdk.api.ActionBarColorTheme;
import com.baidu.mobads.sdk.api.AdView;
import com.baidu.mobads.sdk.api.AppActivity;
import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.ConfigsVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.ui.QrCollectionActivity;
import com.example.chaoyun.module.me.vo.BlockChainV2Vo;
import com.example.chaoyun.module.me.vo.ChangeMoneyVo;
import com.example.chaoyun.module.me.vo.UserWalletVo;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.tencent.mmkv.MMKV;

import me.winds.widget.usage.TitleView;

import org.json.JSONObject;

public class WalletActivity extends WrapperStatusActivity<CommonPresenter> {

    @BindView(R.id.ll_change)
    public RelativeLayout llChange;
    @BindView(R.id.iv_qr_wallet)
    public ImageView iv_qr_wallet;
    @BindView(R.id.tv_account_balance_)
    public TextView tvAccountBalance;
    @BindView(R.id.tv_top_up)
    public TextView tvTopUp;
    @BindView(R.id.ll_top_up)
    public LinearLayout llTopUp;
    @BindView(R.id.tv_withdrawal)
    public TextView tvWithdrawal;
    @BindView(R.id.tv_managed_balance)
    public TextView tvManagedBalance;
    @BindView(R.id.ll_go_open)
    public LinearLayout llGoOpen;
    @BindView(R.id.ll_pass_card)
    public LinearLayout llPassCard;
    @BindView(R.id.iv_chain_balance)
    public TextView ivChainBalance;
    @BindView(R.id.tv_pass_card_money)
    public TextView tvPassCardMoney;
    @BindView(R.id.tv_managed_balance_money)
    public TextView tvManagedBalanceMoney;
    @BindView(R.id.tv_chain_balance_money)
    public TextView tvChainBalanceMoney;
    @BindView(R.id.tv_wallet_money)
    public TextView tvWalletMoney;

    public ChangeMoneyVo changeMoney;
    public UserWalletVo userWallet;
    public BlockChainV2Vo blockChain;
    /**
     * Set to 1 only when the recharge screen is launched. onActivityResult reads it and then
     * clears it.
     */
    public int pendingTopUp;
    /**
     * Set by the open-wallet click and never reset here. Once it is set, every wallet refresh with
     * is_exist_orgin 0 launches PrivateKeyBackupActivity.
     */
    public boolean openWalletRequested;

    public UnifiedBannerView bannerView;
    @BindView(R.id.bannerContainer)
    public ViewGroup bannerContainer;

    public MMKV mmkv;
    public ConfigsVo configs;

    public int showAdType = 0;
    /**
     * -1 means no adconfig_ext entry has been tried yet, so the first switchToNextAdPlatform pass
     * can accept index 0.
     */
    public int showAdPosition = -1;

    public static Intent getIntent(Context context) {
        return new Intent(context, WalletActivity.class);
    }

    /**
     * Builds a new noAdView and AdView on every call and adds the AdView to the container. On
     * failure, noAdView is centred in the container and the next platform is tried.
     */
    private void showBaiduBanner(ViewGroup bannerContainer, String adPlaceId, int adWidth, int adHeight) {

        AppActivity.setActionBarColorTheme(ActionBarColorTheme.ACTION_BAR_BLUE_THEME);

        noAdView = getLayoutInflater().inflate(R.layout.no_ad_view, null);

        AdView adView = new AdView(this, adPlaceId);
        adView.setListener(new AdViewListener() {
            @Override
            public void onAdClick(JSONObject jsonObject) {
                logMessage("百度广告Banner 横幅广告 onAdClick ");
            }

            @Override
            public void onAdShow(JSONObject jsonObject) {
                logMessage("百度广告Banner 横幅广告 onAdShow " + jsonObject.toString());
            }

            @Override
            public void onAdSwitch() {
                logMessage("百度广告Banner 横幅广告 onAdSwitch");
            }

            @Override
            public void onAdClose(JSONObject jsonObject) {
                logMessage("百度广告Banner 横幅广告 onAdClose");
            }

            @Override
            public void onAdReady(AdView adView) {
                logMessage("百度广告Banner 横幅广告 onAdReady " + adView);
            }

            @Override
            public void onAdFailed(String reason) {
                logMessage("百度广告Banner 横幅广告 onAdFailed " + reason);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                bannerContainer.addView(noAdView, params);

                switchToNextAdPlatform();
            }
        });

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        // Using the shorter screen side keeps the banner at portrait width even in landscape.
        int screenWidth = Math.min(dm.widthPixels, dm.heightPixels);
        // The height keeps the adWidth:adHeight ratio. The multiplication happens before the
        // integer division, so with 20:3 a 1080 px width gives 1080*3/20 = 162 px.
        int dynamicHeight = screenWidth * adHeight / adWidth;

        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
                screenWidth,
                dynamicHeight);
        rlParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        bannerContainer.addView(adView, rlParams);
    }


    /**
     * Only onADClosed updates the counters that initView checks, and only onNoAD triggers a
     * fallback. The other callbacks only log.
     */
    private UnifiedBannerADListener createBannerListener(final ViewGroup bannerContainer) {
        return new UnifiedBannerADListener() {
            @Override
            public void onADReceive() {
                logMessage("Banner广告 onNoAD");
            }

            @Override
            public void onADExposure() {
                logMessage("Banner广告 onNoAD");
            }

            @Override
            public void onADClosed() {
                logMessage("Banner广告 onNoAD");
                bannerContainer.setVisibility(View.VISIBLE);
                // The close time serves two purposes. initView passes it to DateUtils.isToday to
                // detect a new day, and it is also the start of the interval that must pass before
                // the next show.
                mmkv.encode("ad_app_qb_next_time", System.currentTimeMillis());
                // The per-day counter rises only when a daily limit is configured. With a limit of
                // 0, the counter is held at 0.
                if (configs.ad_app_qb_one_day_times != 0) {
                    int times = mmkv.decodeInt("ad_app_qb_one_day_times");
                    times = times + 1;
                    mmkv.encode("ad_app_qb_one_day_times", times);
                } else {
                    mmkv.encode("ad_app_qb_one_day_times", 0);
                }
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClicked() {
                logMessage("Banner广告 onADClicked");
            }

            @Override
            public void onNoAD(AdError adError) {
                logMessage("Banner广告 onNoAD");
                switchToNextAdPlatform();
            }
        };
    }

    /**
     * An existing bannerView is reused, and a new one is built only when the field is null. Its
     * listener is bound to the bannerContainer field.
     */
    public UnifiedBannerView createBannerView(String posId) {
        if (bannerView == null) {
            if (bannerView != null) {
                bannerView.destroy();
            }

            bannerView = new UnifiedBannerView(mActivity, posId, createBannerListener(bannerContainer));
            bannerView.setLoadAdParams(AdUtil.createLoadAdParams("banner"));

        }
        // The refresh value is reapplied on every call, including when an existing view is
        // returned.
        bannerView.setRefresh(30);
        return bannerView;
    }

    @Override public int getViewLayout() {
        return R.layout.activity_wallet;
    }

    @Override public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        titleView.setTitle(getString(R.string.s_wallet));
        mmkv = WrapperApplication.getMmkv();
        configs = WrapperApplication.getConfigs();
        // The banner is shown at most ad_app_qb_one_day_times per day, at least ad_app_qb_next_time seconds apart
        if (configs.ad_app_qb_status == 1) {
            // If the last close time is not today, both stored counters are reset and the ad loads
            // without further checks.
            boolean lastme_timeflag = DateUtils.isToday(mmkv.decodeLong("ad_app_qb_next_time"));
            if (lastme_timeflag) {
                if (configs.ad_app_qb_one_day_times != 0) {
                    int ad_app_qb_one_day_times = mmkv.decodeInt("ad_app_qb_one_day_times");
                    // Worked example: with ad_app_qb_next_time 60, more than 60000 ms must have
                    // passed since the last close. With a daily limit of 3, a stored count of 2
                    // still allows a load, while a count of 3 blocks it.
                    boolean adShowNextTimeflag = System.currentTimeMillis() - WrapperApplication.getMmkv().decodeLong("ad_app_qb_next_time") > configs.ad_app_qb_next_time * 1000L;
                    if (configs.ad_app_qb_one_day_times > ad_app_qb_one_day_times && adShowNextTimeflag) {
                        loadBannerAd();
                    }
                } else {
                    // With no daily limit, only the interval gates the load, and the count is held
                    // at 0.
                    mmkv.encode("ad_app_qb_one_day_times", 0);
                    boolean adShowNextTimeflag = System.currentTimeMillis() - WrapperApplication.getMmkv().decodeLong("ad_app_qb_next_time") > configs.ad_app_qb_next_time * 1000L;
                    if (adShowNextTimeflag) {
                        loadBannerAd();
                    }
                }
            } else {
                mmkv.encode("ad_app_qb_next_time", 0);
                mmkv.encode("ad_app_qb_one_day_times", 0);
                loadBannerAd();
            }
        }
    }

    @Override public void loadData(Bundle savedInstanceState, Intent intent) {

        // Both initial requests run without the loading dialog. Reloads after a result pass true
        // instead.
        loadUserMoneySetting(false);
        loadUserWallet(false);
    }

    private void loadUserMoneySetting(boolean showDialog) {
        presenter.setNeedDialog(showDialog);
        // The URL doubles as the remark that showContentView matches, so changing it here requires
        // the same change there.
        presenter.postData("api/user_money/get_user_money_wallet_setting.html", new WalletRequestParams().build(), new ResponseParser().build(), ChangeMoneyVo.class);
    }

    private void loadUserWallet(boolean showDialog) {
        presenter.setNeedDialog(showDialog);
        presenter.postData("api/blockchain/bc_getuser_wallet", new WalletRequestParams().build(), new ResponseParser().build(), UserWalletVo.class);
    }

    @OnClick({R.id.ll_change, R.id.ll_hosting, R.id.tv_top_up, R.id.tv_go_open, R.id.tv_withdrawal, R.id.ll_original, R.id.ll_pass_card, R.id.iv_qr_wallet})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_change:
                Intent intent = ChangeDetailsActivity.getIntent(mActivity);
                startActivity(intent);
                break;
            case R.id.ll_hosting:
                // Depends on userWallet having been set by a bc_getuser_wallet response.
                startActivityForResult(HostingActivity.getIntent(mActivity, userWallet.wallet_unit), 1);
                break;
            case R.id.ll_original:
                startActivity(OriginalActivity.getIntent(mActivity, userWallet));
                break;
            case R.id.ll_pass_card:
                startActivity(PassCardActivity.getIntent(mActivity, userWallet.wallet_unit));
                break;
            case R.id.iv_qr_wallet:
                startActivity(QrCollectionActivity.getIntent(mActivity));
                break;
            case R.id.tv_go_open:
                openWalletRequested = true;
                openWallet();
                break;
            case R.id.tv_top_up:
                pendingTopUp = 1;
                // All three for-result launches use request code 1. onActivityResult checks only
                // resultCode, not requestCode.
                startActivityForResult(RechargeActivity.getIntent(mActivity), 1);
                break;
            case R.id.tv_withdrawal:
                startActivityForResult(WithdrawalActivity.getIntent(mActivity), 1);
                break;
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen returning 1 is passed on to this activity's caller through setResult(1).
        // Both requests are then reloaded with the dialog shown.
        if (resultCode == 1) {
            setResult(1);
            loadUserMoneySetting(true);
            loadUserWallet(true);
            if (pendingTopUp == 1) {
                showTopUpSuccessDialog();
            }
        }
        // Cleared on every result so a later non-recharge result does not show the dialog.
        pendingTopUp = 0;
    }

    @Override public void onDestroy() {
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
        super.onDestroy();
    }

    /**
     * On success, showContentView shows a toast and reloads the wallet. If is_exist_orgin is 0,
     * that reload opens the key backup screen. A failure is reported by onError.
     */
    private void openWallet() {
        presenter.setNeedDialog(true);
        presenter.postData("api/blockchain/bc_open_wallet", new WalletRequestParams().build(), new ResponseParser().build(), BaseVo.class);
    }

    private void showTopUpSuccessDialog() {
        new BaseDialog(mActivity) {
            @Override public int getLayoutRes() {
                return R.layout.dialog_prompt_v3;
            }

            @Override public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                // The 620x320 size is scaled through ThemeHelper. The dialog closes on
                // tv_determine or on a touch outside it.
                setDialogParams(dialog, ThemeHelper.scaleWidth(620), ThemeHelper.scaleHeight(320), Gravity.CENTER);
            }

            @Override public void help(BaseViewHolder holder) {
                holder.setText(R.id.tv_prompt_title, WalletActivity.this.getString(R.string.s_top_up_success));
                holder.setText(R.id.tv_prompt_content, WalletActivity.this.getString(R.string.s_account_time));
                holder.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        if (v.getId() == R.id.tv_determine) {
                            dismiss();
                        }
                    }
                }, R.id.tv_determine);
            }
        }.show();
    }

    /**
     * Matching uses contains, so the remark must include the exact path string that was passed to
     * postData. The three paths do not overlap, so the order of the checks does not change the
     * outcome.
     */
    @Override public void showContentView(String remark, BaseVo bean) {
        super.showContentView(remark, bean);
        if (remark.contains("api/user_money/get_user_money_wallet_setting.html")) {
            changeMoney = (ChangeMoneyVo) bean;
            refreshChangeSetting();
        } else if (remark.contains("api/blockchain/bc_getuser_wallet")) {
            userWallet = (UserWalletVo) bean;
            refreshWalletInfo();
        } else if (remark.contains("api/blockchain/bc_open_wallet")) {
            showToast(getString(R.string.s_opened_successfully));
            loadUserWallet(true);
        }
    }

    /**
     * Only open-wallet failures get extra handling here. Every other error gets only the base
     * class handling.
     */
    @Override public void onError(ApiError error) {
        super.onError(error);
        if (error != null
                && !TextUtils.isEmpty(error.getUrl())
                && error.getUrl().contains("api/blockchain/bc_open_wallet")) {
            showToast(getString(R.string.s_opened_error));
        }
    }

    /**
     * The balance is set even when setting is null. Each flag shows its view only at exactly 1.
     */
    private void refreshChangeSetting() {
        ChangeMoneyVo.SettingBean setting = changeMoney.setting;
        tvWalletMoney.setText(NumberFormatUtil.formatMoney(changeMoney.balance));
        Log.i("zhbchange", setting != null ? setting.wallet_switch + "" : "null");
        if (setting != null) {

            llChange.setVisibility(setting.wallet_switch == 1 ? View.VISIBLE : View.GONE);
            tvTopUp.setVisibility(setting.wallet_recharge_fun == 1 ? View.VISIBLE : View.GONE);
            tvWithdrawal.setVisibility(setting.wallet_withdraw_fun == 1 ? View.VISIBLE : View.GONE);
            iv_qr_wallet.setVisibility(setting.wallet_qrcode_state == 1 ? View.VISIBLE : View.GONE);

            // llTopUp is hidden only when both flags are 0, and nothing here makes it visible
            // again.
            if (setting.wallet_recharge_fun == 0 && setting.wallet_withdraw_fun == 0) {
                llTopUp.setVisibility(View.GONE);
            }
        }
    }

    private void refreshWalletInfo() {
        if (userWallet != null) {
            // Each of the three labels embeds wallet_unit through a format string.
            tvAccountBalance.setText(getString(R.string.s_account_balance_, userWallet.wallet_unit));
            tvManagedBalance.setText(getString(R.string.s_managed_balance, userWallet.wallet_unit));
            ivChainBalance.setText(getString(R.string.s_chain_balance, userWallet.wallet_unit));
            // wallet_fun 1 shows either the open prompt or the pass card, never both. Any other
            // value hides both.
            if (userWallet.wallet_fun == 1) {
                if (userWallet.is_open_bc_wallet == 0) {
                    llGoOpen.setVisibility(View.VISIBLE);
                    llPassCard.setVisibility(View.GONE);
                } else {
                    llGoOpen.setVisibility(View.GONE);
                    llPassCard.setVisibility(View.VISIBLE);
                    // The pass card total is the sum of the two balances at 4 decimals. For
                    // example, sys 1.5 plus origin 0.25 gives 1.75 before formatting.
                    tvPassCardMoney.setText(NumberFormatUtil.formatDecimal(userWallet.sys_wallet + userWallet.origin_wallet, 4));
                    tvManagedBalanceMoney.setText(NumberFormatUtil.formatDecimal(userWallet.sys_wallet, 4));
                    tvChainBalanceMoney.setText(NumberFormatUtil.formatDecimal(userWallet.origin_wallet, 4));
                }
            } else {
                llGoOpen.setVisibility(View.GONE);
                llPassCard.setVisibility(View.GONE);
            }
            if (userWallet.is_exist_orgin == 0 && openWalletRequested) {
                startActivityForResult(PrivateKeyBackupActivity.getIntent(mActivity), 1);
            }
            // Caches pay_password in MMKV under "is_pws" on each non-null wallet response.
            WrapperApplication.getMmkv().encode("is_pws", userWallet.pay_password);
        }
    }

    /**
     * Dispatches on out_ad_platform. 1 uses the UnifiedBannerView, 3 defers to the extra list, and
     * 4 uses the Baidu banner at 20:3. Any other value loads nothing.
     */
    private void loadBannerAd() {
        String ad_app_qb_key = configs.ad_app_qb_key;

        int out_ad_platform = configs.out_ad_platform;

        switch (out_ad_platform) {
            case 1:
                if (bannerView == null) {
                    bannerView = createBannerView(ad_app_qb_key);
                    // The container is cleared and the banner added only when the view is first
                    // created. Later calls just call loadAD on the existing view.
                    bannerContainer.removeAllViews();
                    FrameLayout.LayoutParams params = createBannerLayoutParams();
                    bannerContainer.addView(bannerView, params);
                }
                bannerView.loadAD();
                break;
            case 3:
                // Use the first extra platform that differs from the configured one
                for (int i = 0; i < configs.adconfig_ext.size(); i++) {
                    ConfigsVo.AdconfigExtDTO adconfigExtDTO = configs.adconfig_ext.get(i);
                    int out_ad_platform_ext = adconfigExtDTO.out_ad_platform;
                    if (out_ad_platform_ext != configs.out_ad_platform) {
                        // The chosen index is recorded so that a later failure continues from the
                        // next entry. loadBannerByType ignores types other than 1 and 4, so an
                        // entry of another type loads nothing.
                        showAdPosition = i;
                        String ad_app_qb_key_ext = adconfigExtDTO.ad_app_qb_key;
                        loadBannerByType(out_ad_platform_ext, ad_app_qb_key_ext);
                        break;
                    }
                }
                break;
            case 4:
                showBaiduBanner(bannerContainer, ad_app_qb_key, 20, 3);
                break;
        }
    }

    /**
     * Same view handling as loadBannerAd for types 1 and 4, with the key taken from an extra entry
     * instead of the main config.
     */
    private void loadBannerByType(int adType, String adKey) {
        switch (adType) {
            case 1:
                if (bannerView == null) {
                    bannerView = createBannerView(adKey);
                    bannerContainer.removeAllViews();
                    FrameLayout.LayoutParams params = createBannerLayoutParams();
                    bannerContainer.addView(bannerView, params);
                }
                bannerView.loadAD();
                break;
            case 4:
                showBaiduBanner(bannerContainer, adKey, 20, 3);
                break;
        }
    }

    public View noAdView;

    /**
     * The height is a width:height ratio of 6.4:1. A 1080 px width gives Math.round(168.75) = 169
     * px.
     */
    private FrameLayout.LayoutParams createBannerLayoutParams() {
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        return new FrameLayout.LayoutParams(
                screenSize.x,
                Math.round(screenSize.x / 6.4f)
        );
    }

    // Tries the next extra platform after the last one tried, skipping the main one and type 3
    public void switchToNextAdPlatform() {
        // Worked example: main platform 1, ext types [4,1,4], showAdPosition -1. The first failure
        // picks index 0 (type 4). The next failure skips index 1, which matches the main platform,
        // and picks index 2. A third failure finds nothing, so no further ad is tried.
        for (int i = 0; i < configs.adconfig_ext.size(); i++) {
            ConfigsVo.AdconfigExtDTO adconfigExtDTO = configs.adconfig_ext.get(i);
            int out_ad_platform_ext = adconfigExtDTO.out_ad_platform;
            if (out_ad_platform_ext != configs.out_ad_platform && out_ad_platform_ext != 3) {
                // Entries at or before the cursor were already tried and are skipped, so each
                // entry is attempted at most once per screen.
                if (i <= showAdPosition) continue;
                showAdPosition = i;
                showAdType = out_ad_platform_ext;
                String ad_app_qb_key_ext = adconfigExtDTO.ad_app_qb_key;
                loadBannerByType(out_ad_platform_ext, ad_app_qb_key_ext);
                logMessage("切换广告Banner showAdType" + showAdType + "  showAdPosition" + showAdPosition);
                break;
            }
        }
    }

    /**
     * Every ad callback logs through this tag.
     */
    private void logMessage(String msg) {
        Log.i("zhbzja", "msg==" + msg);
    }

}
