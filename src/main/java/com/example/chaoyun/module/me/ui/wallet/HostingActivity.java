/*
 * Shows the hosted wallet's balance and a paged transaction list grouped by month, which can be
 * filtered by type and by month. Loading runs in a set order. The wallet response writes the
 * balance and resets paging, and that triggers the first list request. Each list response is
 * reduced to one row per month, and the rows either replace or extend the adapter data. Refresh,
 * filters, load-more and return from the transfer screens all share the page counter and the
 * lastMonth cursor. Each filter change resets both before it refetches.
 */
package com.example.chaoyun.module.me.ui.wallet;

import app.ui.base.widget.holder.BaseViewHolder;
import app.ui.base.helper.ViewHelper;
import app.ui.base.fragment.BaseDialog;
import app.ui.base.util.MoneyFormatter;
import app.ui.base.util.ResourceUtils;
import app.decoration.sticky.core.PendingResult;
import app.decoration.sticky.core.listener.HeaderClickListener;
import app.decoration.sticky.core.listener.SectionProvider;
import core.app.common.util.WalletRequestParams;
import core.app.common.util.ResponseParser;
import app.core.utils.DateUtils;
import toolkit.core.common.display.util.ThemeHelper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.adapter.HostingAdapter;
import com.example.chaoyun.module.me.adapter.ScreeningTypeAdapter;
import com.example.chaoyun.module.me.vo.HostingVo;
import com.example.chaoyun.module.me.vo.ScreeningTypeVo;
import com.example.chaoyun.module.me.vo.UserWalletVo;
import com.example.chaoyun.util.MyRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.winds.widget.usage.TitleView;

/**
 * 托管钱包
 */
public class HostingActivity extends WrapperStatusActivity<CommonPresenter> implements WheelViewDateDialog.OnDateSelectListener, OnLoadMoreListener {

    @BindView(R.id.tv_hosting_amount)
    TextView tvHostingAmount;
    @BindView(R.id.tv_screening_type)
    TextView tvScreeningType;
    @BindView(R.id.tv_screening_time)
    TextView tvScreeningTime;
    @BindView(R.id.mRecyclerView)
    MyRecyclerView mRecyclerView;
    /**
     * Unit string read from the "wallet_unit" extra in initView and passed on to both transfer
     * screens.
     */
    String walletUnit;
    /**
     * Filter options shown in the type dialog; filled in initView with "all" preselected, then
     * income and spending, and handed to the dialog's adapter.
     */
    private List<ScreeningTypeVo> screeningTypes = new ArrayList<>();
    /**
     * Created only when the type dialog is first built, so it stays null until then and the list
     * request sends type 0.
     */
    private ScreeningTypeAdapter screeningTypeAdapter;
    private BaseDialog screeningTypeDialog;
    private HostingAdapter hostingAdapter;
    /**
     * Sticky month-header decoration; loads replace it with a fresh instance, so code that
     * attaches headers reads this field at call time.
     */
    private PendingResult sectionDecoration;
    /**
     * One-based page number; every refresh or filter change resets it to 1, and only onLoadMore
     * increments it.
     */
    private int page = 1;
    /**
     * Paging cursor from the server; when empty, onLoadMore ends loading instead of requesting
     * another page.
     */
    private String lastMonth = "";
    /**
     * Set only when the wallet response arrives; the transfer buttons read its wallet fields.
     */
    private UserWalletVo userWallet;
    private String[] tradingTypes;
    /**
     * Month filter sent as "month"; it stays empty until a date is picked, then holds
     * "year-month".
     */
    private String dateRange = "";
    /**
     * Wheel positions of the last date selection, passed back to the date dialog so it reopens on
     * them.
     */
    private int startPosition, endPosition;

    /**
     * The unit must be supplied here because initView reads it back from the "wallet_unit" extra.
     */
    public static Intent getIntent(Context context, String walletUnit) {
        return new Intent(context, HostingActivity.class)
                .putExtra("wallet_unit", walletUnit);
    }

