/*
 * Shows one staff member's commission list (type 1) or sales list (type 2) for a chosen period,
 * with the period total above the list. setType must run before the view is created, because
 * initLayout uses mType to build the adapter and to choose the first request. Scrolling to the
 * bottom asks for more rows unless the last reply reported that everything is loaded. Picking a
 * period in the pop-up stores its year, type and value ids and requests the list again. Replies
 * arrive through the two model listeners, run on the UI thread, and update the total text and the
 * adapter.
 */
package com.android.appoint.fragment.me.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.appoint.adapter.me.personal.BonusListAdapter;
import com.android.appoint.app.BaseFragment;
import com.android.appoint.network.myteam.teammanger.TeamBonusListModel;
import com.android.appoint.network.myteam.teammanger.TeamBonusListRsp;
import com.android.appoint.network.myteam.teammanger.TeamSaleListModel;
import com.android.appoint.network.myteam.teammanger.TeamSaleListRsp;
import com.android.appoint.utils.ShopTimePopCallBackListener;
import com.android.appoint.utils.ShowPopWindow;
import com.android.common.utils.ToastUtil;
import com.pelmeto.yuyuedao.R;

public class StaffDetailFragment extends BaseFragment implements TeamSaleListModel.GetTeamSaleListListener, TeamBonusListModel.GetTeamBonusListListener, View.OnClickListener,
        ShopTimePopCallBackListener {

    // 1 = 提成, 2 = 销售额
    private int mType;
    /**
     * Staff id passed to the first-page requests and to the more-commission request.
     */
    private int mUid;
    private View mRootView;
    private RecyclerView mBonusListView;
    private BonusListAdapter mAdapter;
    private View mSelectTimeBtn;

    /**
     * All three are 0 until a period is picked, except that a commission fragment starts with
     * mTypeId 3. They are sent with every request.
     */
    private int mYear, mTypeId, mValueId;
    /**
     * Label put before the total. When it is empty, a fixed current-period label is used instead.
     */
    private String mValueStr;
    /**
     * Copied from every reply, failed ones included. When true, scrolling to the bottom shows a
     * toast instead of loading.
     */
    private boolean mHasReqAll;

    private TextView mTotalTv;

    /**
     * Returns this so it can be chained after construction. The values are kept only in fields,
     * not in fragment arguments.
     */
    public StaffDetailFragment setType(int type, int uid) {
        mType = type;
        mUid = uid;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, mRootView);
        showLoading();
        initLayout();
        return mRootView;
    }



    @Override
    public void initLayout() {
        mBonusListView = (RecyclerView) mRootView.findViewById(R.id.bonus_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mAdapter = new BonusListAdapter(getActivity(), mType);
        mBonusListView.setLayoutManager(layoutManager);
        mBonusListView.setAdapter(mAdapter);
        mSelectTimeBtn = mRootView.findViewById(R.id.select_time);
        mBonusListView.addOnScrollListener(mScrollListener);
        mTotalTv = (TextView) mRootView.findViewById(R.id.current_month_bonus);
        mSelectTimeBtn.setOnClickListener(this);
        // Any mType other than 1 or 2 sends no request.
        if (mType == 1) {
            showLoading();
            mTypeId = 3;
            TeamBonusListModel.doGetTeamBonusListReq(this, mYear, mTypeId, mValueId, mUid);
        } else if (mType == 2) {
            showLoading();
            TeamSaleListModel.doGetTeamSaleListReq(this, mYear, mTypeId, mValueId, mUid);
        }
    }

    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // canScrollVertically(1) is false once the list cannot move further down, meaning the
            // bottom has been reached.
            if (!recyclerView.canScrollVertically(1)) {
                if (!mHasReqAll) {
                    showLoading();
                    if (mType == 1) {
                        showLoading();
                        TeamBonusListModel.doGetMoreTeamBonusListReq(StaffDetailFragment.this, mYear, mTypeId, mValueId, mUid);
                    } else if (mType == 2) {
                        showLoading();
                        TeamSaleListModel.doGetMoreTeamSaleListReq(StaffDetailFragment.this, mYear, mTypeId, mValueId);
                    }
                } else {
                    // Shown on each scroll event at the bottom after all rows are loaded.
                    showToast("列表全部加载完");
                }
            }
        }
    };

    @Override
    public void OnGetTeamSaleList(final TeamSaleListRsp.TeamSaleListRspData teamSaleListRspData, final boolean hasReqAll, final String errMsg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                mHasReqAll = hasReqAll;
                FragmentActivity activity = getActivity();
                // A null payload marks a failed request. The error toast needs an attached
                // activity, and the total and rows keep their previous contents.
                if (teamSaleListRspData == null) {
                    if (activity != null) {
                        ToastUtil.showS(activity, errMsg);
                    }
                    return;
                }
                // Without a picked period the text reads as this year's sales. Otherwise the
                // picked period label is put before the word for sales.
                if (TextUtils.isEmpty(mValueStr)) {
                    mTotalTv.setText("本年度销售额：HK$" + teamSaleListRspData.TotalAmount);
                } else {
                    mTotalTv.setText(mValueStr + "销售额：HK$" + teamSaleListRspData.TotalAmount);
                }

                mAdapter.setTeamSaleListData(teamSaleListRspData.SalesList);
            }
        });
    }

    @Override
    public void OnGetTeamBonusList(final TeamBonusListRsp.TeamBonusListRspData teamBonusListRspData, final boolean hasReqAll, final String errMsg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                mHasReqAll = hasReqAll;
                FragmentActivity activity = getActivity();
                if (teamBonusListRspData == null) {
                    if (activity != null) {
                        ToastUtil.showS(activity, errMsg);
                    }
                    return;
                }
                // Same labelling as the sales reply, but the default label is the current month's
                // commission.
                if (TextUtils.isEmpty(mValueStr)) {
                    mTotalTv.setText("本月提成：HK$" + teamBonusListRspData.CommissionTotal);
                } else {
                    mTotalTv.setText(mValueStr + "提成：HK$" + teamBonusListRspData.CommissionTotal);
                }

                mAdapter.setTeamBonusListData(teamBonusListRspData.CommissionList);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_staff_detail;
    }

    @Override
    public void requestData() {

    }

    @Override
    public void refreshDataFragmentVisible() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the time button registers this listener.
        if (id == R.id.select_time) {
            // A new pop-up is created on each click, with this fragment as its callback.
            ShowPopWindow showPopWindow = new ShowPopWindow(getActivity());
            showPopWindow.showPop(mSelectTimeBtn, this);
        }
    }

    @Override
    public void onShopTimePopCallBackListener(int year, int type, int dateSelect, String Month, String Quarters, String Year) {
        mYear = year;
        mTypeId = type;
        mValueId = dateSelect;
        mValueStr = Year;
        if (!TextUtils.isEmpty(Year)) {
            mValueStr = Month + Year;
        } else {
            mValueStr = Month;
        }

        // Requests the first page again with the new period. mHasReqAll is only updated when that
        // reply arrives.
        if (mType == 1) {
            showLoading();
            TeamBonusListModel.doGetTeamBonusListReq(this, mYear, mTypeId, mValueId, mUid);
        } else if (mType == 2) {
            showLoading();
            TeamSaleListModel.doGetTeamSaleListReq(this, mYear, mTypeId, mValueId, mUid);
        }
    }
}
