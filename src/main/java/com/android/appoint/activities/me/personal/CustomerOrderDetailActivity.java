/*
 * Bookings of one customer under one manager, from the uid_intent_key and manager_id_intent_key
 * extras. A header shows the customer, the list shows the bookings, and reaching the bottom asks
 * for the next page until all have come.
 */
package com.android.appoint.activities.me.personal;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.appoint.adapter.me.personal.CustomerOrderListAdapter;
import com.android.appoint.app.BaseActivity;
import com.android.appoint.network.customorderdetail.CustomOrderDetailModel;
import com.android.appoint.network.customorderdetail.CustomOrderDetailRsp;
import com.android.common.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.pelmeto.yuyuedao.R;

/**
 * Customer id and manager id come from the extras once, with 0 when an extra is absent; every
 * request sends them both, manager id first.
 */
public class CustomerOrderDetailActivity extends BaseActivity implements View.OnClickListener, CustomOrderDetailModel.GetCustomsOrderDetailListener {

    private int mUid;
    private int mManagerId;
    /**
     * Set from each reply; while it is true, reaching the bottom sends no more requests. It starts
     * false, so the first bottom-reaching scroll may ask.
     */
    private boolean mHasReqAll;
    private ImageView mAvatarIv;
    private TextView mNameTv;
    private TextView mMediationTv;
    private TextView mCountTv;
    private TextView mWechatTv;
    private RecyclerView mRecyclerView;
    private CustomerOrderListAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_order_detail;
    }

    @Override
    protected void initLayout() {
        mUid = getIntent().getIntExtra("uid_intent_key", 0);
        mManagerId = getIntent().getIntExtra("manager_id_intent_key", 0);
        findViewById(R.id.left_back).setOnClickListener(this);
        mAvatarIv = (ImageView) findViewById(R.id.avatar);
        mNameTv = (TextView) findViewById(R.id.name);
        mMediationTv = (TextView) findViewById(R.id.mediation);
        mCountTv = (TextView) findViewById(R.id.reservation_count);
        mWechatTv = (TextView) findViewById(R.id.wechat_id);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CustomerOrderListAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        // A downward scroll (dy > 0) that leaves no room to scroll further asks for the next page.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only a scroll by the user that reaches the bottom asks for the next page.
                if (dy > 0 && !recyclerView.canScrollVertically(1) && !mHasReqAll) {
                    // The loading indicator is hidden again in OnGetMyCustomOrderdetail, whether
                    // the reply has data or not.
                    showLoading();
                    CustomOrderDetailModel.doGetMoreCustomListReq(CustomerOrderDetailActivity.this, mManagerId, mUid);
                }
            }
        });
    }

    /**
     * Asks for the first page; its reply comes back through OnGetMyCustomOrderdetail, the same
     * callback as later pages.
     */
    @Override
    protected void requestData() {
        showLoading();
        CustomOrderDetailModel.doGetCustomListReq(this, mManagerId, mUid);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_back:
                finish();
                break;
        }
    }

    @Override
    public void OnGetMyCustomOrderdetail(final CustomOrderDetailRsp.CustomOrderDetailRspData data, final boolean is_req_all, final String err_msg) {
        // The reply is handled inside runOnUiThread, so every view below is touched on the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                // The flag is taken before the null check, so a failed reply also updates it.
                mHasReqAll = is_req_all;
                // With no data only err_msg is shown; header and list keep what they had.
                if (data == null) {
                    ToastUtil.showS(CustomerOrderDetailActivity.this, err_msg);
                    return;
                }
                // The header is filled only when the reply carries ManagerUserInfo; otherwise the
                // previous header stays.
                if (data.ManagerUserInfo != null) {
                    Glide.with(CustomerOrderDetailActivity.this).load(data.ManagerUserInfo.Avatar).into(mAvatarIv);
                    mNameTv.setText(data.ManagerUserInfo.UserName);
                    mMediationTv.setText("中介名称：" + data.ManagerUserInfo.Mediation);
                    // A ReservationCount of 3 reads "已预约3个项目".
                    mCountTv.setText("已预约" + data.ManagerUserInfo.ReservationCount + "个项目");
                    mWechatTv.setText("微信号：" + data.ManagerUserInfo.WeChatID);
                }
                // The reply's booking list goes to the adapter, which decides how it is shown.
                mAdapter.setDatas(data.ManagerUserReservationList);
            }
        });
    }
}
