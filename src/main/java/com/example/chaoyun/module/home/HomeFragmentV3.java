/*
 * Builds the home screen: three paged feeds (a follow feed, a recommended feed and a local-city
 * page) with a scrollable tab strip, a search bar, and a weather/city label. It also runs the
 * location and storage permission flows that depend on which page is selected. Selecting page 2
 * applies a cached location, or requests location permission. Once permission is granted,
 * `setupLocation` makes the map pull updates through `activate`, and each fix arrives in
 * `onLocationChanged`. That method updates the shared `ConfigsVo` and MMKV keys, renames the third
 * tab and notifies the city page. Child pages receive messages through `onActivityResult`, where
 * the result code is the message type (1, 2, 20, 33). `initView` must run first, because it
 * creates `mmkv`, `configs`, `titles`, `fragments` and `navigator`, which the other methods use.
 */
package com.example.chaoyun.module.home;

import app.ui.base.widget.holder.BaseViewHolder;
import com.wrapper.base.ui.adapter.HomePagerAdapter;
import app.ui.base.fragment.BaseDialog;
import app.ui.base.fragment.BaseMvpFragment;
import app.ui.base.fragment.BaseRefreshFragment;
import core.app.common.util.WalletRequestParams;
import app.core.utils.PermissionHelper;
import com.app.common.event.model.CityChangeEvent;
import com.app.common.event.model.RefreshEvent;
import com.app.common.event.model.ReleasedVideoEvent;
import app.core.AppConfig;
import app.core.LocationCache;
import com.wrapper.base.util.LocationUtils;

import toolkit.core.common.display.util.ThemeHelper;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.ConfigsVo;
import com.example.chaoyun.LoginActivity;
import com.example.chaoyun.NetBroadcastReceiver;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.home.ui.CityFragment;
import com.example.chaoyun.module.home.ui.SearchActivity;
import com.example.chaoyun.module.home.ui.SelLiveOrVideoDialog;
import com.example.chaoyun.module.home.vo.WeatherVo;
import com.example.chaoyun.module.live.LookLiveActivity;
import com.example.chaoyun.videoplayer.activity.ReleasedVideoActivity;
import com.example.chaoyun.videoplayer.activity.VideoDetailsFragment;
import com.example.chaoyun.videoplayer.activity.VideoDetailsFragmentV1;
import com.example.chaoyun.videoplayer.event.LoginSuccessEvent;
import com.example.chaoyun.videoplayer.vo.VideoConfigVo;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mmkv.MMKV;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.component.SolveViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the map's `LocationSource` and as the Tencent location listener, so location updates
 * flow from `activate` to `onLocationChanged` to `deactivate` within this class. It also serves as
 * the permission callback, so the outcomes of requests 36 (location) and 33 (storage) return to
 * `applyPermission` and `havePermission` below.
 */
public class HomeFragmentV3 extends BaseRefreshFragment<CommonPresenter> implements NetBroadcastReceiver.NetworkChangeListener ,TencentLocationListener, LocationSource, PermissionHelper.PermissionCallback{
    @BindView(R.id.tv_live)
    public TextView tvLive;

    @BindView(R.id.mIndicator)
    public MagicIndicator mIndicator;
    @BindView(R.id.s_view_pager)
    public SolveViewPager mViewPager;
    @BindView(R.id.iv_release)
    public ImageView ivRelease;
    public CommonNavigator navigator;
    /**
     * Holds one tab title per page, in the same order as `fragments`. Index 2 is the city tab and
     * is overwritten in place whenever the city changes.
     */
    public String[] titles;
    public VideoConfigVo videoConfig;
    public ConfigsVo configs;
    public MMKV mmkv;
    @BindView(R.id.ll_search_title)
    public LinearLayout llSearchTitle;
    @BindView(R.id.tv_search_title)
    public TextView tvSearchTitle;
    @BindView(R.id.tv_temperature)
    public TextView tvTemperature;
    public String hotSearch;

    public TencentMap tencentMap;
    public SupportMapFragment mapFragment;
    public FragmentManager fragmentManager;
    public TencentLocationManager locationManager;
    public LocationSource.OnLocationChangedListener locationChangedListener;
    public TencentLocationRequest locationRequest;
    /**
     * Holds the last page reported by `onPageSelected`, and stays 0 until the first selection. It
     * picks which child receives forwarded results, and it gates storage checks to pages 0 and 1.
     */
    public int currentPosition;
    /**
     * Created lazily on first use and then reused, so its click handlers are set up only once.
     */
    public BaseDialog positioningDialog;
    public double latitude;
    public double longitude;
    /**
     * These are static, so one location dialog and one storage dialog are shared across instances.
     * `onDestroy` dismisses and clears them so they do not outlive the activity.
     */
    public static AlertDialog locationDialog;
    public static AlertDialog storageDialog;
    private NetBroadcastReceiver mNetBroadcastReceiver;

