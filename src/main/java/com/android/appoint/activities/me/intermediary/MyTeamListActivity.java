/*
 * Shows a paged, pull-to-refresh list of team members under a header of sales and commission
 * totals for a chosen period. The period starts as the current year with TypeId 3 and ValueId 0. A
 * pop-up selector can replace year, TypeId and ValueId, and each change resets paging and posts
 * the request again. Results come back through MyTeamListResult, which switches to the UI thread;
 * callBackData then fills the header on page 1 and either replaces or appends adapter rows.
 * callBackDataSize, set from each response, decides whether pulling up fetches another page.
 */
package com.android.appoint.activities.me.intermediary;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.appoint.activities.me.personal.MyTeamSelListActivity;
import com.android.appoint.activities.me.personal.MyTeamTotalBonusListActivity;
import com.android.appoint.adapter.me.intermediary.MyTeamListAdapter;
import com.android.appoint.app.BaseActivity;
import com.android.appoint.entity.me.intermediary.MyTeamListInfoResp;
import com.android.appoint.entity.me.intermediary.info.MyTeamInfo;
import com.android.appoint.model.MyTeamListModel;
import com.android.appoint.utils.ShopTimePopCallBackListener;
import com.android.appoint.utils.ShowPopWindow;
import com.android.common.utils.AndroidUtil;
import com.android.common.utils.StatusBarUtil;
import com.android.common.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelmeto.yuyuedao.R;

import java.util.Calendar;

public class MyTeamListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2, MyTeamListModel.MyTeamListListener, ShopTimePopCallBackListener {

    private ImageView iv_back, iv_selector;
    private PullToRefreshListView listView;
    private View view;
    private TextView tv_month, tv_salestotal, tv_commissiontotal, tv_yearcommissiontotal, tv_selector, tv_commissiontotalandmanager;

