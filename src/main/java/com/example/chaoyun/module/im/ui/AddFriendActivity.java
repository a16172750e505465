/*
 * Shows another user's profile in one of four modes and lets the viewer add them as a friend,
 * accept their pending application, or open a chat with them. The mode comes from the "type" extra
 * read in initView. loadData fetches the enhance config through the presenter, and the response in
 * showContentView stores it and only then calls loadFriendInfo. loadFriendInfo fills the profile
 * and applies the invisibility and phone-visibility rules, which depend on that stored config. The
 * main panel and the validation panel share one screen, so clicks and the back key switch between
 * them.
 */
package com.example.chaoyun.module.im.ui;

import app.ui.base.widget.holder.BaseViewHolder;
import app.ui.base.fragment.BaseDialog;
import app.ui.base.image.loader.ImageLoader;
import app.ui.base.util.ResourceUtils;
import core.app.common.util.WalletRequestParams;
import core.app.common.util.ViewUtils;

import support.event.bus.EventDispatcher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.EnhanceConfigVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.home.vo.TextData;
import com.example.chaoyun.module.me.ui.social.ui.PersonalSocialCircleActivity;
import com.joooonho.SelectableRoundedImageView;
import com.tencent.imsdk.v2.V2TIMFriendAddApplication;
import com.tencent.imsdk.v2.V2TIMFriendApplication;
import com.tencent.imsdk.v2.V2TIMFriendCheckResult;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.base.ImEvent;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import me.winds.widget.usage.TitleView;

public class AddFriendActivity  extends WrapperStatusActivity<CommonPresenter> {

    /**
     * Values for the "type" extra and for addType; initView reads the extra with a default of 0,
     * so a missing extra behaves as TYPE_ADD.
     */
    public static final int TYPE_ADD = 0;
    public static final int TYPE_VERIFY = 1;
    public static final int TYPE_USER_INFO = 2;
    public static final int TYPE_ADD_BOOK = 3;

    /**
     * Starts as the "type" extra; acceptFriend changes it to TYPE_USER_INFO on success, so the
     * same bottom button then opens a chat.
     */
    public int addType;
    public String userId, remark;
    public V2TIMFriendInfo friendInfo;
    public V2TIMFriendApplication friendApplication;
    /**
     * Null until the config response arrives, and null again if that response carries no data;
     * every reader checks for null first.
     */
    public EnhanceConfigVo enhanceConfig;
    /**
     * Zero until loadFriendInfo reads the profile level; the title button and the chat intent both
     * read this value.
     */
    public int userLevel;
    /**
     * Read from the "isYinsi" extra, default 0, and only forwarded to the social circle screen.
     */
    public int privacyFlag;

    public static Intent buildIntent(Context context,int type, String userId) {
        return new Intent(context, AddFriendActivity.class)
                .putExtra("type",type)
                .putExtra("user_id", userId);
    }


    /**
     * Same extras as buildIntent.
     */
    public static Intent newIntent(Context context, int type, String userId) {
        return buildIntent(context, type, userId);
    }


    /**
     * The application extra is read back only when type is TYPE_VERIFY; acceptFriend needs it and
     * shows a retry toast without it.
     */
    public static Intent buildIntentWithApplication(Context context, int type, String userId, V2TIMFriendApplication v2TIMFriendApplication) {
        return new Intent(context, AddFriendActivity.class)
                .putExtra("type",type)
                .putExtra("user_id", userId)
                .putExtra("v2TIMFriendApplication", v2TIMFriendApplication);
    }


    /**
     * Only this builder sets "isYinsi"; the other builders leave privacyFlag at 0.
     */
    public static Intent buildPrivacyIntent(Context context,int type, String userId,int privacyFlag) {
        return new Intent(context, AddFriendActivity.class)
                .putExtra("type",type)
                .putExtra("user_id", userId)
                .putExtra("isYinsi", privacyFlag);
    }


    @BindView(R.id.tv_title_center)
    public TextView tvtitleCenter;

    @BindView(R.id.iv_title_right)
    public ImageView ivTitleRight;
    @BindView(R.id.iv_head)
    public SelectableRoundedImageView ivHead;
    @BindView(R.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R.id.iv_sex)
    public ImageView ivSex;
    @BindView(R.id.tv_app_num_)
    public TextView tvAppNum;
    @BindView(R.id.tv_region_)
    public TextView tvRegion;

