/*
 * Shows a paged sales list for the user uid, filtered by year, TypeId and ValueId and loaded
 * through MyAchievementModel. The arguments supply the tab index, UID and preformatted totals;
 * index 1 to 3 picks the initial header and whether the period selector is shown. Tapping the
 * selector opens ShowPopWindow, whose callback replaces the filter, resets paging and reloads;
 * onStart and pull-down also reload page 1 with the current filter. Responses go through the UI
 * thread to callBackData, which rewrites the header from TotalAmount, enables or disables pull-up,
 * and replaces or appends adapter rows.
 */
package com.android.appoint.fragment.me.intermediary;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.appoint.activities.me.intermediary.MyAchievementActivity;
import com.android.appoint.adapter.me.intermediary.MyAchievementAdapter;
import com.android.appoint.app.BaseFragment;
import com.android.appoint.entity.me.intermediary.MyAchievementInfoResp;
import com.android.appoint.model.MyAchievementModel;
import com.android.appoint.utils.ShopTimePopCallBackListener;
import com.android.appoint.utils.ShowPopWindow;
import com.android.common.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelmeto.yuyuedao.R;

import java.util.Calendar;

/**
 * @Function: 业绩
 */
public class MyAchievementFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, MyAchievementModel.MyAchievementListener, View.OnClickListener, ShopTimePopCallBackListener {

    private Context context;
    private View rootView;
    private PullToRefreshListView listView;
    /**
     * Tab number from the arguments; it only chooses the header text and selector visibility in
     * initLayout.
     */
    private int index = 1;
    private int page = 1;
    private int uid;
    /**
     * Starts as the current calendar year in initLayout; the popup callback replaces it.
     */
    private int year;
    private int month;
    private int callBackDataSize = 0;//上层回调过来的数据条数
    private String salesTotal;
    /**
     * Label of the period picked in the popup, with the day appended when one is given; while it
     * is empty the header reads as the current year's total.
     */
    private String mValueIdStr;
    private String monthCommission, yearCommission;//某个月的提成,某一年的提成
    private MyAchievementAdapter achievementAdapter;
    private TextView tv_selector;
    private ImageView iv_selector;
    private TextView tv_state;
    /**
     * Filter codes sent with every request; both stay 0 until a popup selection.
     */
    private int TypeId = 0;
    private int ValueId = 0;
    private MyAchievementActivity activity;


    public MyAchievementFragment() {
    }

    public static Fragment newInstance() {
        MyAchievementFragment fragMent = new MyAchievementFragment();
        return fragMent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        Bundle bundle = getArguments();
        index = bundle.getInt("index");
        uid = bundle.getInt("UID");
        salesTotal = bundle.getString("SalesTotal");
        monthCommission = bundle.getString("MonthCommission");
        // Bundle.getString returns null for a missing key, and the string is then concatenated
        // into the header as is.
        yearCommission = bundle.getString("YearCommission");

        context = getActivity();
        activity = (MyAchievementActivity) getActivity();
        initLayout();
        return rootView;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_achievement;
    }

