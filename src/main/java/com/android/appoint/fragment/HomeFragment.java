/*
 * Home screen that assembles a banner carousel, an advert image, a two-column service grid and a
 * tabbed article pager from HomeModel callbacks. onCreateView binds the views and runs initLayout,
 * which sets up an empty service grid, may open the agreement screen, and asks for the new-scan
 * count. requestData asks for the banner and article-category data. Each callback returns early
 * when there is no activity, then posts to the UI thread and fills only the parts whose response
 * fields are non-null. Banner, advert and grid clicks map a numeric JumpType or RecordId to an
 * activity, and two TabLayouts drive one ViewPager, with a scroll listener showing the second
 * strip once the header has scrolled away.
 */
package com.android.appoint.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.appoint.activities.AgreementActivity;
import com.android.appoint.activities.ContactDialogActivity;
import com.android.appoint.activities.ExaminationDetailActivity;
import com.android.appoint.activities.ExaminationListActivity;
import com.android.appoint.activities.IllnessDesActivity;
import com.android.appoint.activities.ReportActivity;
import com.android.appoint.activities.ScanActivity;
import com.android.appoint.activities.SearchActivity;
import com.android.appoint.activities.SpecialAcitivity;
import com.android.appoint.activities.VaccinDetailActivity;
import com.android.appoint.activities.VaccineListActivity;
import com.android.appoint.activities.me.personal.PersonalMyAppointmentActivity;
import com.android.appoint.adapter.HomeAdapter;
import com.android.appoint.adapter.IndexServiceAdapter;
import com.android.appoint.app.BaseFragment;
import com.android.appoint.config.BaseInfo;
import com.android.appoint.entity.home.ArticleCategoryItem;
import com.android.appoint.entity.home.ArticleCategoryListRsp;
import com.android.appoint.entity.home.IndexAdvertInfo;
import com.android.appoint.entity.home.IndexBannerInfo;
import com.android.appoint.entity.home.IndexBannerRsp;
import com.android.appoint.entity.home.NewScanCountRsp;
import com.android.appoint.entity.home.ServiceCategoryInfo;
import com.android.appoint.model.HomeModel;
import com.android.appoint.view.HomeBannerViewHolder;
import com.android.appoint.view.SpacesItemDecoration;
import com.android.appoint.view.WrapContentHeightViewPager;
import com.android.common.bannerView.BannerPageClickListener;
import com.android.common.bannerView.MZBannerView;
import com.android.common.bannerView.holder.MZHolderCreator;
import com.android.common.recycleview.BaseQuickAdapter;
import com.android.common.view.JudgeNestedScrollView;
import com.bumptech.glide.Glide;
import com.pelmeto.yuyuedao.R;

import java.util.List;

/**
 * description: 首页
 */

public class HomeFragment extends BaseFragment implements HomeModel.IndexListener, HomeModel.NewScanListener {

    /**
     * Holds the second tab strip, mTabState, and is shown by the scroll listener once the scroll
     * position passes the header.
     */
    @BindView(R.id.show_tab_state_header)
    RelativeLayout mShowTabStateHeader;
    @BindView(R.id.banner)
    MZBannerView mMZBannerView;
    @BindView(R.id.bnanner_advertising)
    ImageView mAdverImg;
    @BindView(R.id.scroll_view)
    JudgeNestedScrollView mScrollView;
    @BindView(R.id.icon_layout)
    LinearLayout mIconLayout;
    @BindView(R.id.service_layout)
    LinearLayout mServiceLayout;
    @BindView(R.id.viewpager)
    WrapContentHeightViewPager mViewPager;
    @BindView(R.id.tab)
    TabLayout mTab;
    /**
     * A second TabLayout bound to the same pager as mTab, so either strip can change the page.
     */
    @BindView(R.id.tab_state)
    TabLayout mTabState;
    /**
     * Its height, minus the height of mStateView, is the scroll offset at which the second tab
     * strip appears.
     */
    @BindView(R.id.default_layout)
    LinearLayout mDefaultLayout;
    @BindView(R.id.stateview)
    View mStateView;
    @BindView(R.id.service_recyclerview)
    RecyclerView mRecyclerView;

