/*
 * Binds a paged social circle list in which every row is a NewsHelp. wrap turns the objects of a
 * page into rows, setNewList, addList and insertList feed them in, and convert shows post rows and
 * hides all others. The adapter also keeps the positions marked as loading a video and shifts them
 * when rows are inserted above. Reply taps reach the ReplyView with the row's position looked up
 * at tap time.
 */
package com.example.chaoyun.module.me.ui.social.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.greendaos.entity.FriendBean;
import com.example.chaoyun.module.me.vo.AgreeScVo;
import com.example.chaoyun.module.me.vo.GlobalListVo;
import com.example.chaoyun.module.me.vo.ReplyScVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import OooOOOo.OooOO0.OooO00o.o00o0O.listener.ReplyView;
import app.ui.base.image.loader.ImageLoader;

/**
 * The social circle list. Rows with id 0 hold a post (GlobalListVo.ListDTO); other ids are ad
 * slots, which stay empty because no ad is loaded. A post shows its author (a friend's nickname
 * from the local friend list wins), text, images or video cover, likes and replies; a tap on an
 * image or a reply goes to the ReplyView.
 */
public class SocialCircleAdapterV3Ad extends BaseQuickAdapter<GlobalListVo.NewsHelp, BaseViewHolder> implements LoadMoreModule {

    /**
     * The row id that marks a post; wrap gives it to every object that is not already a row.
     */
    public static final int TYPE_POST = 0;

    public final Activity activity;
    public final ReplyView replyView;
    /**
     * Friend identifier to nickname, filled once in the constructor. A later friend with the same
     * identifier overwrites an earlier one, and friends with an empty nickname are left out so the
     * post's own name shows.
     */
    public final Map<String, String> friendNames = new HashMap<>();
    /** Positions whose video is being downloaded. */
    public final List<Integer> loadingVideos = new ArrayList<>();

    public SocialCircleAdapterV3Ad(Activity activity, ReplyView replyView, List<FriendBean> friends) {
        super(R.layout.item_social_circle);
        this.activity = activity;
        this.replyView = replyView;
        if (friends != null) {
            for (FriendBean friend : friends) {
                if (!TextUtils.isEmpty(friend.nickName)) {
                    friendNames.put(friend.identifier, friend.nickName);
                }
            }
        }
    }

    /**
     * Rows pass through as they are and anything else becomes a post row; e.g. [dto, adRow] gives
     * [NewsHelp(0, dto), adRow]. A null list gives an empty list, not null.
     */
    private static List<GlobalListVo.NewsHelp> wrap(List<?> posts) {
        List<GlobalListVo.NewsHelp> rows = new ArrayList<>();
        if (posts != null) {
            for (Object post : posts) {
                rows.add(post instanceof GlobalListVo.NewsHelp ? (GlobalListVo.NewsHelp) post : new GlobalListVo.NewsHelp(TYPE_POST, post));
            }
        }
        return rows;
    }

    /** Replaces the rows with the posts of a first page. */
    public void setNewList(GlobalListVo vo) {
        // Positions from the old rows mean nothing in the new list, so the loading marks are
        // dropped first.
        loadingVideos.clear();
        setNewInstance(wrap(vo.list));
    }

    /** Appends the posts of a further page. */
    public void addList(GlobalListVo vo) {
        addData(wrap(vo.list));
    }

    /** Inserts posts (or rows) at position, e.g. a post just published at the top. */
    public void insertList(int position, List<?> posts) {
        List<GlobalListVo.NewsHelp> rows = wrap(posts);
        // Marks at or after position move down by the number of inserted rows, so they still point
        // at the same posts; e.g. marks [0, 3] with two rows inserted at 1 become [0, 5].
        for (int i = 0; i < loadingVideos.size(); i++) {
            if (loadingVideos.get(i) >= position) {
                loadingVideos.set(i, loadingVideos.get(i) + rows.size());
            }
        }
        addData(position, rows);
    }

    public void setVideoLoading(int position, boolean loading) {
        // remove(Integer) drops the value, whereas remove(int) would drop the entry at that index.
        // Removing first keeps each position in the list at most once.
        loadingVideos.remove(Integer.valueOf(position));
        if (loading) {
            loadingVideos.add(position);
        }
        notifyItemChanged(position);
    }

    /** A reply was posted; the post row itself is refreshed by the caller. */
    public void onReplySuccess() {
        notifyDataSetChanged();
    }

    /** Ad rows would resume their ads here; there are none. */
    public void resume() {
    }

    /** Ad rows would release their ads here; there are none. */
    public void release() {
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GlobalListVo.NewsHelp item) {
        // Ad slots and rows whose value is not a ListDTO stay in the list and keep their
        // positions, but collapse with GONE; holders are recycled, so visibility must be set both
        // ways.
        boolean post = item.id == TYPE_POST && item.value instanceof GlobalListVo.ListDTO;
        holder.itemView.setVisibility(post ? View.VISIBLE : View.GONE);
        if (post) {
            bindPost(holder, (GlobalListVo.ListDTO) item.value);
        }
    }

