/*
 * Lists customers in pages of 10 with pull-to-refresh and sends follow changes for a customer.
 * List requests go through ScanCustomerModel. Results arrive in ScanCustomerResult, which switches
 * to the UI thread; callBackData then replaces or appends adapter rows depending on page. isFollow
 * shows the loader and posts through FollowCustomerModel, and a successful reply reloads the list
 * from page 1 through requestData.
 */
package com.android.appoint.activities.me.intermediary;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.appoint.adapter.me.intermediary.ScanCuetomerAdapter;
import com.android.appoint.app.BaseActivity;
import com.android.appoint.entity.me.intermediary.FollowCustomerInfoResp;
import com.android.appoint.entity.me.intermediary.ScanCustomerInfoResp;
import com.android.appoint.model.FollowCustomerModel;
import com.android.appoint.model.ScanCustomerModel;
import com.android.common.utils.AndroidUtil;
import com.android.common.utils.StatusBarUtil;
import com.android.common.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelmeto.yuyuedao.R;

public class ScanCustomerActivity extends BaseActivity implements ScanCustomerModel.ScanCustomerListener, PullToRefreshBase.OnRefreshListener2, FollowCustomerModel.FollowCustomerListener {

    private Context context;
    private ImageView iv_back;
    private PullToRefreshListView listView;
    /**
     * callBackDataSize is the row count of the latest response; pull-up requests page + 1 only
     * when it is at least 10.
     */
    private int page = 1, callBackDataSize = 0;
    private ScanCuetomerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_customer;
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
        View view = findViewById(R.id.statebar);
        int height = AndroidUtil.getStatusBarHeight(this);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
    }

    @Override
    protected void initLayout() {
        // context is first set here, so the toasts in the callbacks depend on initLayout having
        // run.
        context = this;
        iv_back = findViewById(R.id.iv_back);
        listView = (PullToRefreshListView) findViewById(R.id.listView);

        //给下拉刷新设置属性
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void requestData() {
        showLoading();
        page = 1;
        callBackDataSize = 0;
        ScanCustomerModel.doPostScanCustomerMobile(this, page);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        page = 1;
        callBackDataSize = 0;
        ScanCustomerModel.doPostScanCustomerMobile(this, page);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // For example, a last response of 4 rows means no request is sent. The spinner closes
        // after 1000 ms with a no-more-data toast.
        if (callBackDataSize >= 10) {
            page++;
            ScanCustomerModel.doPostScanCustomerMobile(this, page);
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
    public void ScanCustomerResult(final ScanCustomerInfoResp rsp, final String info) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null response shows info as the message and leaves the list unchanged.
                if (rsp != null) {
                    callBackData(rsp, info);
                } else {
                    listView.onRefreshComplete();
                    hideLoading();
                    if (page > 1) {
                        page--;
                    }
                    ToastUtil.showS(context, info);
                }
            }
        });
    }

    /**
     * Fewer than 10 rows limits the list to pull-down; a full page allows both directions. A null
     * Data clears the count and returns before touching the adapter.
     */
    private void callBackData(ScanCustomerInfoResp result, String info) {
        listView.onRefreshComplete();
        hideLoading();
        if (null != result.Data) {
            callBackDataSize = result.Data.ScanCustomerList.size();
            if (callBackDataSize < 10) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        } else {
            callBackDataSize = 0;
            return;
        }
        // Page 1 creates the adapter once or replaces its rows. Later pages append to the adapter
        // that an earlier page 1 created.
        if (page == 1) {
            if (null == adapter) {
                adapter = new ScanCuetomerAdapter(context, result.Data.ScanCustomerList);
                listView.setAdapter(adapter);
            } else {
                adapter.refreshData(result.Data.ScanCustomerList);
            }
        } else {
            adapter.addMoreData(result.Data.ScanCustomerList);
        }
    }


    //关注客户
    public void isFollow(int customerId, int isFollow) {
        // customerId and isFollow are passed to the model unchanged; the loader is hidden again in
        // FollowCustomerResult.
        showLoading();
        FollowCustomerModel.doPostFollowCustomerMobile(this, customerId, isFollow);
    }


    //关注客户回调
    @Override
    public void FollowCustomerResult(final FollowCustomerInfoResp rsp, final String info) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                ToastUtil.showS(context, info);
                // On success the whole list reloads from page 1, so pages loaded by pulling up are
                // dropped and the first 10 rows are shown again.
                if (rsp != null) {
                    requestData();
                }
            }
        });
    }
}
