/*
 * Vaccine showcase: one list that starts with a banner row, then each category's title followed
 * by its vaccines. Rows are built from a single VaccineModel reply, and tapping a vaccine or a
 * banner page opens its detail through VaccineMultiAdapter.
 */
package com.android.appoint.activities;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.appoint.adapter.VaccineMultiAdapter;
import com.android.appoint.app.BaseActivity;
import com.android.appoint.config.Constants;
import com.android.appoint.entity.vaccine.VaccineCategroy;
import com.android.appoint.entity.vaccine.VaccineInfo;
import com.android.appoint.entity.vaccine.VaccineListData;
import com.android.appoint.entity.vaccine.VaccineListRsp;
import com.android.appoint.model.VaccineModel;
import com.android.common.utils.ToastUtil;
import com.pelmeto.yuyuedao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for the VaccineModel reply, which is handled on the UI thread through runOnUiThread
 * before any view is touched.
 */
public class VaccineListActivity extends BaseActivity implements View.OnClickListener, VaccineModel.VaccineListListener {

    private RecyclerView mRecyclerView;
    private VaccineMultiAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vaccine_list;
    }

    @Override
    protected void initLayout() {
        findViewById(R.id.left_back).setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter stays empty until the reply comes in; rows arrive through setNewData in
        // refreshUI.
        mAdapter = new VaccineMultiAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void requestData() {
        // onVaccineListResult calls hideLoading on both the success path and the failure path.
        showLoading();
        VaccineModel.doGetVaccineList(this);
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
    public void onVaccineListResult(final VaccineListRsp result, final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                // A null result means the request failed, and msg gives the reason. A result whose
                // Data is null shows nothing and no toast.
                if (result == null) {
                    ToastUtil.showS(VaccineListActivity.this, msg);
                    return;
                }
                if (result.Data != null) {
                    refreshUI(result.Data);
                }
            }
        });
    }

    /**
     * Flattens the reply into rows: the banner row (only when there are banners), then for each
     * category a title row and its vaccines as content rows.
     */
    private void refreshUI(VaccineListData data) {
        List<VaccineInfo> list = new ArrayList<>();
        // A null or empty banner list adds no banner row, so the list then starts with the first
        // category title.
        if (data.VaccineBannerList != null && data.VaccineBannerList.size() > 0) {
            VaccineInfo banner = new VaccineInfo();
            banner.itemType = Constants.TYPE_TOP_BANNER;
            banner.VaccineBannerList = data.VaccineBannerList;
            list.add(banner);
        }
        if (data.VaccineCategoryList != null) {
            for (VaccineCategroy categroy : data.VaccineCategoryList) {
                // Title rows are new objects that carry only itemType and Name. A category with no
                // vaccines still gets its title row.
                VaccineInfo title = new VaccineInfo();
                title.itemType = Constants.TYPE_TILE;
                title.Name = categroy.Name;
                list.add(title);
                if (categroy.VaccineList != null) {
                    for (VaccineInfo info : categroy.VaccineList) {
                        // The reply's own objects are tagged and reused as content rows, in the
                        // order the server sent them. For example, banners, then category A with
                        // two vaccines and B with none, give 5 rows: banner, A, a1, a2, B.
                        info.itemType = Constants.TYPE_CONTENT;
                        list.add(info);
                    }
                }
            }
        }
        // setNewData replaces all rows, so a second reply does not append to the first.
        mAdapter.setNewData(list);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the screen's pause and resume to the adapter, which starts and stops its own
        // work to match.
        mAdapter.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAdapter.onStart();
    }
}
