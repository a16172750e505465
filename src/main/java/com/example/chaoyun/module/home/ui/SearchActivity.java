/*
 * Keyword search over platforms. createContentView builds a search field above a RecyclerView, and
 * the keyboard's action key runs search(). search() posts the keyword and type through the
 * presenter. showContentView fills the FocusAdapter when the search path's response arrives.
 */
package com.example.chaoyun.module.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.found.adapter.FocusAdapter;
import com.example.chaoyun.module.found.vo.FocusVo;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;

import app.core.ApiEndpoints;
import core.app.common.util.ResponseParser;
import core.app.common.util.WalletRequestParams;
import me.winds.widget.usage.TitleView;

/**
 * Searches platforms by keyword (type 3 from the home title bar); the results are listed like the
 * followed platforms. The page is built in code.
 */
public class SearchActivity extends WrapperMvpActivity<CommonPresenter> {

    public int type;
    public EditText etKeyword;
    public FocusAdapter adapter;

    public static Intent newIntent(Context context, int type) {
        return new Intent(context, SearchActivity.class).putExtra("type", type);
    }

    @Override
    public int getViewLayout() {
        return 0;
    }

    @Override
    public View createContentView() {
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        etKeyword = new EditText(this);
        etKeyword.setSingleLine();
        etKeyword.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Any editor action, not only IME_ACTION_SEARCH, runs search() and is consumed by
        // returning true.
        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search();
                return true;
            }
        });
        content.addView(etKeyword);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FocusAdapter();
        list.setAdapter(adapter);
        // Height 0 with weight 1 makes the list take all the space left below the search field.
        content.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return content;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        // Defaults to 3 when the intent carries no type extra.
        type = intent.getIntExtra("type", 3);
        titleView.setTitle(getString(R.string.f_search));
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
    }

    private void search() {
        // Trimmed so that a whitespace-only entry fails the emptiness check and nothing is sent.
        String keyword = etKeyword.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        presenter.setNeedDialog(true);
        // The keyword and type go in the ResponseParser map; FocusVo.class is passed so the result
        // handled in showContentView can be cast to FocusVo.
        presenter.postData(ApiEndpoints.searchPlatformPath, new WalletRequestParams().build(),
                new ResponseParser().put("keyword", keyword).put("type", type).build(), FocusVo.class);
    }

    @Override
    public void showContentView(String request, BaseVo vo) {
        // Responses are told apart by their request path; only the search path's result replaces
        // the list.
        if (request.contains(ApiEndpoints.searchPlatformPath)) {
            // setNewInstance swaps the adapter's whole data set, so each search shows only its own
            // results.
            adapter.setNewInstance(((FocusVo) vo).list);
        }
    }
}
