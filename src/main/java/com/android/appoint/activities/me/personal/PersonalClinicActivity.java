/*
 * Lists the user's visit records in a pull-to-refresh list that loads data in pages. requestData
 * and a pull-down both reset to page 1 and send a PersonalClinicModel request. A pull-up asks for
 * the next page only when the last response held at least 1000 rows; otherwise it ends the pull
 * and shows a no-more-data toast. PersonalClinicResult posts the result to the UI thread, where
 * callBackData replaces the adapter data for page 1 or appends it for later pages, keeps a copy in
 * mLists and switches the pull mode based on how many rows came back.
 */
package com.android.appoint.activities.me.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.appoint.adapter.me.personal.PersonalClinicAdapter;
import com.android.appoint.app.BaseActivity;
import com.android.appoint.entity.me.personal.PersonalClinicInfoResp;
import com.android.appoint.entity.me.personal.info.UserSeeDoctorListInfo;
import com.android.appoint.model.PersonalClinicModel;
import com.android.common.utils.AndroidUtil;
import com.android.common.utils.StatusBarUtil;
import com.android.common.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelmeto.yuyuedao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 就诊人
 */

public class PersonalClinicActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2,PersonalClinicModel.PersonalClinicListener {

    private ImageView iv_back; // 后退
    private PullToRefreshListView listView;
    private PersonalClinicAdapter adapter;

    /**
     * Holds all loaded rows: it is replaced by the page 1 list and extended by each later page.
     */
    private  List<UserSeeDoctorListInfo> mLists;

    /**
     * Page numbers start at 1; only onPullUpToRefresh increments the page, and both refresh paths
     * reset it.
     */
    private int page = 1;

    /**
     * Row count of the last response, or 0 after a reset or when Data was null; onPullUpToRefresh
     * compares it with 1000.
     */
    private int callBackDataSize = 0;

    private TextView mNoMoreDataTip;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);

        View statebar = findViewById(R.id.statebar);
        int statusBarHeight = AndroidUtil.getStatusBarHeight(this);
        statebar.getLayoutParams().height = statusBarHeight;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_clinic;
    }


    @Override
    protected void initLayout() {

        listView = (PullToRefreshListView) findViewById(R.id.listView);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);


        // 设置可以前后滑动拉列表数据
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);

        mNoMoreDataTip = (TextView) findViewById(R.id.no_more_data_tip);
    }

    @Override
    protected void requestData() {
        // Sets page and count back to their start values so a reload of the screen starts from
        // page 1 again.
        showLoading();
        page = 1;
        callBackDataSize = 0;
        PersonalClinicModel.doPostPersonalClinicMobile(this,page);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        page = 1;
        callBackDataSize = 0;
        PersonalClinicModel.doPostPersonalClinicMobile(this,page);

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // For example, a last response of 1000 rows leads to a request for page 2, while 999 rows
        // ends the pull-up without any request.
        if(callBackDataSize >= 1000){
            page++;
            PersonalClinicModel.doPostPersonalClinicMobile(this,page);
        }else{
            // No request is sent on this path, so the pull-up indicator is ended here after one
            // second instead of in callBackData.
            listView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    listView.onRefreshComplete(); // 刷新完成
                    ToastUtil.showS(getActivity(), "暂无更多数据");
                }
            }, 1000);

        }


    }

    @Override
    public void PersonalClinicResult(final PersonalClinicInfoResp rsp, final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a non-null response reaches callBackData; a null one shows msg.
                if(rsp !=null){
                    callBackData(rsp,msg);
                }else {
                    listView.onRefreshComplete(); // 刷新完成
                    hideLoading();
                    if(page > 1){
                        page--;
                    }
                    ToastUtil.showS(getActivity(), msg);
                }
            }
        });

    }


    private void callBackData(PersonalClinicInfoResp resp, String msg) {
        // Ends both the pull animation and the loading dialog before the rows are handled, so each
        // request closes whichever of them was started.
        listView.onRefreshComplete(); // 刷新完成
        hideLoading();

        if(resp.Data !=null){
            callBackDataSize = resp.Data.UserSeeDoctorList.size();
            // A response with fewer than 10 rows leaves only pull-down enabled, so no pull-up
            // happens; 10 or more rows enable both directions again.
            if(callBackDataSize < 10){
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }else{
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }else{
            callBackDataSize = 0;
            return;
        }

        // The adapter is created on the first page 1 result and reused on later refreshes, where
        // refreshData swaps in the new rows.
        if(page == 1){
            if(adapter==null){
                adapter = new PersonalClinicAdapter(PersonalClinicActivity.this, resp.Data.UserSeeDoctorList);
                listView.setAdapter(adapter);
            }else{
                adapter.refreshData(resp.Data.UserSeeDoctorList);
            }

            mLists = resp.Data.UserSeeDoctorList;

        }else{
            // Pages after the first are appended to the adapter, and mLists is created first if it
            // was never set.
            adapter.addMoreData(resp.Data.UserSeeDoctorList);

            if(mLists == null){
                mLists = new ArrayList<>();
            }
            mLists.addAll(resp.Data.UserSeeDoctorList);
        }
    }

}
