/*
 * Shows the specialty page: a banner, a five-column grid of sub-categories, three filter bars and
 * a paged list of subjects. requestData fires four SpecialModel requests, and the results come
 * back through the SpecialListener callbacks, each of which moves to the UI thread before touching
 * views. The filter bars open a YYSinglePopup built from the option lists that onSubChooseList
 * fills. Picking an option stores its id in RegionId, SsCId or TypeId and reloads page 1 with all
 * three ids. Later pages are fetched by the adapter's load-more hook using pageIndex, which
 * onSubjectList resets to 2 and onMoreSubjectList advances after each appended page.
 */
package com.android.appoint.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.appoint.adapter.SpecDoctorAdapter;
import com.android.appoint.adapter.SpecIconAdapter;
import com.android.appoint.app.BaseActivity;
import com.android.appoint.entity.special.SpecSubCategoryListRsp;
import com.android.appoint.entity.special.SpecSubChooseListRsp;
import com.android.appoint.entity.special.SpecializedBannerRsp;
import com.android.appoint.entity.special.SpecializedSubjectListRsp;
import com.android.appoint.model.SpecialModel;
import com.android.appoint.view.SpecialBannerViewHolder;
import com.android.common.bannerView.BannerPageClickListener;
import com.android.common.bannerView.MZBannerView;
import com.android.common.bannerView.holder.MZHolderCreator;
import com.android.common.dialog.popup.OnItemClickListener;
import com.android.common.dialog.popup.TypeInfo;
import com.android.common.dialog.popup.YYSinglePopup;
import com.android.common.recycleview.BaseQuickAdapter;
import com.android.common.utils.ToastUtil;
import com.pelmeto.yuyuedao.R;

import java.util.ArrayList;

/**
 * 专科展示页
 */
