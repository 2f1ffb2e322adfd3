/*
 * Shows a clinic's service projects in a grid, filtered by up to four category tabs. startShow
 * asks ClinicDetailPLUtil for the category list. OnGetPLListener then labels and reveals one tab
 * per entry and selects the first entry's Type. Each selection, whether from that callback or from
 * a tab click, restyles the tabs, stores the Type in mSelectType and calls loadData, whose
 * ServiceProjectListUtil reply fills the adapter in OnGetServiceProList. setAgency must be called
 * before onCreateView and setCid before startShow, since the adapter and the first request read
 * those values.
 */
package com.android.appoint.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.android.appoint.adapter.ServiceProjectGridAdapter;
import com.android.appoint.app.BaseFragment;
import com.android.appoint.network.clinicdetail.ClinicDetailPLUtil;
import com.android.appoint.network.clinicdetail.ClinicDetailProjectListRsp;
import com.android.appoint.network.serviceproject.ServiceProjectListRsp;
import com.android.appoint.network.serviceproject.ServiceProjectListUtil;
import com.android.common.utils.ToastUtil;
import com.pelmeto.yuyuedao.R;

import java.util.ArrayList;

public class ServiceProjectFragment extends BaseFragment implements View.OnClickListener, ServiceProjectListUtil.GetServiceProListListener,ClinicDetailPLUtil.GetPLRspListener {
    private TextView mAllClinicTv;
    private TextView mVaccinTv;
    private TextView mExaminationTv;
    private TextView mProfessionalTv;
    private GridView mGridView;
    private View mRootView;
    private ServiceProjectGridAdapter mAdapter;

    /**
     * Read only once, when initLayout builds the adapter, so changing it after the view exists
     * does not affect the grid.
     */
    private boolean mIsAgency;
    /**
     * Clinic id sent with every request from this fragment; it stays 0 if setCid is never called.
     */
    private int mCid;
    /**
     * Category Type values that select recognises; a Type outside 0 to 3 restyles no tab but still
     * triggers loadData.
     */
    private final int SELECT_ALL_CLINIC = 0;
    private final int SELECT_VACCIN = 1;
    private final int SELECT_EXAMINATION = 2;
    private final int SELECT_PROFESSIONAL = 3;

    /**
     * Opaque ARGB text colours for the highlighted tab and the dimmed tabs.
     */
    private final int mItemSelectColor = 0xffffb443;
    private final int mItemUnSelectColor = 0xff333333;

    /**
     * Categories from the last successful OnGetPLListener call. Tab n shows entry n and selects
     * that entry's Type, so this list is null until that callback has run.
     */
    ArrayList<ClinicDetailProjectListRsp.ServiceProjectCateListInfo> mProjectList;

    public void setAgency(boolean agency) {
        mIsAgency = agency;
    }

    public void setCid(int cid) {
        mCid = cid;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the framework attaches the returned view to the
        // container itself.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        initLayout();
        return mRootView;
    }

    @Override
    public void initLayout() {
        mGridView = (GridView) mRootView.findViewById(R.id.service_gridview);

        mAllClinicTv = (TextView) mRootView.findViewById(R.id.all_type);
        mVaccinTv = (TextView) mRootView.findViewById(R.id.vaccin_type);
        mExaminationTv = (TextView) mRootView.findViewById(R.id.examination_type);
        mProfessionalTv = (TextView) mRootView.findViewById(R.id.professtional_doctor);

        mAllClinicTv.setOnClickListener(this);
        mVaccinTv.setOnClickListener(this);
        mExaminationTv.setOnClickListener(this);
        mProfessionalTv.setOnClickListener(this);

        // Category tabs stay hidden until the project list has been loaded
        mAllClinicTv.setVisibility(View.GONE);
        mVaccinTv.setVisibility(View.GONE);
        mExaminationTv.setVisibility(View.GONE);
        mProfessionalTv.setVisibility(View.GONE);

        // The adapter starts empty and is filled later by OnGetServiceProList.
        mAdapter = new ServiceProjectGridAdapter(getActivity(), mIsAgency);
        mGridView.setAdapter(mAdapter);
    }

    /**
     * Category Type used by both loadData and OnGridViewScrollBottom. select sets it before each
     * new request, so paging continues in the current category.
     */
    private int mSelectType = SELECT_ALL_CLINIC;
    private void loadData() {
        showLoading();
        // The reply arrives in OnGetServiceProList through this listener, which hides the loading
        // indicator again.
        ServiceProjectListUtil.doGetServiceProjectListReq(this, mCid, mSelectType);
    }

    @Override
    public void refreshDataFragmentVisible() {
    }

