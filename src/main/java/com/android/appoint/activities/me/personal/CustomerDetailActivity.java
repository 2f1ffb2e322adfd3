/*
 * Customers of one staff member, whose uid comes in the uid_intent_key extra. The first page is
 * asked for at start, and reaching the bottom of the list asks for the next one until the model
 * reports that all have come. Each row's detail button opens that customer's bookings.
 */
package com.android.appoint.activities.me.personal;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.appoint.adapter.me.personal.CustomerListAdapter;
import com.android.appoint.app.BaseActivity;
import com.android.appoint.network.customlist.CustomListModel;
import com.android.appoint.network.customlist.CustomListRsp;
import com.android.common.utils.ToastUtil;
import com.pelmeto.yuyuedao.R;

public class CustomerDetailActivity extends BaseActivity implements View.OnClickListener, CustomListModel.GetMyCustomsListener {

    private int mUid;
    private boolean mHasReqAll;
    private RecyclerView mRecyclerView;
    private CustomerListAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_detail;
    }

    @Override
    protected void initLayout() {
        mUid = getIntent().getIntExtra("uid_intent_key", 0);
        findViewById(R.id.left_back).setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CustomerListAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only a scroll by the user that reaches the bottom asks for the next page.
                if (dy > 0 && !recyclerView.canScrollVertically(1) && !mHasReqAll) {
                    showLoading();
                    CustomListModel.doGetMoreCustomListReq(CustomerDetailActivity.this, mUid);
                }
            }
        });
    }

    @Override
    protected void requestData() {
        showLoading();
        CustomListModel.doGetCustomListReq(this, mUid);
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
    public void OnGetMyCustoms(final CustomListRsp.CustomListRspData data, final boolean hasreqAll, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                mHasReqAll = hasreqAll;
                if (data == null) {
                    ToastUtil.showS(CustomerDetailActivity.this, message);
                    return;
                }
                mAdapter.setData(data.ManagerUserList, data.ManagerId);
            }
        });
    }
}