    @Override
    public void onDestroy() {
        // The null check is needed because the receiver is registered only in `initView`, which
        // may never have run if the fragment was never visible.
        if (mNetBroadcastReceiver != null) {
            mActivity.unregisterReceiver(mNetBroadcastReceiver);
            mNetBroadcastReceiver = null;
        }
        if (locationDialog != null) {
            locationDialog.dismiss();
            locationDialog = null;
        }
        if (storageDialog != null) {
            storageDialog.dismiss();
            storageDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Sets the offscreen limit to `titles.length` (3), so every page stays alive. This matters
     * because later code indexes `fragments.get(0..2)` directly and calls into them.
     */
    private void init() {
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager(), createFragments());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOffscreenPageLimit(titles.length);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // Page 2 is the city page and needs a location. Pages 0 and 1 play video and need
                // storage access instead.
                if (position == 2){
                    checkLocationPermission();
                }
                else {
                    checkStoragePermission();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
    /**
     * A valid cached location skips the permission request entirely. Otherwise it requests fine
     * location with code 36 and passes this fragment as the callback, whose `applyPermission` and
     * `havePermission` handle the outcome.
     */
    private void checkLocationPermission(){
        if (LocationCache.hasValidLocation()) {
            // 直接使用同一缓存结果，不再请求腾讯定位
            applyLocation();
        } else {
            // 无缓存才请求定位
            PermissionHelper.requestPermission(getActivity().getPackageManager(), 36, this, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    @Override
    public void onLoadStart(Bundle savedInstanceState) {
        // Builds the view only when already visible. Otherwise `setUserVisibleHint` calls
        // `initView` later, once the page is shown.
        if (isUserVisible){
            initView();
        }
    }
    private void initView() {
        mmkv = WrapperApplication.getDefaultMmkv();
        configs = WrapperApplication.getConfigsVo();
        // Hides the release button only when both video submission and live are off. For example,
        // with `open_submit_video=0` and `open_live=1` the button stays visible.
        ivRelease.setVisibility(configs.open_submit_video==0 && configs.open_live ==0? View.GONE : View.VISIBLE);
        String thisAddressName = mmkv.decodeString("this_address_name");
        if (TextUtils.isEmpty(thisAddressName)) {
            thisAddressName = WrapperApplication.getConfigsVo().local_city;
        }
        // The city tab title falls back in three steps: the stored `this_address_name`, then the
        // configured `local_city`, then the generic same-city string.
        titles = new String[]{getString(R.string.s_focus_onss), getString(R.string.s_recommended), TextUtils.isEmpty(thisAddressName)?  getString(R.string.s_tongcheng): thisAddressName};
        tvLive.setVisibility(WrapperApplication.getConfigsVo().open_live == 1 ? View.VISIBLE : View.GONE);
        init();
        initNavigator();
        // Runs after `init` has attached the page listener, so moving from page 0 to page 1 also
        // fires `onPageSelected(1)` and starts the storage check.
        mViewPager.setCurrentItem(1);
        // An alpha of 60 out of 255 gives the search bar a mostly transparent background.
        llSearchTitle.getBackground().setAlpha(60);
        refreshTitleBar();

        // 注册广播
        mNetBroadcastReceiver = new NetBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");

        mActivity.registerReceiver(mNetBroadcastReceiver, intentFilter);
        // `onNetworkChanged` in this class has an empty body, so connectivity broadcasts currently
        // cause no action here.
        mNetBroadcastReceiver.setNetworkChangeListener(this::onNetworkChanged);

        fragmentManager = getChildFragmentManager();
        mapFragment = (SupportMapFragment) fragmentManager.findFragmentById(R.id.map_frag);
        // `setupLocation` later uses `tencentMap`, so location can only be set up after this line
        // has run.
        tencentMap = mapFragment.getMap();
    }

    private void refreshTitleBar() {
        ConfigsVo configsVo = WrapperApplication.getConfigsVo();
        // Uses an empty hint when the shared config has not been loaded yet, rather than reading a
        // field from null.
        hotSearch = configsVo == null ? "" : configsVo.hot_search;
        tvSearchTitle.setText(hotSearch);
        String city_name = WrapperApplication.getDefaultMmkv().decodeString("city_name");
        String temperature = WrapperApplication.getDefaultMmkv().decodeString("temperature");
        // The label shows only the stored city name, or nothing when none is stored.
        // `showContentView` later replaces it with city plus temperature.
        tvTemperature.setText(TextUtils.isEmpty(city_name) ? "" : city_name);
    }

    public ArrayList<BaseMvpFragment> fragments = new ArrayList<>();

    private List<BaseMvpFragment> createFragments() {
        // The order must match `titles`: page 0 is the follow feed, page 1 the recommended feed,
        // and page 2 the `CityFragment`, which receives result code 20.
        fragments = new ArrayList<>();
        fragments.add(VideoDetailsFragment.newInstance(0));
        fragments.add(VideoDetailsFragmentV1.newInstance());
        fragments.add(CityFragment.newInstance(3));
        return fragments;
    }

    public HomePagerAdapter pagerAdapter;

    /**
     * On the first call, when no city is stored, it stores the given city and code and reports no
     * change. After that it compares city names only; the code is ignored. For example, saved "A"
     * and new "A" give false, and saved "A" and new "B" give true.
     */
    private boolean isCityChanged(String city, String cityCode) {
        String savedCity = mmkv.decodeString("positioning_city");
        String savedCityCode = mmkv.decodeString("positioning_city_code");

        if (TextUtils.isEmpty(savedCity) || TextUtils.isEmpty(savedCityCode)) {
            mmkv.encode("positioning_city", city);
            mmkv.encode("positioning_city_code", cityCode);
            return false;
        }

        return ! savedCity.equals(city);
    }

    private void initNavigator() {
        navigator = new CommonNavigator(mActivity);
        // Adjust mode off lets the titles keep their natural width and scroll, instead of
        // splitting the strip evenly.
        navigator.setAdjustMode(false);
        navigator.setAdapter(createNavigatorAdapter());
        mIndicator.setNavigator(navigator);

        // Binds the indicator to the pager, so swipes move the underline and tab taps (through
        // `setCurrentItem`) move the pager.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    /**
     * Each title view reads `titles[index]` when it is created. This is why every rename of the
     * city tab rebuilds this adapter instead of editing existing views.
     */
    private CommonNavigatorAdapter createNavigatorAdapter() {
        CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(titles[index]);
                colorTransitionPagerTitleView.setTextAppearance(mActivity, R.style.text);
                colorTransitionPagerTitleView.setPadding(20, 0, 20, 0);
                // The text size is given in pixels, as converted from 35 sp by `ThemeHelper`, so
                // it overrides any size set by the text appearance style.
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemeHelper.sp(35));
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.colorBack));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.colorFore));
                colorTransitionPagerTitleView.setText(titles[index]);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(ThemeHelper.dp(30));
                indicator.setYOffset(ThemeHelper.dp(8));
                indicator.setColors(getResources().getColor(R.color.colorFore));
                return indicator;
            }
        };

        return commonNavigatorAdapter;
    }

