/*
 * Shows a list of clinics filtered by one of four tab labels and loads that list from the network
 * through ClinicListUtil. onCreateView wires the tabs and the RecyclerView, then selects the first
 * tab. Selecting a tab highlights it, stores the chosen type in mSelectType and requests the list.
 * Tapping a tab repeats that path with another type, and scrolling to the bottom asks for more
 * items of the same type. Both requests report to one shared listener, which moves to the UI
 * thread, hides the loading indicator and hands any received list to the adapter.
 */
package com.android.appoint.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.appoint.adapter.ClinicAdapter;
import com.android.appoint.app.BaseFragment;
import com.android.appoint.network.cliniclist.ClinicListRsp;
import com.android.appoint.network.cliniclist.ClinicListUtil;
import com.pelmeto.yuyuedao.R;

import java.util.ArrayList;

public class ClinicFragment extends BaseFragment implements View.OnClickListener {

    private Activity mAttachActivity;

    private TextView mAllClinicTv;
    private TextView mVaccinTv;
    private TextView mExaminationTv;
    private TextView mProfessionalTv;
    private RecyclerView mListView;
    private ClinicAdapter mAdapter;

    /**
     * Text colors for the highlighted tab and for the other three. They must be read before the
     * first select call, which applies them.
     */
    private int mItemSelectColor;
    private int mItemUnSelectColor;

    /**
     * Tab codes. The same int is stored in mSelectType and passed unchanged to ClinicListUtil as
     * the list type.
     */
    private final int SELECT_ALL_CLINIC = 0;
    private final int SELECT_VACCIN = 1;
    private final int SELECT_EXAMINATION = 2;
    private final int SELECT_PROFESSIONAL = 3;

    /**
     * Starts at 0, the same value as SELECT_ALL_CLINIC, and is overwritten by every select call.
     */
    private int mSelectType = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mAttachActivity = getActivity();
        // Without an attached activity there is no context for the views, so no view is created
        // and none of the fields below are set.
        if (mAttachActivity == null) {
            return null;
        }
        View rootView = inflater.inflate(getLayoutId(), container, false);
        mAllClinicTv = rootView.findViewById(R.id.all_clinic);
        mVaccinTv = rootView.findViewById(R.id.vaccin_tv);
        mExaminationTv = rootView.findViewById(R.id.examination_tv);
        mProfessionalTv = rootView.findViewById(R.id.professional_tv);

        mListView = rootView.findViewById(R.id.clinic_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mAttachActivity);
        mListView.setLayoutManager(layoutManager);
        mAdapter = new ClinicAdapter(mAttachActivity);
        mListView.setAdapter(mAdapter);
        mListView.addOnScrollListener(mScrollListener);


        mAllClinicTv.setOnClickListener(this);
        mVaccinTv.setOnClickListener(this);
        mExaminationTv.setOnClickListener(this);
        mProfessionalTv.setOnClickListener(this);

        // Loaded before select(SELECT_ALL_CLINIC) so that the first tab coloring uses real colors
        // rather than the default 0.
        mItemSelectColor = mAttachActivity.getResources().getColor(R.color.color_clinic_item_select_text_color);
        mItemUnSelectColor = mAttachActivity.getResources().getColor(R.color.color_clinic_item_unselect_text_color);

