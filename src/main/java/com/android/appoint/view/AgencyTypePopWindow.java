/*
 * Shows a drop-down panel as wide as the screen that lets the user pick one agency type from a
 * grid and reports the choice through EventBus. Each show posts a loading event and starts the
 * type request. The request's callback may arrive off the main thread, so it is posted to the main
 * thread, where it ends the loading state and fills the grid adapter. The adapter reports the
 * highlighted type through OnGetHightLightType, and the confirm button sends that last highlighted
 * type as the single event parameter. Every event carries the same source name so subscribers can
 * filter them.
 */
package com.android.appoint.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.appoint.adapter.AgencyTypeSelectGridAdapter;
import com.android.appoint.eventbus.Event;
import com.android.appoint.network.AgencyList.AgencyListUtil;
import com.android.appoint.network.AgencyList.AgencyTypeRsp;
import com.android.common.threads.HandlerThreadFactory;
import com.android.common.utils.AndroidUtil;
import com.pelmeto.yuyuedao.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AgencyTypePopWindow extends PopupWindow implements View.OnClickListener, AgencyListUtil.GetAgencyTypeListener, AgencyTypeSelectGridAdapter.HightLightTypeListener {
    private Activity mAttachActivity;
    private View mContentView;

    private GridView mGrideView;
    private TextView mResetBtn;
    private TextView mConfirmBtn;

    private AgencyTypeSelectGridAdapter mAdapter;

    private int mSelectedId;
    private AgencyTypeRsp.AgencyTypeInfo mHightLightType;

    public AgencyTypePopWindow(Activity activity) {
        // The content view is null here because the inflated layout is set a few lines below; the
        // final true makes the window focusable.
        super(null, AndroidUtil.getScreenWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mAttachActivity = activity;
        mContentView = LayoutInflater.from(mAttachActivity).inflate(R.layout.view_agency_select_type_pop_window, null);
        this.setContentView(mContentView);
        mGrideView = (GridView) mContentView.findViewById(R.id.type_gridview);
        mResetBtn = (TextView) mContentView.findViewById(R.id.reset);
        mConfirmBtn = (TextView) mContentView.findViewById(R.id.confirm);
        // The dedicated dismiss area only closes the window and posts no event.
        mContentView.findViewById(R.id.pop_window_dissmiss_view).setOnClickListener(this);
        mResetBtn.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);
        mAdapter = new AgencyTypeSelectGridAdapter(mAttachActivity);
        mGrideView.setAdapter(mAdapter);
        // The adapter calls back OnGetHightLightType, which is the only place mHightLightType is
        // assigned.
        mAdapter.setHightListener(this);
    }

    /**
     * Keeps the id and forwards it to the adapter, which does the marking of the preselected type.
     */
    public void setSelectedTypeId(int id) {
        mSelectedId = id;
        mAdapter.setSelectedTypeId(mSelectedId);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        showLoading(true);
        AgencyListUtil.doGetAgencyTypeReq(this);
    }

    /**
     * Posts eventType 2 when isShow is true and 3 otherwise, tagged with the shared source name.
     */
    private void showLoading(boolean isShow) {
        Event event = new Event();
        event.eventSourceName = "select_agency_event_source_name";
        if (isShow) {
            event.eventType = 2;
        } else {
            event.eventType = 3;
        }
        EventBus.getDefault().post(event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Reset posts eventType 4 with no params, then closes the window.
        if(id == R.id.reset) {
            Event event = new Event();
            event.eventSourceName = "select_agency_event_source_name";
            event.eventType = 4;
            EventBus.getDefault().post(event);
            this.dismiss();

        }else if(id == R.id.confirm) {
            // Confirm sends mHightLightType as params[0]; it is still null if the adapter never
            // reported a highlight.
            Event event = new Event();
            event.eventSourceName = "select_agency_event_source_name";
            event.eventType = 1;
            Object[] param = new Object[1];
            param[0] = mHightLightType;
            event.params = param;
            EventBus.getDefault().post(event);
            this.dismiss();

        }else if(id == R.id.pop_window_dissmiss_view) {
            this.dismiss();
        }
    }

    @Override
    public void OnGetAgencyTypes(final ArrayList<AgencyTypeRsp.AgencyTypeInfo> types, String error) {
        HandlerThreadFactory.getMainThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                showLoading(false);
                if(types != null) {
                    mAdapter.setDatas(types);
                }
            }
        });
    }

    @Override
    public void OnGetHightLightType(AgencyTypeRsp.AgencyTypeInfo t) {
        mHightLightType = t;
    }
}