    @Override
    public void requestData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_service_project;
    }

    @Override
    public void onClick(View v) {
        // Tab position maps to a list index, but the Type passed on is whatever that entry
        // carries, so tab order and Type values need not match.
        switch (v.getId()) {
            case R.id.all_type:
                select(mProjectList.get(0).Type);
                break;
            case R.id.vaccin_type:
                select(mProjectList.get(1).Type);
                break;
            case R.id.examination_type:
                select(mProjectList.get(2).Type);
                break;
            case R.id.professtional_doctor:
                select(mProjectList.get(3).Type);
                break;
        }
    }

    /**
     * Starts the load sequence; the category reply comes back in OnGetPLListener.
     */
    public void startShow() {
        ClinicDetailPLUtil.doGetProjetListReq(this, mCid);
    }

    /**
     * Highlights one tab and dims the other three by matching selectType against the SELECT_
     * constants, then reloads the grid. Example: an entry with Type 2 highlights mExaminationTv,
     * whichever tab was clicked.
     */
    private void select(int selectType) {
        mSelectType = selectType;
        switch (selectType) {
            case SELECT_ALL_CLINIC:
                mAllClinicTv.setBackgroundResource(R.drawable.item_agency_select_bg);
                mVaccinTv.setBackgroundResource(R.drawable.service_project_unselect_item_bg);
                mExaminationTv.setBackgroundResource(R.drawable.service_project_unselect_item_bg);
                mProfessionalTv.setBackgroundResource(R.drawable.service_project_unselect_item_bg);

                mAllClinicTv.setTextColor(mItemSelectColor);
                mVaccinTv.setTextColor(mItemUnSelectColor);
                mExaminationTv.setTextColor(mItemUnSelectColor);
                mProfessionalTv.setTextColor(mItemUnSelectColor);

                break;
            case SELECT_VACCIN:
                mVaccinTv.setBackgroundResource(R.drawable.item_agency_select_bg);
                mAllClinicTv.setBackgroundResource(R.drawable.service_project_unselect_item_bg);
                mExaminationTv.setBackgroundResource(R.drawable.service_project_unselect_item_bg);
                mProfessionalTv.setBackgroundResource(R.drawable.service_project_unselect_item_bg);

                mVaccinTv.setTextColor(mItemSelectColor);
                mAllClinicTv.setTextColor(mItemUnSelectColor);
                mExaminationTv.setTextColor(mItemUnSelectColor);
                mProfessionalTv.setTextColor(mItemUnSelectColor);
                break;
            case SELECT_EXAMINATION:
                mExaminationTv.setBackgroundResource(R.drawable.item_agency_select_bg);
                mAllClinicTv.setBackgroundResource(R.drawable.service_project_unselect_item_bg);
                mVaccinTv.setBackgroundResource(R.drawable.service_project_unselect_item_bg);
                mProfessionalTv.setBackgroundResource(R.drawable.service_project_unselect_item_bg);

                mExaminationTv.setTextColor(mItemSelectColor);
                mAllClinicTv.setTextColor(mItemUnSelectColor);
                mVaccinTv.setTextColor(mItemUnSelectColor);
                mProfessionalTv.setTextColor(mItemUnSelectColor);
                break;
            case SELECT_PROFESSIONAL:
                mProfessionalTv.setBackgroundResource(R.drawable.item_agency_select_bg);
                mAllClinicTv.setBackgroundResource(R.drawable.service_project_unselect_item_bg);
                mVaccinTv.setBackgroundResource(R.drawable.service_project_unselect_item_bg);
                mExaminationTv.setBackgroundResource(R.drawable.service_project_unselect_item_bg);

                mProfessionalTv.setTextColor(mItemSelectColor);
                mAllClinicTv.setTextColor(mItemUnSelectColor);
                mVaccinTv.setTextColor(mItemUnSelectColor);
                mExaminationTv.setTextColor(mItemUnSelectColor);
                break;
        }
        // Runs for every Type, matched or not, so an unrecognised Type still refreshes the grid.
        loadData();
    }

    @Override
    public void OnGetServiceProList(final ArrayList<ServiceProjectListRsp.SearchListInfo> list, boolean isAgency, String error) {
        // The update is posted to the UI thread because it touches the adapter and the loading
        // indicator.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                // On a null list the grid keeps its previous contents and the error is not shown,
                // but the loading indicator is still hidden.
                if (list != null) {
                    if (mAdapter != null) {
                        mAdapter.setData(list);
                    }
                }
            }
        });
    }

    /**
     * Fetches the next batch for the current category; the reply goes through OnGetServiceProList
     * just like the first page.
     */
    public void OnGridViewScrollBottom() {
        showLoading();
        ServiceProjectListUtil.doGetMoreServiceProjectListReq(this, mCid, mSelectType);
    }

    @Override
    public void OnGetPLListener(final ArrayList<ClinicDetailProjectListRsp.ServiceProjectCateListInfo> list, final String error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On failure the error text is toasted, the tabs stay hidden and mProjectList
                // keeps its old value.
                if (list == null) {
                    ToastUtil.showS(mContext, error);
                    return;
                }
                mProjectList = list;
                // A tab appears only if the list is long enough for its index. Example: a list of
                // 2 shows the first two tabs and leaves the last two hidden. Only the first entry
                // triggers an automatic selection and load.
                if (list.size() >= 1) {
                    mAllClinicTv.setVisibility(View.VISIBLE);
                    mAllClinicTv.setText(mProjectList.get(0).Name);
                    showLoading();
                    select(mProjectList.get(0).Type);
                }
                if (list.size() >= 2) {
                    mVaccinTv.setVisibility(View.VISIBLE);
                    mVaccinTv.setText(mProjectList.get(1).Name);
                }
                if (list.size() >= 3) {
                    mExaminationTv.setVisibility(View.VISIBLE);
                    mExaminationTv.setText(mProjectList.get(2).Name);
                }
                if (list.size() >= 4) {
                    mProfessionalTv.setVisibility(View.VISIBLE);
                    mProfessionalTv.setText(mProjectList.get(3).Name);
                }
            }
        });

    }
}
