/*
 * Shows a paged commission list for the user uid, filtered by year, TypeId and ValueId and loaded
 * through MyCommissionListModel. The arguments give UID and preformatted totals, and the header
 * starts with the month commission from them. The period selector opens ShowPopWindow, whose
 * callback replaces the filter, resets paging and reloads; onStart and pull-down reload page 1
 * with the current filter. Responses reach callBackData on the UI thread, which rewrites the
 * header from CommissionTotal, enables or disables pull-up, and replaces or appends adapter rows.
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
import com.android.appoint.adapter.me.intermediary.MyCommissionListAdapter;
import com.android.appoint.app.BaseFragment;
import com.android.appoint.entity.me.intermediary.MyCommissionInfoResp;
import com.android.appoint.model.MyCommissionListModel;
import com.android.appoint.utils.ShopTimePopCallBackListener;
import com.android.appoint.utils.ShowPopWindow;
import com.android.common.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelmeto.yuyuedao.R;

import java.util.Calendar;

public class MyCommissionListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, MyCommissionListModel.MyCommissionListener, View.OnClickListener, ShopTimePopCallBackListener {

    private Context context;
    private View rootView;
    private PullToRefreshListView listView;

    /**
     * Read from the arguments but, unlike in the achievement screen, it does not change the header
     * or the selector here.
     */
    private int index = 1;
    private int page = 1;
    private int uid;
    /**
     * Starts as the current calendar year; the popup callback replaces it.
     */
    private int year;
    private int month;
    private int callBackDataSize = 0;//上层回调过来的数据条数
    private String salesTotal;
    /**
     * Popup period label, with the day appended when present; while it is empty the header keeps
     * the current-month wording.
     */
    private String mValueIdStr;
    private String monthCommission, yearCommission;//某个月的提成,某一年的提成
    private MyCommissionListAdapter achievementAdapter;
    private TextView tv_selector;
    private ImageView iv_selector;
    private TextView tv_state;
    /**
     * Starts at 3 rather than 0, so requests made before any popup selection use filter type 3
     * with ValueId 0.
     */
    private int TypeId = 3;
    private int ValueId = 0;
    private MyAchievementActivity activity;


    public MyCommissionListFragment() {
    }

    public static Fragment newInstance() {
        MyCommissionListFragment fragMent = new MyCommissionListFragment();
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
        // Bundle.getString returns null for a missing key, and the value is concatenated into the
        // header unchanged.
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
        // Calendar.MONTH is zero-based; adding 1 gives 1–12.
        month = calendar.get(Calendar.MONTH) + 1;
        listView = (PullToRefreshListView) rootView.findViewById(R.id.listView);
        tv_selector = (TextView) rootView.findViewById(R.id.tv_selector);
        iv_selector = (ImageView) rootView.findViewById(R.id.iv_selector);
        tv_state = (TextView) rootView.findViewById(R.id.tv_state);
        // Initial header from the arguments, shown until the first response with Data replaces it.
        tv_state.setText("当前月份提成:HK$ " + monthCommission);
        iv_selector.setVisibility(View.VISIBLE);
        tv_selector.setVisibility(View.VISIBLE);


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

    @Override
    public void onClick(View v) {
        // The icon and the text both open the period popup.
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
        // Reloads page 1 with the current filter each time the fragment starts, discarding
        // appended pages.
        showLoading();
        page = 1;
        callBackDataSize = 0;
        MyCommissionListModel.doPostMyCommissionMobile(this, uid, year, TypeId, ValueId, page);
    }

    ///////////////////////////下拉刷新///////////////////////////////////
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        page = 1;
        callBackDataSize = 0;
        MyCommissionListModel.doPostMyCommissionMobile(this, uid, year, TypeId, ValueId, page);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // 10 rows count as a full page. Example: 10 rows on page 2 lead to a request for page 3.
        // With 9 rows nothing is requested, and the indicator is ended after 1 s with a "no more
        // data" toast.
        if (callBackDataSize >= 10) {
            page++;
            MyCommissionListModel.doPostMyCommissionMobile(this, uid, year, TypeId, ValueId, page);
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
    public void MyCommissionResult(final MyCommissionInfoResp rsp, final String msg) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rsp != null) {
                    callBackData(rsp, msg);
                } else {
                    listView.onRefreshComplete();
                    hideLoading();
                    if (page > 1) {
                        // Steps back the page++ from a failed load-more so that the next pull-up
                        // repeats it.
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
    private void callBackData(MyCommissionInfoResp rsp, String msg) {
        // Clears the refresh state and the loading view on every path, including a null Data.
        listView.onRefreshComplete();
        hideLoading();

        // The header changes only when Data is present: the month wording with no picked period,
        // otherwise the picked label followed by "提成" and the total.
        if (rsp.Data != null && TextUtils.isEmpty(mValueIdStr)) {
            tv_state.setText("当前月份提成:HK$ " + rsp.Data.CommissionTotal);
        } else if (rsp.Data != null) {
            tv_state.setText(mValueIdStr + "提成:HK$ " + rsp.Data.CommissionTotal);
        }
        if (rsp.Data != null) {
            // Under 10 rows marks the last page; for example, 2 rows switch the list to pull-down
            // only.
            callBackDataSize = rsp.Data.CommissionList.size();
            if (callBackDataSize < 10) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        } else {
            // Null Data zeroes the count and leaves the header and rows as they were.
            callBackDataSize = 0;
            return;
        }
        // Page 1 replaces the rows and creates the adapter once; later pages append to it.
        if (page == 1) {
            if (achievementAdapter == null) {
                achievementAdapter = new MyCommissionListAdapter(context, rsp.Data.CommissionList);
                listView.setAdapter(achievementAdapter);
            } else {
                achievementAdapter.refreshData(rsp.Data.CommissionList);
            }
        } else {
            achievementAdapter.addMoreData(rsp.Data.CommissionList);
        }
    }

    /**
     * Anchors the popup at the selector icon, with this fragment as the receiver of the chosen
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

        // Shows the loading view itself, because this reload is not started by onStart or a pull
        // gesture.
        showLoading();
        MyCommissionListModel.doPostMyCommissionMobile(this, uid, year, TypeId, ValueId, page);
    }
}