    /**
     * Turns one server page into month rows. Entries with record_type 1 become month rows, each
     * with a parsed time and a "yyyy-MM" key. Every other entry only lends its payout and income
     * to the month row whose key equals its month field; the first match wins, and the entry is
     * then dropped. Example: [summary S for month M, totals T with month M and income 5] yields
     * [S] with S.income 5.
     */
    private List<HostingVo.ListBean> buildMonthSummaries(List<HostingVo.ListBean> list) {
        List<HostingVo.ListBean> monthList = new ArrayList<>();
        // Walks backwards so that list.remove(i) only shifts entries already visited.
        for (int i = list.size() - 1; i >= 0; i--) {
            HostingVo.ListBean bean = list.get(i);
            if (bean.record_type == 1) {
                bean.time = DateUtils.parseDate(bean.createtime);
                bean.createtimeV2 = DateUtils.format(bean.time, "yyyy-MM");
                monthList.add(bean);
                list.remove(i);
            }
        }
        // A month row with no matching totals entry keeps the payout and income it arrived with.
        for (int i = 0; i < monthList.size(); i++) {
            HostingVo.ListBean bean = monthList.get(i);
            for (int j = 0; j < list.size(); j++) {
                HostingVo.ListBean bean1 = list.get(j);
                if (bean.createtimeV2.equals(bean1.month)) {
                    bean.payout = bean1.payout;
                    bean.income = bean1.income;
                    break;
                }
            }
        }
        // Collecting backwards reversed the server order, so the rows are re-sorted newest first.
        Collections.sort(monthList, new TimeDescComparator());
        return monthList;
    }

    private void requestUserWallet() {
        // No loading dialog for the wallet request; its response is handled in showContentView.
        presenter.setNeedDialog(false);
        presenter.postData(
                "api/blockchain/bc_getuser_wallet",
                new WalletRequestParams().build(),
                new ResponseParser().build(),
                UserWalletVo.class);
    }

    private View createEmptyView() {
        return getHelperView(mRecyclerView, R.layout.common_empty_v3, new ViewHelper() {
            @Override
            public void help(BaseViewHolder holder) {
            }
        });
    }

    /**
     * The response is handled in onWalletListLoaded. needDialog is true for user filter changes
     * and false for refresh and load-more.
     */
    private void fetchSysWalletList(boolean needDialog) {
        presenter.setNeedDialog(needDialog);
        presenter.postData(
                "api/blockchain/bc_getuser_sys_wallet_list",
                new WalletRequestParams().build(),
                new ResponseParser()
                        .put("type", screeningTypeAdapter != null ? screeningTypeAdapter.getSelectedType() : 0)
                        .putString("month", dateRange)
                        .put("page", page)
                        .put("last_month", lastMonth)
                        .build(),
                HostingVo.class);
    }

