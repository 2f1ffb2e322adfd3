/*
 * Lists the products that can be exchanged for credits in a paged pull-to-refresh list, and sends
 * an exchange request for a chosen product. Page 1 is requested on start and on pull-down. Further
 * pages are requested on pull-up while the last page was full. Every result is moved onto the UI
 * thread before callBackData updates the adapter, the pull-up mode and the mirrored list mLists. A
 * successful exchange reloads page 1, and page and callBackDataSize carry the paging state between
 * request and response.
 */
package com.android.appoint.fragment.me.personal;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.appoint.adapter.me.personal.PersonalCanExchangeAdapter;
import com.android.appoint.app.BaseFragment;
import com.android.appoint.entity.me.personal.ExchangeProductInfoResp;
import com.android.appoint.entity.me.personal.PersonalCanExchangeInfoResp;
import com.android.appoint.entity.me.personal.info.CreditsProductListInfo;
import com.android.appoint.model.ExchangeProductModel;
import com.android.appoint.model.PersonalCanExchangeModel;
import com.android.common.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelmeto.yuyuedao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心页面-可兑换
 */
public class PersonalCanExchangeFragment extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener2,
        PersonalCanExchangeModel.PersonalCanExchangeListener,
        ExchangeProductModel.ExchangeProductListener{

    /** 页面view */
    private View rootView;

    /**
     * Set in onCreateView and used for runOnUiThread and toasts, so the result callbacks rely on
     * the view having been created first.
     */
    private Activity activity;

    /** 下拉刷新listView */
    private PullToRefreshListView listView;
    /** 没有更多数据时提示 */
    private TextView mNoMoreDataTip;

    /**
     * Created on the first page-1 response that has Data, then reused; its contents are replaced
     * on page 1 and extended on later pages.
     */
    private PersonalCanExchangeAdapter personalCanExchangeAdapter;

    /**
     * Mirrors the rows shown. It is set to the page-1 list from the response, and each later page
     * is appended, so pages of 10 and 4 rows leave 14 entries.
     */
    public List<CreditsProductListInfo> mLists;

    /** 计数器 */
    private int page = 1;

    /** 回调返回数据  */
    private int callBackDataSize = 0;

    public PersonalCanExchangeFragment() {
        // Required empty public constructor
    }

    public static Fragment newInstance() {
        PersonalCanExchangeFragment fragment = new PersonalCanExchangeFragment();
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
        activity = getActivity();
        initLayout();
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_can_exchange;
    }

    @Override
    public void initLayout() {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.listView);
        // Starts with pull-up allowed; callBackData switches to pull-down only when a page returns
        // fewer than 10 rows.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);

        mNoMoreDataTip = (TextView) rootView.findViewById(R.id.no_more_data_tip);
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
        // Every start reloads from page 1, so later pages already loaded are dropped.
        showLoading();
        page = 1;
        callBackDataSize = 0;
        PersonalCanExchangeModel.doPostPersonalCanExchangeMobile(this, page);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        page = 1;
        callBackDataSize = 0;
        PersonalCanExchangeModel.doPostPersonalCanExchangeMobile(this, page);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // 10 is the page size, and only a full last page leads to another request: after 10 rows
        // page 2 is requested, after 6 rows nothing is sent.
        if (callBackDataSize >= 10) {// 回调返回数据条数大于等于每页显示的条数，继续请求数据
            page++;
            PersonalCanExchangeModel.doPostPersonalCanExchangeMobile(this, page);
        } else {// 回调返回数据条数小于每页显示的条数，提示无更多数据
            // With nothing left to load, the indicator is closed after a one-second delay and a
            // "no more data" toast appears; page is left unchanged.
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.onRefreshComplete();
                    ToastUtil.showS(activity, "暂无更多数据");
                }
            }, 1000);
        }
    }

    /**
     * 可兑换列表请求结果
     * @param rsp 返回数据实体
     * @param msg 返回数据描述
     */
    @Override
    public void PersonalCanExchangeResult(final PersonalCanExchangeInfoResp rsp, final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On a null response the spinner and loading indicator are closed and the message
                // is shown.
                if (rsp != null) {
                    callBackData(rsp, msg);
                }else {
                    listView.onRefreshComplete();
                    hideLoading();
                    // Reverts the pull-up increment so the same page is requested again next time:
                    // if page 2 fails, page goes back to 1, and the next pull-up asks for 2 again.
                    if (page > 1) {
                        page--;
                    }
                    ToastUtil.showS(activity, msg);
                }
            }
        });
    }

    /**
     * 接口返回公共处理方法
     * @param resp 返回数据实体
     * @param msg 返回数据描述
     */
    private void callBackData(PersonalCanExchangeInfoResp resp, String msg) {
        listView.onRefreshComplete();
        hideLoading();
        // Without Data the count is set to 0, and the adapter and mLists are left as they were.
        if (resp.Data != null) {
            callBackDataSize = resp.Data.CreditsProductList.size();
            if (callBackDataSize < 10) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }else {
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }else{
            callBackDataSize = 0;
            return;
        }

        // Page 1 replaces the contents, creating the adapter the first time. Later pages append,
        // which needs the adapter made by an earlier page 1.
        if (page == 1) {
            if (personalCanExchangeAdapter == null) {
                personalCanExchangeAdapter = new PersonalCanExchangeAdapter(this, getActivity(),
                        resp.Data.CreditsProductList);
                listView.setAdapter(personalCanExchangeAdapter);
            }else{
                personalCanExchangeAdapter.refreshData(resp.Data.CreditsProductList);
            }
            mLists = resp.Data.CreditsProductList;
        }else{
            personalCanExchangeAdapter.addMoreData(resp.Data.CreditsProductList);
            // mLists can be null here only if no page-1 response with Data has been handled; a new
            // list is created so the append still works.
            if (mLists == null){
                mLists = new ArrayList();
            }
            mLists.addAll(resp.Data.CreditsProductList);
        }
    }

    /**
     * Starts an exchange of the given product; the loading indicator stays up until
     * ExchangeProductResult runs.
     */
    public void exchangeProduct(int productId) {
        showLoading();
        ExchangeProductModel.doPostExchangeProductMobile(this, productId);
    }

    /**
     * 立即兑换结果回调
     * @param rsp 返回数据实体
     * @param msg 返回数据描述
     */
    @Override
    public void ExchangeProductResult(final ExchangeProductInfoResp rsp, final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                if (rsp != null){
                    ToastUtil.showS(activity, msg);
                    // Only on success is paging reset and page 1 reloaded, so the list picks up
                    // the change; the server message is shown in both outcomes.
                    page = 1;
                    callBackDataSize = 0;
                    PersonalCanExchangeModel.doPostPersonalCanExchangeMobile(PersonalCanExchangeFragment.this, page);
                }else{
                    ToastUtil.showS(activity, msg);
                }
            }
        });
    }
}
