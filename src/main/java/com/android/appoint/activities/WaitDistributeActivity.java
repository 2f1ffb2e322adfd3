/*
 * Customers waiting to be handed to a manager. Tapping a row selects or unselects it; the
 * distribute button asks for the managers, lets the user choose one in SingleChooseDialog and
 * hands every selected customer to that manager. Customers handed over leave the list.
 */
package com.android.appoint.activities;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.appoint.adapter.WaitDistributeAdapter;
import com.android.appoint.app.BaseActivity;
import com.android.appoint.entity.BaseRsp;
import com.android.appoint.entity.distribute.DistributeUserReq;
import com.android.appoint.entity.distribute.ManagerListInfo;
import com.android.appoint.entity.distribute.ManagerListRsp;
import com.android.appoint.entity.distribute.WaitForDistributionListInfo;
import com.android.appoint.entity.distribute.WaitForDistributionListRsp;
import com.android.appoint.model.DistributeModel;
import com.android.appoint.view.SingleChooseDialog;
import com.android.common.recycleview.BaseQuickAdapter;
import com.android.common.utils.ToastUtil;
import com.pelmeto.yuyuedao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps two lists. mWaitList holds the rows shown, and mDistributeList is a snapshot of the
 * selected rows taken when distribute is pressed. A hand-over takes three steps in order: the
 * manager list request, the choice of a manager in the dialog, and then the distribute request.
 */
public class WaitDistributeActivity extends BaseActivity implements View.OnClickListener, DistributeModel.DistributeListener {

    private RecyclerView mRecyclerView;
    private WaitDistributeAdapter mAdapter;
    /**
     * Rows toggled through the adapter are these same objects, which is how the distribute button
     * finds them by isSelected.
     */
    private List<WaitForDistributionListInfo> mWaitList = new ArrayList<>();
    /**
     * The customers of the request in flight; they leave the list when it succeeds.
     */
    private List<WaitForDistributionListInfo> mDistributeList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wait_distribute;
    }

    @Override
    protected void initLayout() {
        findViewById(R.id.left_back).setOnClickListener(this);
        findViewById(R.id.btn_distribute).setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new WaitDistributeAdapter(this, R.layout.item_wait_distribute);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any child click on a row flips its selection, and the whole list is redrawn to
                // show the new state.
                WaitForDistributionListInfo info = mAdapter.getData().get(position);
                info.isSelected = !info.isSelected;
                mAdapter.notifyDataSetChanged();
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void requestData() {
        showLoading();
        DistributeModel.doGetWaitFOrDistributeList(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_back:
                finish();
                break;
            case R.id.btn_distribute:
                // The snapshot is rebuilt on each press, so it reflects the current selection. For
                // example, rows A, B and C with A and C selected give [A, C].
                mDistributeList.clear();
                for (WaitForDistributionListInfo info : mWaitList) {
                    if (info.isSelected) {
                        mDistributeList.add(info);
                    }
                }
                // With nothing selected, no request is made.
                if (mDistributeList.size() == 0) {
                    ToastUtil.showS(this, "请选择要分配的客户");
                    return;
                }
                showLoading();
                // The manager list is fetched again on every press and is not cached.
                DistributeModel.doGetManagerList(this);
                break;
        }
    }

    @Override
    public void onWaitForDistributeList(final WaitForDistributionListRsp waitForDistributionListRsp, final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                // On failure, the list currently shown is kept as it is.
                if (waitForDistributionListRsp == null || waitForDistributionListRsp.Data == null) {
                    ToastUtil.showS(WaitDistributeActivity.this, msg);
                    return;
                }
                // The list is refilled in place, and a reply without a list leaves it empty.
                mWaitList.clear();
                if (waitForDistributionListRsp.Data.WaitForDistributionList != null) {
                    mWaitList.addAll(waitForDistributionListRsp.Data.WaitForDistributionList);
                }
                mAdapter.setNewData(mWaitList);
            }
        });
    }

    @Override
    public void onManagerList(final ManagerListRsp managerListRsp, final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                // The dialog opens only when a manager list came back; otherwise msg is shown.
                if (managerListRsp == null || managerListRsp.Data == null || managerListRsp.Data.ManagerList == null) {
                    ToastUtil.showS(WaitDistributeActivity.this, msg);
                    return;
                }
                new SingleChooseDialog(WaitDistributeActivity.this, "选择经纪人", managerListRsp.Data.ManagerList,
                        new SingleChooseDialog.onPickerDialogClickListener() {
                            @Override
                            public void onChooseClick(ManagerListInfo info) {
                                // The UIds come from the snapshot taken at the press, so
                                // selections changed while the dialog is open are not sent.
                                DistributeUserReq req = new DistributeUserReq();
                                req.ManagerId = info.ManagerId;
                                req.UIdList = new ArrayList<>();
                                for (WaitForDistributionListInfo waitInfo : mDistributeList) {
                                    req.UIdList.add(waitInfo.UId);
                                }
                                showLoading();
                                DistributeModel.doGetDistribute(WaitDistributeActivity.this, req);
                            }
                        }).show();
            }
        });
    }

    @Override
    public void onDistribute(final BaseRsp baseRsp, final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                // msg is shown on success as well as on failure.
                ToastUtil.showS(WaitDistributeActivity.this, msg);
                if (baseRsp == null) {
                    return;
                }
                // removeAll compares with equals, and the snapshot holds the list's own objects,
                // so the sent customers are removed. For example, list A, B, C with [A, C] sent
                // leaves B.
                mWaitList.removeAll(mDistributeList);
                mDistributeList.clear();
                mAdapter.setNewData(mWaitList);
            }
        });
    }
}
