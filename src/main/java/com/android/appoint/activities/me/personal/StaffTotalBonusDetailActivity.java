/*
 * Shows a bonus list in a vertical RecyclerView, reusing the staff detail layout and title.
 * initLayout sizes the status bar spacer, wires the back arrow and attaches a BonusListAdapter
 * built with this activity and the value 2. No request is made here, so the list shows only what
 * that adapter supplies on its own.
 */
package com.android.appoint.activities.me.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.appoint.adapter.me.personal.BonusListAdapter;
import com.android.appoint.app.BaseActivity;
import com.android.common.utils.AndroidUtil;
import com.android.common.utils.StatusBarUtil;
import com.pelmeto.yuyuedao.R;

public class StaffTotalBonusDetailActivity extends BaseActivity implements View.OnClickListener {
    private BonusListAdapter mAdapter;
    private RecyclerView mBonusListView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
    }

    @Override
    protected int getLayoutId() {
        // Uses activity_staff_detail, so bonus_list must exist in that layout or findViewById
        // returns no view to attach the adapter to.
        return R.layout.activity_staff_detail;
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void initLayout() {

        // Same status bar spacing as the other screens: the statebar height is set to the system
        // status bar height.
        View view = findViewById(R.id.statebar);
        int statusBarHeight = AndroidUtil.getStatusBarHeight(this);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = statusBarHeight;

        findViewById(R.id.left_back).setOnClickListener(this);
        ((TextView) findViewById(butterknife.R.id.title)).setText("员工详情");

        mBonusListView = (RecyclerView) findViewById(R.id.bonus_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mAdapter = new BonusListAdapter(this, 2);

        mBonusListView.setLayoutManager(layoutManager);
        mBonusListView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back:
                finish();
                break;
        }
    }
}