    @BindView(R.id.ll_nickname)
    public LinearLayout llNickName;
    @BindView(R.id.tv_nickname_)
    public TextView tvNickName;

    @BindView(R.id.tv_xx)
    public TextView tv_xx;

    @BindView(R.id.ll_phone_no)
    public LinearLayout ll_phone_no;
    @BindView(R.id.tv_user_phone)
    public TextView tv_user_phone;

    @BindView(R.id.tv_social_circle_name)
    public TextView tv_social_circle_name;
    @BindView(R.id.ll_social_circle)
    public LinearLayout ll_social_circle;

    @BindView(R.id.tv_signature_)
    public TextView tvSignature;

    /**
     * llAddFriend and llAddFriendValidation are used as two alternate panels: onViewClicked and
     * onBackPressedSupport each show one and hide the other.
     */
    @BindView(R.id.ll_add_friend)
    public LinearLayout llAddFriend;
    @BindView(R.id.ll_friend_dec)
    public LinearLayout ll_friend_dec;
    @BindView(R.id.tv_add_book)
    public TextView tvAddBook;

    @BindView(R.id.ll_add_friend_validation)
    public LinearLayout llAddFriendValidation;
    @BindView(R.id.et_input_validation_message)
    public EditText etInputValidationMessage;
    @BindView(R.id.iv_delete_input_validation_message)
    public ImageView ivDeleteInputValidationMessage;
    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        ivTitleRight.setImageDrawable(ResourceUtils.getDrawable(R.mipmap.solid));
        // The mode is read before the branches below, which set the bottom button text and title;
        // TYPE_ADD keeps the layout's default button text.
        addType = getIntent().getIntExtra("type", 0);
        privacyFlag = getIntent().getIntExtra("isYinsi", 0);
        userId = getIntent().getStringExtra("user_id");
        // the title button is shown for every user, including oneself
        userId.equals(WrapperApplication.getMemberVo().user_id);
        ivTitleRight.setVisibility(View.VISIBLE);
        tvtitleCenter.setText(getString(R.string.s_add_friends));

        if (addType == TYPE_VERIFY) {
            // The application is only read for TYPE_VERIFY, and the title button is hidden in that
            // mode so the profile screen cannot be opened before accepting.
            friendApplication = (V2TIMFriendApplication) getIntent().getSerializableExtra("v2TIMFriendApplication");
            tvAddBook.setText(getString(R.string.s_through_verification));
            ivTitleRight.setVisibility(View.GONE);
        } else if(addType == TYPE_USER_INFO) {
            tvAddBook.setText(getString(R.string.send_message));
            tvtitleCenter.setText(getString(R.string.s_user_information));
        }else if(addType == TYPE_ADD_BOOK){
            tvAddBook.setText(getString(R.string.s_add_book));
        }


        // Rounds the avatar corners with a radius of 4.
        ViewUtils.setRadius(ivHead,4);

        etInputValidationMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The icon is shown for non-empty text and hidden when the field is cleared.
            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                if (!TextUtils.isEmpty(str)) {
                    ivDeleteInputValidationMessage.setVisibility(str.length() == 0
                            ? View.GONE : View.VISIBLE);
                } else {
                    ivDeleteInputValidationMessage.setVisibility(View.GONE);
                }
            }
        });
        // This key holds the wording saved by the last successful sendFriendRequest, stored
        // without its prefix. For example, a prefix "P" and a saved wording "Lee" fill the field
        // as "P Lee", and sending it strips the prefix again.
        String sendWording = WrapperApplication.getDefaultMmkv()
                .decodeString("this_add_friend_user_id");
        //  如果取不到（新用户）则取默认本用户昵称
        etInputValidationMessage.setText(String.format("%1$s %2$s",
                getString(R.string.s_i_am), TextUtils.isEmpty(sendWording) ?
                        WrapperApplication.getMemberVo().nick_name : sendWording));
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // Only the config is requested here; the profile load waits for the config response so the
        // invisibility and phone rules can read it.
        requestEnhanceConfig();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 3 from the UserInfoActivity opened with request code 3 closes this screen too.
        if (resultCode == 3) {
            finish();
        }else if(resultCode == 24){
            // Result 24 with a non-empty remark replaces the shown name. The old name goes to the
            // nickname row only if that row is still empty, so an existing nickname is kept.
            if (data != null && !TextUtils.isEmpty(data.getStringExtra("remark"))){
                String oldRemark = tvUserName.getText().toString();
                tvUserName.setText(data.getStringExtra("remark"));
                llNickName.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(tvNickName.getText().toString()))
                    tvNickName.setText(oldRemark);
            }
        }
    }

    @Override
    public void onBackPressedSupport() {
        // With the main panel showing, back closes the screen and returns result 24 with the
        // displayed name as "remark". With the validation panel showing, back returns to the main
        // panel and restores the title.
        if (llAddFriend.getVisibility() == View.VISIBLE) {
            setResult(24,new Intent().putExtra("remark",tvUserName.getText().toString()));
            finish();
        } else {
            tvtitleCenter.setText(getString(R.string.s_add_friends));
            llAddFriend.setVisibility(View.VISIBLE);
            llAddFriendValidation.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_title_right, R.id.tv_add_book, R.id.ll_social_circle, R.id.tv_add_book_validation, R.id.iv_delete_input_validation_message, R.id.ll_phone_no})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_phone_no:
                // Passes the phone row's current text, which loadFriendInfo filled from the
                // "phone" custom field, or an empty string.
                showPhoneCallDialog(tv_user_phone.getText().toString());
                break;
            case R.id.iv_title_right:
                // Before the config response arrives mode 0 is passed. Mode 1 is passed only when the
                // invisibility switch is on and the user level is 1.
                if(enhanceConfig!=null&&enhanceConfig.im_yinshen_open==1&&userLevel==1){
                    startActivityForResult(UserInfoActivity
                                    .newIntent(mActivity, userId,
                                            tvUserName.getText().toString(),1)
                            , 3);
                }else{
                    startActivityForResult(UserInfoActivity
                                    .newIntent(mActivity, userId,
                                            tvUserName.getText().toString(),0)
                            , 3);
                }


                break;
            case R.id.ll_social_circle:
                // 备注昵称
                String showName = TextUtils.isEmpty(remark) ? tvUserName.getText().toString() : remark;
                // friendInfo is set only inside loadFriendInfo, so this row does nothing until the
                // profile has loaded.
                if (friendInfo == null) break;
                startActivity(PersonalSocialCircleActivity.createIntent(mActivity,
                        friendInfo.getUserID(),
                        showName,
                        friendInfo.getUserProfile().getFaceUrl(),privacyFlag));
                break;
            case R.id.tv_add_book:
                // 添加
                if(addType==TYPE_ADD){
                    llAddFriend.setVisibility(View.GONE);
                    llAddFriendValidation.setVisibility(View.VISIBLE);

                    tvtitleCenter.setText(getString(R.string.s_verify_application));
                    // 通过验证
                } else if(addType==TYPE_VERIFY){
                    acceptFriend();
                    // 添加到通讯录
                } else if(addType == TYPE_ADD_BOOK){
                    llAddFriend.setVisibility(View.GONE);
                    llAddFriendValidation.setVisibility(View.VISIBLE);

                    tvtitleCenter.setText(getString(R.string.s_verify_application));
                }else{
                    // 普通
                    ChatInfo chatInfo = new ChatInfo();
                    chatInfo.setType(1);
                    chatInfo.setId(userId);
                    chatInfo.setChatName(tvUserName.getText().toString());
                    startActivity( ChatActivity.buildChatIntent(mActivity,chatInfo,1,userLevel));
                    finish();
                }
                break;
            case R.id.tv_add_book_validation:
                // 验证发送好友申请
                sendFriendRequest();
                break;
            case R.id.iv_delete_input_validation_message:
                // Clearing the field also hides this icon through the TextWatcher's empty branch.
                etInputValidationMessage.setText("");
                break;
        }
    }

    private void loadFriendInfo(){

        // A one-element list holding the target id; the nested checkFriend call reuses the same
        // list.
        final List<String> friendList = new ArrayList<>();
        friendList.add(userId);
        // 获取好友信息

        WrapperApplication.getV2TIMManager().getFriendshipManager().getFriendsInfo(friendList, new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfoResult> v2TIMFriendInfoResults) {
                // A null or empty result is treated as an unknown user: toast, show content, and
                // close.
                if (v2TIMFriendInfoResults == null || v2TIMFriendInfoResults.size() == 0){
                    showUserNotExistToast(AddFriendActivity.this,getString(R.string.s_user_does_not_exist));
                    showContent();
                    finish();
                    return;
                }
                V2TIMFriendInfoResult userInfo = v2TIMFriendInfoResults.get(0);
                // The friend remark is stored first, so the name logic below can choose between
                // remark and nickname. With a remark, the remark becomes the main name and the
                // nickname moves to the nickname row; without one, the nickname is the main name.
                setRemark(AddFriendActivity.this, userInfo.getFriendInfo().getFriendRemark());
                if (!TextUtils.isEmpty(getRemark(AddFriendActivity.this))){
                    showContent();
                    tvUserName.setText(getRemark(AddFriendActivity.this));
                    llNickName.setVisibility(View.VISIBLE);
                }
                // 赋值好友
                setFriendInfo(AddFriendActivity.this, userInfo.getFriendInfo());
                V2TIMUserFullInfo friendProfile = getFriendInfo(AddFriendActivity.this).getUserProfile();
                ImageLoader.loadImage(getHostActivity(AddFriendActivity.this),ivHead,friendProfile.getFaceUrl(), TextData.getImageHead());
                if (TextUtils.isEmpty(getRemark(AddFriendActivity.this))){
                    tvUserName.setText(friendProfile.getNickName());
                }else{
                    tvNickName.setText(friendProfile.getNickName());
                }
                // Gender 0 hides the icon; otherwise the icon's selected state is true only for
                // gender 2.
                if(0==friendProfile.getGender()){
                    ivSex.setVisibility(View.GONE);
                }
                ivSex.setSelected(friendProfile.getGender() == 2);

                Map<String, byte[]> customInfo = friendProfile.getCustomInfo();
                // Custom fields are raw bytes, decoded with the platform default charset; a
                // missing key shows as an empty string.
                tvAppNum.setText(customInfo.get("appNo")!=null?new String(customInfo.get("appNo")):"");
                tvRegion.setText(customInfo.get("Location")!=null?new String(customInfo.get("Location")):"");
                tv_user_phone.setText(customInfo.get("phone")!=null?new String(customInfo.get("phone")):"");
                tvSignature.setText(friendProfile.getSelfSignature());

               // vPhoneM is the target's phone-visibility setting, read as text; a missing key
               // becomes the empty string.
               String  vPhoneM=customInfo.get("vPhoneM")!=null?new String(customInfo.get("vPhoneM")):"";
                Log.i("applevel","level="+friendProfile.getLevel()+"== vPhoneM=0"+vPhoneM);
                // Stored before the invisibility check below, which reads the field directly.
                userLevel = friendProfile.getLevel();
                //处理隐身
                if (getEnhanceConfig(AddFriendActivity.this) != null && getEnhanceConfig(AddFriendActivity.this).im_yinshen_open==1&&userLevel == 1){
                    ImageLoader.loadImage(getActivityInstance(AddFriendActivity.this),ivHead
                            ,"", R.drawable.default_avatar_set_up);

                    ll_friend_dec.setVisibility(View.GONE);
                    tv_xx.setVisibility(View.VISIBLE);
                    ll_social_circle.setVisibility(View.GONE);
                    ll_phone_no.setVisibility(View.GONE);

                }else {
                    // 处理 用户是否允许被查看手机号以及朋友权限控制
                    if (getEnhanceConfig(AddFriendActivity.this) != null && getEnhanceConfig(AddFriendActivity.this).im_view_phone_open == 1) {
                        // 公开手机号
                        if (TextUtils.isEmpty(vPhoneM)) {
                            // An empty or "0" vPhoneM shows the row. "1" hides it, and any other
                            // unlisted value leaves it as showContentView set it, which is visible
                            // here.
                            ll_phone_no.setVisibility(View.VISIBLE);
                        } else {
                            if (vPhoneM.equals("0")) {
                                ll_phone_no.setVisibility(View.VISIBLE);
                            } else if (vPhoneM.equals("1")) {
                                // 隐藏手机号
                                ll_phone_no.setVisibility(View.GONE);
                            } else if (vPhoneM.equals("2")) {
                                // 仅好友可见
                                ll_phone_no.setVisibility(View.GONE);

                                // The row stays hidden unless the check returns result type 3 or
                                // 2. An empty result or an error leaves it hidden.
                                V2TIMManager.getFriendshipManager().checkFriend(friendList, 2, new V2TIMValueCallback<List<V2TIMFriendCheckResult>>() {
                                    @Override
                                    public void onSuccess(List<V2TIMFriendCheckResult> v2TIMFriendCheckResults) {
                                        if (v2TIMFriendCheckResults == null || v2TIMFriendCheckResults.size() == 0)
                                            return;
                                        V2TIMFriendCheckResult checkResult = v2TIMFriendCheckResults.get(0);
                                        if (checkResult.getResultType() == 3
                                                || checkResult.getResultType() == 2) {
                                            ll_phone_no.setVisibility(View.VISIBLE);
                                        }
                                    }

                                    @Override
                                    public void onError(int i, String s) {

                                    }
                                });
                            }
                        }

                    } else {

                        // 不公开手机号
                        ll_phone_no.setVisibility(View.GONE);
                    }
                }

                // Content is shown on every path that reaches the end, including invisibility and
                // all phone branches.
                showContent();
            }

            // On error the content is shown with a try-again-later toast.
            @Override
            public void onError(int code, String desc) {
                showContent();
                showToast(getString(R.string.s_please_try_again_later));
            }
        });
    }

    /**
     * getHostActivity and getActivityInstance both return the same mActivity; the anonymous
     * callbacks use these static accessors to reach the activity's fields.
     */
    public static Activity getHostActivity(AddFriendActivity activity) {
        return activity.mActivity;
    }

    public static Activity getActivityInstance(AddFriendActivity activity) {
        return activity.mActivity;
    }

    public static  EnhanceConfigVo getEnhanceConfig(AddFriendActivity activity) {
        return activity.enhanceConfig;
    }

    public static  V2TIMFriendInfo getFriendInfo(AddFriendActivity activity) {
        return activity.friendInfo;
    }

    /**
     * Writes the field on the given activity and returns the stored value.
     */
    public static  V2TIMFriendInfo setFriendInfo(AddFriendActivity activity, V2TIMFriendInfo friendInfo) {
        activity.friendInfo = friendInfo;
        return activity.friendInfo;
    }

    public static  String setRemark(AddFriendActivity activity, String remark) {
        activity.remark = remark;
        return activity.remark;
    }

    public static  String getRemark(AddFriendActivity activity) {
        return activity.remark;
    }

    public static  String getUserId(AddFriendActivity activity) {
        return activity.userId;
    }

    private void requestEnhanceConfig() {
        // Turns off the presenter's loading dialog before the post; the response comes back
        // through showContentView, matched by this URL in its tag.
        presenter.setNeedDialog(false);
        ((CommonPresenter) presenter).postData("api/im/get_enhance_config.html", new WalletRequestParams().getParams(), null, EnhanceConfigVo.class);
    }

    @Override
    public void showContentView(String tag, BaseVo data) {
        super.showContentView(tag, data);
        // Tags are matched with contains, so any tag holding this URL is handled as the config
        // response.
        if (tag.contains("api/im/get_enhance_config.html")){
            enhanceConfig = (EnhanceConfigVo) data;
            // 把数据设置到公共数据类中
            WrapperApplication.setEnhanceConfigVo(enhanceConfig);
            if (enhanceConfig != null){
                tv_social_circle_name.setText(enhanceConfig.social_circle_name);
                // The social circle row is shown only when social_circle_open is 1, and its label
                // comes from the config.
                ll_social_circle.setVisibility(enhanceConfig.social_circle_open == 1 ? View.VISIBLE : View.GONE);
                if (enhanceConfig.im_view_phone_open == 1){
                    ll_phone_no.setVisibility(View.VISIBLE);
                }else{
                    ll_phone_no.setVisibility(View.GONE);
                }
            }
            int yinshenOpen = enhanceConfig != null ? enhanceConfig.im_yinshen_open : 0;
            // Called even when the config is null; loadFriendInfo then skips both the invisibility
            // and phone-visibility rules, and the phone row stays as the layout left it.
            loadFriendInfo();
        }
    }

    private void acceptFriend() {
        if (friendApplication == null) {
            showToast(getString(R.string.s_please_try_again_later));
            return;
        }
        // Accepts with response type 1. Success switches the screen to TYPE_USER_INFO, shows the
        // title button, sends the greeting, and removes this applicant from the local cache.
        WrapperApplication.getV2TIMManager().getFriendshipManager().acceptFriendApplication(friendApplication, 1, new V2TIMValueCallback<V2TIMFriendOperationResult>() {
            @Override
            public void onSuccess(V2TIMFriendOperationResult v2TIMFriendOperationResult) {
                Log.i("appim","doResponse onSuccess");
                // Result 7 is set for the caller, but this screen stays open in its new mode.
                setResult(7);
                addType=TYPE_USER_INFO;

                tvAddBook.setText(getString(R.string.send_message));
                ivTitleRight.setVisibility(View.VISIBLE);
                sendStartChatting(AddFriendActivity.this);
                // 从本地缓存中删除对方的好友申请
                MMKV mmkv =  WrapperApplication.getDefaultMmkv();
                // Pending applicant ids are read as a ","-separated list.
                String addedStr = mmkv.decodeString("friend_add", "");
                List<String> friendAddList = new ArrayList<>();
                if (!TextUtils.isEmpty(addedStr)) {//查看本地好友申请列表缓存
                    friendAddList.addAll(Arrays.asList(addedStr.split(",")));
                }

                if (friendAddList.size() != 0) {
                    // remove(Object) drops only the first matching id, so a duplicated id leaves
                    // one copy in the list and in the count.
                    friendAddList.remove(getUserId(AddFriendActivity.this));
                }

                // The stored count is the list size after removal; for example, "a,b,c" with b
                // accepted stores 2.
                WrapperApplication.getDefaultMmkv().encode("new_friend_number", friendAddList.size());//好友添加未处理数量
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < friendAddList.size(); i++) {
                    stringBuffer.append(friendAddList.get(i)).append(",");
                }
                String newFriendAdd = stringBuffer.toString();
                // Rebuilds the list with a trailing comma and then cuts it off: ["a","c"] becomes
                // "a,c," and is saved as "a,c". An empty list saves "".
                WrapperApplication.getDefaultMmkv().encode("friend_add", TextUtils.isEmpty(newFriendAdd)
                        ? "" :newFriendAdd.length() > 1 ? newFriendAdd.substring(0,stringBuffer.length()-1) : "");//好友申请用户列表
                // Posted only after both cache keys are written.
                EventDispatcher.getDefault().post(new ImEvent(28));
            }

            @Override
            public void onError(int code, String desc) {
                // Errors are only logged; the screen stays in verify mode, so the button can be
                // pressed again.
                Log.i("appim","doResponse err code = " + code + ", desc = " + desc);
            }
        });
    }


    //'发送给对方打招呼'信息
    private void sendStartChattingMessage() {
        // The greeting text comes from a string resource and is sent one-to-one to userId with no
        // group, priority 0, no online-only flag and no push info. Progress, success and failure
        // are only logged.
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createTextMessage(getString(R.string.s_start_chatting));
        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage,
                userId, null,
                0,
                false, null,
                new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                        Log.i("appim","progress   " + progress);
                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        Log.i("appim","打招呼发送成功");
                    }

                    @Override
                    public void onError(int i, String s) {
                        Log.i("appim","打招呼发送失败");
                    }
                });
    }

    private void sendFriendRequest() {
        // The message is captured once here; the callback later reads this same value to save the
        // wording.
        String validationMessage = etInputValidationMessage.getText().toString();
        if (TextUtils.isEmpty(validationMessage)) {
            showToast(getString(R.string.s_validation_message));
            return;
        }
        // The application targets userId and carries the edited text as its add wording.
        V2TIMFriendAddApplication application = new V2TIMFriendAddApplication(userId);
        application.setAddWording(validationMessage);
        WrapperApplication.getV2TIMManager().getFriendshipManager().addFriend(application, new V2TIMValueCallback<V2TIMFriendOperationResult>() {
            @Override
            public void onSuccess(V2TIMFriendOperationResult v2TIMFriendOperationResult) {
                int resultCode = v2TIMFriendOperationResult.getResultCode();
                // Only codes 0 and 30515 get their own toast. Code 30515 stops after its toast; any
                // other success callback saves the wording and finishes.
                if (resultCode == 0) {
                    showWaitVerificationToast(AddFriendActivity.this, getString(R.string.s_wait_verification));// 等待验证
                } else if (resultCode == 30515) {
                    showBlacklistToast(AddFriendActivity.this, getString(R.string.s_friend_blacklist));//黑名单
                    return;
                }
                // Strips the prefix by a fixed offset: 3 characters when the text starts with the
                // prefix plus a space, 2 when it starts with the bare prefix, otherwise nothing.
                // The rest is saved for the next prefill in initView.
                if (validationMessage.startsWith(getString(R.string.s_i_am) + " ")) {
                    WrapperApplication.getDefaultMmkv().encode("this_add_friend_user_id",
                            validationMessage.substring(3,validationMessage.length()));
                }else if (validationMessage.startsWith(getString(R.string.s_i_am))){
                    WrapperApplication.getDefaultMmkv().encode("this_add_friend_user_id",
                            validationMessage.substring(2,validationMessage.length()));
                }else {
                    WrapperApplication.getDefaultMmkv().encode("this_add_friend_user_id",
                            validationMessage);
                }
                // The later call wins, so the caller receives result 9.
                setResult(7);
                setResult(9);
                // On result code 0 this toast follows the wait-verification toast shown above.
                showWaitingApprovalToast(AddFriendActivity.this, getString(R.string.s_waiting_for_approval));
                finish();
                Log.i("appim", "addFriend onSuccess" + v2TIMFriendOperationResult.getResultCode());
            }

            @Override
            public void onError(int code, String desc) {
                // A failed request is only logged; the validation panel stays open with the text
                // kept.
                Log.i("appim","addFriend err code = " + code + ", desc = " + desc);
            }
        });
    }

    /**
     * These static wrappers let the anonymous callbacks call the activity's toast and greeting
     * methods through the activity passed in.
     */
    public static void showWaitVerificationToast(AddFriendActivity activity, String string) {
        activity.showToast(string);
    }

    public static void showBlacklistToast(AddFriendActivity addFriendActivity, String blacklist) {
        addFriendActivity.showToast(blacklist);
    }

    public static void showWaitingApprovalToast(AddFriendActivity addFriendActivity, String waitingForApproval) {
        addFriendActivity.showToast(waitingForApproval);
    }

    public static void sendStartChatting(AddFriendActivity addFriendActivity) {
        addFriendActivity.sendStartChattingMessage();
    }

    public static void showUserNotExistToast(AddFriendActivity addFriendActivity, String userNotExist) {
        addFriendActivity.showToast(userNotExist);
    }



    /***显示拔打电话界面**/
    private void showPhoneCallDialog(String phoneNum) {
        String tempPhone = phoneNum;
        // Only a leading "86" gets a plus sign, so "8612345" becomes "+8612345"; other numbers are
        // shown and dialled as given.
        if (phoneNum.startsWith("86")) {
            tempPhone = "+" + phoneNum;
        }
        String finalTempPhone = tempPhone;
        new BaseDialog(mActivity) {
            @Override
            public void help(BaseViewHolder holder) {
                ((TextView) holder.getView(R.id.tv_make_phone_call)).setText(finalTempPhone);
                holder.setOnClickListener(v -> {
                    switch (v.getId()) {
                        case R.id.tv_make_phone_call:
                            // ACTION_DIAL opens the dialer with the number filled in and does not
                            // place the call itself.
                            Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + finalTempPhone));
                            AddFriendActivity.this.startActivity(dialIntent);
                            break;
                        case R.id.tv_cancel:
                            dismiss();
                            break;
                    }
                }, R.id.tv_make_phone_call, R.id.tv_cancel);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                // A bottom sheet as wide as the screen and as tall as its content, dismissed by a
                // touch outside.
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_make_phone_call;
            }
        }.show();
    }

    @Override
    public int getViewLayout() {
        // This layout must hold every view id bound by the BindView fields and listed in
        // onViewClicked.
        return R.layout.activity_add_friend;
    }
}
