/*
 * Shows a paged social feed in one of three modes (global, friends, one user) and handles likes,
 * comments, replies, deletion, image viewing and saving, and video playback for its posts. Pages
 * are keyed by nextScid: 0 asks for a first page, otherwise it holds the scid of the last post
 * shown, and renderList advances it. An action on one post records the row index in position and
 * sends a request through the presenter; showContentView matches the response by URL and updates
 * that row. Storage permissions gate image saving (request code 33) and playback (40), and the
 * dialogs and tasks in this package call back into package-visible members here.
 */
package com.example.chaoyun.module.me.ui.social.ui;

import app.ui.base.fragment.LoadMoreGate;
import app.net.error.ApiError;
import app.core.AppConfig;
import app.core.event.model.UnreadCountEvent;
import OooOOOo.OooOO0.OooO00o.o00o0O.db.ChatDbHelper;
import OooOOOo.OooOO0.OooO00o.o00o0O.listener.popup.PopupMenu;
import OooOOOo.OooOO0.OooO00o.o00o0O.listener.ReplyView;
import OooOOOo.OooOO0.OooO00o.o00o0O.callback.OnStringSelectedListener;
import core.app.common.social.pager.adapter.ImagePagerAdapter;
import core.app.common.util.EncryptUtil;
import app.core.utils.PermissionHelper;
import core.app.common.util.ResponseParser;
import core.app.common.util.WalletRequestParams;
import core.app.common.widget.keyboard.SoftKeyboardStateWatcher;
import app.ui.base.fragment.BaseDialog;
import app.ui.base.fragment.BaseRefreshFragment;
import app.ui.base.widget.holder.BaseViewHolder;
import core.wrapper.base.util.ApiDispatcher;
import core.wrapper.base.util.CacheDirectory;
import toolkit.core.common.display.util.ThemeHelper;

import android.app.Activity;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.greendaos.entity.FriendBean;
import com.example.chaoyun.module.im.ui.AddFriendActivity;
import com.example.chaoyun.module.me.ui.social.adapter.SocialCircleAdapterV3Ad;
import com.example.chaoyun.module.me.vo.AgreeScVo;
import com.example.chaoyun.module.me.vo.GlobalListVo;
import com.example.chaoyun.module.me.vo.ReplyScVo;
import com.example.chaoyun.videoplayer.activity.VideoViewActivityV2;
import com.tencent.imsdk.v2.V2TIMFriendCheckResult;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.TUIKit;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;
import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.Subscribe;

/**
 * 朋友圈
 */
public class SocialCircleFragment extends BaseRefreshFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener, ReplyView, PermissionHelper.PermissionCallback, OnStringSelectedListener {

