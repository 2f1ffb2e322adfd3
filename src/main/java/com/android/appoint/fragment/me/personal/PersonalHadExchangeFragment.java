/*
 * Shows the items the user has already exchanged as a paged pull-to-refresh list, with no action
 * besides loading. Page 1 is requested on start and on pull-down, and pull-up asks for the next
 * page only when the last page was full. PersonalHadExchangeResult first checks that the fragment
 * is still attached. Then, on the UI thread, it either passes the response to callBackData, which
 * fills or extends the adapter and mLists and sets the pull-up mode, or it rolls back the page
 * counter and shows the message.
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

import com.android.appoint.adapter.me.personal.PersonalHadExchangeAdapter;
import com.android.appoint.app.BaseFragment;
import com.android.appoint.entity.me.personal.PersonalHadExchangeInfoResp;
import com.android.appoint.entity.me.personal.info.UserExchangeListInfo;
import com.android.appoint.model.PersonalHadExchangeModel;
import com.android.common.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelmeto.yuyuedao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心页面-已兑换
 */
public class PersonalHadExchangeFragment extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener2,
        PersonalHadExchangeModel.PersonalHadExchangeListener{

    /** 页面view */
    private View rootView;

    /** 下拉刷新listView */
    private PullToRefreshListView listView;
    /** 没有更多数据时提示 */
    private TextView mNoMoreDataTip;

    /**
     * Created on the first page-1 response with Data and reused afterwards.
     */
    private PersonalHadExchangeAdapter personalHadExchangeAdapter;

    /**
     * Holds every loaded row. It is replaced by the page-1 list and each later page is appended,
     * so pages of 10 and 3 rows leave 13 entries.
     */
    public List<UserExchangeListInfo> mLists;

    /** 计数器 */
    private int page = 1;

    /** 回调返回数据  */
    private int callBackDataSize = 0;

    public PersonalHadExchangeFragment() {
        // Required empty public constructor
    }

    public static Fragment newInstance() {
        PersonalHadExchangeFragment fragment = new PersonalHadExchangeFragment();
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
        initLayout();
        return rootView;
    }

    @Override
    public int getLayoutId() {
        // The same layout as the can-exchange list is inflated, so it must provide both listView
        // and no_more_data_tip.
        return R.layout.fragment_personal_can_exchange;
    }

    @Override
    public void initLayout() {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.listView);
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
        showLoading();
        page = 1;
        callBackDataSize = 0;
        // Every start reloads from page 1, so later pages already loaded are dropped.
        PersonalHadExchangeModel.doPostPersonalHadExchangeMobile(this, page);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        page = 1;
        callBackDataSize = 0;
        PersonalHadExchangeModel.doPostPersonalHadExchangeMobile(this, page);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // 10 is the page size. A page of 10 allows page++ and a new request; a page of 8 leads to
        // the delayed "no more data" toast, and page is unchanged.
        if (callBackDataSize >= 10) {// 回调返回数据条数大于等于每页显示的条数，继续请求数据
            page++;
            PersonalHadExchangeModel.doPostPersonalHadExchangeMobile(this, page);
        } else {// 回调返回数据条数小于每页显示的条数，提示无更多数据
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.onRefreshComplete();
                    ToastUtil.showS(getActivity(), "暂无更多数据");
                }
            }, 1000);
        }
    }

    /**
     * 已兑换列表请求结果
     * @param rsp 返回数据实体
     * @param msg 返回数据描述
     */
    @Override
    public void PersonalHadExchangeResult(final PersonalHadExchangeInfoResp rsp, final String msg) {
        // getActivity returns null once the fragment is detached. The result is then dropped
        // without touching views, and the loading indicator is not hidden.
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rsp != null) {
                    callBackData(rsp, msg);
                }else {
                    listView.onRefreshComplete();
                    hideLoading();
                    // Undoes the pull-up increment so the failed page is requested again: if page
                    // 4 fails, page goes back to 3, and the next pull-up requests 4.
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
    private void callBackData(PersonalHadExchangeInfoResp resp, String msg) {
        listView.onRefreshComplete();
        hideLoading();
        // Without Data the count becomes 0 and neither the adapter nor mLists changes; the pull-up
        // mode stays as the previous page set it.
        if (resp.Data != null) {
            callBackDataSize = resp.Data.UserExchangeList.size();
            // A page shorter than 10 rows is the last one, so pull-up is turned off; a full page
            // turns it back on.
            if (callBackDataSize < 10) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }else {
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }else{
            callBackDataSize = 0;
            return;
        }

        // Page 1 resets the contents; later pages append and need the adapter created by an
        // earlier page 1.
        if (page == 1) {
            if (personalHadExchangeAdapter == null) {
                personalHadExchangeAdapter = new PersonalHadExchangeAdapter(getActivity(),
                        resp.Data.UserExchangeList);
                listView.setAdapter(personalHadExchangeAdapter);
            }else{
                personalHadExchangeAdapter.refreshData(resp.Data.UserExchangeList);
            }
            mLists = resp.Data.UserExchangeList;
        }else{
            personalHadExchangeAdapter.addMoreData(resp.Data.UserExchangeList);
            if (mLists == null){
                mLists = new ArrayList();
            }
            mLists.addAll(resp.Data.UserExchangeList);
        }
    }
}