    public static HomeFragmentV3 newInstance() {
        return new HomeFragmentV3();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_v3;
    }
    /**
     * Uses the shared cached fix instead of a new location request. It copies the cached city,
     * code and province into the shared config and writes `this_address_name` and
     * `this_address_code`. It then renames the city tab and tells page 2 with result code 20.
     */
    private void applyLocation(){
        latitude = LocationCache.getLatitude();
        longitude = LocationCache.getLongitude();
        configs.local_city = LocationCache.getPositioningCity();
        configs.local_city_code = LocationCache.getPositioningCityCode();
        configs.local_province = LocationCache.getPositioningProvince();
        configs.local_province_code = "";
        WrapperApplication.setConfigsVo(configs);
        //重置标题
        WrapperApplication.getDefaultMmkv().encode("this_address_name", LocationCache.getPositioningCity());
        WrapperApplication.getDefaultMmkv().encode("this_address_code", LocationCache.getPositioningCityCode());
        String thisAddressName = WrapperApplication.getDefaultMmkv().decodeString("this_address_name", "");
        String selectedAddressName = WrapperApplication.getDefaultMmkv().decodeString("selected_address_name", "");
        // Tab title priority: a city the user picked (`selected_address_name`), then the located
        // city, then `local_city`, then the generic string. Because `this_address_name` was just
        // written, the last two branches are reached only when the cached city is empty.
        if (!TextUtils.isEmpty(selectedAddressName)) {
            titles[2] = selectedAddressName;
        } else if (!TextUtils.isEmpty(thisAddressName)) {
            titles[2] = thisAddressName;
        } else if (!TextUtils.isEmpty(WrapperApplication.getConfigsVo().local_city)) {
            titles[2] = WrapperApplication.getConfigsVo().local_city;
        } else {
            titles[2] = getString(R.string.s_tongcheng);
        }
        navigator.setAdapter(createNavigatorAdapter());
        navigator.getAdapter().notifyDataSetChanged();
        // Request code 0 with result code 20 is the message the city page receives whenever the
        // city label changes.
        fragments.get(2).onActivityResult(0, 20, null);
    }

