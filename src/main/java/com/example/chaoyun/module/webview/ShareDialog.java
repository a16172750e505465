/*
 * Builds a bottom sheet of share channels for a web page and reports the picked one to a
 * ShareListener. onCreateView walks three parallel arrays (web button names, numeric ids and
 * icons). It keeps the entries the page asked for and fills a five-column grid with ShareVo items.
 * A click dismisses the dialog and then passes the item to the listener, while cancel only
 * dismisses. onStart stretches the window to full width at the bottom.
 */
package com.example.chaoyun.module.webview;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.chaoyun.R;
import com.example.chaoyun.module.webview.adapter.ShareAdapter;
import com.example.chaoyun.module.webview.vo.ShareVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 网页分享面板：按网页给出的按钮（show_btns）列出分享渠道，点选后交给 ShareListener
 */
public class ShareDialog extends DialogFragment {

    /**
     * Receives the channel the user picked; ShareVo.id names it.
     */
    public interface ShareListener {
        void onShareChannelSelected(ShareVo option);
    }

    /** Button names a page may send, in panel order; the favorite entry sits at position 4. */
    private static final String[] WEB_IDS = {"weixin", "weixin_pyq", "qq", "qzone", "favorite", "sendFriend",
            "copy_link", "refresh", "complaint", "platform_info"};
    /**
     * Ids by position in WEB_IDS: copy_link is 6, refresh 7, favorite 5 and sendFriend 0. WEB_IDS,
     * IDS and ICONS must keep the same length and order, since one index reads all three.
     */
    private static final int[] IDS = {1, 2, 3, 4, 5, 0, 6, 7, 8, 9};
    private static final int[] ICONS = {R.mipmap.share_wx, R.mipmap.share_icon_circle_of_friends, R.mipmap.share_icon_qq,
            R.mipmap.share_icon_qqk_ongjian, R.mipmap.share_icon_collection, R.mipmap.friend, R.mipmap.share_icon_link,
            R.mipmap.share_icon_refresh, R.mipmap.share_icon_complaint, R.mipmap.share_icon_platform};

    /**
     * Called after the dialog starts dismissing; when null, a click only closes the dialog.
     */
    public ShareListener listener;
    public List<String> showBtns;
    /**
     * Marks the favorite entry (id 5) as already collected and also sets the adapter's favorite
     * state.
     */
    public boolean isCollection;
    public String url;
    public String platformNum;
    public int isCps;

    /**
     * @param showBtns     the buttons the page asked for; empty shows every channel
     * @param isCollection whether the page is already a favorite
     */
    public static ShareDialog newInstance(ShareListener listener, List<String> showBtns, boolean isCollection, String url,
                                          String platformNum, int isCps) {
        ShareDialog dialog = new ShareDialog();
        dialog.listener = listener;
        dialog.showBtns = showBtns;
        dialog.isCollection = isCollection;
        dialog.url = url;
        dialog.platformNum = platformNum;
        dialog.isCps = isCps;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_web_share, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.rv_web_share);
        // Five columns, so all ten channels fill two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        ShareAdapter adapter = new ShareAdapter();
        recyclerView.setAdapter(adapter);
        String[] names = getResources().getStringArray(R.array.s_web_share);
        List<ShareVo> list = new ArrayList<>();
        for (int i = 0; i < WEB_IDS.length; i++) {
            // A null or empty showBtns keeps every channel. Otherwise only listed names are kept,
            // in WEB_IDS order, so asking for refresh then copy_link still shows copy_link first.
            if (showBtns != null && !showBtns.isEmpty() && !showBtns.contains(WEB_IDS[i])) {
                continue;
            }
            ShareVo vo = new ShareVo();
            vo.id = IDS[i];
            vo.webId = WEB_IDS[i];
            vo.img = ICONS[i];
            // A string array shorter than WEB_IDS falls back to the raw button name for the
            // missing labels.
            vo.name = i < names.length ? names[i] : WEB_IDS[i];
            // Only the favorite entry carries the collected flag; every other entry gets false.
            vo.isCollection = IDS[i] == 5 && isCollection;
            list.add(vo);
        }
        adapter.setNewInstance(list);
        adapter.setFavoriteChecked(isCollection);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> a, @NonNull View v, int position) {
                // Dismisses before calling the listener, so the listener runs with the panel
                // already closing.
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onShareChannelSelected(adapter.getItem(position));
                }
            }
        });
        view.findViewById(R.id.tv_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog may be null, in which case no window layout is applied.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }
}