    /**
     * page counts from 1. callBackDataSize holds the row count of the last response and is
     * compared with a page size of 10 to decide whether more pages exist. year, TypeId and ValueId
     * are sent with every request and passed on to the detail screens.
     */
    private int page = 1, year, month, callBackDataSize = 0, TypeId = 3, ValueId = 0;
    private MyTeamListAdapter mMyTeamListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_team_list;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置页面占满全屏，不留铭牌的位置沉浸式状态栏
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        //设置状态栏透明
        StatusBarUtil.setTranslucentStatus(this);
        //状态栏文字和图标不使用深色
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        // This local view hides the header field of the same name; the status-bar spacer is sized
        // to the real status bar height so content starts below the translucent bar.
        View view = findViewById(R.id.statebar);
        int height = AndroidUtil.getStatusBarHeight(this);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
    }

    @Override
    protected void initLayout() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so January reads 0 and is shown as 1.
        month = calendar.get(Calendar.MONTH) + 1;

        iv_back = findViewById(R.id.iv_back);
        tv_month = findViewById(R.id.tv_month);

        iv_selector = findViewById(R.id.iv_selector);
        iv_selector.setOnClickListener(this);
        tv_selector = findViewById(R.id.tv_selector);
        tv_selector.setOnClickListener(this);

        tv_month.setText(year + "年" + month + "月");
        // The header is inflated without a parent and added to the list, so it scrolls with the
        // rows. Its text views show zero placeholders until the first page arrives.
        view = LayoutInflater.from(this).inflate(R.layout.my_team_head_view, null);
        view.findViewById(R.id.detail).setOnClickListener(this);
        tv_salestotal = (TextView) view.findViewById(R.id.tv_salestotal);
        tv_commissiontotalandmanager = (TextView) view.findViewById(R.id.tv_commissiontotalandmanager);
        tv_commissiontotalandmanager.setOnClickListener(this);
        tv_commissiontotal = (TextView) view.findViewById(R.id.tv_commissiontotal);
        tv_yearcommissiontotal = (TextView) view.findViewById(R.id.tv_yearcommissiontotal);
        //初始化值
        tv_salestotal.setText("0.00");
        tv_commissiontotalandmanager.setText("本月总提成(含店长)：HK$" + "0.0" + "k" + ">>");
        tv_commissiontotal.setText("团队本月总提成：HK$" + "0.0" + "k");
        tv_yearcommissiontotal.setText("年度总累积提成：HK$" + "0.0" + "k");
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        iv_back.setOnClickListener(this);

        //给下拉刷新设置属性
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);
        // The header is added here, before callBackData sets any adapter, because ListView on
        // older platforms accepts headers only before setAdapter.
        listView.getRefreshableView().addHeaderView(view);
    }

    @Override
    protected void requestData() {
        showLoading();
        // Resetting page to 1 makes callBackData treat the response as a fresh first page and
        // replace the rows instead of appending.
        page = 1;
        callBackDataSize = 0;
        //请求数据
        MyTeamListModel.doPostMyTeamListMobile(this, year, TypeId, ValueId, page);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        page = 1;
        callBackDataSize = 0;
        //请求数据
        MyTeamListModel.doPostMyTeamListMobile(this, year, TypeId, ValueId, page);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Only a full page hints at more data. For example, a last response of 7 rows skips the
        // request. The spinner is then closed after 1000 ms with a no-more-data toast instead.
        if (callBackDataSize >= 10) {
            page++;
            //请求数据
            MyTeamListModel.doPostMyTeamListMobile(this, year, TypeId, ValueId, page);
        } else {
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.onRefreshComplete();
                    ToastUtil.showS(mContext, "暂无更多数据");
                }
            }, 1000);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The filter icon and its label open the same pop-up. Both detail entries pass the current
        // year, TypeId and ValueId, so the next screen queries the same period.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_selector:
                showPop();
                break;
            case R.id.tv_selector:
                showPop();
                break;
            case R.id.detail:
                intent = new Intent(MyTeamListActivity.this, MyTeamSelListActivity.class);
                intent.putExtra("year_intent_key", year);
                intent.putExtra("type_intent_key", TypeId);
                intent.putExtra("value_intent_key", ValueId);
                startActivity(intent);
                break;
            case R.id.tv_commissiontotalandmanager:
                intent = new Intent(MyTeamListActivity.this, MyTeamTotalBonusListActivity.class);
                intent.putExtra("year_intent_key", year);
                intent.putExtra("type_intent_key", TypeId);
                intent.putExtra("value_intent_key", ValueId);
                startActivity(intent);
                break;
        }
    }

    private void showPop() {
        ShowPopWindow showPopWindow = new ShowPopWindow(this);
        showPopWindow.showPop(iv_selector, this);
    }

    @Override
    public void MyTeamListResult(final MyTeamListInfoResp rsp, final String info) {
        // View updates are moved onto the UI thread. A null response counts as failure, and info
        // is shown as the message.
        runOnUiThread(new Runnable() {
            public void run() {
                hideLoading();
                if (rsp != null) {
                    callBackData(rsp, info);
                } else {
                    listView.onRefreshComplete();
                    if (page > 1) {
                        page--;
                    }
                    //错误提示信息
                    ToastUtil.showS(mContext, info);
                }
            }
        });
    }

    /**
     * Fewer than 10 rows switches the list to pull-down only, so pull-up can no longer fire; a
     * full page re-enables both directions. A null Data resets the count and returns, leaving the
     * rows and header as they were.
     */
    private void callBackData(MyTeamListInfoResp result, String info) {
        listView.onRefreshComplete();
        hideLoading();
        if (null != result.Data) {
            callBackDataSize = result.Data.TeamList.size();
            if (callBackDataSize < 10) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        } else {
            callBackDataSize = 0;
            return;
        }
        // Page 1 refreshes the header and either creates the adapter once or replaces its rows.
        // Later pages append to the adapter that an earlier page 1 created.
        if (page == 1) {
            showHeadViewInfo(result.Data.TeamInfo);
            if (null == mMyTeamListAdapter) {
                mMyTeamListAdapter = new MyTeamListAdapter(mContext, result.Data.TeamList);
                listView.setAdapter(mMyTeamListAdapter);
            } else {
                mMyTeamListAdapter.refreshData(result.Data.TeamList);
            }
        } else {
            mMyTeamListAdapter.addMoreData(result.Data.TeamList);
        }
    }

    /**
     * Response values are joined as they arrive, without the k suffix used by the placeholders in
     * initLayout.
     */
    private void showHeadViewInfo(MyTeamInfo typeListResp) {
        tv_salestotal.setText("" + typeListResp.SalesTotal);
        tv_commissiontotalandmanager.setText("本月总提成(含店长)：HK$" + typeListResp.CommissionTotalAndManager + ">>");
        tv_commissiontotal.setText("团队本月总提成：HK$" + typeListResp.CommissionTotal + "");
        tv_yearcommissiontotal.setText("年度总累积提成：HK$" + typeListResp.YearCommissionTotal + "");
    }

    @Override
    public void onShopTimePopCallBackListener(int selYear, int selType, int selValue, String timeAndDay, String label, String optionName) {
        // optionName labels the period when present; otherwise timeAndDay is shown.
        if (null != optionName) {
            tv_month.setText(optionName);
        } else {
            tv_month.setText(timeAndDay);
        }
        year = selYear;
        TypeId = selType;
        ValueId = selValue;
        //每次刷新时间都重新请求数据
        showLoading();
        // A new filter always reloads from page 1, so rows from the old period are replaced rather
        // than mixed in.
        page = 1;
        callBackDataSize = 0;
        //请求数据
        MyTeamListModel.doPostMyTeamListMobile(this, year, TypeId, ValueId, page);
    }
}
