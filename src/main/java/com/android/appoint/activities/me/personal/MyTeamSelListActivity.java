/*
 * Shows a team sales list for the period passed in by the launching Intent. initLayout reads year,
 * type and value id from the extras, which default to 0 when absent, sets up the list and sends
 * the first SaleListModel request. OnGetSaleList handles the result on the UI thread: it records
 * whether the server has no more rows and hands them to the adapter. Reaching the bottom of the
 * list requests the next batch with the same three values until a response reports hasReqAll as
 * true.
 */
package com.android.appoint.activities.me.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.appoint.adapter.me.personal.MyTeamBonusListAdapter;
import com.android.appoint.app.BaseActivity;
import com.android.appoint.network.myteam.salelist.SaleListModel;
import com.android.appoint.network.myteam.salelist.SaleListRsp;
import com.android.common.utils.AndroidUtil;
import com.android.common.utils.StatusBarUtil;
import com.android.common.utils.ToastUtil;
import com.pelmeto.yuyuedao.R;

import java.util.ArrayList;

public class MyTeamSelListActivity extends BaseActivity implements View.OnClickListener, SaleListModel.GetSaleListListener
{
    private MyTeamBonusListAdapter mAdapter;
    private RecyclerView mBonusListView;

    /**
     * False until a successful response reports that the whole list has been loaded; a failed
     * response leaves it unchanged.
     */
    private boolean mHasReqAll;

    private int mYear;
    public int mType;
    private int mValueId;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_my_team_total_bonus;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
    }

    @Override
    protected void initLayout()
    {
        // These three extras are read only here, and every request, first or more, sends them
        // unchanged.
        mYear = getIntent().getIntExtra("year_intent_key", 0);
        mType = getIntent().getIntExtra("type_intent_key", 0);
        mValueId = getIntent().getIntExtra("value_intent_key", 0);

        View statebar = findViewById(R.id.statebar);
        int statusBarHeight = AndroidUtil.getStatusBarHeight(this);
        statebar.getLayoutParams().height = statusBarHeight;

        findViewById(R.id.left_back).setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.title);
        textView.setText("我的团队");

        // The same adapter class is used by the total-bonus screen with a different constructor
        // value; this screen fills it through setSaleData.
        mAdapter = new MyTeamBonusListAdapter(this, 1);
        mBonusListView = (RecyclerView) findViewById(R.id.team_bonus_list);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mBonusListView.setLayoutManager(linearLayoutManager);
        mBonusListView.setAdapter(mAdapter);
        mBonusListView.addOnScrollListener(mScrollListener);

        // The loading indicator is hidden at the start of OnGetSaleList, for both success and
        // failure.
        showLoading();
        SaleListModel.doGetSaleListReq(this, mYear, mType, mValueId);
    }

    @Override
    protected void requestData()
    {

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.left_back:
            {
                this.finish();
                break;
            }
            default:break;
        }
    }

    @Override
    public void OnGetSaleList(final ArrayList<SaleListRsp.TeamSaleListInfo> teamSaleList, final boolean hasReqAll, final String msg)
    {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                // A null list means failure, so only msg is shown and mHasReqAll keeps its
                // previous value.
                if(teamSaleList==null){
                    ToastUtil.showS(MyTeamSelListActivity.this,msg);
                    return;
                }

                // Stored before the rows are handed over, so the next scroll to the bottom sees
                // the new completion state.
                mHasReqAll = hasReqAll;
                mAdapter.setSaleData(teamSaleList);
            }
        });
    }

    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener()
    {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy)
        {
            super.onScrolled(recyclerView, dx, dy);
            // canScrollVertically(1) is false when the list cannot move further down, meaning the
            // last row is visible.
            if (!recyclerView.canScrollVertically(1))
            {
                if (!mHasReqAll)
                {
                    showLoading();
                    // Uses the same year, type and value id as the first request, so more rows
                    // come from the same period.
                    SaleListModel.doGetMoreSaleListReq(MyTeamSelListActivity.this, mYear, mType, mValueId);
                }
                else
                {
                    showToast("列表全部加载完");
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState)
        {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };
}
