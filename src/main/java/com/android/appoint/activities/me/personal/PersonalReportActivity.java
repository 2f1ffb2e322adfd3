/*
 * Shows the user's reports as a paged pull-to-refresh list. requestData and a pull down both load
 * page 1 again, and a pull up loads the next page only when the last reply held at least ten rows.
 * Replies arrive through PersonalReportResult, are moved to the UI thread, and callBackData then
 * either fills or refreshes the adapter for page 1 or appends rows for later pages. The last
 * reply's row count also switches pull-up on or off.
 */
package com.android.appoint.activities.me.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.android.appoint.activities.me.OpenPDFActivity;
import com.android.appoint.adapter.me.personal.PersonalReportAdapter;
import com.android.appoint.app.BaseActivity;
import com.android.appoint.entity.me.personal.PersonalReportInfoResp;
import com.android.appoint.entity.me.personal.info.UserReportListInfo;
import com.android.appoint.model.PersonalReportModel;
import com.android.common.utils.AndroidUtil;
import com.android.common.utils.StatusBarUtil;
import com.android.common.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelmeto.yuyuedao.R;

public class PersonalReportActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2, PersonalReportModel.PersonalReportListener {

    private ImageView iv_back;
    private PullToRefreshListView listView;
    private PersonalReportAdapter adapter;
    /**
     * Current page, starting at 1 and going up by one for each pull-up load.
     */
    private int page = 1;
    /**
     * Row count of the last reply; a value of 10 or more means a next page may exist.
     */
    private int callBackDataSize = 0;//回调的列表数据数量

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        View statebar=findViewById(R.id.statebar);
        int statusBarHeight = AndroidUtil.getStatusBarHeight(this);
        statebar.getLayoutParams().height=statusBarHeight;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_report;
    }

    @Override
    protected void initLayout() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        iv_back.setOnClickListener(this);
        // Both directions start enabled; callBackData narrows this to pull-down only once a short
        // page arrives.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);
        // A report's row opens it in the app's PDF screen.
        listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserReportListInfo info = (UserReportListInfo) parent.getItemAtPosition(position);
                if (info.IsReport) {
                    Intent intent = new Intent(PersonalReportActivity.this, OpenPDFActivity.class);
                    intent.putExtra("pdfurl", info.Report);
                    intent.putExtra("filename", info.ReportName);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void requestData() {
        // Resetting the page and the count makes the first reply go down the page-1 path, which
        // creates the adapter.
        showLoading();
        page = 1;
        callBackDataSize = 0;
        PersonalReportModel.doPostPersonalReportMobile(this, page);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        page = 1;
        callBackDataSize = 0;
        PersonalReportModel.doPostPersonalReportMobile(this, page);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Example: page 1 returns 10 rows, so page becomes 2 and is requested. If page 2 returns 4
        // rows, callBackDataSize is 4 and the next pull-up takes the else path.
        if (callBackDataSize >= 10) {
            page = page + 1;
            PersonalReportModel.doPostPersonalReportMobile(this, page);
        } else {
            // The one-second delay lets the pull-up header animate before it is closed; the toast
            // reads "no more data for now".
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
    public void PersonalReportResult(final PersonalReportInfoResp rsp, final String msg) {
        // The reply may arrive off the main thread, so it is posted to the UI thread before any
        // view or adapter is touched. A null reply ends the spinner and shows the message.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rsp != null) {
                    callBackData(rsp, msg);
                } else {
                    listView.onRefreshComplete();
                    hideLoading();
                    if (page > 1) {
                        page = page - 1;
                    }
                    ToastUtil.showS(getActivity(), msg);
                }
            }
        });
    }

    private void callBackData(PersonalReportInfoResp rsp, String msg) {
        // The refresh header is closed and the loading view hidden before the data is checked, so
        // even an empty Data reply ends the spinner.
        listView.onRefreshComplete();
        hideLoading();
        if (rsp.Data != null) {
            callBackDataSize = rsp.Data.UserReportList.size();
            // Fewer than ten rows means this is the last page, so pull-up is turned off. Ten or
            // more turns it back on, for example after a pull-down refresh.
            if (callBackDataSize < 10) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        } else {
            callBackDataSize = 0;
            return;
        }
        // Page 1 builds the adapter on first use and otherwise replaces its rows. Later pages
        // append, and are only requested after a reply of ten rows, by which time the adapter
        // exists.
        if (page == 1) {
            if (adapter == null) {
                adapter = new PersonalReportAdapter(rsp.Data.UserReportList, this);
                listView.setAdapter(adapter);
            } else {
                adapter.refreshData(rsp.Data.UserReportList);
            }
        } else {
            adapter.addMoreData(rsp.Data.UserReportList);
        }
    }
}