    /**
     * Pull-to-refresh container; it is also the view watched for the keyboard opening and closing.
     */
    @BindView(R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;

    /**
     * The "type" argument picks which of these three modes loadData requests.
     */
    public static final int TYPE_GLOBAL = 1;//全局模式
    public static final int TYPE_FRIENDS =2;//好友模式
    public static final int TYPE_USER=3;//个人模式

    /**
     * Read from the "type" argument in onLoadStart. Any value other than the three modes makes
     * loadData send nothing.
     */
    public int type;//列表模式
    /**
     * Paging cursor. 0 makes the next response replace the list; otherwise it is the last shown
     * post's scid and is sent as next_scid, e.g. after a page ending at scid 812 a load-more sends
     * 812. renderList and the friends error path also use 0 to tell a refresh from a load-more.
     */
    public int nextScid = 0;
    /**
     * Coordinates refreshes with load-more. onRefresh is skipped while holdRefresh() returns true,
     * onLoadMore reports loadMoreSent() before loading, and renderList drops a page when landed()
     * returns true. The gate also receives onRefresh as a callback.
     */
    private final LoadMoreGate loadMoreGate = new LoadMoreGate(this::onRefresh);
    /**
     * Server flag from the last page: 1 lets onLoadMore fetch another page, and any other value
     * ends load-more. onRefresh resets it to 0.
     */
    public int hasMoreData = 0;

    public SocialCircleAdapterV3Ad adapter;

    /**
     * Index of the item the last action targets. The menu, playVideo and every per-item branch of
     * showContentView except the single-item refresh read this field when they run, so it must
     * still point at the item when a response arrives.
     */
    public int position;
    /**
     * Created on the first menu tap and then reused.
     */
    public PopupMenu menuPopup;


    public LinearLayout commentInputLayout;//评论布局
    public EditText commentEditText;//评论输入框

    public ReplyScVo.ReplyListDTO replyTarget;//需要回复的用户
    /**
     * 1 posts a top-level comment; 2 makes postReply add replyTarget's user id and rid.
     */
    public int replyMode;//回复模式
    /**
     * The comment dialog currently open; a new one replaces it on each showCommentInput, and it is
     * dismissed when the keyboard closes.
     */
    public BaseDialog commentDialog;

    public String userId;//用户id

    /**
     * Holds the storage-denial flag and time that applyPermission and onRequestPermissionsResult
     * use to throttle permission prompts.
     */
    public  MMKV kv;//缓存操作
    public int isPrivate;//是否是隐私模式
    public int isFriend=-1;//好友关系，-1 表示尚未查询

    /**
     * Image URL waiting for the storage permission. It is set by SaveImageClickListener and read
     * when request code 33 is granted.
     */
    public String pendingSaveUrl;

    /**
     * Builds a feed fragment for the given mode with no user id or privacy flag, so onLoadStart
     * reads them as null and 0.
     */
    public static SocialCircleFragment newInstance(int type) {
        SocialCircleFragment fragment = new SocialCircleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * TYPE_USER needs user_id, which loadData encrypts before sending.
     */
    public static SocialCircleFragment newUserInstance(String user_id,int isYinSi,int type) {//传递用户id  个人列表
        SocialCircleFragment fragment = new SocialCircleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_id", user_id);
        bundle.putInt("isYinSi", isYinSi);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onLoadStart(Bundle savedInstanceState) {
        // Setup order: read arguments, build the adapter with the friend list stored in the local
        // chat database, attach refresh and load-more listeners, then the child-click, scroll and
        // keyboard listeners. The first load comes later, from onLazyInitView.
        super.onLoadStart(savedInstanceState);
        kv = WrapperApplication.getMMKV();
        userId= getArguments().getString("user_id");
        type = getArguments().getInt("type");
        isPrivate=getArguments().getInt("isYinSi");
        List<FriendBean> allFriends = ChatDbHelper.getAllFriends();

        adapter = new SocialCircleAdapterV3Ad(getActivity(),this,allFriends);
        mNestedRefreshLayout.setOnRefreshListener(this);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);

        // Only these child views trigger onItemChildClick; taps elsewhere on a row do nothing
        // here.
        adapter.addChildClickViewIds(R.id.iv_sc_head, R.id.iv_sc_video,R.id.ll_dianzan_number,
                R.id.ll_commentsss,
                R.id.iv_menu_pop);//头像，视频，点赞，评论，菜单添加点击事件
        /*子视图点击事件*/
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                // Stored first so that the menu, video, like and comment responses apply to this
                // row.
                SocialCircleFragment.this.position=position;
                GlobalListVo.NewsHelp item = adapter.getItem(position);
                // Only entries with id 0 carrying a ListDTO are feed posts; taps on any other
                // entry are ignored.
                if(item.id==0) {
                       if (item.value instanceof GlobalListVo.ListDTO) {
                           GlobalListVo.ListDTO listDTO= (GlobalListVo.ListDTO) item.value;
                           int scid=listDTO.scid;
                           switch (view.getId()) {
                               case R.id.iv_menu_pop: //菜单按钮
                                   showMenuPopup(view);
                                   break;
                               case R.id.iv_sc_video:
                                   // Playback waits for the storage permissions under request code
                                   // 40; playVideo then runs from havePermission or from the
                                   // permission result.
                                   PermissionHelper.checkPermission(mActivity.getPackageManager(), 40, SocialCircleFragment.this,
                                           Manifest.permission.READ_EXTERNAL_STORAGE,
                                           Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                   break;
                               case R.id.ll_dianzan_number://点赞
                                   // The like response updates the row in position, set above.
                                   postAgree(scid);
                                   break;
                               case R.id.ll_commentsss://评论
                                   // Mode 1 makes postReply send a plain comment without
                                   // reply-target fields.
                                   replyMode = 1;
                                   showCommentInput(getString(R.string.s_person_who), scid);
                                   break;
                               case R.id.iv_sc_head:
                                   GlobalListVo.ListDTO value = (GlobalListVo.ListDTO) item.value;
                                   List<String> userIds = new ArrayList<>();
                                   userIds.add(value.user_id);
                                   // Asks the IM SDK about the author. A two-way relation or one
                                   // in the user's friend list opens the profile screen; any other
                                   // relation opens the add-friend screen; an empty result opens
                                   // the profile. On error nothing opens.
                                   V2TIMManager.getFriendshipManager().checkFriend(userIds, V2TIMFriendInfo.V2TIM_FRIEND_TYPE_BOTH,
                                           new V2TIMValueCallback<List<V2TIMFriendCheckResult>>() {
                                               @Override
                                               public void onSuccess(List<V2TIMFriendCheckResult> v2TIMFriendCheckResults) {
                                                   if (v2TIMFriendCheckResults != null && v2TIMFriendCheckResults.size() != 0) {
                                                       V2TIMFriendCheckResult v2TIMFriendCheckResult = v2TIMFriendCheckResults.get(0);
                                                       if (v2TIMFriendCheckResult.getResultType() == V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_BOTH_WAY || v2TIMFriendCheckResult.getResultType() == V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_IN_MY_FRIEND_LIST) {
                                                           startActivity(AddFriendActivity.newIntent(mActivity, AddFriendActivity.TYPE_USER_INFO, value.user_id));
                                                       } else {
                                                           startActivity(AddFriendActivity.newIntent(WrapperApplication.getContext(), AddFriendActivity.TYPE_ADD, value.user_id));
                                                       }
                                                   } else {
                                                       startActivity(AddFriendActivity.newIntent(WrapperApplication.getContext(), AddFriendActivity.TYPE_USER_INFO, value.user_id));
                                                   }

                                               }

                                               @Override
                                               public void onError(int i, String s) {

                                               }
                                           });
                           }
                       }
                }
            }
        });
        // 滚动停止时读取首个可见项的位置（结果未使用）
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerView != null && recyclerView.getChildCount() > 0) {
                    try {
                        ((RecyclerView.LayoutParams) recyclerView.getChildAt(0).getLayoutParams()).getViewAdapterPosition();
                    } catch (Exception e) {
                    }
                }
            }
        });

        // 监听键盘开关
        new SoftKeyboardStateWatcher(mNestedRefreshLayout).addListener(new SoftKeyboardStateWatcher.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeight) {

            }

            @Override
            public void onSoftKeyboardClosed() {
                // 隐藏评论输入布局
                if(commentDialog!=null) {
                    commentDialog.dismiss();
                }
                if(commentInputLayout!=null) {
                    commentInputLayout.setVisibility(View.GONE);

                }
            }
        });

    }


    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onResume() {
        super.onResume();
        adapter.resume();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The two dialog fields are static, so they are dismissed and set to null here together
        // with releasing the adapter.
        adapter.release();
        if (settingsDialog != null) {
            settingsDialog.dismiss();
            settingsDialog = null;
        }
        if (manageFilesDialog != null) {
            manageFilesDialog.dismiss();
            manageFilesDialog = null;
        }
    }

    @Subscribe
    public void onNoticeEvent(UnreadCountEvent event) {
        Log.i("zhbyou","messge1");
        //点赞或评论需要更新itemview
        if(type!=TYPE_USER){
            if (adapter != null && adapter.getData()!=null) {
                for ( int i=0; i<adapter.getData().size(); i++) {
                    GlobalListVo.NewsHelp item= (GlobalListVo.NewsHelp) adapter.getItem(i);
                    if(item.id==0) {
                        if (item.value instanceof GlobalListVo.ListDTO) {
                            GlobalListVo.ListDTO value = (GlobalListVo.ListDTO) item.value;
                            int scid = value.scid;
                            if (scid == event.scid) {
                                // false means the presenter shows no loading dialog for this
                                // background refresh.
                                loadSingleItem(false, event.scid);
                                break;
                            }
                        }
                    }
                }
            }
        }

    }


    @Override
    public boolean isLoadingMore() {
        return true;
    }

    /**
     * Package-level access so the dialog and task classes here can reach the host mActivity.
     */
    public Activity getHostActivity() {
        // The dialogs and tasks in this package use it for input method access and UI-thread
        // posting.
        return mActivity;
    }


    // 定义显示评论输入布局的方法
    private void showCommentInput(String hint, int scid) {
        // 显示输入布局
        commentDialog = new CommentInputDialog(this, mActivity, hint, scid);
        commentDialog.show();
    }

    // 键盘动作键提交评论
    void setupSearch(int scid) {
        commentEditText.setImeActionLabel(getString(R.string.f_search), 3);
        commentEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Any editor action submits, whatever its actionId. The text is read first, then
                // focus and the keyboard are dropped, then the reply is posted with the text as
                // typed.
                String contents = commentEditText.getText().toString();
                // Focus is switched off here; CommentInputDialog and CommentCancelListener switch
                // it back on.
                commentEditText.setFocusable(false);
                commentEditText.setFocusableInTouchMode(false);
                commentEditText.clearFocus();
                ((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(commentEditText.getWindowToken(), 0);
                postReply(scid, contents);
                return true;
            }
        });
    }


    //点赞
    private void postAgree(int scid) {
        ((CommonPresenter) presenter).postData("api/social_circle/post_agree_social_circle.html", new WalletRequestParams().build(),
                new ResponseParser().put("scid", scid).build(),
                AgreeScVo.class);
    }


    @Override
    public void onLoadMore() {
        // Fetches the next page only while the server reported more data (has_more_data 1);
        // otherwise load-more is marked finished. The gate is told before the request goes out.
        if (hasMoreData == 1) {
            loadMoreGate.loadMoreSent();
            loadData(false);
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }

    }

    @Override
    public void onRefresh() {
        // Resets paging so that the next response replaces the list. Load-more stays disabled
        // until renderList turns it back on after that first page. Skipped while the gate holds
        // refreshes.
        if (loadMoreGate.holdRefresh()) {
            return;
        }
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        nextScid = 0;
        hasMoreData = 0;
        loadData(false);
    }

    private void loadData(boolean isLoading) {
        // Does nothing without a presenter. isLoading chooses whether the presenter shows its
        // loading dialog; both callers here pass false.
        if (presenter != null) {
            ((CommonPresenter) presenter).setNeedDialog(isLoading);
            // Global mode sends only the paging cursor.
            if(type==TYPE_GLOBAL) {
                //全局视图
                ((CommonPresenter) presenter).postData("api/v182.social_circle/get_global_list.html", new WalletRequestParams().build(),
                        new ResponseParser().put("next_scid", nextScid).build(),
                        GlobalListVo.class);
            }else if(type==TYPE_FRIENDS){//好友视图
                // Friends mode first loads the friend list from the IM SDK and sends the list
                // request from its callback. On error it logs, sends no request and ends the
                // refresh or load-more.
                V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
                    @Override
                    public void onSuccess(List<V2TIMFriendInfo> v2TIMFriendInfos) {
                        Log.i("zhbim", "getFriendList onSuccess onSuccess");
                        // Joins the friends' user ids with commas, e.g. "u1" and "u2" give
                        // "u1,u2". The joined string is encrypted with the default key and sent as
                        // fids.
                        StringBuffer stringBuffer = null;
                        for (V2TIMFriendInfo friendInfo : v2TIMFriendInfos) {
                            if (stringBuffer == null) {
                                stringBuffer = new StringBuffer();
                                stringBuffer.append(friendInfo.getUserID());
                            } else {
                                stringBuffer.append(",").append(friendInfo.getUserID());
                            }
                        }
                            String s = stringBuffer == null ? "" : stringBuffer.toString();
                            s=EncryptUtil.encrypt(EncryptUtil.getKey(EncryptUtil.DEFAULT_KEY), s);
                        ((CommonPresenter) presenter).postData("api/v182.social_circle/get_friends_list.html", new WalletRequestParams().build(),
                                new ResponseParser().put("next_scid", nextScid).put("fids",s).build(),
                                GlobalListVo.class);
                    }

                    @Override
                    public void onError(int i, String s) {
                        Log.i("zhbim", "getFriendList setSelfInfo err code = " + i + ", desc = " + s);
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // nextScid 0 means the failed load was a refresh, so only the
                                // refresh indicator is stopped.
                                if (nextScid == 0) {
                                    mNestedRefreshLayout.refreshComplete();
                                } else {
                                    onLoadMoreFailed();
                                }
                            }
                        });
                    }
                });
            }else if(type==TYPE_USER){//个人视图
                String userEncodeId="";
                // The friend check runs only while isFriend is -1. The first load asks the IM SDK,
                // stores 1 for a two-way friendship and 0 otherwise, then sends the request on the
                // UI thread. Later loads reuse the stored value. On error no request is sent and
                // isFriend stays -1, so the next load asks again.
                if(isFriend==-1){
                    List<String> userIds = new ArrayList<>();
                    userIds.add(userId);
                    V2TIMManager.getFriendshipManager().checkFriend(userIds, V2TIMFriendInfo.V2TIM_FRIEND_TYPE_BOTH,
                            new V2TIMValueCallback<List<V2TIMFriendCheckResult>>() {
                                @Override
                                public void onSuccess(List<V2TIMFriendCheckResult> v2TIMFriendCheckResults) {
                                    // Set before the result is read, so an empty result or any
                                    // relation other than two-way counts as 0.
                                    isFriend=0;
                                    if(v2TIMFriendCheckResults==null ||v2TIMFriendCheckResults.size()==0){

                                    }else {
                                        V2TIMFriendCheckResult v2TIMFriendCheckResult = v2TIMFriendCheckResults.get(0);
                                        if (v2TIMFriendCheckResult.getResultType() == V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_BOTH_WAY) {
                                            isFriend=1;
                                        }
                                    }
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The user id is encrypted with the default key before
                                            // it is sent, as in the branch below.
                                            String userEncodeId = EncryptUtil.encrypt(EncryptUtil.getKey(EncryptUtil.DEFAULT_KEY), userId);
                                            ((CommonPresenter) presenter).postData("api/social_circle/get_user_single_list.html", new WalletRequestParams().build(),
                                                    new ResponseParser().put("next_scid", nextScid).put("user_id",userEncodeId)
                                                            .put("is_friend",isFriend).build(),
                                                    GlobalListVo.class);
                                        }
                                    });
                                }

                                @Override
                                public void onError(int i, String s) {

                                }
                            });
                }else{
                     userEncodeId= EncryptUtil.encrypt(EncryptUtil.getKey(EncryptUtil.DEFAULT_KEY), userId);
                    ((CommonPresenter) presenter).postData("api/social_circle/get_user_single_list.html", new WalletRequestParams().build(),
                            new ResponseParser().put("next_scid", nextScid).put("user_id",userEncodeId)
                                    .put("is_friend",isFriend).build(),
                            GlobalListVo.class);
                }
                }

        }
    }

    //删除朋友圈
    void deleteSocialCircle(int scid) {
        ((CommonPresenter) presenter).postData("api/social_circle/del_social_circle.html", new WalletRequestParams().build(),
                new ResponseParser().put("scid", scid).build(),
                BaseVo.class);
    }

    //单条数据刷新
    //点赞、评论数据需要有网络请求的时候进行调用
    private void loadSingleItem(boolean isLoading, int scid) {
        // Refreshes one post's likes and replies and also sends the string stored under
        // "last_time" in MMKV as date_time. showContentView matches the response by scid, not by
        // position.
        if (presenter != null) {
            ((CommonPresenter) presenter).setNeedDialog(isLoading);
            ((CommonPresenter) presenter).postData("api/social_circle/get_social_circle_one.html", new WalletRequestParams().build(),
                    new ResponseParser().put("scid", scid).put("date_time", WrapperApplication.getMMKV().decodeString("last_time")).build(),
                    GlobalListVo.ListDTO.class);


        }

    }

    //发表评论或回复
    private void postReply(int scid, String contents) {
        ResponseParser params = new ResponseParser();
        params.put("scid", scid);
        params.put("contents", contents);
        // Mode 2 adds the reply target's user id and rid, and replyTarget must be set by then,
        // which onReplyUpdated does. Any other mode posts a top-level comment.
        if (replyMode == 2) {
            params.put("reply_user_id", replyTarget.user_id);
            params.put("rid", replyTarget.rid);
        }
        ((CommonPresenter) presenter).postData("api/social_circle/post_reply_social_circle.html", new WalletRequestParams().build(), params.build(), ReplyScVo.class);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // First visible load: starts the initial refresh.
        onRefresh();
    }

    private ImageView createDotView(int index) {
        // Page-indicator dot, 10 by 10 with a right margin of 12 before ThemeHelper.adapt. Index 0
        // starts highlighted, and onPageSelected restyles the dots after that.
        ImageView imageView = new ImageView(mActivity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
        params.rightMargin = 12;
        imageView.setLayoutParams(params);
        imageView.setImageResource(index == 0 ? R.drawable.circle_therr : R.drawable.shape_bedge_grey);
        ThemeHelper.adapt(imageView);
        return imageView;
    }

    @Override
    public void onReplyUpdated(int scid, int position, ReplyScVo.ReplyListDTO replyListDTO) {
        // Called when a reply in a post is tapped. It switches to reply mode and records the row
        // and the target. A reply to the logged-in user's own reply is refused with a toast;
        // otherwise the hint is the reply label, the target's nickname and a full-width colon.
        replyMode = 2;
        this.position = position;
        replyTarget = replyListDTO;
        if (replyTarget.user_id.equals(WrapperApplication.getUserManager().getLoginUser())) {
            showToast(getString(R.string.s_reply_yourself));
        }else {
            showCommentInput(String.format("%1$s%2$s：", getString(R.string.s_reply),replyTarget.nick_name),scid);
        }


    }

    @Override
    public void onReplyImages(int index, List<String> images) {
        showImagePager(index, images);
    }

    private void showMenuPopup(View view) {
        // The popup and its listeners are built once. The click handler reads position when
        // clicked, so the delete dialog targets the row tapped last.
        if (menuPopup == null) {
            menuPopup = new PopupMenu(mActivity, 0);
            menuPopup.setOnMenuClickListener(new PopupMenu.OnMenuClickListener() {
                @Override
                public void onMenuClick() {
                    GlobalListVo.NewsHelp item = (GlobalListVo.NewsHelp) adapter.getItem(position);
                    if(item.id==0) {
                        if (item.value instanceof GlobalListVo.ListDTO) {
                            GlobalListVo.ListDTO value = (GlobalListVo.ListDTO) item.value;
                            showDeleteDialog(value.scid);
                            menuPopup.dismiss();
                        }
                    }
                }
            });
            menuPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    menuPopup.dismiss();
                }
            });
        }
        menuPopup.toggle(view);
    }



    private void showDeleteDialog(int scid) {
        new DeleteConfirmDialog(this,mActivity,scid).show();

    }

    private void showImagePager(int selectedIndex, List<String> images) {
        //显示viewpager图片
        List<ImageView> imageViewList = new ArrayList<>();
        new BaseDialog(mActivity) {
            @Override
            public void help(BaseViewHolder holder) {
                ViewPager viewPager = (ViewPager) holder.getView(R.id.view_pager);
                LinearLayout pageLayout = (LinearLayout) holder.getView(R.id.ll_page_bto);
                // The pager adapter receives this fragment; onValueSelected below opens the save
                // dialog for a URL it is given.
                viewPager.setAdapter(new ImagePagerAdapter(mActivity, images,SocialCircleFragment.this));
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        for (int i = 0; i < imageViewList.size(); i++) {
                            if (i == position) {
                                imageViewList.get(position).setImageResource(R.drawable.circle_therr);
                            } else {
                                imageViewList.get(i).setImageResource(R.drawable.shape_bedge_grey);
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
                // One dot per image, added in image order so dot i matches page i.
                for (int i = 0; i < images.size(); i++) {
                    ImageView imageView = createDotView(i);
                    imageViewList.add(imageView);
                    pageLayout.addView(imageView);
                }
                // Called after the dots exist, so the page listener can restyle them.
                viewPager.setCurrentItem(selectedIndex);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.view_page;
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                Window dialogWindow = dialog.getWindow();
                dialogWindow.setGravity(Gravity.CENTER);
                // Full screen, using the textSuper colour as the backdrop.
                dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                dialogWindow.setBackgroundDrawableResource(R.color.textSuper);

            }
        }.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_social_circle;
    }

    @Override
    public void loadData(Bundle savedInstanceState) {

    }

    /**
     * Static and shared by every instance; showSettingsDialog cancels any previous dialog before
     * creating a new one.
     */
    public static AlertDialog settingsDialog = null;

    private  void showSettingsDialog( String showTips) {
        if (settingsDialog != null) {
            settingsDialog.cancel();
        }
        settingsDialog = new AlertDialog.Builder(getActivity())
                .setMessage( showTips )
                .setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's system details page, where the user can grant the
                        // permission by hand.
                        Uri packageURI = Uri.parse("package:"+getActivity().getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,packageURI);
                        startActivity(intent);
                        settingsDialog.cancel();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        settingsDialog.cancel();
                    }
                })
                .create();
        settingsDialog.show();
    }


    @Override
    public void applyPermission(String[] permissions, int requestCode) {
        // Called by PermissionHelper when permissions are missing. With app_verify 0 it always
        // asks the system. Otherwise, after a recorded denial, it asks again only once more than
        // AppConfig.PERMISSION_RETRY_INTERVAL milliseconds have passed since the recorded time,
        // and shows a toast before that. Example: a denial recorded at time T means a tap before T
        // plus the interval only gets the toast.
        if (WrapperApplication.getSettings().app_verify == 0) {
            PermissionHelper.requestPermissions(getActivity(), permissions, requestCode);
        } else {
            boolean permissionLoad = kv.decodeBool("WRITE_EXTERNAL_STORAGE_STR", false);
            Long time = kv.decodeLong("WRITE_EXTERNAL_STORAGE_STR_TIME", 0);
            Boolean isBiger = (System.currentTimeMillis() - time) > AppConfig.PERMISSION_RETRY_INTERVAL;

            //之前是否已被拒绝过存储权限
            if (permissionLoad) {
                //超过间隔时间，再次调用系统弹窗
                if (isBiger) {
                    PermissionHelper.requestPermissions(getActivity(), permissions, requestCode);
                } else {
                    //间隔时间之内只做提示
                    showToast(getString(R.string.s_store_permissions));
                }
            } else {
                //第一次直接走系统查询
                PermissionHelper.requestPermissions(getActivity(), permissions, requestCode);
            }

        }
    }
    @Override
    public void havePermission(int requestCode) {
        // Permissions already held: code 33 saves the pending image if one is set, and code 40
        // plays the video at position.
        switch (requestCode) {
            case 33:
                if (!TextUtils.isEmpty(pendingSaveUrl)) {
                    saveImage(pendingSaveUrl); // 拿到权限后立即保存
                }
                break;
            case 40:
                playVideo();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, which the system gives for a cancelled request, is ignored.
        if (grantResults.length == 0) {
            return;
        }
        boolean hasPermission = true;
        // A single denial counts as refusal of the whole request.
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                hasPermission = false;
                break;
            }
        }
        if (hasPermission) {
            switch (requestCode) {
                case 33:
                    // saveImage itself ignores an empty URL, so a missing pendingSaveUrl saves
                    // nothing.
                    saveImage(pendingSaveUrl);
                    break;
                case 40:
                    playVideo();
                    break;
            }

        } else {
            switch (requestCode) {
                case 33:
                    // With app_verify 0 a denial always offers the settings dialog. Otherwise the
                    // dialog appears only when more than the retry interval has passed since the
                    // last recorded denial, a toast appears before that, and this denial and its
                    // time are recorded for applyPermission.
                    if (WrapperApplication.getSettings().app_verify == 0) {
                        showSettingsDialog(getString(R.string.s_disabled_storage));
                    } else {
                        Long time = kv.decodeLong("WRITE_EXTERNAL_STORAGE_STR_TIME", 0);
                        Boolean isBiger = (System.currentTimeMillis() - time) > AppConfig.PERMISSION_RETRY_INTERVAL;
                        if (isBiger) {
                            showSettingsDialog(getString(R.string.s_disabled_storage));
                        } else {
                            showToast(getString(R.string.s_store_permissions));
                        }
                        kv.encode("WRITE_EXTERNAL_STORAGE_STR", true);
                        kv.encode("WRITE_EXTERNAL_STORAGE_STR_TIME", System.currentTimeMillis());
                    }
                    break;
                case 40:
                    // Same rule as for code 33, with the playback message.
                    if (WrapperApplication.getSettings().app_verify == 0) {
                        showSettingsDialog(getString(R.string.s_disabled_storage_ads));
                    } else {
                        Long time = kv.decodeLong("WRITE_EXTERNAL_STORAGE_STR_TIME", 0);
                        Boolean isBiger = (System.currentTimeMillis() - time) > AppConfig.PERMISSION_RETRY_INTERVAL;
                        if (isBiger) {
                            showSettingsDialog(getString(R.string.s_disabled_storage_ads));
                        } else {
                            showToast(getString(R.string.s_store_permissions));
                        }
                        kv.encode("WRITE_EXTERNAL_STORAGE_STR", true);
                        kv.encode("WRITE_EXTERNAL_STORAGE_STR_TIME", System.currentTimeMillis());
                    }
                    break;
            }
        }
    }

    @Override
    public void onValueSelected(String url) {
        // Receives an image URL selected in the pager and offers to save it.
        showSaveImageDialog(url);
    }

    private void showSaveImageDialog(String url) {
        new SaveImageDialog(this,mActivity,url).show();

    }

    private void saveImage(String imageUrl) {
        //在子线程中保存图片
        if (!TextUtils.isEmpty(imageUrl)) {
            // Runs off the UI thread, and no result is reported back to the fragment.
            new Thread() {
                @Override
                public void run() {
                    // Strings starting with "http" are fetched as URLs; anything else is treated
                    // as a local file path.
                    if (imageUrl.startsWith("http")) {
                        ApiDispatcher.save(ApiDispatcher.fromUrl(imageUrl));
                    } else {
                        ApiDispatcher.save(ApiDispatcher.fromFile(imageUrl));
                    }
                }
            }.start();
        }
    }







    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 1 with a non-empty "list" extra inserts only the first element at the top.
        // Missing data, an empty list, and resultCode 35 refresh the whole list instead.
        if (resultCode == 1) {
            if (data != null) {
                List list = (List) data.getSerializableExtra("list");
                if (list != null && list.size() != 0) {
                    if (adapter != null) {
                        adapter.insertList(0, list.subList(0, 1));
                        // The inserted row pushes every row down one, so position moves with it
                        // and still points at the same post.
                        position++;
                    }
                } else {
                    onRefresh();
                }
            } else {
                onRefresh();
            }

        } else if (resultCode == 35) {
            onRefresh();
        }
    }

    /**
     * Static like settingsDialog; onDestroy dismisses it and sets it to null.
     */
    public static AlertDialog manageFilesDialog = null;

    private void showManageFilesDialog(String showTips) {
        if (manageFilesDialog != null) {
            manageFilesDialog.cancel();
        }
        manageFilesDialog = new AlertDialog.Builder(mActivity)
                .setMessage(showTips)
                .setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        // Opens the all-files access settings page for this app.
                        intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
                        startActivity(intent);
                        manageFilesDialog.cancel();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        manageFilesDialog.cancel();
                    }
                })
                .create();
        manageFilesDialog.show();
    }

    private void playVideo(){
        // On API level 30 (R) and above, playback needs all-files access. Without it, a dialog
        // pointing to the settings page is shown and nothing plays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
             Log.i("zhbsys","没有MANAGE_EXTERNAL_STORAGE权限");
                showManageFilesDialog("请授权所有文件的管理权限,否则无法观看视频!");
                return;
        } else {
            Log.i("zhbsys","有MANAGE_EXTERNAL_STORAGE权限");
        }
        }
        //远程文件下载 本地播放
        if(adapter.getData().size()!=0){
            GlobalListVo.NewsHelp item = (GlobalListVo.NewsHelp) adapter.getItem(position);
            if (item.id == 0) {
                if (item.value instanceof GlobalListVo.ListDTO) {
                    GlobalListVo.ListDTO value = (GlobalListVo.ListDTO) item.value;


                    // Built here and finished by OpenVideoTask when the file has to be downloaded
                    // first.
                    Intent intent = new Intent(mActivity, VideoViewActivityV2.class);
                    //视频封面
                    intent.putExtra("camera_image_path", value.detail_video_image);
                    //判断本地是否已缓存该视频
                    String mMd5= CacheDirectory.getCachedPath(value.detail_video_url);
                    // An empty cached path means the video is not stored locally yet.
                    if(!TextUtils.isEmpty(mMd5)){
                        //存在
                        intent.putExtra("camera_video_path",mMd5);
                        intent.putExtra("video_yuanshi",value.detail_video_url);
                        intent.putExtra("video_width", value.detail_width);
                        intent.putExtra("video_height", value.detail_height);
                        intent.putExtra("type", 1);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        TUIKit.getAppContext().startActivity(intent);
                        return;
                    }
                    //loading状态
                    adapter.setVideoLoading(position, true);
                    //下载视频
                    CacheDirectory.getInstance().download(value.detail_video_url, new VideoDownloadCallback(this, intent, value));



                }
            }
        }
    }

    //预先下载视频，并切换该项的加载状态
    private void preloadVideo(int index) {
        Log.i("zhbitem", "" + index);
        GlobalListVo.NewsHelp item = adapter.getItem(position);
        if (item.id == 0) {
            if (item.value instanceof GlobalListVo.ListDTO) {
                GlobalListVo.ListDTO value = (GlobalListVo.ListDTO) item.value;
                if (value.type == 2) {
                    CacheDirectory.getInstance().download(value.detail_video_url, new CacheDirectory.DownloadCallback() {
                        @Override
                        public void onDownloadFailed() {
                            Log.i("zhbvideo", "下载失败=");
                        }

                        @Override
                        public void onDownloadSuccess(String mMd5) {
                            Log.i("zhbvideo", "mMd5=" + mMd5);
                            adapter.setVideoLoading(index, false);
                        }

                        @Override
                        public void onDownloading(int progress) {
                            if (progress == 0) {
                                adapter.setVideoLoading(index, true);
                            }
                            Log.i("zhbvideo", "进度=" + progress);
                        }
                    });
                }
            }
        }
    }

    private void renderList(GlobalListVo vo) {
        // Applies one list page, or drops it when landed() returns true. A first page (nextScid 0)
        // stops the refresh indicator, sets the empty view if the page is empty, replaces the data
        // and turns load-more back on. A later page is appended and ends the load-more.
        if (loadMoreGate.landed()) {
            return;
        }
        hasMoreData = vo.has_more_data;
        if (nextScid == 0) {
            mNestedRefreshLayout.refreshComplete();
            if (vo.list.size() == 0) {
                adapter.setEmptyView(createEmptyView(mRecyclerView, R.mipmap.default_page, getString( R.string.s_temporarily_data)));
            }
            adapter.setNewList(vo);
            adapter.getLoadMoreModule().setEnableLoadMore(true);
        } else {
            adapter.addList(vo);
            adapter.getLoadMoreModule().loadMoreComplete();

        }
        List<GlobalListVo.ListDTO> list = vo.list;
        // The cursor moves to the last post's scid, e.g. a page ending at scid 57 makes the next
        // request send next_scid 57. An empty page leaves it unchanged.
        if (list.size() > 0) {
            nextScid = list.get(list.size() - 1).scid;
        }
    }



    @Override
    public void onError(ApiError error) {
        super.onError(error);
        // Only a failed list request (URL containing "list.html") during a load-more ends the
        // load-more as failed. Other errors go only to the base handler.
        if (loadMoreGate.isLoadingMore() && error.getRequestUrl() != null && error.getRequestUrl().contains("list.html")) {
            onLoadMoreFailed();
        }
    }

    /** Ends a failed load-more, then runs a refresh asked for meanwhile. */
    private void onLoadMoreFailed() {
        adapter.getLoadMoreModule().loadMoreFail();
        loadMoreGate.landed();
    }

    private int findItemIndex(int scid) {
        // Linear search by scid over feed posts. It returns -1 when nothing matches, e.g. when the
        // list was refreshed before the single-post response arrived.
        for (int i = 0; i < adapter.getData().size(); i++) {
            GlobalListVo.NewsHelp item = (GlobalListVo.NewsHelp) adapter.getItem(i);
            if (item.id == 0 && item.value instanceof GlobalListVo.ListDTO
                    && ((GlobalListVo.ListDTO) item.value).scid == scid) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void showContentView(String name, BaseVo baseVo) {
        // Responses are routed by URL substring. The three list URLs go to renderList; like, reply
        // and delete results apply to the row in position; the single-post result is matched by
        // scid instead.
        super.showContentView(name, baseVo);
        if (name.contains("api/v182.social_circle/get_global_list.html")) {
            renderList((GlobalListVo) baseVo);
        } else if (name.contains("api/v182.social_circle/get_friends_list.html")) {
            renderList((GlobalListVo) baseVo);
        }else if (name.contains("api/social_circle/get_user_single_list.html")) {
            renderList((GlobalListVo) baseVo);
        } else if (name.contains("api/social_circle/post_agree_social_circle.html")) {
            AgreeScVo agreeScVo = (AgreeScVo) baseVo;
            GlobalListVo.NewsHelp item = (GlobalListVo.NewsHelp) adapter.getItem(position);
            if(item.id==0) {
                if (item.value instanceof GlobalListVo.ListDTO) {
                    GlobalListVo.ListDTO value = (GlobalListVo.ListDTO) item.value;
                    // The like count, flag and liker list are replaced by the server's values, not
                    // toggled locally.
                    value.agree_count = agreeScVo.agree_count;
                    value.is_agreed = agreeScVo.is_agreed;
                    value.agree_list.clear();
                    value.agree_list.addAll(agreeScVo.agree_list);
                    adapter.notifyItemChanged(position);
                }
            }
        } else if (name.contains("api/social_circle/post_reply_social_circle.html")) {
            ReplyScVo replyScVo = (ReplyScVo) baseVo;
            GlobalListVo.NewsHelp item = (GlobalListVo.NewsHelp) adapter.getItem(position);
            if(item.id==0) {
                if (item.value instanceof GlobalListVo.ListDTO) {
                    GlobalListVo.ListDTO value = (GlobalListVo.ListDTO) item.value;
                    // The reply count and list are replaced by the server's copy, which already
                    // includes the new reply.
                    value.reply_count = replyScVo.reply_count;
                    value.reply_list.clear();
                    value.reply_list.addAll(replyScVo.reply_list);
                    adapter.notifyItemChanged(position);
                    adapter.onReplySuccess();

                }
            }
        } else if (name.contains("api/social_circle/del_social_circle.html")) {
            showToast(getString(R.string.s_delete_success));
            // Removes the row in position, which the menu tap set before the delete dialog opened.
            adapter.remove(position);
        }
        else if (name.contains("api/social_circle/get_social_circle_one.html")) {
            GlobalListVo.ListDTO value = (GlobalListVo.ListDTO) baseVo;
            int index = findItemIndex(value.scid);
            // The post may no longer be in the list; then the response is dropped.
            if (index < 0) {
                return;
            }
            GlobalListVo.NewsHelp item = (GlobalListVo.NewsHelp) adapter.getItem(index);
            if(item.id==0) {
                if (item.value instanceof GlobalListVo.ListDTO) {
                    GlobalListVo.ListDTO value1 = (GlobalListVo.ListDTO) item.value;
                    //更新点赞人列表,点赞数量，是否点赞，评论列表,评论数量
                    value1.agree_count = value.agree_count;
                    value1.is_agreed = value.is_agreed;
                    value1.agree_list.clear();
                    value1.agree_list.addAll(value.agree_list);
                    value1.reply_count = value.reply_count;
                    value1.reply_list.clear();
                    value1.reply_list.addAll(value.reply_list);
                    adapter.notifyItemChanged(index);

                }
            }

        }

    }

}