    public void requestVideoConfig() {
        presenter.setNeedDialog(true);
        // The response arrives in `showContentView`, in the `get_post_config` branch.
        presenter.postData("api/v181.video/get_post_config.html", new WalletRequestParams().build(), null, VideoConfigVo.class);
    }

    private void showLocationDialog(String str) {
        // `isDialogContextValid` dereferences `locationDialog`, so the null check must come first.
        if (locationDialog != null && isDialogContextValid()) {
            locationDialog.cancel();
        }

        locationDialog = new AlertDialog.Builder(mActivity)
                .setMessage(str)
                .setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Records `is_location` as true before opening this app's system settings
                        // page, where the user can grant the permission manually.
                        mmkv.encode("is_location", true);
                        //跳到本app的信息页
                        Uri uri = Uri.parse("package:" + getActivity().getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                        startActivity(intent);
                        if (isDialogContextValid()){
                            locationDialog.cancel();
                        }

                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isDialogContextValid()){
                            locationDialog.cancel();
                        }

                    }
                }).create();

        // Shows the dialog only while the host activity is alive. Any exception from `show` is
        // swallowed so the page keeps working.
        if (!getActivity().isFinishing() && locationDialog != null && isDialogContextValid()) {
            try {
                locationDialog.show();
            } catch (Exception e) {
                // 忽略异常，不影响主流程
            }
        }
    }
    private void showAllFilesDialog(String str) {
        if (storageDialog != null) {
            storageDialog.cancel();
        }
        storageDialog = new AlertDialog.Builder(mActivity)
                .setMessage(str)
                .setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system screen for all-files access, scoped to this package
                        // through the `package:` data URI.
                        Intent settings = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                        Uri uri = Uri.parse("package:" + mActivity.getPackageName());
                        settings.setData(uri);
                        startActivity(settings);
                        storageDialog.cancel();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        storageDialog.cancel();
                    }
                }).create();
        storageDialog.show();
    }
    @Override
    public boolean isLoadingMore() {
        // This page reports true for loading more and loads nothing itself in `loadData`; the
        // child pages fetch their own data.
        return true;
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 means the config may have changed, so the hot-search hint and city label
        // are re-read.
        if (resultCode == 1) {
            refreshTitleBar();
        }
        // Result code 20 is handled in its own `if`, separate from the chain below. It renames the
        // city tab with the same priority as in `applyLocation` and passes the original request
        // code through to page 2.
        if (resultCode == 20) {
            // 更新城市标签
            String thisAddressName = WrapperApplication.getDefaultMmkv().decodeString("this_address_name", "");
            String selectedAddressName = WrapperApplication.getDefaultMmkv().decodeString("selected_address_name", "");
            if (!TextUtils.isEmpty(selectedAddressName)) {
                titles[2] = selectedAddressName;
            } else if (!TextUtils.isEmpty(thisAddressName)) {
                titles[2] = thisAddressName;
            } else if (!TextUtils.isEmpty(WrapperApplication.getConfigsVo().local_city)) {
                titles[2] = WrapperApplication.getConfigsVo().local_city;
            } else {
                titles[2] = getString(R.string.s_tongcheng);
            }
            navigator.setAdapter(createNavigatorAdapter());
            navigator.getAdapter().notifyDataSetChanged();
            fragments.get(2).onActivityResult(requestCode, resultCode, data);
        }
        // Code 22 makes pages 0 and 1 refresh, by sending them result code 1. Code 36 reruns the
        // location check. Code 33 reruns the storage check, but only while page 0 or 1 is current.
        if (resultCode == 22) {
            if (fragments != null && fragments.size() != 0){
                fragments.get(0).onActivityResult(0, 1, null);
                fragments.get(1).onActivityResult(0, 1, null);
            }
        }else if (resultCode == 36){
            checkLocationPermission();

        }else if (resultCode == 33){
            if (currentPosition < 2){
                checkStoragePermission();
            }
        }

    }
    @Override
    public void onNetworkChanged(boolean b) {
    }

    @Override
    public void onStatusUpdate(String provider, int status, String extras) {

    }
    public void showPositioningDialog() {

        // Returns early if the dialog is already showing, so repeated calls do not stack dialogs.
        if (positioningDialog != null && positioningDialog.isShowing()) {
            return;
        }

        if (positioningDialog == null) {
            positioningDialog = new BaseDialog(mActivity) {
                @Override
                public int getLayoutRes() {
                    return R.layout.dialog_show_positioning;
                }

                @Override
                public void setDialogParams(Dialog dialog) {
                    // Tapping outside closes the dialog. The width is fixed at 620 dp and the
                    // height wraps the content.
                    dialog.setCanceledOnTouchOutside(true);
                    setDialogParams(dialog, ThemeHelper.dp(620), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                }

                @Override
                public void help(BaseViewHolder viewHolder) {
                    viewHolder.addOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.tv_cancel: {
                                    // Cancel also stops location updates through `deactivate`
                                    // before dismissing. Confirm opens the app settings but leaves
                                    // the dialog open.
                                    HomeFragmentV3.this.deactivate();
                                    dismiss();
                                }
                                break;
                                case R.id.tv_confirm: {
                                    //跳到本app的信息页
                                    Uri uri = Uri.parse("package:" + HomeFragmentV3.this.mActivity.getPackageName());
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                                    HomeFragmentV3.this.startActivity(intent);
                                }
                                break;
                                default: break;
                            }
                        }
                    }, R.id.tv_cancel, R.id.tv_confirm);
                }
            };
        }

        positioningDialog.show();
    }
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        try{
            // Makes the content draw under the status bar and uses light status-bar icons.
            // Exceptions are ignored so a failure here does not block the page.
            com.gyf.immersionbar.ImmersionBar.with(this)
                    .fitsSystemWindows(false)
                    .statusBarDarkFont(false)
                    .init();
        }catch (Exception e){
            // 忽略异常，不影响主流程
        }
    }

    /**
     * The raw numeric id in this list has no matching case in the switch, so a click on it reaches
     * `default` and does nothing.
     */
    @OnClick({R.id.iv_release,
            R.id.iv_search,
            2131298083,
            R.id.tv_temperature,
            R.id.tv_live,

    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_release:
                // A user who is not logged in goes to login first. The choice between live and
                // video release is offered only to logged-in members.
                if (!WrapperApplication.hasMemberVo()) {
                    startActivity(LoginActivity.newIntent(mActivity));
                } else {
                    showReleaseDialog();
                }
                break;
            case R.id.iv_search:
                startActivity(SearchActivity.newIntent(mActivity, 3));
                break;
            case R.id.tv_live:
                startActivity(LookLiveActivity.newIntent(mActivity));
                mActivity.overridePendingTransition(0,0);
                break;
            case R.id.tv_temperature:
                // Broadcasts a `RefreshEvent` to subscribers and clears the stored `channel`
                // value.
                RefreshEvent refreshEvent = new RefreshEvent();
                EventBus.getDefault().post(refreshEvent);
                mmkv.encode("channel","");
                break;
            default:
                break;
        }
    }

    private void showReleaseDialog() {
        SelLiveOrVideoDialog selLiveOrVideoDialog = SelLiveOrVideoDialog.newInstance(0);
        // The bottom-sheet theme, together with no title, shows the picker as a panel anchored at
        // the bottom.
        selLiveOrVideoDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        selLiveOrVideoDialog.show(getChildFragmentManager(), "HomeFragmentV3");
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        Log.i("zhbhome3", "2");


    }
    public boolean isUserVisible;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Stores the flag that `onLoadStart` checks to decide whether it may build the view.
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisible = isVisibleToUser;
        if (isVisibleToUser) {
            // Initializes lazily on the first visible call, and only when `mmkv` and `titles` are
            // still null and the stored flag `is_main_activity_tab_item_one_is_home` is false.
            // This stops `initView` from running twice.
            if (!WrapperApplication.getDefaultMmkv().decodeBool("is_main_activity_tab_item_one_is_home") && mmkv == null && titles == null){
                initView();
            }
        }
        // Runs on both show and hide. It forwards visibility to the current page, if that is page
        // 0 or 1, as result code 1 with the extra `isVisibleToUser`.
        if (currentPosition < 2 && fragments!= null && fragments.size() > 2){
            fragments.get(currentPosition).onActivityResult(0,
                    1, new Intent().putExtra("isVisibleToUser", isVisibleToUser));
        }

    }
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        locationChangedListener = onLocationChangedListener;
        int err = locationManager.requestLocationUpdates(locationRequest, this, Looper.myLooper());
        switch (err) {
            case 1: {
                Log.i("zhbmap", "设备缺少使用腾讯定位服务需要的基本条件");
            }
            break;
            case 2: {
                Log.i("zhbmap", "manifest 中配置的 key 不正确");
            }
            break;
            case 3: {
                Log.i("zhbmap", "自动加载libtencentloc.so失败");
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void showContentView(String method, BaseVo data) {
        if (method.contains("api/common/get_weather_info.html")) {
            WeatherVo weatherVo = (WeatherVo) data;
            // Shows the city and temperature on two lines, for example "CityA\n25", and saves both
            // so `refreshTitleBar` can restore the city later.
            tvTemperature.setText(String.format("%1$s\n%2$s", weatherVo.city_name, weatherVo.temperature));
            mmkv.encode("city_name",weatherVo.city_name);
            mmkv.encode("temperature",weatherVo.temperature);
        }
        else if (method.contains("api/v181.video/get_post_config.html")){
            videoConfig = (VideoConfigVo) data;
            // Copies the server's `open_submit_video` into the shared config only when it differs,
            // so other screens see the same switch.
            if (configs.open_submit_video != videoConfig.open_submit_video){
                configs.open_submit_video = videoConfig.open_submit_video;
                WrapperApplication.setConfigsVo(configs);
            }
            // When submission is off, it shows a toast and hides the release button. Otherwise it
            // opens the release screen with the fetched config.
            if (videoConfig.open_submit_video == 0){
                showToast(getString(R.string.s_publish_videos));
                ivRelease.setVisibility(View.GONE);
            }
            else {
                startActivity(ReleasedVideoActivity.newIntent(mActivity, videoConfig));
            }
        }
    }

    @Override
    public void deactivate() {
        // Clears the manager and request as well as stopping updates, so a later `activate` needs
        // `setupLocation` to run again first.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager = null;
        }
        locationRequest = null;
        locationChangedListener = null;
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        latitude = tencentLocation.getLatitude();
        longitude = tencentLocation.getLongitude();
        Log.i("zhbss", tencentLocation.toString());
        Log.i("zhbmapHomeFragmentV3", latitude+"//"+ longitude + tencentLocation.getCity() + tencentLocation.getAddress());

        String cityCode = tencentLocation.getCityCode();
        String province = tencentLocation.getProvince();
        String city = tencentLocation.getCity();

        // Saves the raw fix before any validation, so the stored `positioning_*` keys reflect even
        // results that are rejected below.
        mmkv.encode("latitude", latitude);
        mmkv.encode("longitude", longitude);
        mmkv.encode("positioning_city", city);
        mmkv.encode("positioning_city_code", cityCode);
        mmkv.encode("positioning_province", province);
        // 城市为 "Unknown" 时视为定位失败
        if (!TextUtils.isEmpty(city) && city.contains("Unknown")) {
            Log.i("zhbmap", String.format("%1$s%2$s", getString(R.string.s_locate_failure), "Unknown"));
            return;
        }

        // 只在有有效定位结果时处理
        if (TextUtils.isEmpty(cityCode) || TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
            if (!LocationUtils.isProviderEnabled(mActivity, "gps")) {
                return;
            }
        }

        // 检查城市是否真的改变了
        if (isCityChanged(city, cityCode)) {
            EventBus.getDefault().post(new CityChangeEvent(city, cityCode));
        } else {
            configs.local_city = city;
            configs.local_city_code = cityCode;
            configs.local_province = province;
            configs.local_province_code = "";

            WrapperApplication.setConfigsVo(configs);
            //重置标题
            WrapperApplication.getDefaultMmkv().encode("this_address_name",city);
            WrapperApplication.getDefaultMmkv().encode("this_address_code",cityCode);
            String thisAddressName = WrapperApplication.getDefaultMmkv().decodeString("this_address_name","");
            String selectedAddressName = WrapperApplication.getDefaultMmkv().decodeString("selected_address_name","");
            if (!TextUtils.isEmpty(selectedAddressName)){
                titles[2] = selectedAddressName;
            }else {
                if (!TextUtils.isEmpty(thisAddressName)){
                    titles[2] = thisAddressName;
                }else {
                    if (!TextUtils.isEmpty(WrapperApplication.getConfigsVo().local_city)){
                        titles[2] = WrapperApplication.getConfigsVo().local_city;
                    }else {
                        titles[2] = getString(R.string.s_tongcheng);
                    }
                }
            }
            navigator.setAdapter(createNavigatorAdapter());
            navigator.getAdapter().notifyDataSetChanged();

            fragments.get(2).onActivityResult(0, 20, null);
        }

        // Stopping updates after one accepted fix makes location single-shot. The positioning
        // dialog is closed because a result has arrived.
        deactivate();
        if (null!=positioningDialog) {
            positioningDialog.dismiss();
        }
    }
    @Subscribe
    public void onMemberEvent(LoginSuccessEvent event) {
        // After login, page 0 is sent result code 2.
        fragments.get(0).onActivityResult(0, 2, null);
    }

    @Subscribe
    public void onReleasedVideoEvent(ReleasedVideoEvent event) {
        configs = WrapperApplication.getConfigsVo();
        // Re-reads the shared config, since another screen may have changed it. Unlike `initView`,
        // this checks only `open_submit_video`, not live.
        ivRelease.setVisibility(configs.open_submit_video == 0? View.GONE : View.VISIBLE);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the raw result to page 1 only when it passes the `VideoDetailsFragment` type
        // check, and does so before any handling here.
        if (fragments!= null && fragments.size()>1 && fragments.get(1) instanceof VideoDetailsFragment){
            fragments.get(1).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        // An empty result array means the request was interrupted without an answer, so nothing is
        // recorded.
        if (grantResults.length == 0) {
            return;
        }
        if (requestCode == 36) {
            boolean result = true;
            for (int grant : grantResults) {
                if (grant == PackageManager.PERMISSION_DENIED) {
                    result = false;
                    break;
                }
            }
            // Granting resets the denial flag and the stored time to 0, so `applyPermission` will
            // ask again immediately next time.
            if (result) {
                //已授权
                mmkv.encode("LOCATION_STR", false);//标记
                mmkv.encode("LOCATION_STR_TIME", 0);//标记时间
                havePermission(36);

            } else {
                //未授权
                if (WrapperApplication.getConfigsVo().app_verify == 0){
                    showLocationDialog(getString(R.string.s_disabled_location));
                }else {
                    // When `app_verify` is nonzero, the settings dialog appears only if the
                    // interval has passed since the last stored denial. On the first denial the
                    // stored time is 0, so the difference is the full current time and the dialog
                    // shows.
                    if ((System.currentTimeMillis() - mmkv.decodeLong("LOCATION_STR_TIME", 0)) > AppConfig.PERMISSION_REQUEST_INTERVAL) {
                        showLocationDialog(getString(R.string.s_disabled_location));
                    } else {
                        showToast(getString(R.string.s_location_permissions));
                    }
                }

                // Records the denial and its time. `applyPermission` later reads these to throttle
                // new requests.
                mmkv.encode("LOCATION_STR", true);
                mmkv.encode("LOCATION_STR_TIME", System.currentTimeMillis());
            }
        }else if (requestCode == 33) {
            boolean result = true;
            for (int grant : grantResults) {
                if (grant == PackageManager.PERMISSION_DENIED) {
                    result = false;
                    break;
                }
            }
            if (result) {
                //已授权
                mmkv.encode("WRITE_EXTERNAL_STORAGE_STR", false);//标记
                mmkv.encode("WRITE_EXTERNAL_STORAGE_STR_TIME", 0);//标记时间
                havePermission(33);

            } else {
                //未授权
                if (WrapperApplication.getConfigsVo().app_verify == 0){
                    // The storage branch reuses the location dialog helper, so it shares the
                    // static `locationDialog` and its settings button.
                    showLocationDialog(getString(R.string.s_storage_permission_manually));
                }else {
                    if ((System.currentTimeMillis() - mmkv.decodeLong("WRITE_EXTERNAL_STORAGE_STR_TIME", 0)) > AppConfig.PERMISSION_REQUEST_INTERVAL) {
                        showLocationDialog(getString(R.string.s_storage_permission_manually));
                    } else {
                        showToast(getString(R.string.s_store_permissions));
                    }
                }

                mmkv.encode("WRITE_EXTERNAL_STORAGE_STR", true);
                mmkv.encode("WRITE_EXTERNAL_STORAGE_STR_TIME", System.currentTimeMillis());
            }
        }

    }

    @Override
    public void applyPermission(String[] permissions, int requestCode) {
        // When `app_verify` is 0, every call asks the system. Otherwise requests are throttled by
        // the stored denial flag and time.
        if (WrapperApplication.getConfigsVo().app_verify == 0) {
            PermissionHelper.requestPermissions(getActivity(), permissions, requestCode);
        }else {
            if (requestCode == 36) {
                boolean fore = mmkv.decodeBool("LOCATION_STR", false); //true表示采取强制拒绝
                long times = mmkv.decodeLong("LOCATION_STR_TIME", 0);
                if (!fore) {
                    //第一次不拒绝的情况下显示授权
                    PermissionHelper.requestPermissions(getActivity(), permissions, requestCode);
                } else {
                    // 拒绝后，超过间隔时间才再次申请
                    long l = System.currentTimeMillis() - times;
                    // With a denial stored at time T, a new request goes out only after T plus
                    // `PERMISSION_REQUEST_INTERVAL`. Earlier calls show only a toast.
                    if (l > AppConfig.PERMISSION_REQUEST_INTERVAL) {
                        PermissionHelper.requestPermissions(getActivity(), permissions, requestCode);
                    } else {
                        showToast(getString(R.string.s_location_permissions));
                    }
                }

            } else if (requestCode == 33) {
                if (WrapperApplication.getConfigsVo().app_verify == 0){
                    PermissionHelper.requestPermissions(mActivity, permissions, requestCode);
                }else {
                    boolean fore = mmkv.decodeBool("WRITE_EXTERNAL_STORAGE_STR", false); //true表示采取强制拒绝
                    long times = mmkv.decodeLong("WRITE_EXTERNAL_STORAGE_STR_TIME", 0);
                    if (!fore) {
                        //第一次不拒绝的情况下显示授权
                        PermissionHelper.requestPermissions(mActivity, permissions, requestCode);
                    } else {
                        // 拒绝后，超过间隔时间才再次申请
                        long l = System.currentTimeMillis() - times;
                        if (l > AppConfig.PERMISSION_REQUEST_INTERVAL) {
                            PermissionHelper.requestPermissions(mActivity, permissions, requestCode);
                        } else {
                            showToast(getString(R.string.s_store_permissions));
                        }
                    }
                }


            }
        }

    }

    private void setupLocation() {
        // Configures a repeating request every 3000 ms with GPS allowed. The two
        // `setMyLocationEnabled` and `setLocationSource` calls below make the map call `activate`,
        // which starts the updates. This needs `tencentMap` from `initView`.
        locationManager = TencentLocationManager.getInstance(mActivity);
        locationManager.setCoordinateType(1);
        locationRequest = TencentLocationRequest.create();
        locationRequest.setRequestLevel(4);
        locationRequest.setAllowGPS(true);
        locationRequest.setInterval(3000L);
        tencentMap.setLocationSource(this);
        tencentMap.setMyLocationEnabled(true);
    }
    private void checkStoragePermission(){
        PackageManager packageManager = mActivity.getPackageManager();
        // Both read and write storage must be granted, and they are checked for the package name
        // given as a literal.
        boolean hasStoragePermission = (packageManager.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, "com.youwei.youwei") ==
                PackageManager.PERMISSION_GRANTED && packageManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, "com.youwei.youwei") ==
                PackageManager.PERMISSION_GRANTED);
        if (hasStoragePermission){
            if (fragments != null && fragments.size() > 2) {
                // Granted storage is reported to the current page as result code 33, but only once
                // all three pages exist.
                fragments.get(currentPosition).onActivityResult(0, 33, null);
            }
        }else {
            PermissionHelper.requestPermission(getActivity().getPackageManager(), 33, this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void havePermission(final int requestCode) {
        // Waits 1000 ms on a `Handler` bound to the current thread's looper before re-checking the
        // real permission state, and only then acts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PackageManager packageManager = mActivity.getPackageManager();
                boolean hasLocationPermission;
                switch (requestCode) {
                    case 33:
                        hasLocationPermission = (packageManager.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, "com.youwei.youwei") ==
                                PackageManager.PERMISSION_GRANTED && packageManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, "com.youwei.youwei") ==
                                PackageManager.PERMISSION_GRANTED);
                        if (hasLocationPermission) {
                            // On Android 11 and later, normal storage grants are not enough:
                            // without all-files access it shows the settings dialog and `break`
                            // leaves the switch, so the page is not notified.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                if (Environment.isExternalStorageManager()) {  // 如果用户已授予
                                    Log.i("zhbsys","有MANAGE_EXTERNAL_STORAGE权限");
                                } else {
                                    Log.i("zhbsys","没有MANAGE_EXTERNAL_STORAGE权限");
                                    showAllFilesDialog("请授权所有文件的管理权限,否则无法观看视频!");
                                    break;
                                }

                            }
                            if (null != fragments && fragments.size() > 2) {
                                fragments.get(currentPosition).onActivityResult(0, 33, null);
                            }

                        }
                        break;

                    case 36:
                        hasLocationPermission = (packageManager.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, "com.youwei.youwei") ==
                                PackageManager.PERMISSION_GRANTED);
                        if (hasLocationPermission) {
                            // A granted location permission starts the map location setup, which
                            // leads to `activate` and then `onLocationChanged`.
                            setupLocation();
                        }
                        break;

                    default:
                        break;
                }
            }
        }, 1000);
    }
    private boolean isDialogContextValid() {
        // Assumes `locationDialog` is non-null and that its context is a `ContextWrapper`. It
        // unwraps that context to reach the activity and returns false when the base is not an
        // `Activity` or the activity is finishing or destroyed.
        Context baseContext = ((ContextWrapper) locationDialog.getContext()).getBaseContext();
        if (baseContext instanceof Activity) {
            Activity activity = (Activity) baseContext;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return false;
    }
}
