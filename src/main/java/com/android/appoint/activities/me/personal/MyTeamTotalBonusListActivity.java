/*
 * Shows a team total-bonus list for the period passed in by the launching Intent. initLayout reads
 * year, type and value id from the extras, which default to 0 when missing, sets up the list and
 * sends the first BonusListModel request. OnGetBonusList runs on the UI thread: it stores whether
 * the list is complete and hands the rows to the shared MyTeamBonusListAdapter through
 * setBonusData. When the list reaches its bottom, the next batch is requested with the same values
 * unless the last response reported the list complete.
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
import com.android.appoint.network.myteam.bonuslist.BonusListModel;
import com.android.appoint.network.myteam.bonuslist.BonusListRsp;
import com.android.common.utils.AndroidUtil;
import com.android.common.utils.StatusBarUtil;
import com.android.common.utils.ToastUtil;
import com.pelmeto.yuyuedao.R;

import java.util.ArrayList;

public class MyTeamTotalBonusListActivity extends BaseActivity implements View.OnClickListener, BonusListModel.GetBonusListListener
{
    private MyTeamBonusListAdapter mAdapter;
    private RecyclerView mBonusListView;

    /**
     * False until a successful response reports that no more rows remain; a failed response does
     * not change it.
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
        // All three values are fixed for the life of this screen and are sent with both the first
        // and the load-more requests.
        mYear = getIntent().getIntExtra("year_intent_key", 0);
        mType = getIntent().getIntExtra("type_intent_key", 0);
        mValueId = getIntent().getIntExtra("value_intent_key", 0);

        View statebar = findViewById(R.id.statebar);
        int statusBarHeight = AndroidUtil.getStatusBarHeight(this);
        statebar.getLayoutParams().height = statusBarHeight;

        findViewById(R.id.left_back).setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.title);
        textView.setText("我的团队");

        // The adapter class is shared with the sales-list screen, which passes a different
        // constructor value; here it is filled through setBonusData.
        mAdapter = new MyTeamBonusListAdapter(this, 2);
        mBonusListView = (RecyclerView) findViewById(R.id.team_bonus_list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mBonusListView.setLayoutManager(linearLayoutManager);
        mBonusListView.setAdapter(mAdapter);
        mBonusListView.addOnScrollListener(mScrollListener);

        // The loading indicator is hidden at the start of OnGetBonusList, whatever the outcome.
        showLoading();
        BonusListModel.doGetBonusListReq(this, mYear, mType, mValueId);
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
    public void OnGetBonusList(final ArrayList<BonusListRsp.TeamBonusListInfo> teamBonusList, final boolean hasReqAll,final String msg)
    {
        // The view work is posted with runOnUiThread so the model may call back from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                // A null list marks a failed request: msg is shown and the previous completion
                // flag is kept.
                if(teamBonusList==null){
                    ToastUtil.showS(MyTeamTotalBonusListActivity.this,msg);
                    return;
                }
                // Recorded on every success so the scroll listener stops requesting once the
                // server reports the end.
                mHasReqAll = hasReqAll;
                mAdapter.setBonusData(teamBonusList);
            }
        });

    }

    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener()
    {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy)
        {
            super.onScrolled(recyclerView, dx, dy);

            // recyclerView.canScrollVertically(1) 方法就是判断是否滑到了底部
            if (!recyclerView.canScrollVertically(1))
            {
                if(!mHasReqAll){
                    showLoading();
                    // Sends the same year, type and value id as the first request, so the extra
                    // rows belong to the same period.
                    BonusListModel.doGetMoreBonusListReq(MyTeamTotalBonusListActivity.this, mYear, mType, mValueId);
                }else{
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
