/*
 * Shows a paged list of booking records for the tab number passed in the arguments under "index",
 * loaded through AgencyBookingFormModel, with pull-down to reload and pull-up to fetch the next
 * page. The fields page, callBackDataSize and index carry the paging state. onStart, pull-down and
 * a successful cancellation all reset page to 1 before they request. Each result is moved onto the
 * UI thread and handed to callBackData, which either fills or replaces the adapter rows (page 1)
 * or appends them. The adapter receives this fragment so that it can call cancelReservation.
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

import com.android.appoint.adapter.me.intermediary.HadAppointmentAdapter;
import com.android.appoint.app.BaseFragment;
import com.android.appoint.entity.me.intermediary.AgencyBookingFormInfoResp;
import com.android.appoint.entity.me.personal.CancelReservationInfoResp;
import com.android.appoint.model.AgencyBookingFormModel;
import com.android.appoint.model.CancelReservationModel;
import com.android.common.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelmeto.yuyuedao.R;

public class HadAppointmentFragMent extends BaseFragment implements AgencyBookingFormModel.AgencyBookingFormListener, PullToRefreshBase.OnRefreshListener2, CancelReservationModel.MediationCancelReservationListener {

    private Context context;
    private View rootView;
    private PullToRefreshListView listView;
    /**
     * Tab number from the arguments; it is sent with every list request and given to the adapter,
     * and cancelReservation overwrites it.
     */
    private int index = 1;
    /**
     * 1-based page of the latest request; a failed load-more steps it back.
     */
    private int page = 1;
    /**
     * Row count of the last successful response; reset to 0 on reload so pull-up cannot page on
     * until a response with at least 10 rows arrives.
     */
    private int callBackDataSize = 0;
    private HadAppointmentAdapter hadAppointment;

    public HadAppointmentFragMent() {
    }

    public static Fragment newInstance() {
        HadAppointmentFragMent fragMent = new HadAppointmentFragMent();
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
        // Arguments must be set before the view is created; Bundle.getInt yields 0 when the key is
        // absent.
        index = getArguments().getInt("index");
        context = getActivity();
        initLayout();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs every time the fragment starts, so coming back to it discards any appended pages
        // and reloads page 1.
        showLoading();
        page = 1;
        callBackDataSize = 0;
        AgencyBookingFormModel.doPostAgencyBookingFormMobile(this, index, page);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_appoint;
    }

    @Override
    public void initLayout() {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.listView);
        // Both gestures start enabled; callBackData narrows this to pull-down only once a short
        // page arrives.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);
    }

    @Override
    public void requestData() {

    }

    @Override
    public void refreshDataFragmentVisible() {

    }

    //////////////////////实现下拉刷新////////////////////////////////


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        page = 1;
        callBackDataSize = 0;
        AgencyBookingFormModel.doPostAgencyBookingFormMobile(this, index, page);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // A page counts as full at 10 rows. Example: the last load returned 10 rows on page 1, so
        // page 2 is requested. With 7 rows nothing is requested, and after 1 s the refresh
        // indicator is ended and a "no more data" toast is shown.
        if (callBackDataSize >= 10) {
            page++;
            AgencyBookingFormModel.doPostAgencyBookingFormMobile(this, index, page);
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
    public void AgencyBookingFormResult(final AgencyBookingFormInfoResp rsp, final String msg) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rsp != null) {
                    callBackData(rsp, msg);
                } else {
                    listView.onRefreshComplete();
                    hideLoading();
                    // Undoes the page++ from pull-up so that the next pull-up retries the same
                    // page; page 1 never drops below 1.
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
    private void callBackData(AgencyBookingFormInfoResp rsp, String msg) {
        // Ends the refresh and the loading view before any branch, so both are cleared even when
        // Data is null and the method returns early.
        listView.onRefreshComplete();
        hideLoading();
        if (rsp.Data != null) {
            callBackDataSize = rsp.Data.CustomerReservationList.size();
            // Fewer than 10 rows means the last page; for example, 4 rows switch the list to
            // PULL_FROM_START and disable pull-up.
            if (callBackDataSize < 10) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        } else {
            // With no Data, the count is zeroed and the rows already shown stay unchanged.
            callBackDataSize = 0;
            return;
        }

        // Page 1 replaces the contents and creates the adapter only on the first load; later pages
        // append to the existing adapter.
        if (page == 1) {
            if (hadAppointment == null) {
                hadAppointment = new HadAppointmentAdapter(this, context, rsp.Data.CustomerReservationList, index);
                listView.setAdapter(hadAppointment);
            } else {
                hadAppointment.refreshData(rsp.Data.CustomerReservationList, index);
            }
        } else {
            hadAppointment.addMoreData(rsp.Data.CustomerReservationList, index);
        }
    }

    /**
     * Called with a reservation id and the tab number; storing index makes the reload after
     * cancellation fetch that tab.
     */
    public void cancelReservation(int reservationId, int index) {
        showLoading();
        this.index = index;
        CancelReservationModel.doPostMediationCancelReservationMobile(this, reservationId);
    }

    @Override
    public void MediationCancelReservationResult(final CancelReservationInfoResp rsp, final String msg) {
        // The callback may arrive after the fragment has lost its activity, in which case nothing
        // is updated.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                if (rsp != null) {
                    // A non-null response reloads page 1 so the list reflects the cancellation;
                    // the message toast is shown whether it succeeded or not.
                    page = 1;
                    callBackDataSize = 0;
                    AgencyBookingFormModel.doPostAgencyBookingFormMobile(HadAppointmentFragMent.this, index, page);
                }
                ToastUtil.showS(context, msg);
            }
        });
    }
}