public class SpecialAcitivity extends BaseActivity implements SpecialModel.SpecialListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.toolbar_title)
    TextView mTitle;
    @BindView(R.id.banner)
    MZBannerView mBanner;
    @BindView(R.id.icon_recyclerview)
    RecyclerView mIconRecycler;
    @BindView(R.id.region_ll)
    LinearLayout mRegionll;
    @BindView(R.id.region)
    TextView mRegionTv;
    @BindView(R.id.spec_category_ll)
    LinearLayout mSpecCategoryll;
    @BindView(R.id.spec_category)
    TextView mSpecCategory;
    @BindView(R.id.spec_doctor_ll)
    LinearLayout mSpecDoctorll;
    @BindView(R.id.spec_doctor)
    TextView mSpecDoctor;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    /**
     * A new popup is built on every filter tap and kept here so its own item callback can dismiss
     * it.
     */
    private YYSinglePopup yySinglePopup;
    private SpecIconAdapter mIconAdapter;
    private SpecDoctorAdapter mAdapter;
    private SpecialBannerViewHolder viewHolder;
    /**
     * Next page to request on load-more. It starts at 2 because requestData and refreshList always
     * load page 1 themselves.
     */
    private int pageIndex = 2;
    /**
     * Selector codes passed to selectType. selectType compares against the literal values 1, 2 and
     * 3, so these constants must keep those values.
     */
    private final static int TYPE_REGIONS = 1;
    private final static int TYPE_CATEGORY = 2;
    private final static int TYPE_SUBTYPE = 3;
    /**
     * Current filter ids sent with every subject list request. Each is 0 until the user picks an
     * option, and holds the chosen TypeInfo.id afterwards.
     */
    private int RegionId = 0;
    private int SsCId = 0;
    private int TypeId = 0;
    /**
     * Popup options for each filter. Each stays null until onSubChooseList receives a non-empty
     * source list for it, so tapping a filter before then only shows the no-options toast.
     */
    private ArrayList<TypeInfo> regionsList;
    private ArrayList<TypeInfo> specCategoryList;
    private ArrayList<TypeInfo> specTypeList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_special;
    }

    @Override
    protected void initLayout() {
        mTitle.setText("专科展示页");

        // Category icons are laid out five per row in a vertical grid.
        GridLayoutManager manager = new GridLayoutManager(mIconRecycler.getContext(), 5, GridLayoutManager.VERTICAL, false);
        mIconRecycler.setLayoutManager(manager);
        mIconAdapter = new SpecIconAdapter(mIconRecycler.getContext(), R.layout.item_special_icon_layout);
        mIconAdapter.openLoadAnimation(1);
        mIconRecycler.setAdapter(mIconAdapter);
        mIconRecycler.setNestedScrollingEnabled(false);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SpecDoctorAdapter(mRecyclerView.getContext(), R.layout.item_special_doctor_info_layout);
        // Registers this activity as the load-more listener for mRecyclerView, so reaching the end
        // of the list calls onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.setEnableLoadMore(true);
        mAdapter.openLoadAnimation(1);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);

        mIconAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores clicks whose position no longer falls inside the adapter data, for
                // instance after setNewData replaced it with a shorter list.
                if (mIconAdapter == null || mIconAdapter.getData() == null || mIconAdapter.getData().size() <= position) {
                    return;
                }
                // Opens the illness page for the tapped category, passing its SsCId and Name.
                Intent intent = new Intent(mContext, IllnessDesActivity.class);
                intent.putExtra("sscid", mIconAdapter.getData().get(position).SsCId);
                intent.putExtra("s_name", mIconAdapter.getData().get(position).Name);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    protected void requestData() {
        // Banner, category icons, filter options and page 1 of the subject list are all requested
        // here, and each of the four callbacks calls hideLoading.
        showLoading();
        SpecialModel.doGetSpecializedBanner(this);
        SpecialModel.doGetSubCategoryList(this);
        SpecialModel.doGetSubChooseList(this);
        SpecialModel.doGetSubjectList(this, RegionId, SsCId, TypeId, 1);
    }

    /**
     * Reloads page 1 with the current three filter ids. onSubjectList then replaces the rows and
     * resets pageIndex.
     */
    private void refreshList() {
        showLoading();
        SpecialModel.doGetSubjectList(this, RegionId, SsCId, TypeId, 1);
    }

    @Override
    public void onLoadMoreRequested() {
        // Waits 1000 ms, then asks for pageIndex using whatever filter ids are current at that
        // moment.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                SpecialModel.doGetSubjectList(SpecialAcitivity.this, RegionId, SsCId, TypeId, pageIndex);
            }
        }, 1000);
    }

    @OnClick({R.id.left_back, R.id.region_ll, R.id.spec_category_ll, R.id.spec_doctor_ll})
    public void onClick(View view) {
        // One handler serves the back button and the three filter bars. Each filter bar passes its
        // container, its label and its selector code.
        switch (view.getId()) {
            case R.id.left_back:
                onBackPressed();
                break;
            case R.id.region_ll:
                selectType(mRegionll, mRegionTv, TYPE_REGIONS);
                break;
            case R.id.spec_category_ll:
                selectType(mSpecCategoryll, mSpecCategory, TYPE_CATEGORY);
                break;
            case R.id.spec_doctor_ll:
                selectType(mSpecDoctorll, mSpecDoctor, TYPE_SUBTYPE);
                break;
        }
    }

    private void selectType(final LinearLayout layout, final TextView textView, final int type) {
        // Picks the option list for the selector code. An unknown code leaves the empty list and
        // ends at the toast below. Example: tapping region_ll passes TYPE_REGIONS, which is 1, so
        // regionsList is used.
        ArrayList<TypeInfo> list = new ArrayList<>();
        if (1 == type) {
            list = regionsList;
        } else if (2 == type) {
            list = specCategoryList;
        } else if (3 == type) {
            list = specTypeList;
        }
        if (list == null || list.size() == 0) {
            showToast("无可选项");
            return;
        }
        // Swaps the label's right-hand icon while the popup is open, and onDismiss puts the other
        // icon back. setBounds is required because setCompoundDrawables only draws drawables whose
        // bounds are already set.
        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.good_detail_icon_put);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
        // The popup is as wide as the tapped bar and is given the label's current text along with
        // the option list.
        yySinglePopup = new YYSinglePopup(mContext, list, textView.getText().toString().trim(), layout.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT, 1, new OnItemClickListener() {
            @Override
            public void onItemClick(TypeInfo info) {
                //设置按钮内容
                textView.setText(info.Name);
                // Stores the chosen id in the filter that matches this popup and leaves the other
                // two filters unchanged. The reload then uses all three.
                if (1 == type) {
                    RegionId = info.id;
                } else if (2 == type) {
                    SsCId = info.id;
                } else if (3 == type) {
                    TypeId = info.id;
                }
                refreshList();
                yySinglePopup.dismiss();
            }

            @Override
            public void onDismiss() {
                Drawable drawable1 = mContext.getResources().getDrawable(R.mipmap.good_detail_icon_pull);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                textView.setCompoundDrawables(null, null, drawable1, null);
            }
        });
        yySinglePopup.show(layout);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Banner auto-scroll is paused here and restarted in onResume. onSpecialBannerResult also
        // starts it once the pages are set.
        mBanner.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBanner.start();
    }

    @Override
    public void onSpecialBannerResult(final SpecializedBannerRsp rsp, String message) {
        // Model callbacks are not assumed to arrive on the main thread, so the view work runs
        // through runOnUiThread. Every callback below follows the same pattern.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                if (rsp == null || rsp.Data == null) {
                    return;
                }
                if (mBanner != null) {
                    mBanner.setBannerPageClickListener(new BannerPageClickListener() {
                        @Override
                        public void onPageClick(View view, final int position) {
                            if (rsp.Data.SpecializedSubjectBannerList != null && rsp.Data.SpecializedSubjectBannerList.size() > 0) {
                                ToastUtil.showS(SpecialAcitivity.this, "RecordId = " + rsp.Data.SpecializedSubjectBannerList.get(position).RecordId + "; JumpType = " + rsp.Data.SpecializedSubjectBannerList.get(position).JumpType);
                            }
                            if (rsp.Data.SpecializedSubjectBannerList != null && rsp.Data.SpecializedSubjectBannerList.size() > 0) {
                                // Positions outside the banner list are ignored before the item is
                                // used for navigation.
                                if (position < 0 || position >= rsp.Data.SpecializedSubjectBannerList.size()) {
                                    return;
                                }
                                // JumpType selects the target screen. 1 opens VaccinDetailActivity
                                // with Id as vid, 2 opens ExaminationDetailActivity with Id as
                                // meid, and 3 opens IllnessDesActivity with Id as sscid. Any other
                                // value does nothing.
                                switch (rsp.Data.SpecializedSubjectBannerList.get(position).JumpType) {
                                    case 1:
                                        Intent intent1 = new Intent(SpecialAcitivity.this, VaccinDetailActivity.class);
                                        intent1.putExtra("vid", rsp.Data.SpecializedSubjectBannerList.get(position).Id);
                                        startActivity(intent1);
                                        break;
                                    case 2:
                                        Intent intent2 = new Intent(SpecialAcitivity.this, ExaminationDetailActivity.class);
                                        intent2.putExtra("meid", rsp.Data.SpecializedSubjectBannerList.get(position).Id);
                                        startActivity(intent2);
                                        break;
                                    case 3:
                                        Intent intent3 = new Intent(SpecialAcitivity.this, IllnessDesActivity.class);
                                        intent3.putExtra("sscid", rsp.Data.SpecializedSubjectBannerList.get(position).Id);
                                        startActivity(intent3);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    });
                    mBanner.setPages(rsp.Data.SpecializedSubjectBannerList, new MZHolderCreator<SpecialBannerViewHolder>() {
                        @Override
                        public SpecialBannerViewHolder createViewHolder() {
                            // The creator builds one SpecialBannerViewHolder on first use and
                            // returns that same instance on every later call.
                            if (viewHolder == null) {
                                viewHolder = new SpecialBannerViewHolder();
                            }
                            return viewHolder;
                        }
                    });
                    mBanner.start();
                }
            }
        });
    }

    @Override
    public void onSubCategoryList(final SpecSubCategoryListRsp rsp, String message) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                hideLoading();
                if (rsp == null || rsp.Data == null) {
                    return;
                }
                // Category icons are replaced only when the list is present; a missing list leaves
                // the current icons in place.
                if (rsp.Data.SpecSubCategoryList != null) {
                    mIconAdapter.setNewData(rsp.Data.SpecSubCategoryList);
                }
            }
        });
    }

    @Override
    public void onSubChooseList(final SpecSubChooseListRsp rsp, String message) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                hideLoading();
                if (rsp == null || rsp.Data == null) {
                    return;
                }
                // Each non-empty source list is converted into a fresh list of TypeInfo id and
                // Name. An empty or missing source list keeps whatever options were stored before,
                // or null if none were.
                if (rsp.Data.RegionsList != null && rsp.Data.RegionsList.size() > 0) {
                    regionsList = new ArrayList<>();
                    for (int i = 0; i < rsp.Data.RegionsList.size(); i++) {
                        TypeInfo info = new TypeInfo();
                        info.id = rsp.Data.RegionsList.get(i).RegionId;
                        info.Name = rsp.Data.RegionsList.get(i).Name;
                        regionsList.add(info);
                    }
                }
                if (rsp.Data.SpecSubCategoryList != null && rsp.Data.SpecSubCategoryList.size() > 0) {
                    specCategoryList = new ArrayList<>();
                    for (int i = 0; i < rsp.Data.SpecSubCategoryList.size(); i++) {
                        TypeInfo info = new TypeInfo();
                        info.id = rsp.Data.SpecSubCategoryList.get(i).SsCId;
                        info.Name = rsp.Data.SpecSubCategoryList.get(i).Name;
                        specCategoryList.add(info);
                    }
                }
                if (rsp.Data.SpecSubTypeList != null && rsp.Data.SpecSubTypeList.size() > 0) {
                    specTypeList = new ArrayList<>();
                    for (int i = 0; i < rsp.Data.SpecSubTypeList.size(); i++) {
                        TypeInfo info = new TypeInfo();
                        info.id = rsp.Data.SpecSubTypeList.get(i).TypeId;
                        info.Name = rsp.Data.SpecSubTypeList.get(i).Name;
                        specTypeList.add(info);
                    }
                }

            }
        });
    }

    @Override
    public void onSubjectList(final SpecializedSubjectListRsp rsp, String message) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                hideLoading();
                // A missing list ends load-more and leaves the current rows in place.
                if (rsp == null || rsp.Data == null || rsp.Data.SpecializedSubjectList == null) {
                    mAdapter.loadMoreEnd(false);
                    return;
                }
                // A fresh page 1 replaces all rows, so the next load-more asks for page 2 again.
                pageIndex = 2;
                mAdapter.setNewData(rsp.Data.SpecializedSubjectList);
                // A page shorter than 10 rows is taken as the last one. With 7 rows load-more
                // ends; with 10 rows it stays enabled.
                if (rsp.Data.SpecializedSubjectList.size() < 10) {
                    mAdapter.loadMoreEnd(false);
                }
            }
        });
    }

    @Override
    public void onMoreSubjectList(final SpecializedSubjectListRsp rsp, String message) {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                // An empty or missing page means there is nothing more to fetch.
                if (rsp == null || rsp.Data == null || rsp.Data.SpecializedSubjectList == null || rsp.Data.SpecializedSubjectList.size() == 0) {
                    mAdapter.loadMoreEnd(false);
                    return;
                }
                // Rows are appended to the adapter's own list, and then pageIndex moves on.
                // Example: when page 2 arrives with 10 rows, the next request asks for page 3;
                // with fewer than 10 rows, load-more ends.
                mAdapter.getData().addAll(rsp.Data.SpecializedSubjectList);
                mAdapter.loadMoreComplete();
                pageIndex++;
                if (rsp.Data.SpecializedSubjectList.size() < 10) {
                    mAdapter.loadMoreEnd(false);
                }
            }
        });
    }
}
