/*
 * Shows the user's report list with pull-to-refresh and paged load-more. requestData and onRefresh
 * fetch page 1 through ReportModel, and the results land in onReportListResult, which replaces the
 * list. Reaching the end asks for the page number held in page after a one-second delay, and
 * onMoreReportListResult appends those items. A page shorter than 10 items is treated as the last
 * one.
 */
package com.android.appoint.activities;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.appoint.adapter.ReportAdapter;
import com.android.appoint.app.BaseActivity;
import com.android.appoint.entity.home.ReportItem;
import com.android.appoint.entity.home.ReportRsp;
import com.android.appoint.model.ReportModel;
import com.android.common.recycleview.BaseQuickAdapter;
import com.android.common.refreshlayout.SmartRefreshLayout;
import com.android.common.refreshlayout.api.RefreshLayout;
import com.android.common.refreshlayout.constant.RefreshState;
import com.android.common.refreshlayout.listener.OnRefreshListener;
import com.pelmeto.yuyuedao.R;

import java.util.ArrayList;
import java.util.List;

public class ReportActivity extends BaseActivity implements OnRefreshListener, ReportModel.ReportListener,
    BaseQuickAdapter.RequestLoadMoreListener{

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.toolbar_title)
    TextView mTitle;

    private View emptyView;
    private TextView mEmptyText;

    private ReportAdapter mAdapter;

    /**
     * Next page number for load-more. Page 1 always comes from the first load or a refresh, so
     * this resets to 2 whenever a first page with items arrives.
     */
    private int page = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected void initLayout() {
        mTitle.setText("报告单");
        // Inflated once and reused by setEmptyView whenever the list has no items.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty_recycleview, null);
        mEmptyText = (TextView) emptyView.findViewById(R.id.empty_text);
        mRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ReportAdapter(this, R.layout.item_report_recyclervieww);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.setEnableLoadMore(true);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void requestData() {
        showLoading();
        ReportModel.doGetReport(this, 1);
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Unlike requestData, this shows no loading dialog, since the refresh header shows
        // progress.
        ReportModel.doGetReport(this, 1);
    }

    @OnClick({R.id.left_back})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_back) {
            onBackPressed();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The request is posted one second later on the view's queue and uses the value of page at
        // that moment.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ReportModel.doGetReport(ReportActivity.this, page);
            }
        }, 1000);
    }

    @Override
    public void onReportListResult(final ReportRsp rsp, final String message) {
        // Ends the refresh animation before switching threads, skipping it when the layout is
        // already in LoadFinish.
        if (mRefreshLayout != null && mRefreshLayout.getState() != RefreshState.LoadFinish) {
            mRefreshLayout.finishRefresh();
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                if (rsp == null) {
                    showToast(message);
                    return;
                }
                // For example, 10 items are set and load-more stays open, 7 items are set and
                // load-more ends, and an empty or missing list shows the empty view.
                if (rsp.Data != null && rsp.Data.UserReportList != null && rsp.Data.UserReportList.size() > 0) {
                    page = 2;
                    mAdapter.setNewData(rsp.Data.UserReportList);
                    if (rsp.Data.UserReportList.size() < 10) {
                        mAdapter.loadMoreEnd(false);
                    }
                } else {
                    setEmptyView("您还没有报告单");
                }
            }
        });
    }

    @Override
    public void onMoreReportListResult(final ReportRsp rsp, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rsp != null && rsp.Data != null) {
                    if (rsp.Data.UserReportList == null || rsp.Data.UserReportList.size() == 0) {
                        mAdapter.loadMoreEnd(false);
                        return;
                    }
                    // Advances only when items arrived: page 2 returning 10 items moves page to 3,
                    // and the items are appended after the existing rows.
                    page ++;
                    mAdapter.getData().addAll(rsp.Data.UserReportList);
                    mAdapter.loadMoreComplete();
                    if (rsp.Data.UserReportList.size() < 10) {
                        mAdapter.loadMoreEnd(false);
                    }
                } else {
                    // A failed or dataless reply also ends load-more, so the footer stops asking
                    // for more pages.
                    mAdapter.loadMoreEnd(false);
                }
            }
        });
    }

    /**
     * Replaces the data with an empty list before attaching the empty view, so no old rows stay on
     * screen, and stretches the view to fill the list.
     */
    public void setEmptyView(String text) {
        mEmptyText.setText(text);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        List<ReportItem> productions = new ArrayList<ReportItem>();
        mAdapter.setNewData(productions);
        mAdapter.setEmptyView(emptyView);
    }
}