    private void bindPost(BaseViewHolder holder, final GlobalListVo.ListDTO post) {
        // The bind-time position, captured by the reply listeners and used as the fallback when
        // currentPosition cannot find the row.
        final int position = holder.getLayoutPosition();
        ImageLoader.loadImage(activity, (ImageView) holder.getView(R.id.iv_sc_head), post.header_image);
        String friendName = friendNames.get(post.user_id);
        holder.setText(R.id.tv_sc_user_name, TextUtils.isEmpty(friendName) ? post.nick_name : friendName);
        holder.setText(R.id.tv_tv_sc_time, post.create_time);
        holder.setText(R.id.tv_sc_tet, post.contents);
        holder.setGone(R.id.tv_sc_tet, TextUtils.isEmpty(post.contents));
        // Type 2 is a video post shown by its cover; other posts show their images.
        boolean video = post.type == 2;
        holder.setGone(R.id.rl_sc_video, !video);
        holder.setGone(R.id.rl_sc_img, video);
        if (video) {
            ImageLoader.loadImage(activity, (ImageView) holder.getView(R.id.iv_sc_video), post.detail_video_image);
            // The play icon is hidden while this position is marked loading and comes back when
            // setVideoLoading(position, false) rebinds the row.
            holder.setGone(R.id.iv_sc_bofang_video, loadingVideos.contains(position));
        } else {
            bindImages((RecyclerView) holder.getView(R.id.mRecyclerView), post.images);
        }
        holder.setText(R.id.tv_dianzan_number, String.valueOf(post.agree_count));
        holder.getView(R.id.iv_dianzan_number).setSelected(post.is_agreed == 1);
        holder.setText(R.id.tv_comments_number, String.valueOf(post.reply_count));
        // Liker names get a separator only between them; with no likers the whole likes row is
        // hidden.
        StringBuilder names = new StringBuilder();
        if (post.agree_list != null) {
            for (AgreeScVo.AgreeListDTO agree : post.agree_list) {
                if (names.length() > 0) {
                    names.append("，");
                }
                names.append(agree.nick_name);
            }
        }
        holder.setText(R.id.tv_scc_dianzan, names);
        holder.setGone(R.id.ll_scc_dianzan, names.length() == 0);
        bindReplies((LinearLayout) holder.getView(R.id.ll_scc_agent_comments), post, position);
    }

    private void bindImages(RecyclerView list, final List<String> images) {
        final List<String> urls = images == null ? new ArrayList<String>() : images;
        // A new layout manager and adapter are set on every bind, so a recycled row never shows
        // the previous post's images.
        list.setLayoutManager(new GridLayoutManager(activity, 3));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Three columns, each image a quarter of the screen width tall; on a
                // 1080-pixel-wide screen that is 270 pixels.
                int size = parent.getResources().getDisplayMetrics().widthPixels / 4;
                image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
                ImageLoader.loadImage(activity, (ImageView) holder.itemView, urls.get(position));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at tap time, this is the image's index inside urls, not the post's
                        // row.
                        replyView.onReplyImages(holder.getAdapterPosition(), urls);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return urls.size();
            }
        });
    }

    /** One line per reply; tapping a line answers that reply of the post at position. */
    private void bindReplies(LinearLayout container, final GlobalListVo.ListDTO post, final int position) {
        // Rows are recycled, so lines added for an earlier post must be cleared before this post's
        // are added.
        container.removeAllViews();
        if (post.reply_list == null) {
            return;
        }
        for (int i = 0; i < post.reply_list.size(); i++) {
            final ReplyScVo.ReplyListDTO reply = post.reply_list.get(i);
            TextView line = new TextView(activity);
            // Without a reply_nick_name the line reads name, colon, text; with one it reads name,
            // the s_reply string, the other name, colon, text.
            line.setText(TextUtils.isEmpty(reply.reply_nick_name)
                    ? String.format("%1$s：%2$s", reply.nick_name, reply.contents)
                    : String.format("%1$s%2$s%3$s：%4$s", reply.nick_name, activity.getString(R.string.s_reply), reply.reply_nick_name, reply.contents));
            line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is looked up at tap time because rows inserted above shift this
                    // row without rebinding it, which leaves the captured position stale.
                    replyView.onReplyUpdated(post.scid, currentPosition(v, position), reply);
                }
            });
            container.addView(line);
        }
    }

    private static int currentPosition(View v, int fallback) {
        View child = v;
        // Climbs from the tapped view until its parent is the first RecyclerView above it, so
        // child ends as that list's row.
        while (child.getParent() instanceof View && !(child.getParent() instanceof RecyclerView)) {
            child = (View) child.getParent();
        }
        int current = child.getParent() instanceof RecyclerView
                ? ((RecyclerView) child.getParent()).getChildLayoutPosition(child) : RecyclerView.NO_POSITION;
        // NO_POSITION, from a detached row or a view with no RecyclerView above it, falls back to
        // the bind-time position.
        return current == RecyclerView.NO_POSITION ? fallback : current;
    }
}