    @Override
    public void initLayout() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives 1–12.
        month = calendar.get(Calendar.MONTH) + 1;
        listView = (PullToRefreshListView) rootView.findViewById(R.id.listView);
        tv_selector = (TextView) rootView.findViewById(R.id.tv_selector);
        iv_selector = (ImageView) rootView.findViewById(R.id.iv_selector);
        tv_state = (TextView) rootView.findViewById(R.id.tv_state);
        // Tabs 1 and 2 show the selector; tab 3 hides it, so its filter stays at year and 0/0. Any
        // other index leaves the header and selector as the layout defines them.
        if (index == 1) {
            tv_state.setText("本年度销售量:HK$ " + salesTotal);
            iv_selector.setVisibility(View.VISIBLE);
            tv_selector.setVisibility(View.VISIBLE);
        } else if (index == 2) {
            tv_state.setText("当前月份提成:HK$" + monthCommission);
            iv_selector.setVisibility(View.VISIBLE);
            tv_selector.setVisibility(View.VISIBLE);
        } else if (index == 3) {
            tv_state.setText("本年度业绩");
            iv_selector.setVisibility(View.GONE);
            tv_selector.setVisibility(View.GONE);
        }

        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);

        iv_selector.setOnClickListener(this);
        tv_selector.setOnClickListener(this);
    }

    @Override
    public void requestData() {

    }

    @Override
    public void refreshDataFragmentVisible() {

    }

    /**
     * The icon and the text open the same popup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_selector:
                showPop();
                break;
            case R.id.tv_selector:
                showPop();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads page 1 with the current filter on every start, so a period chosen earlier
        // survives a return to the screen.
        showLoading();
        page = 1;
        callBackDataSize = 0;
        MyAchievementModel.doPostMyAchievementMobile(this, uid, year, TypeId, ValueId, page);
    }

    ///////////////////////////下拉刷新///////////////////////////////////
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        page = 1;
        callBackDataSize = 0;
        MyAchievementModel.doPostMyAchievementMobile(this, uid, year, TypeId, ValueId, page);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // 10 rows count as a full page. Example: 10 rows on page 1 lead to a request for page 2.
        // With 3 rows nothing is requested, and after 1 s the indicator is ended and a "no more
        // data" toast is shown.
        if (callBackDataSize >= 10) {
            page++;
            MyAchievementModel.doPostMyAchievementMobile(this, uid, year, TypeId, ValueId, page);
        } else {
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.onRefreshComplete();
                    ToastUtil.showS(context, "暂无更多数据");
                }
            }, 1000);
        }
    }

    @Override
    public void MyAchievementResult(final MyAchievementInfoResp rsp, final String msg) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rsp != null) {
                    callBackData(rsp, msg);
                } else {
                    listView.onRefreshComplete();
                    hideLoading();
                    // Rolls back the page++ from a failed load-more so that the next pull-up asks
                    // for the same page again.
                    if (page > 1) {
                        page--;
                    }
                    ToastUtil.showS(getActivity(), msg);
                }
            }
        });
    }

    /**
     * 处理回调数据
     */
    private void callBackData(MyAchievementInfoResp rsp, String msg) {
        // Ends the refresh and the loading view first, so they are cleared on every path.
        listView.onRefreshComplete();
        hideLoading();
        // With no Data, the header keeps its previous text and the rows stay as they are.
        if (rsp.Data == null) {
            callBackDataSize = 0;
            return;
        }

        // Once a response arrives, this overrides the index-based header from initLayout for every
        // tab: the year label when no period is picked, otherwise the picked label followed by the
        // total.
        if (TextUtils.isEmpty(mValueIdStr)) {
            tv_state.setText("本年度销售量:HK$ " + rsp.Data.TotalAmount);
        } else {
            tv_state.setText(mValueIdStr + "销售量:HK$ " + rsp.Data.TotalAmount);
        }
        if (rsp.Data != null) {
            // Under 10 rows means the last page; for example, 6 rows switch the list to pull-down
            // only.
            callBackDataSize = rsp.Data.SalesList.size();
            if (callBackDataSize < 10) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        } else {
            callBackDataSize = 0;
        }
        // Page 1 replaces the rows and creates the adapter only once; later pages append.
        if (page == 1) {
            if (achievementAdapter == null) {
                achievementAdapter = new MyAchievementAdapter(context, rsp.Data.SalesList);
                listView.setAdapter(achievementAdapter);
            } else {
                achievementAdapter.refreshData(rsp.Data.SalesList);
            }
        } else {
            achievementAdapter.addMoreData(rsp.Data.SalesList);
        }
    }

    /**
     * Anchors the popup at the selector icon and registers this fragment to receive the chosen
     * period.
     */
    private void showPop() {
        ShowPopWindow popWindow = new ShowPopWindow(context);
        popWindow.showPop(iv_selector, this);
    }

    @Override
    public void onShopTimePopCallBackListener(int year, int TypeId, int ValueId, String mValueIdStr, String month, String day) {
        this.year = year;
        this.TypeId = TypeId;
        this.ValueId = ValueId;
        page = 1;
        callBackDataSize = 0;

        if (!TextUtils.isEmpty(day)) {
            this.mValueIdStr = mValueIdStr + day;
        } else {
            this.mValueIdStr = mValueIdStr;
        }

        // Shows the loading view itself, since this request does not come from onStart or a pull
        // gesture.
        showLoading();
        MyAchievementModel.doPostMyAchievementMobile(this, uid, year, TypeId, ValueId, page);
    }
}
