/*
 * Shows a pull-to-refresh list of examination items with an optional banner header. requestData
 * and onRefresh both call ExaminationModel.doGetExaminationList with this activity as the
 * listener. onExaminationListResult ends the refresh, then on the UI thread hides the loading
 * indicator and either shows the message or passes the data to refreshUI. refreshUI replaces the
 * adapter's items and rebuilds the header banner, whose pages open a screen chosen by each
 * banner's JumpType. onPause and onResume pause and restart that banner once it exists.
 */
package com.android.appoint.activities;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.appoint.adapter.ExaminationListAdapter;
import com.android.appoint.app.BaseActivity;
import com.android.appoint.entity.examination.ExaminationListRsp;
import com.android.appoint.model.ExaminationModel;
import com.android.appoint.view.ExaminationBannerViewHolder;
import com.android.common.bannerView.BannerPageClickListener;
import com.android.common.bannerView.MZBannerView;
import com.android.common.bannerView.holder.MZHolderCreator;
import com.android.common.refreshlayout.SmartRefreshLayout;
import com.android.common.refreshlayout.api.RefreshLayout;
import com.android.common.refreshlayout.constant.RefreshState;
import com.android.common.refreshlayout.listener.OnRefreshListener;
import com.pelmeto.yuyuedao.R;

public class ExaminationListActivity extends BaseActivity implements OnRefreshListener, ExaminationModel.ExaminationListListener {

    @BindView(R.id.toolbar_title)
    TextView mTitle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Created in initLayout and given new items in refreshUI, so initLayout must run before any
     * list result arrives.
     */
    public ExaminationListAdapter mAdapter;
    /**
     * Null until the first response that has a banner list; each later such response inflates a
     * new header and replaces this reference.
     */
    private MZBannerView mzBanner;
    /**
     * One holder instance is returned from every createViewHolder call, so all banner pages get
     * the same holder object.
     */
    private ExaminationBannerViewHolder viewHolder;

    @Override
    protected void initLayout() {
        // The refresh listener and a vertical LinearLayoutManager are set before the adapter is
        // attached, so the first setNewData renders as a list.
        mTitle.setText("体检展示页");
        mRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ExaminationListAdapter(mRecyclerView.getContext(), R.layout.item_examination_content);
        mAdapter.openLoadAnimation(1);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void requestData() {
        // The loading indicator shown here is hidden in onExaminationListResult whether or not the
        // request succeeds. Pull-to-refresh does not show it.
        showLoading();
        ExaminationModel.doGetExaminationList(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_examination_list;
    }

    @OnClick({R.id.left_back})
    public void onClick(View view) {
        // Only left_back is bound to this handler; any other id does nothing.
        int id = view.getId();
        if (id == R.id.left_back) {
            onBackPressed();
        }
    }

    @Override
    public void onExaminationListResult(final ExaminationListRsp rsp, final String msg) {
        // The refresh is finished before switching threads, and this is skipped when the layout is
        // already in the LoadFinish state.
        if (mRefreshLayout != null && mRefreshLayout.getState() != RefreshState.LoadFinish) {
            mRefreshLayout.finishRefresh();
        }
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                // A null rsp means failure and msg is shown. A response with null Data leaves the
                // current list and header unchanged.
                if (rsp == null) {
                    showToast(msg);
                } else {
                    if (rsp.Data != null) {
                        refreshUI(rsp.Data);
                    }
                }
            }
        });
    }

    /**
     * Must run on the UI thread. A null MedicalList keeps the old items, and a null
     * MedicalBannerList keeps the old header.
     */
    public void refreshUI(final ExaminationListRsp.ExaminationListData data) {
        if (data.MedicalList != null) {
            mAdapter.setNewData(data.MedicalList);
        }
        if (data.MedicalBannerList != null){
            // Inflated without a parent so the view can be passed to addHeaderView.
            View headerView = getLayoutInflater().inflate(R.layout.layout_examination_header_view, null);
            mzBanner = (MZBannerView) headerView.findViewById(R.id.banner);
            mzBanner.setBannerPageClickListener(new BannerPageClickListener() {
                @Override
                public void onPageClick(View view, int i) {
                    if (data.MedicalBannerList != null && data.MedicalBannerList.size() > 0) {
                        // Taps on an out-of-range page are ignored. Example: a banner with
                        // JumpType 2 and Id 7 starts ExaminationDetailActivity with extra "meid" =
                        // 7. Types 1 and 3 pass the Id as "vid" and "sscid" instead, and any other
                        // type does nothing.
                        if (i < 0 || i >= data.MedicalBannerList.size()) {
                            return;
                        }
                        switch (data.MedicalBannerList.get(i).JumpType) {
                            case 1: {
                                Intent intent = new Intent(ExaminationListActivity.this, VaccinDetailActivity.class);
                                intent.putExtra("vid", data.MedicalBannerList.get(i).Id);
                                startActivity(intent);
                            }
                            break;
                            case 2: {
                                Intent intent = new Intent(ExaminationListActivity.this, ExaminationDetailActivity.class);
                                intent.putExtra("meid", data.MedicalBannerList.get(i).Id);
                                startActivity(intent);
                            }
                            break;
                            case 3: {
                                Intent intent = new Intent(ExaminationListActivity.this, IllnessDesActivity.class);
                                intent.putExtra("sscid", data.MedicalBannerList.get(i).Id);
                                startActivity(intent);
                            }
                            break;
                            default:
                                break;
                        }
                    }
                }
            });
            mzBanner.setPages(data.MedicalBannerList, new MZHolderCreator<ExaminationBannerViewHolder>() {
                @Override
                public ExaminationBannerViewHolder createViewHolder() {
                    if (viewHolder == null) {
                        viewHolder = new ExaminationBannerViewHolder();
                    }
                    return viewHolder;
                }
            });
            mzBanner.start();
            TextView textView = (TextView) headerView.findViewById(butterknife.R.id.title);
            textView.setText("体检项目");
            // Existing headers are removed first, so repeated refreshes leave exactly one banner
            // header.
            mAdapter.removeAllHeaderView();
            mAdapter.addHeaderView(headerView);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Sends the same request as requestData but shows no loading dialog; the result path stops
        // the refresh animation.
        ExaminationModel.doGetExaminationList(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the banner's auto scroll while the screen is hidden; onResume resumes it. Both skip
        // until the first banner response has built it.
        if (mzBanner != null)
            mzBanner.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mzBanner != null)
            mzBanner.start();
    }
}
