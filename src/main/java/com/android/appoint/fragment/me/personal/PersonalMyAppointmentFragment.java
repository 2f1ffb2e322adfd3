/*
 * Shows the user's reservations for one tab as a paged pull-to-refresh list and lets a row be
 * cancelled. The tab index from the arguments is sent with every list request and also picks the
 * adapter: 0 and 1 use the appointing adapter, 2 and 3 the seen-or-cancelled one. Page 1 is
 * requested on start, on pull-down and after a successful cancellation, and pull-up fetches the
 * next page only after a full page. Responses are moved onto the UI thread, where callBackData
 * creates, replaces or extends the adapter for the current index and mirrors the rows in mLists.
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

import com.android.appoint.adapter.me.personal.PersonalAppointingAdapter;
import com.android.appoint.adapter.me.personal.PersonalHadSeekOrCancelAdapter;
import com.android.appoint.app.BaseFragment;
import com.android.appoint.entity.me.personal.CancelReservationInfoResp;
import com.android.appoint.entity.me.personal.PersonalMyAppointmentInfoResp;
import com.android.appoint.entity.me.personal.info.UserReservationListInfo;
import com.android.appoint.model.CancelReservationModel;
import com.android.appoint.model.PersonalMyAppointmentModel;
import com.android.common.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelmeto.yuyuedao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心页面-服务记录
 */
public class PersonalMyAppointmentFragment extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener2,
        PersonalMyAppointmentModel.PersonalMyAppointmentListener,
        CancelReservationModel.CancelReservationListener{

    /** 页面view */
    private View rootView;

    /**
     * Set from getActivity in onCreateView and used for runOnUiThread, for building the adapters
     * and for toasts.
     */
    private Activity context;

    /** 下拉刷新listView */
    private PullToRefreshListView listView;
    /** 没有更多数据时提示 */
    private TextView mNoMoreDataTip;

    /**
     * Used when index is 0 or 1; created on the first page-1 response with Data for those tabs.
     */
    private PersonalAppointingAdapter personalAppointingAdapter;
    /**
     * Used when index is 2 or 3; created in the same way for those tabs.
     */
    private PersonalHadSeekOrCancelAdapter personalHadSeekOrCancelAdapter;

    /**
     * Mirrors the loaded rows. It is replaced by the page-1 list and extended by each later page,
     * so pages of 10 and 2 rows leave 12 entries.
     */
    public List<UserReservationListInfo> mLists;

    /** 页签索引，决定使用的列表适配器 */
    private int index;

    /** 计数器 */
    private int page = 1;

    /** 回调返回数据  */
    private int callBackDataSize = 0;

    public PersonalMyAppointmentFragment() {
        // Required empty public constructor
    }

    public static Fragment newInstance() {
        PersonalMyAppointmentFragment fragment = new PersonalMyAppointmentFragment();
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
        // newInstance adds no arguments, so whoever creates the fragment must set a Bundle with an
        // "index" int before the view is created.
        index = getArguments().getInt("index");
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
        // Pull-up starts enabled; callBackData turns it off once a page returns fewer than 10
        // rows.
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
        // Every start reloads page 1 for the current index, so later pages already loaded are
        // dropped.
        showLoading();
        page = 1;
        callBackDataSize = 0;
        PersonalMyAppointmentModel.doPostMePersonalMobile(this, index, page);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        page = 1;
        callBackDataSize = 0;
        PersonalMyAppointmentModel.doPostMePersonalMobile(this, index, page);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // 10 is the page size. After a page of 10 the next page is requested; after a page of 5
        // only the delayed "no more data" toast appears, and page is unchanged.
        if (callBackDataSize >= 10) {// 回调返回数据条数大于等于每页显示的条数，继续请求数据
            page++;
            PersonalMyAppointmentModel.doPostMePersonalMobile(this, index, page);
        } else {// 回调返回数据条数小于每页显示的条数，提示无更多数据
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
     * 个人中心服务记录页面请求结果
     * @param rsp 返回数据实体
     * @param msg 返回数据描述
     */
    @Override
    public void PersonalMyAppointmentResult(final PersonalMyAppointmentInfoResp rsp, final String msg) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rsp != null) {
                    callBackData(rsp, msg);
                }else {
                    listView.onRefreshComplete();
                    hideLoading();
                    // Reverts the increment from onPullUpToRefresh so the same page is retried: if
                    // page 2 fails, page goes back to 1, and the next pull-up requests 2 again.
                    if (page > 1) {
                        page--;
                    }
                    ToastUtil.showS(context, msg);
                }
            }
        });
    }

    /**
     * 接口返回公共处理方法
     * @param resp 返回数据实体
     * @param msg 返回数据描述
     */
    private void callBackData(PersonalMyAppointmentInfoResp resp, String msg) {
        listView.onRefreshComplete();
        hideLoading();
        // Without Data the count is set to 0 and the list is left as it was.
        if (resp.Data != null) {
            callBackDataSize = resp.Data.UserReservationList.size();
            if (callBackDataSize < 10) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }else {
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }else{
            callBackDataSize = 0;
            return;
        }

        if (page == 1) {
            // The adapter is chosen by index. An index outside 0 to 3 still updates mLists but
            // sets no adapter on the list.
            if (index == 0 || index == 1) {
                if (personalAppointingAdapter == null) {
                    personalAppointingAdapter = new PersonalAppointingAdapter(this, context,
                            resp.Data.UserReservationList, index);
                    listView.setAdapter(personalAppointingAdapter);
                }else{
                    personalAppointingAdapter.refreshData(resp.Data.UserReservationList, index);
                }
            }else if (index == 2 || index == 3){
                if (personalHadSeekOrCancelAdapter == null) {
                    personalHadSeekOrCancelAdapter = new PersonalHadSeekOrCancelAdapter(context,
                            resp.Data.UserReservationList, index);
                    listView.setAdapter(personalHadSeekOrCancelAdapter);
                }else{
                    personalHadSeekOrCancelAdapter.refreshData(resp.Data.UserReservationList, index);
                }
            }
            mLists = resp.Data.UserReservationList;
        }else{
            // Rows are appended to the adapter chosen by the same index, which must have been
            // created by an earlier page-1 response for that index.
            if (index == 0 || index == 1) {
                personalAppointingAdapter.addMoreData(resp.Data.UserReservationList, index);
            }else if (index == 2 || index == 3){
                personalHadSeekOrCancelAdapter.addMoreData(resp.Data.UserReservationList, index);
            }
            if (mLists == null){
                mLists = new ArrayList();
            }
            mLists.addAll(resp.Data.UserReservationList);
        }
    }

    /**
     * Starts a cancellation for one reservation; the loading indicator stays up until
     * CancelReservationResult runs.
     */
    public void cancelReservation(int ReservationId, int position) {
        showLoading();
        this.index = position;
        CancelReservationModel.doPostCancelReservationMobile(this, ReservationId);
    }

    /**
     * 取消预约结果回调
     * @param rsp 返回数据实体
     * @param msg 返回数据描述
     */
    @Override
    public void CancelReservationResult(final CancelReservationInfoResp rsp, final String msg) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                // On success paging is reset and the list is reloaded from page 1 with the current
                // index; the server message is shown either way.
                if (rsp != null){
                    page = 1;
                    callBackDataSize = 0;
                    PersonalMyAppointmentModel.doPostMePersonalMobile(PersonalMyAppointmentFragment.this, index, page);
                }
                ToastUtil.showS(context, msg);
            }
        });
    }
}