    /**
     * Built once and reused. Its help callback creates the type adapter over screeningTypes, so
     * the selection survives reopening.
     */
    private void showScreeningTypeDialog() {
        if (screeningTypeDialog == null) {
            screeningTypeDialog = new BaseDialog(mActivity) {
                @Override
                public void help(final BaseViewHolder holder) {
                    screeningTypeAdapter = new ScreeningTypeAdapter();
                    RecyclerView view = (RecyclerView) holder.getView(R.id.mRecyclerView);
                    view.setLayoutManager(new GridLayoutManager(HostingActivity.this.mActivity, 3));
                    view.setAdapter(screeningTypeAdapter);
                    screeningTypeAdapter.setNewInstance(screeningTypes);
                    screeningTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                            // Picking a type restarts from page 1 with an empty cursor, so the new
                            // results replace the list rather than append to it.
                            screeningTypeAdapter.selectPosition(position);
                            tvScreeningType.setText(screeningTypeAdapter.getItem(position).name);
                            dismiss();
                            page = 1;
                            lastMonth = "";
                            fetchSysWalletList(true);
                        }
                    });
                    holder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.tv_cancel:
                                    dismiss();
                                    break;
                            }
                        }
                    }, R.id.tv_cancel);
                }

                @Override
                public void setDialogParams(Dialog dialog) {
                    dialog.setCanceledOnTouchOutside(true);
                    // Calls BaseDialog's four-argument overload, not this method, to show the
                    // dialog full width at the bottom.
                    setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                }

                @Override
                public int getLayoutRes() {
                    return R.layout.dialog_screening_type;
                }
            };
        }
        screeningTypeDialog.show();
    }

    /**
     * Builds the sticky header decoration over hostingAdapter's current data. Each row's section
     * title is its "yyyy-MM" key. The header view shows that month with formatted income and
     * payout, all 88dp high. Positions beyond the data size return null.
     */
    private PendingResult createSectionDecoration() {
        return PendingResult.Builder
                .setSectionProvider(new SectionProvider() {
                    @Override
                    public String getSectionTitle(int position) {
                        if (hostingAdapter.getData().size() > position) {
                            return hostingAdapter.getData().get(position).createtimeV2;
                        } else {
                            return null;
                        }
                    }

                    @Override
                    public View getSectionHeaderView(int position) {
                        if (hostingAdapter.getData().size() > position) {
                            HostingVo.ListBean bean = hostingAdapter.getData().get(position);
                            View headerView = getLayoutInflater().inflate(R.layout.view_head_bill, null, false);
                            TextView tvTime = headerView.findViewById(R.id.tv_time);
                            TextView tv_income = headerView.findViewById(R.id.tv_income);
                            TextView tv_spending = headerView.findViewById(R.id.tv_spending);
                            tvTime.setText(bean.createtimeV2);
                            tv_income.setText(String.format(getString(R.string.s_income), MoneyFormatter.format(bean.income)));
                            tv_spending.setText(String.format(getString(R.string.s_spending), MoneyFormatter.format(bean.payout)));
                            return headerView;
                        } else {
                            return null;
                        }
                    }
                })
                .setSticky(true)
                .setHeaderHeight(ThemeHelper.dp(88))
                .setHeaderClickListener(new HeaderClickListener() {
                    // Tapping a header flips expansion of that row and of the following rows in
                    // the same month. It then attaches a freshly inflated header for that position
                    // and redraws the list.
                    @Override
                    public void onHeaderClick(int comingPosition, int currentPosition) {
                        if (hostingAdapter.getData().size() > comingPosition) {
                            toggleItemExpanded(comingPosition);
                            HostingVo.ListBean bean = hostingAdapter.getData().get(comingPosition);
                            View headerView = getLayoutInflater().inflate(R.layout.view_head_bill, null, false);
                            TextView tvTime = headerView.findViewById(R.id.tv_time);
                            TextView tv_income = headerView.findViewById(R.id.tv_income);
                            TextView tv_spending = headerView.findViewById(R.id.tv_spending);
                            tvTime.setText(bean.createtimeV2);
                            tv_income.setText(String.format(getString(R.string.s_income), MoneyFormatter.format(bean.income)));
                            tv_spending.setText(String.format(getString(R.string.s_spending), MoneyFormatter.format(bean.payout)));
                            // Reads the current sectionDecoration field, which may be a newer
                            // instance than the one this listener belongs to.
                            sectionDecoration.attachHeader(mRecyclerView, headerView, comingPosition);
                            hostingAdapter.notifyDataSetChanged();
                        }
                    }
                })
                .build();
    }

    /**
     * Page 1 replaces the adapter data and later pages append to it; the decoration is rebuilt in
     * both cases.
     */
    private void onWalletListLoaded(HostingVo data) {
        // The size check counts the raw server list, before month rows are extracted. Example: 12
        // entries keep last_month; 7 entries clear the cursor, so the next load-more ends.
        lastMonth = data.list.size() >= 10 ? data.last_month : "";
        if (page == 1) {
            // With no entries the decoration is removed, so no stale month headers stay over the
            // empty view.
            if (data.list.size() == 0) {
                if (data.list.size() == 0) {
                    mRecyclerView.removeItemDecoration(sectionDecoration);
                }
                hostingAdapter.setEmptyView(createEmptyView());
            } else {
                // The old decoration is removed and a new one built; the count check keeps only
                // one attached.
                mRecyclerView.removeItemDecoration(sectionDecoration);
                sectionDecoration = createSectionDecoration();
                if (mRecyclerView.getItemDecorationCount() == 0) {
                    mRecyclerView.addItemDecoration(sectionDecoration);
                }
            }
            hostingAdapter.setNewInstance(buildMonthSummaries(data.list));
            // Re-enabled because an earlier loadMoreEnd stops further loading.
            hostingAdapter.getLoadMoreModule().setEnableLoadMore(true);
        } else {
            // Re-adds a decoration if an empty first page had removed it.
            mRecyclerView.removeItemDecoration(sectionDecoration);
            if (mRecyclerView.getItemDecorationCount() == 0) {
                sectionDecoration = createSectionDecoration();
                mRecyclerView.addItemDecoration(sectionDecoration);
            }
            hostingAdapter.addData(buildMonthSummaries(data.list));
            // Ends the load-more state so the next scroll to the bottom can call onLoadMore again.
            hostingAdapter.getLoadMoreModule().loadMoreComplete();
        }
        hostingAdapter.notifyDataSetChanged();
    }

    /**
     * Flips expanded on the row at position, then recurses while the next row has the same month
     * key, so a whole run of equal months toggles together. Example: rows 2, 3 and 4 share a month
     * and row 5 differs; toggling 2 flips 2, 3 and 4 and stops at 5. Out-of-range positions do
     * nothing.
     */
    private void toggleItemExpanded(int position) {
        List<HostingVo.ListBean> data = hostingAdapter.getData();
        if (data.size() > position) {
            HostingVo.ListBean bean = data.get(position);
            bean.expanded = !bean.expanded;
            if (data.size() > position + 1) {
                HostingVo.ListBean currentBean = data.get(position + 1);
                if (TextUtils.equals(bean.createtimeV2, currentBean.createtimeV2)) {
                    toggleItemExpanded(position + 1);
                }
            }
        }
    }

    /**
     * Keeps the wheel positions for reopening, formats the filter as "year-month" and refetches
     * from page 1 with a loading dialog.
     */
    @Override
    public void onDateSelected(String year, String month, int startPosition, int endPosition) {
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.dateRange = String.format("%1$s-%2$s", year, month);
        tvScreeningTime.setText(dateRange);
        page = 1;
        lastMonth = "";
        fetchSysWalletList(true);
    }

    /**
     * Creates hostingAdapter and sectionDecoration, which every list response reads, and wires
     * load-more to this activity through the adapter's load-more module.
     */
    @Override
    public void initView(Bundle bundle, TitleView titleView, Intent intent) {
        super.initView(bundle, titleView, intent);
        titleView.setTitle(getString(R.string.s_hosting_purse));
        tradingTypes = ResourceUtils.getStringArray(R.array.s_arr_trading_type);
        walletUnit = getIntent().getStringExtra("wallet_unit");
        // The first option starts selected, matching the "all" label set on the filter.
        screeningTypes.add(new ScreeningTypeVo(getString(R.string.s_all), true));
        screeningTypes.add(new ScreeningTypeVo(getString(R.string.s_incomes), false));
        screeningTypes.add(new ScreeningTypeVo(getString(R.string.s_spendings), false));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        sectionDecoration = createSectionDecoration();
        mRecyclerView.addItemDecoration(sectionDecoration);
        hostingAdapter = new HostingAdapter();
        hostingAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(hostingAdapter);
        hostingAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

            }
        });
    }

    /**
     * Only the wallet is requested here; the first list page follows from its response through
     * onRefresh.
     */
    @Override
    public void loadData(Bundle bundle, Intent intent) {
        requestUserWallet();
    }

    /**
     * Both transfer screens are started with request code 1. Result code 1 from either is passed
     * on to this screen's caller, and the balance and the list are reloaded from page 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            setResult(1);
            requestUserWallet();
            page = 1;
            lastMonth = "";
            fetchSysWalletList(true);
        }
    }

    /**
     * Asks for the next page only while the server sent a cursor; otherwise it marks the end so
     * loading stops.
     */
    @Override
    public void onLoadMore() {
        if (!TextUtils.isEmpty(lastMonth)) {
            page++;
            fetchSysWalletList(false);
        } else {
            hostingAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * Reloads page 1 without a dialog; showContentView calls it after each wallet response.
     */
    public void onRefresh() {
        page = 1;
        lastMonth = "";
        fetchSysWalletList(false);
    }

    /**
     * The transfer cases read userWallet, which is set only by the wallet response.
     */
    @OnClick({R.id.tv_into, R.id.tv_roll_out, R.id.ll_screening_type, R.id.ll_screening_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_into:
                //转入托管
                startActivityForResult(HostingIntoActivity.getStartIntent(mActivity, userWallet.origin_wallet, walletUnit), 1);
                break;
            case R.id.tv_roll_out:
                //转出托管
                startActivityForResult(HostingRollOutActivity.getStartIntent(mActivity, userWallet.sys_wallet, walletUnit), 1);
                break;
            case R.id.ll_screening_type:
                //筛选类型
                showScreeningTypeDialog();
                break;
            case R.id.ll_screening_time:
                //筛选时间
                DialogFragment dateDialog = WheelViewDateDialog.newInstance(this, startPosition, endPosition);
                dateDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
                dateDialog.show(getSupportFragmentManager(), "PersonalInformationActivity");
                break;
        }
    }

    /**
     * Routes responses by URL substring; the wallet path is not contained in the list path, so
     * each response takes one branch.
     */
    @Override
    public void showContentView(String url, BaseVo result) {
        super.showContentView(url, result);
        if (url.contains("api/blockchain/bc_getuser_wallet")) {
            userWallet = (UserWalletVo) result;
            tvHostingAmount.setText(MoneyFormatter.format(userWallet.sys_wallet));
            onRefresh();
        } else if (url.contains("api/blockchain/bc_getuser_sys_wallet_list")) {
            onWalletListLoaded((HostingVo) result);
        }
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_hosting;
    }

    /**
     * Orders month rows by time through Float.compare with the arguments swapped, so the newest
     * row comes first.
     */
    public static class TimeDescComparator implements Comparator<HostingVo.ListBean> {

        @Override
        public int compare(HostingVo.ListBean o1, HostingVo.ListBean o2) {
            return Float.compare(o2.time, o1.time);
        }
    }
}
