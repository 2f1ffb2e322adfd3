/*
 * Agency list screen filtered by a selected agency type. onCreateView sets up the list and the
 * type popup, registers on the event bus and starts the first load. laodData shows the loading
 * dialog and asks AgencyListUtil for the list of the current type. Results come back in
 * OnGetAgencyList, which fills the adapter on the UI thread and records a per-type flag. The popup
 * talks back through SelectAgencyType events, which change the type and reload or toggle the
 * loading dialog. Reaching the bottom of the list requests more only when the flag for the current
 * type is 1.
 */
package com.android.appoint.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.appoint.adapter.AgencyAdapter;
import com.android.appoint.app.BaseFragment;
import com.android.appoint.eventbus.Event;
import com.android.appoint.eventbus.EventConst;
import com.android.appoint.network.AgencyList.AgencyListRsp;
import com.android.appoint.network.AgencyList.AgencyListUtil;
import com.android.appoint.network.AgencyList.AgencyTypeRsp;
import com.android.appoint.view.AgencyTypePopWindow;
import com.pelmeto.yuyuedao.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AgencyFragment extends BaseFragment implements View.OnClickListener, AgencyListUtil.GetAgencyListListener {

    private RecyclerView mListView;
    private TextView mGoSelectTv;
    private TextView mTypeTv;
    private View mDiveLine;

    /**
     * The type filter sent with every request and the key into mHasReqAllMap. It starts at 0, and
     * the reset event sets it back to 0.
     */
    private int mSelectAgencyTypeId = 0;

    private AgencyTypePopWindow mAgencyTypePopWindow;
    private AgencyAdapter mAdapter;
    /**
     * Maps a type id to the hasReqAll flag from the last successful callback, stored as 1 or 0. A
     * missing key blocks loading more.
     */
    private HashMap<Integer, Integer> mHasReqAllMap = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        mListView = view.findViewById(R.id.agency_recycler_view);
        mGoSelectTv = view.findViewById(R.id.go_to_select);
        mTypeTv = view.findViewById(R.id.select_type);
        mDiveLine = view.findViewById(R.id.div_line);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mListView.setLayoutManager(manager);

        mAdapter = new AgencyAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mListView.addOnScrollListener(mScrollListener);

        mAgencyTypePopWindow = new AgencyTypePopWindow(getActivity());
        mGoSelectTv.setOnClickListener(this);

        // Paired with the unregister call in onDestroyView.
        EventBus.getDefault().register(this);
        laodData();

        super.onDestroyView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void laodData() {

        showLoading();
        AgencyListUtil.doGetAgencyList(this, mSelectAgencyTypeId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_agency;
    }

    @Override
    public void initLayout() {

    }

    @Override
    public void requestData() {

    }

    @Override
    public void refreshDataFragmentVisible() {

    }


    @Override
    public void onClick(View v) {

        int i = v.getId();
        if (i == R.id.go_to_select) {
            // The popup is given the current type before it opens below the divider line.
            mAgencyTypePopWindow.setSelectedTypeId(mSelectAgencyTypeId);
            mAgencyTypePopWindow.showAsDropDown(mDiveLine, 0, 0);
        }
    }

    //EventBus
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onEvent(Object obj) {
        // The subscriber parameter is Object, so every posted object arrives here, and anything
        // that is not an Event is dropped.
        if (!(obj instanceof Event)) {
            return;
        }

        Event event = (Event) obj;

        //===========================选中就诊类型 事件
        if (EventConst.SelectAgencyType.EVENT_SOURCE_NAME.equals(event.eventSourceName)) {
            if (EventConst.SelectAgencyType.SELECT_AGENCY_TYPE_EVENT == event.eventType) {
                // params[0] is cast to AgencyTypeRsp.AgencyTypeInfo below; a null first entry
                // leaves the type and list unchanged.
                if (event.params[0] == null) {
                    return;
                }
                AgencyTypeRsp.AgencyTypeInfo info = (AgencyTypeRsp.AgencyTypeInfo) event.params[0];
                //更新
                mSelectAgencyTypeId = info.TypeId;
                mTypeTv.setText(info.Type);
                // The reload runs after the type id is updated, so the request carries the new
                // filter.
                laodData();
            } else if (EventConst.SelectAgencyType.SHOW_LOADING_AGENCY_TYPE_DIALOG == event.eventType) {
                showLoading();
            } else if (EventConst.SelectAgencyType.HIDE_LOADING_AGENCY_TYPE_DIALOG == event.eventType) {
                hideLoading();
            } else if (EventConst.SelectAgencyType.RESET_AGENCY_TYPE_EVENT == event.eventType) {
                // Reset clears the filter to type 0, shows the label 默认 and reloads.
                mSelectAgencyTypeId = 0;
                mTypeTv.setText("默认");
                laodData();
            }
        }
        //===========================选中就诊类型 事件
    }

    @Override
    public void OnGetAgencyList(ArrayList<AgencyListRsp.AgencyInfo> agencyList, boolean hasReqAll, String errorMsg) {

        // UI work is posted with runOnUiThread, so it runs on the UI thread whichever thread calls
        // back.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                // A null list means the request failed: errorMsg is toasted, and neither the flag
                // map nor the adapter changes.
                if (agencyList == null) {
                    showToast(errorMsg);
                    return;
                }
                // The flag is keyed by the type selected when this runs, not when the request was
                // sent. For example, hasReqAll true while type 3 is selected stores 3 -> 1.
                mHasReqAllMap.put(mSelectAgencyTypeId, hasReqAll ? 1 : 0);
                mAdapter.setData(agencyList);
            }
        });

    }

    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // canScrollVertically(1) is false once the list cannot move further down, so this
            // branch runs at the bottom.
            if (!recyclerView.canScrollVertically(1)) {
                Integer hasReqAll = mHasReqAllMap.get(mSelectAgencyTypeId);
                // Example: if type 3 is stored as 1, more rows are requested. If it is stored as 0
                // or was never stored, the method returns without a request.
                if (hasReqAll == null || hasReqAll != 1) {
                    return;
                }
                // This fragment is passed as the GetAgencyListListener for the follow-up request.
                AgencyListUtil.doGetMoreAgencyList(AgencyFragment.this, mSelectAgencyTypeId);
            }
        }
    };

}
