/*
 * Loads one post by scid and keeps the screen in step with what the user does to it. Every request
 * goes through the presenter, and each response comes back to showContentView, which picks a
 * branch by request path: the post itself, a like, a reply or a deletion. Like and reply answers
 * carry fresh counts and lists, which are copied into the held post and redrawn by showAgrees or
 * showReplies. The image and reply lists get their adapters once in initView and new data on every
 * redraw.
 */
package com.example.chaoyun.module.me.ui.social.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.vo.AgreeScVo;
import com.example.chaoyun.module.me.vo.GlobalListVo;
import com.example.chaoyun.module.me.vo.ReplyScVo;
import com.joooonho.SelectableRoundedImageView;
import com.tencent.imsdk.v2.V2TIMManager;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.image.loader.ImageLoader;
import core.app.common.util.ResponseParser;
import core.app.common.util.WalletRequestParams;
import me.winds.widget.usage.TitleView;

/**
 * One social circle post opened from a notice: the post with its likes and replies. The user can
 * like it, comment on it and, for an own post, delete it; a deleted post returns result 35 so the
 * notice list drops the row.
 */
public class SocialCircleNoticeDetailsActivity extends WrapperMvpActivity<CommonPresenter> {

    @BindView(R.id.scnd_scrollview)
    public NestedScrollView scnd_scrollview;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.iv_sc_head)
    public SelectableRoundedImageView ivScHead;
    @BindView(R.id.tv_sc_user_name)
    public TextView tvScUserName;
    @BindView(R.id.tv_tv_sc_time)
    public TextView tvTvScTime;
    @BindView(R.id.tv_sc_tet)
    public TextView tvScTet;
    @BindView(R.id.iv_sc_video)
    public ImageView ivScVideo;
    @BindView(R.id.iv_sc_bofang_video)
    public ImageView ivScBofangVideo;
    @BindView(R.id.rl_sc_video)
    public RelativeLayout rlScVideo;
    @BindView(R.id.rl_sc_img)
    public RelativeLayout rlScImg;
    @BindView(R.id.iv_dianzan_number)
    public ImageView ivDianzanNumber;
    @BindView(R.id.tv_dianzan_number)
    public TextView tvDianzanNumber;
    @BindView(R.id.ll_dianzan_number)
    public LinearLayout llDianzanNumber;
    @BindView(R.id.tv_comments_number)
    public TextView tvCommentsNumber;
    @BindView(R.id.tv_scc_dianzan)
    public TextView tvSccDianzan;
    @BindView(R.id.view_comments)
    public View viewComments;
    @BindView(R.id.comments_mRecyclerView)
    public RecyclerView commentsMRecyclerView;
    @BindView(R.id.ll_scc_agent_comments)
    public LinearLayout llSccAgentComments;
    @BindView(R.id.ll_scc_dianzan)
    public LinearLayout ll_scc_dianzan;
    @BindView(R.id.iv_menu_pop)
    public ImageView iv_menu_pop;

    /**
     * The post id from the intent, sent with every request; it is 0 when the extra is absent.
     */
    public int scid;
    /**
     * Null until the first load answers; the like and reply branches check it before writing to
     * it.
     */
    public GlobalListVo.ListDTO post;
    public ImageAdapter imageAdapter;
    public ReplyAdapter replyAdapter;

    public static Intent newIntent(Context context, int scid) {
        return new Intent(context, SocialCircleNoticeDetailsActivity.class).putExtra("scid", scid);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_social_circle_notice_details;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        // The title bar may be absent, so the title is set only when one is given.
        if (titleView != null) {
            titleView.setTitle(getString(R.string.s_details));
        }
        scid = intent.getIntExtra("scid", 0);
        imageAdapter = new ImageAdapter();
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        mRecyclerView.setAdapter(imageAdapter);
        replyAdapter = new ReplyAdapter();
        commentsMRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        commentsMRecyclerView.setAdapter(replyAdapter);
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        loadPost(true);
    }

    /**
     * needDialog is handed to the presenter before each fetch; loadData passes true.
     */
    private void loadPost(boolean needDialog) {
        presenter.setNeedDialog(needDialog);
        // Only scid is sent; the answer is parsed as a ListDTO and arrives in showContentView.
        presenter.postData("api/social_circle/get_social_circle_one.html", new WalletRequestParams().build(),
                new ResponseParser().put("scid", scid).build(), GlobalListVo.ListDTO.class);
    }

    /**
     * One handler for four views, told apart by id; both comment views open the same input.
     */
    @OnClick({R.id.ll_dianzan_number, R.id.iv_menu_pop, R.id.ll_commentsss, R.id.ll_input_comments_est})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_dianzan_number:
                // Only scid is sent; the new count, liked flag and liker list come back in the
                // AgreeScVo answer.
                presenter.postData("api/social_circle/post_agree_social_circle.html", new WalletRequestParams().build(),
                        new ResponseParser().put("scid", scid).build(), AgreeScVo.class);
                break;
            case R.id.iv_menu_pop:
                confirmDelete();
                break;
            case R.id.ll_commentsss:
            case R.id.ll_input_comments_est:
                showCommentInput();
                break;
        }
    }

    /**
     * Asks first: the delete request goes out only on OK, and its answer closes the screen.
     */
    private void confirmDelete() {
        new AlertDialog.Builder(mActivity)
                .setMessage(R.string.s_delete)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sent with scid only; the BaseVo answer matters only for its path in
                        // showContentView.
                        presenter.postData("api/social_circle/del_social_circle.html", new WalletRequestParams().build(),
                                new ResponseParser().put("scid", scid).build(), BaseVo.class);
                    }
                }).show();
    }

    private void showCommentInput() {
        final EditText input = new EditText(mActivity);
        new AlertDialog.Builder(mActivity)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Surrounding spaces are trimmed, and an empty or blank comment sends
                        // nothing; the dialog just closes.
                        String contents = input.getText().toString().trim();
                        if (!TextUtils.isEmpty(contents)) {
                            presenter.postData("api/social_circle/post_reply_social_circle.html", new WalletRequestParams().build(),
                                    new ResponseParser().put("scid", scid).put("contents", contents).build(), ReplyScVo.class);
                        }
                    }
                }).show();
    }

    @Override
    public void showContentView(String request, BaseVo vo) {
        // Branches match with contains, so each path must not occur inside another as a substring.
        if (request.contains("api/social_circle/get_social_circle_one.html")) {
            // The cast holds because the fetch asked for GlobalListVo.ListDTO.
            post = (GlobalListVo.ListDTO) vo;
            showPost();
        } else if (request.contains("api/social_circle/post_agree_social_circle.html") && post != null) {
            AgreeScVo agree = (AgreeScVo) vo;
            post.agree_count = agree.agree_count;
            post.is_agreed = agree.is_agreed;
            post.agree_list = agree.agree_list;
            showAgrees();
        } else if (request.contains("api/social_circle/post_reply_social_circle.html") && post != null) {
            ReplyScVo reply = (ReplyScVo) vo;
            post.reply_count = reply.reply_count;
            post.reply_list = reply.reply_list;
            showReplies();
        } else if (request.contains("api/social_circle/del_social_circle.html")) {
            setResult(35);
            finish();
        }
    }

    /**
     * Fills header, text and media from post, then redraws the like and reply parts.
     */
    private void showPost() {
        ImageLoader.loadImage(mActivity, ivScHead, post.header_image);
        tvScUserName.setText(post.nick_name);
        tvTvScTime.setText(post.create_time);
        tvScTet.setText(post.contents);
        tvScTet.setVisibility(TextUtils.isEmpty(post.contents) ? View.GONE : View.VISIBLE);
        // Type 2 is a video post, shown by its cover; other posts show their images.
        boolean video = post.type == 2;
        rlScVideo.setVisibility(video ? View.VISIBLE : View.GONE);
        rlScImg.setVisibility(video ? View.GONE : View.VISIBLE);
        if (video) {
            ImageLoader.loadImage(mActivity, ivScVideo, post.detail_video_image);
        } else {
            imageAdapter.setNewInstance(post.images == null ? new ArrayList<String>() : new ArrayList<>(post.images));
        }
        // Only the author may delete the post.
        iv_menu_pop.setVisibility(post.user_id != null && post.user_id.equals(V2TIMManager.getInstance().getLoginUser()) ? View.VISIBLE : View.GONE);
        showAgrees();
        showReplies();
    }

    /**
     * Names get a separator only between them, so three likers give three names and two
     * separators; no likers hides the likes row.
     */
    private void showAgrees() {
        tvDianzanNumber.setText(String.valueOf(post.agree_count));
        // is_agreed 1 selects the like icon; any other value clears it.
        ivDianzanNumber.setSelected(post.is_agreed == 1);
        StringBuilder names = new StringBuilder();
        if (post.agree_list != null) {
            for (AgreeScVo.AgreeListDTO agree : post.agree_list) {
                if (names.length() > 0) {
                    names.append("，");
                }
                names.append(agree.nick_name);
            }
        }
        tvSccDianzan.setText(names);
        ll_scc_dianzan.setVisibility(names.length() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads ll_scc_dianzan's visibility, so showAgrees must already have run for the current post.
     */
    private void showReplies() {
        tvCommentsNumber.setText(String.valueOf(post.reply_count));
        // The adapter gets its own copy, so its changes leave post.reply_list untouched; a null
        // list counts as empty.
        List<ReplyScVo.ReplyListDTO> replies = post.reply_list == null ? new ArrayList<ReplyScVo.ReplyListDTO>() : new ArrayList<>(post.reply_list);
        replyAdapter.setNewInstance(replies);
        commentsMRecyclerView.setVisibility(replies.isEmpty() ? View.GONE : View.VISIBLE);
        // The divider shows only when both replies and likes show; replies present with likes
        // hidden gives no divider.
        viewComments.setVisibility(replies.isEmpty() || ll_scc_dianzan.getVisibility() == View.GONE ? View.GONE : View.VISIBLE);
        // The block holding likes and replies hides only when both are empty; e.g. no replies but
        // two likers keeps it visible.
        llSccAgentComments.setVisibility(replies.isEmpty() && ll_scc_dianzan.getVisibility() == View.GONE ? View.GONE : View.VISIBLE);
    }

    /**
     * Square images of the post, built in code.
     */
    public static class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        /**
         * Layout id 0 is not used for items, because onCreateDefViewHolder builds each item view
         * itself.
         */
        public ImageAdapter() {
            super(0);
        }

        @NonNull
        @Override
        protected BaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Three columns, each image a third of the screen width tall; at 1080 pixels wide that
            // is 360.
            int size = parent.getResources().getDisplayMetrics().widthPixels / 3;
            image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            return new BaseViewHolder(image);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, String url) {
            ImageLoader.loadImage(getContext(), (ImageView) holder.itemView, url);
        }
    }

    /**
     * Replies as "name: text" or "name reply name: text".
     */
    public class ReplyAdapter extends BaseQuickAdapter<ReplyScVo.ReplyListDTO, BaseViewHolder> {
        public ReplyAdapter() {
            // Each reply is one simple_list_item_1 row, whose text view has id text1.
            super(android.R.layout.simple_list_item_1);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, ReplyScVo.ReplyListDTO item) {
            // Without reply_nick_name the text is name, colon, text; with it, name, the s_reply
            // string, the other name, colon, text.
            String text = TextUtils.isEmpty(item.reply_nick_name)
                    ? String.format("%1$s：%2$s", item.nick_name, item.contents)
                    : String.format("%1$s%2$s%3$s：%4$s", item.nick_name, getString(R.string.s_reply), item.reply_nick_name, item.contents);
            holder.setText(android.R.id.text1, text);
        }
    }
}