    private View rootView = null;
    private HomeAdapter mAdapter;
    /**
     * A single holder that the banner's holder creator returns for every page, created on first
     * request.
     */
    private HomeBannerViewHolder viewHolder;
    private IndexServiceAdapter mServiceAdapter;
    /**
     * Set in onBannerList; while it is null, a tap on the advert image does nothing.
     */
    private IndexAdvertInfo mAdverInfo;

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // Runs synchronously after binding, so the service RecyclerView it configures already
        // exists.
        initLayout();
        return rootView;
    }

    @Override
    public void initLayout() {
        initServiceCategory();
        showAgreement();

        // The count arrives in onNewScanCountResult.
        HomeModel.doGetNewScanCount(this);
    }

    @Override
    public void requestData() {
        // Results arrive in onBannerList and onArticleCategoryList; both write to bound views, so
        // this must run after onCreateView has bound them.
        HomeModel.doGetIndexBanner(this);
        HomeModel.doGetArticleCategory(this);
    }

    @Override
    public void refreshDataFragmentVisible() {}

    /**
     * Handles taps on the fixed header and advert views; the scan screen is opened with the extra
     * mePersonal set to 1.
     */
    @OnClick({R.id.report, R.id.scan, R.id.customer_service, R.id.search_ll, R.id.appointment, R.id.bnanner_advertising})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.report: jumpActivity(ReportActivity.class); break;
            case R.id.scan:
                Intent intent = new Intent(getActivity(), ScanActivity.class);
                intent.putExtra("mePersonal", 1);
                startActivity(intent);
                break;
            case R.id.customer_service: jumpActivity(ContactDialogActivity.class); break;
            case R.id.search_ll: jumpActivity(SearchActivity.class); break;
            case R.id.appointment: jumpActivity(PersonalMyAppointmentActivity.class); break;
            case R.id.bnanner_advertising:
                if (mAdverInfo != null) {
                    Intent intent2;
                    // JumpType 1 opens vaccine detail with the Id as vid, 2 opens examination
                    // detail as meid, and 3 opens the illness screen as sscid; any other value
                    // does nothing.
                    switch (mAdverInfo.JumpType) {
                        case 1:
                            intent2 = new Intent(getActivity(), VaccinDetailActivity.class);
                            intent2.putExtra("vid", mAdverInfo.Id);
                            startActivity(intent2);
                            break;
                        case 2:
                            intent2 = new Intent(getActivity(), ExaminationDetailActivity.class);
                            intent2.putExtra("meid", mAdverInfo.Id);
                            mContext.startActivity(intent2);
                            break;
                        case 3:
                            intent2 = new Intent(getActivity(), IllnessDesActivity.class);
                            intent2.putExtra("sscid", mAdverInfo.Id);
                            mContext.startActivity(intent2);
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Leaves the banner untouched when the list is empty or the view is not bound, so an empty
     * response keeps the previous pages.
     */
    private void initBanner(final List<IndexBannerInfo> list) {
        if (list.size() == 0 || null == mMZBannerView) { return; }

        mMZBannerView.setBannerPageClickListener(new BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // Checks the position against the captured list before indexing it, then maps
                // JumpType to an activity with the same 1/2/3 rules as the advert click.
                if (list != null
                        && position >= 0
                        && position < list.size()
                        && list.get(position) != null) {
                    Intent intent;
                    switch (list.get(position).JumpType) {
                        case 1:
                            intent = new Intent(getActivity(), VaccinDetailActivity.class);
                            intent.putExtra("vid", list.get(position).Id);
                            startActivity(intent);
                            break;
                        case 2:
                            intent = new Intent(getActivity(), ExaminationDetailActivity.class);
                            intent.putExtra("meid", list.get(position).Id);
                            mContext.startActivity(intent);
                            break;
                        case 3:
                            intent = new Intent(getActivity(), IllnessDesActivity.class);
                            intent.putExtra("sscid", list.get(position).Id);
                            mContext.startActivity(intent);
                            break;
                    }
                }
            }
        });
        // The creator hands back the same holder instance on every call and builds it only when
        // the field is still null.
        mMZBannerView.setPages(list, new MZHolderCreator<HomeBannerViewHolder>() {
            @Override
            public HomeBannerViewHolder createViewHolder() {
                if (viewHolder == null) {
                    viewHolder = new HomeBannerViewHolder();
                }
                return viewHolder;
            }
        });
        // Starts auto-play; onPause pauses it, and onStart and onResume start it again.
        mMZBannerView.start();
    }

    private void initServiceCategory() {
        // Vertical grid with two columns, so items fill rows left to right.
        GridLayoutManager layoutManager = new GridLayoutManager(mRecyclerView.getContext(), 2, GridLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(layoutManager);

        int spacing = getResources().getDimensionPixelSize(com.android.common.R.dimen.dimen_6dp);
        // The spacing is the 6dp dimension converted to pixels.
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(spacing, 65026));

        mServiceAdapter = new IndexServiceAdapter(mRecyclerView.getContext(), R.layout.item_index_service_category);
        mServiceAdapter.openLoadAnimation(1);
        mRecyclerView.setAdapter(mServiceAdapter);
        // Nested scrolling is off, so the grid moves with the outer scroll view instead of
        // scrolling on its own.
        mRecyclerView.setNestedScrollingEnabled(false);
        mServiceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Looks up the tapped item in the adapter's current data: RecordId 1 opens the
                // vaccine list, 2 the examination list and 3 the special screen, and other ids are
                // ignored.
                switch (mServiceAdapter.getData().get(position).RecordId) {
                    case 1:
                        jumpActivity(VaccineListActivity.class);
                        break;
                    case 2:
                        jumpActivity(ExaminationListActivity.class);
                        break;
                    case 3:
                        jumpActivity(SpecialAcitivity.class);
                        break;
                }
            }
        });
    }

    private void setServiceCategoryList(List<ServiceCategoryInfo> list) {
        // Replaces the grid contents with the list from the latest banner response.
        mServiceAdapter.setNewData(list);
    }

    /**
     * Stops banner auto-play while the fragment is not in the foreground; onStart and onResume
     * resume it. The null checks cover calls before binding.
     */
    public void onPause() {
        super.onPause();
        if (mMZBannerView != null) {
            mMZBannerView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMZBannerView != null) {
            mMZBannerView.start();
        }
    }

    public void onStart() {
        super.onStart();
        if (mMZBannerView != null) {
            mMZBannerView.start();
        }
    }

    /**
     * Each of the three response parts is checked on its own, so a missing banner list does not
     * stop the service grid or the advert from updating.
     */
    @Override
    public void onBannerList(final IndexBannerRsp rsp, String msg) {

        // Returns when the fragment has no activity, since the code below posts through that
        // activity and passes it to Glide.
        if (null == getActivity()) { return; }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (rsp != null
                        && rsp.Data != null
                        && rsp.Data.IndexBannerList != null) {
                    initBanner(rsp.Data.IndexBannerList);
                }

                if (rsp != null
                        && rsp.Data != null
                        && rsp.Data.ServiceCategoryList != null){
                    setServiceCategoryList(rsp.Data.ServiceCategoryList);
                }

                if (rsp != null
                    && rsp.Data != null
                    && rsp.Data.IndexAdvertInfo != null
                    && null != mAdverImg) {

                    // The advert info is stored before the image is loaded, so a tap uses the same
                    // response that supplied the picture.
                    mAdverInfo = rsp.Data.IndexAdvertInfo;
                    Glide.with(getActivity())
                            .load(rsp.Data.IndexAdvertInfo.ShowImg)
                            .into(mAdverImg);
                }
            }
        });
    }

    @Override
    public void onArticleCategoryList(ArticleCategoryListRsp rsp, String msg) {

        if (null == getActivity()) { return; }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (rsp != null
                        && rsp.Data != null
                        && rsp.Data.IndexArticleCategoryList != null) {
                    // The pager and tabs are built only for a non-null category list, and the
                    // scroll listener is attached only after that.
                    initIndex(rsp.Data.IndexArticleCategoryList);
                    setOnScrollListener();
                }
            }
        });
    }

    @Override
    public void onNewScanCountResult(NewScanCountRsp rsp, String msg) {

        if (null == getActivity()) { return; }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Only a count above zero shows a toast with that number; a null response or a
                // zero count stays silent.
                if (rsp != null && rsp.Data > 0) {
                    showToast("您有" + rsp.Data + "个新的扫码客户");
                }
            }
        });
    }

    /**
     * Example: if mDefaultLayout is 800 px tall and mStateView is 60 px, the second strip shows at
     * scrollY 740 or more and hides below that; at scrollY 0 or less, only the status view is
     * hidden and the method returns without touching the strip.
     */
    private void setOnScrollListener() {
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY <= 0) {
                    mStateView.setVisibility(View.GONE);
                    return;
                } else {
                    mStateView.setVisibility(View.VISIBLE);
                }

                if (scrollY >= (mDefaultLayout.getHeight() - mStateView.getHeight())) {
                    mShowTabStateHeader.setVisibility(View.VISIBLE);
                } else {
                    mShowTabStateHeader.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Both TabLayouts are set up with the same pager, so each has one tab per page that
     * HomeAdapter builds from the list. Custom tab views are applied afterwards by initTab,
     * because setting up a TabLayout with a pager creates its tabs anew.
     */
    private void initIndex(final List<ArticleCategoryItem> list) {
        mAdapter = new HomeAdapter(rootView.getContext(), getChildFragmentManager(), list);
        mViewPager.setAdapter(mAdapter);
        mTab.setupWithViewPager(mViewPager);
        mTabState.setupWithViewPager(mViewPager);

        // A selected tab gets 18 sp text with both flag images shown, and a deselected tab gets 14
        // sp text with the flags hidden; each tab also moves the pager to its own position.
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
                if (tab.getCustomView() != null) {
                    TextView tabTextView = (TextView) tab.getCustomView().findViewById(R.id.tab_title);
                    ImageView leftFlagImg = (ImageView) tab.getCustomView().findViewById(R.id.left_flag);
                    ImageView rightFlagImg = (ImageView) tab.getCustomView().findViewById(R.id.right_flag);
                    tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    leftFlagImg.setVisibility(View.VISIBLE);
                    rightFlagImg.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tabTextView = (TextView) tab.getCustomView().findViewById(R.id.tab_title);
                ImageView leftFlagImg = (ImageView) tab.getCustomView().findViewById(R.id.left_flag);
                ImageView rightFlagImg = (ImageView) tab.getCustomView().findViewById(R.id.right_flag);
                tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                leftFlagImg.setVisibility(View.GONE);
                rightFlagImg.setVisibility(View.GONE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Same styling and page switching for the second strip, so both strips look alike
        // whichever one the user taps.
        mTabState.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
                if (tab.getCustomView() != null) {
                    TextView tabTextView = (TextView) tab.getCustomView().findViewById(R.id.tab_title);
                    ImageView leftFlagImg = (ImageView) tab.getCustomView().findViewById(R.id.left_flag);
                    ImageView rightFlagImg = (ImageView) tab.getCustomView().findViewById(R.id.right_flag);
                    tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    leftFlagImg.setVisibility(View.VISIBLE);
                    rightFlagImg.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tabTextView = (TextView) tab.getCustomView().findViewById(R.id.tab_title);
                ImageView leftFlagImg = (ImageView) tab.getCustomView().findViewById(R.id.left_flag);
                ImageView rightFlagImg = (ImageView) tab.getCustomView().findViewById(R.id.right_flag);
                tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                leftFlagImg.setVisibility(View.GONE);
                rightFlagImg.setVisibility(View.GONE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Runs after setupWithViewPager has created the tabs, so the custom views are set on the
        // final tab objects.
        initTab(list, mTab);
        initTab(list, mTabState);
    }

    /**
     * For each category j, this inflates a custom view for tab j, sets its title, and styles it as
     * selected or not. It expects the TabLayout to have at least list.size() tabs.
     */
    private void initTab(List<ArticleCategoryItem> list, TabLayout tabLayout) {

        for (int j = 0; j < list.size(); j++) {
            TabLayout.Tab tab = tabLayout.getTabAt(j);
            LinearLayout layout = (LinearLayout) LayoutInflater.from(rootView.getContext()).inflate(R.layout.tabview_tab_textview, tabLayout, false);
            //指定到具体的子控件
            TextView textView = (TextView) layout.findViewById(R.id.tab_title);
            ImageView leftFlagImg = (ImageView) layout.findViewById(R.id.left_flag);
            ImageView rightFlagImg = (ImageView) layout.findViewById(R.id.right_flag);
            //设置文字
            if (list.get(j) != null) {
                textView.setText(list.get(j).Name);
            }

            if (tab.isSelected()) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                leftFlagImg.setVisibility(View.VISIBLE);
                rightFlagImg.setVisibility(View.VISIBLE);
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                leftFlagImg.setVisibility(View.GONE);
                rightFlagImg.setVisibility(View.GONE);
            }

            tab.setCustomView(layout);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Opens the given activity with no extras, starting it from this fragment's host activity.
     */
    private void jumpActivity(Class<?> cls) {
        Intent i = new Intent(getActivity(), cls);
        startActivity(i);
    }

    /**
     * Opens the agreement screen whenever initLayout runs while BaseInfo reports that it has not
     * been read.
     */
    private void showAgreement() {
        if (!BaseInfo.getInstance().getIsRead()) {
            Intent i = new Intent(getActivity(), AgreementActivity.class);
            startActivity(i);
        }
    }
}