        // Highlights the all-clinics tab and starts the first list request; without this call the
        // list stays empty until a tab is tapped.
        select(SELECT_ALL_CLINIC);
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_clinic;
    }

    @Override
    public void initLayout() {

    }

    /**
     * Shows the loading indicator and then requests the list for mSelectType; the reply arrives
     * later in mGetClinicListener, which hides the indicator again.
     */
    public void initData() {
        showLoading();
        ClinicListUtil.doGetClinicListReq(mGetClinicListener, mSelectType);
    }

    @Override
    public void refreshDataFragmentVisible() {

    }

    @Override
    public void requestData() {

    }

    /**
     * Maps each tab view id to its code; clicks from any other view do nothing.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.all_clinic) {
            select(SELECT_ALL_CLINIC);
        } else if (id == R.id.vaccin_tv) {
            select(SELECT_VACCIN);
        } else if (id == R.id.examination_tv) {
            select(SELECT_EXAMINATION);
        } else if (id == R.id.professional_tv) {
            select(SELECT_PROFESSIONAL);
        }
    }

    /**
     * Gives the chosen tab the selected background and color and the other three the normal ones,
     * then records the type and reloads. For example, select(SELECT_VACCIN) highlights mVaccinTv,
     * resets the rest, sets mSelectType to 1 and calls initData.
     */
    private void select(int type) {
        switch (type) {
            case SELECT_ALL_CLINIC:
                mAllClinicTv.setBackgroundResource(R.drawable.cooperate_select_btn_bg);
                mVaccinTv.setBackgroundResource(R.drawable.cooperate_normal_btn_bg);
                mExaminationTv.setBackgroundResource(R.drawable.cooperate_normal_btn_bg);
                mProfessionalTv.setBackgroundResource(R.drawable.cooperate_normal_btn_bg);
                mAllClinicTv.setTextColor(mItemSelectColor);
                mVaccinTv.setTextColor(mItemUnSelectColor);
                mExaminationTv.setTextColor(mItemUnSelectColor);
                mProfessionalTv.setTextColor(mItemUnSelectColor);
                break;

            case SELECT_VACCIN:
                mVaccinTv.setBackgroundResource(R.drawable.cooperate_select_btn_bg);
                mAllClinicTv.setBackgroundResource(R.drawable.cooperate_normal_btn_bg);
                mExaminationTv.setBackgroundResource(R.drawable.cooperate_normal_btn_bg);
                mProfessionalTv.setBackgroundResource(R.drawable.cooperate_normal_btn_bg);
                mVaccinTv.setTextColor(mItemSelectColor);
                mAllClinicTv.setTextColor(mItemUnSelectColor);
                mExaminationTv.setTextColor(mItemUnSelectColor);
                mProfessionalTv.setTextColor(mItemUnSelectColor);
                break;

            case SELECT_EXAMINATION:
                mExaminationTv.setBackgroundResource(R.drawable.cooperate_select_btn_bg);
                mAllClinicTv.setBackgroundResource(R.drawable.cooperate_normal_btn_bg);
                mVaccinTv.setBackgroundResource(R.drawable.cooperate_normal_btn_bg);
                mProfessionalTv.setBackgroundResource(R.drawable.cooperate_normal_btn_bg);
                mExaminationTv.setTextColor(mItemSelectColor);
                mAllClinicTv.setTextColor(mItemUnSelectColor);
                mVaccinTv.setTextColor(mItemUnSelectColor);
                mProfessionalTv.setTextColor(mItemUnSelectColor);
                break;

            case SELECT_PROFESSIONAL:
                mProfessionalTv.setBackgroundResource(R.drawable.cooperate_select_btn_bg);
                mAllClinicTv.setBackgroundResource(R.drawable.cooperate_normal_btn_bg);
                mVaccinTv.setBackgroundResource(R.drawable.cooperate_normal_btn_bg);
                mExaminationTv.setBackgroundResource(R.drawable.cooperate_normal_btn_bg);
                mProfessionalTv.setTextColor(mItemSelectColor);
                mAllClinicTv.setTextColor(mItemUnSelectColor);
                mVaccinTv.setTextColor(mItemUnSelectColor);
                mExaminationTv.setTextColor(mItemUnSelectColor);
                break;

            // An unknown code leaves the tab styling as it was, but it is still stored and
            // requested below.
            default:
                break;
        }

        mSelectType = type;
        // Runs on every call, so tapping the tab that is already selected fetches its list again.
        initData();
    }

    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Direction 1 is downward, so false means the list cannot move further down and has
            // reached its bottom.
            if (!recyclerView.canScrollVertically(1)) {
                // Paging is skipped when isTypeReqAll returns true for the current type; otherwise
                // each scroll event at the bottom sends another request.
                if (!ClinicListUtil.isTypeReqAll(mSelectType)) {
                    showLoading();
                    ClinicListUtil.doGetMoreClinicReq(mGetClinicListener, mSelectType);
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    private ClinicListUtil.GetClinicListListener mGetClinicListener = new ClinicListUtil.GetClinicListListener() {
        @Override
        public void OnGetClinicList(final ArrayList<ClinicListRsp.ClinicListInfo> clinicListInfos, boolean justMore, final String errorCode) {
            // View and adapter changes from the reply are posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The indicator is hidden on every reply, including one with a null list.
                    hideLoading();
                    // A null list leaves the adapter's current rows in place.
                    if (clinicListInfos != null) {
                        mAdapter.setData(clinicListInfos);
                    }
                }
            });
        }
    };
}
