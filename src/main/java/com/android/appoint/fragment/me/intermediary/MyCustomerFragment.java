/*
 * Shows a paged, pull-to-refresh list of customers for one tab, and the tab index read from the
 * fragment arguments is sent with every list request. onStart, a pull-down and a successful label
 * update each reset the counters and request page 1. A pull-up requests the next page only when
 * the last page came back full. Results arrive through MyCustomerResult, which moves onto the UI
 * thread and passes non-null responses to callBackData; there the adapter is created, replaced or
 * extended, and pull-up is switched on or off. page and callBackDataSize are the state that links
 * each request to its response.
 */
package com.android.appoint.fragment.me.intermediary;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.appoint.adapter.me.intermediary.MyCustomerAdapter;
import com.android.appoint.app.BaseFragment;
import com.android.appoint.entity.me.intermediary.MyCustomerInfoResp;
import com.android.appoint.entity.me.intermediary.UpdateReservationLabelInfoResp;
import com.android.appoint.model.MyCustomerModel;
import com.android.appoint.model.UpdateReservationLabelModel;
import com.android.common.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelmeto.yuyuedao.R;

/**
 * 我的顾客页面-列表管理
 */
public class MyCustomerFragment extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener2, MyCustomerModel.MyCustomerListener,
        UpdateReservationLabelModel.UpdateReservationLabelListener{

    /** 页面view */
    private View rootView;

    /** 页签索引，作为请求参数 */
    private int index;

    /** activity上下文 */
    private Context context;

    /** 下拉刷新listView */
    private PullToRefreshListView listView;

    /**
     * Adapter for the list. It stays null until the first page-1 response with Data arrives; after
     * that it is reused, and only its contents are replaced or extended.
     */
    private MyCustomerAdapter hadAppointment;

    /** 计数器 */
    private int page = 1;

    /** 回调返回数据  */
    private int callBackDataSize = 0;

    public MyCustomerFragment() {
        // Required empty public constructor
    }

    public static Fragment newInstance() {
        MyCustomerFragment fragment = new MyCustomerFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // newInstance attaches no arguments, so whoever creates this fragment must supply a Bundle
        // with an "index" int before the view is built.
        index = getArguments().getInt("index");
        // The activity is stored here and later cast to Activity in the result callbacks, so those
        // callbacks depend on onCreateView having run first.
        context = getActivity();
        initLayout();
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_appoint;
    }

    @Override
    public void initLayout() {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.listView);
        // Both directions are enabled at first; callBackData narrows this to pull-down only once a
        // short page shows there is nothing more to load.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);
    }

    @Override
    public void refreshDataFragmentVisible() {
    }

    @Override
    public void requestData() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // The list reloads from page 1 on every start, including a return to this fragment, so any
        // later pages already loaded are dropped.
        showLoading();
        page = 1;
        callBackDataSize = 0;
        MyCustomerModel.doPostMyCustomerMobile(this, index, page);
    }

    /**
     * 下拉更新
     * @param refreshView
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        page = 1;
        callBackDataSize = 0;
        MyCustomerModel.doPostMyCustomerMobile(this, index, page);
    }

    /**
     * 上拉加载
     * @param refreshView
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // 10 is the page size. After a page of 10 the next pull asks for page 2; after a page of 7
        // no request is sent and page stays where it is.
        if (callBackDataSize >= 10) {// 回调返回数据条数大于等于每页显示的条数，继续请求数据
            page++;
            MyCustomerModel.doPostMyCustomerMobile(this,  index, page);
        } else {// 回调返回数据条数小于每页显示的条数，提示无更多数据
            // No request is made; the indicator is closed after one second and a "no more data"
            // toast is shown.
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.onRefreshComplete();
                    ToastUtil.showS(context, "暂无更多数据");
                }
            }, 1000);
        }
    }

    /**
     * 我的顾客接口请求结果
     * @param rsp 返回数据实体
     * @param msg 返回数据描述
     */
    @Override
    public void MyCustomerResult(final MyCustomerInfoResp rsp, final String msg) {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null response carries only the message; the indicators are dismissed and the
                // list keeps its previous contents.
                if (rsp != null) {
                    callBackData(rsp, msg);
                }else {
                    listView.onRefreshComplete();
                    hideLoading();
                    // Undoing the increment made by onPullUpToRefresh makes the failed page be
                    // retried: if page 3 fails, page goes back to 2, and the next pull-up asks for
                    // 3 again.
                    if (page > 1) {
                        page--;
                    }
                    ToastUtil.showS(getActivity(), msg);
                }
            }
        });
    }

    /**
     * 接口返回公共处理方法
     * @param resp 返回数据实体
     * @param msg 返回数据描述
     */
    private void callBackData(MyCustomerInfoResp resp, String msg) {
        listView.onRefreshComplete();
        hideLoading();
        // With no Data the count becomes 0 and the list is not touched; the indicators have
        // already been closed above.
        if (resp.Data != null) {
            callBackDataSize = resp.Data.CustomerList.size();
            // Fewer than 10 rows marks the last page, so pull-up is disabled; a full page turns it
            // back on.
            if (callBackDataSize < 10) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }else {
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }else{
            callBackDataSize = 0;
            return;
        }

        // Page 1 replaces the adapter contents, or creates the adapter the first time. Any later
        // page is appended, which relies on an earlier page 1 having created the adapter.
        if (page == 1) {
            if (hadAppointment == null) {
                hadAppointment = new MyCustomerAdapter(context,resp.Data.CustomerList, this);
                listView.setAdapter(hadAppointment);
            }else{
                hadAppointment.refreshData(resp.Data.CustomerList);
            }
        }else{
            hadAppointment.addMoreData(resp.Data.CustomerList);
        }
    }

    /**
     * Sends a label change for one reservation; the loading indicator stays up until
     * UpdateReservationLabelResult runs.
     */
    public void UpdateReservationLabel(int ReservationId, int CustomerLabel){
        showLoading();
        UpdateReservationLabelModel.doPostUpdateReservationLabelMobile(this, ReservationId, CustomerLabel);
    }

    /**
     * 标记此用户结果
     * @param rsp 返回数据实体
     * @param msg 返回数据描述
     */
    @Override
    public void UpdateReservationLabelResult(final UpdateReservationLabelInfoResp rsp, final String msg) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                if (rsp != null){
                    ToastUtil.showS(context, msg);
                    // After a successful label change the whole list is reloaded from page 1 so
                    // the new label shows; on failure only the message is shown.
                    page = 1;
                    callBackDataSize = 0;
                    MyCustomerModel.doPostMyCustomerMobile(MyCustomerFragment.this, index, page);
                }else{
                    ToastUtil.showS(context, msg);
                }
            }
        });
    }
}
