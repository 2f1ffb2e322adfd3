/*
 * Shows the user's commission for one period and a list of commission rows. initLayout takes the
 * current year and month and sends the first MyBonusModel request. The model answers through
 * OnGetMyBonus, which fills the header labels and hands BrokerageList to the adapter. Picking
 * another period in the ShowPopWindow popup calls onShopTimePopCallBackListener, which stores
 * year, mType, mTimeValue and a label in mValuedStr, then repeats the request with those values.
 * Reaching the bottom of the list asks the model for more rows with the same three values unless
 * mHasReqAll is set.
 */
package com.android.appoint.activities.me.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.appoint.adapter.me.personal.BonusListAdapter;
import com.android.appoint.app.BaseActivity;
import com.android.appoint.network.mybonus.MyBonusModel;
import com.android.appoint.network.mybonus.MyBonusRsp;
import com.android.appoint.utils.ShopTimePopCallBackListener;
import com.android.appoint.utils.ShowPopWindow;
import com.android.common.utils.AndroidUtil;
import com.android.common.utils.StatusBarUtil;
import com.android.common.utils.ToastUtil;
import com.pelmeto.yuyuedao.R;

import java.util.Calendar;

public class MyBonusActivity extends BaseActivity implements View.OnClickListener, MyBonusModel.GetMyBonusListener, ShopTimePopCallBackListener
{
    private TextView mSelectTimeTv;
    private TextView mSelectTimeTipTv;
    private TextView mSelectTimeBonusTv;
    private TextView mTimeShowTv;
    private TextView mSelectTimeBtn;
    private TextView mSelectTimeTeamTotalBonusTv;
    private TextView mYearTotalBonusTv;

    /**
     * Year used both in the labels and as a request parameter; the popup replaces it.
     */
    public int mYear;
    /**
     * Month as 1 to 12; it only builds the default label and the popup never changes it.
     */
    public int mMonth;
    /**
     * Starts at 3 for the first request, and is then replaced by the popup's monthValue.
     */
    public int mType = 3;
    /**
     * Stays 0 until the popup sets it, so the first request sends 0.
     */
    public int mTimeValue;
    /**
     * Null until the popup picks a period; whether it is empty decides which label branch
     * OnGetMyBonus takes.
     */
    private String mValuedStr;
    private RecyclerView mBonusListView;

    private BonusListAdapter mAdapter;

    /**
     * Gates the load-more request in the scroll listener; once true, reaching the bottom only
     * shows the all-loaded toast.
     */
    private boolean mHasReqAll;
    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_my_bonus;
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
        View statebar = findViewById(R.id.statebar);
        int statusBarHeight = AndroidUtil.getStatusBarHeight(this);
        statebar.getLayoutParams().height = statusBarHeight;

        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so January is 0 and stored as 1; without the +1 every
        // default label would show the previous month.
        mMonth = calendar.get(Calendar.MONTH)+1;
        findViewById(R.id.left_back).setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.title);
        textView.setText("我的佣金");

        mSelectTimeTv = (TextView) findViewById(R.id.select_time);
        mSelectTimeTipTv = (TextView) findViewById(R.id.select_time_bonus_tip);
        mSelectTimeBonusTv = (TextView) findViewById(R.id.select_time_bonus_num);
        mSelectTimeTeamTotalBonusTv = (TextView) findViewById(R.id.team_select_time_total_percentage);
        mYearTotalBonusTv = (TextView) findViewById(R.id.team_year_total_percentage);

        mSelectTimeBtn = (TextView) findViewById(R.id.select_time_btn);
        mSelectTimeBtn.setOnClickListener(this);

        mAdapter = new BonusListAdapter(this, 0);
        mBonusListView = (RecyclerView) findViewById(R.id.bonus_list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mBonusListView.setLayoutManager(linearLayoutManager);
        mBonusListView.setAdapter(mAdapter);
        mBonusListView.addOnScrollListener(mScrollListener);
        mAdapter.notifyDataSetChanged();

        // The loading indicator shown here is hidden at the start of OnGetMyBonus, whether the
        // response succeeded or failed.
        showLoading();
        MyBonusModel.doGetMyBonusReq(this, mYear, mType, mTimeValue);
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
            case R.id.select_time_btn:
            {
                // This activity is passed as the popup's listener, so the chosen period comes back
                // through onShopTimePopCallBackListener.
                new ShowPopWindow(this).showPop(mSelectTimeBtn, this);
                break;
            }
            default:break;
        }
    }

    @Override
    public void OnGetMyBonus(final MyBonusRsp.MyBonusRspData data, final boolean hasReqAll,final String msg)
    {
        // The view updates are posted to the UI thread because the model may call back from
        // another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                // A null data means the request failed; msg is shown and the labels and list keep
                // their previous content.
                if(data==null){
                    ToastUtil.showS(MyBonusActivity.this,msg);
                    return;
                }
                mHasReqAll = hasReqAll;

                // After a popup choice, the labels use the chosen period text in mValuedStr and
                // the team total has no month wording.
                if (!TextUtils.isEmpty(mValuedStr)) {
                    mSelectTimeTipTv.setText(mValuedStr + "佣金");
                    mSelectTimeTv.setText(mValuedStr);
                    mSelectTimeTeamTotalBonusTv.setText("团队总提成: HK$"+data.BrokerageInfo.CommissionTotal);
                    mYearTotalBonusTv.setText("年度累计总提成： HK$"+data.BrokerageInfo.YearCommissionTotal);
                    mSelectTimeBonusTv.setText(""+data.BrokerageInfo.BrokerageTotal);
                    mAdapter.setBonusListData(data.BrokerageList);
                } else {
                    // Before any popup choice, the labels are built from mYear and mMonth, so
                    // month 3 gives the year followed by 3月.
                    mSelectTimeTipTv.setText(mYear + "年" + mMonth + "月佣金");
                    mSelectTimeTv.setText(mYear + "年" + mMonth + "月");

                    mSelectTimeTeamTotalBonusTv.setText("团队本月总提成: HK$"+data.BrokerageInfo.CommissionTotal);
                    mYearTotalBonusTv.setText("年度累计总提成： HK$"+data.BrokerageInfo.YearCommissionTotal);
                    mSelectTimeBonusTv.setText(""+data.BrokerageInfo.BrokerageTotal);

                    mAdapter.setBonusListData(data.BrokerageList);
                }
            }
        });
    }

    @Override
    public void onShopTimePopCallBackListener(int year, int monthValue, int timeValue, String timeValueStr, String hourValue, String monthStrValue)
    {
        mYear = year;
        mType = monthValue;
        mTimeValue = timeValue;

        // The label is the year plus monthStrValue, or the year alone when monthStrValue is empty,
        // which marks a whole-year choice.
        if(!TextUtils.isEmpty(monthStrValue)){
            mValuedStr = mYear+"年"+monthStrValue;
        }else{
            mValuedStr = mYear+"年";
        }

        showLoading();
        MyBonusModel.doGetMyBonusReq(this, mYear, mType, mTimeValue);
    }

    /**
     * Loads the next batch when the list can no longer scroll down.
     */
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
                    // Sends the same year, type and time value as the last full request, so the
                    // rows stay in the chosen period.
                    MyBonusModel.doGetMoreMyBonusReq(MyBonusActivity.this, mYear, mType, mTimeValue);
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
