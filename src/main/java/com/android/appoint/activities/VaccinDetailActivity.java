/*
 * Shows the detail screen for one vaccine. initLayout reads the "vid" extra, wires the views and
 * the tab fragments, and calls loadData, which starts a request through VaccinDetailUtil. The
 * result comes back through OnGetVaccinDetail, which moves onto the UI thread and fills the image
 * banner, the name and stock text, the two introduce fragments, the price list, the comment
 * fragment and a footer banner of recommended vaccines. After that, onClick handles back, share,
 * the price panel toggle, switching among three tagged fragments in one container, and opening the
 * order screen. mVaccinDetailData is the shared state that share waits for. Both banners are
 * paused in onPause and restarted in onStart.
 */
package com.android.appoint.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.appoint.adapter.VaccinDetailPriceAdapter;
import com.android.appoint.app.BaseActivity;
import com.android.appoint.bean.ShareExtraData;
import com.android.appoint.config.BaseInfo;
import com.android.appoint.fragment.CommentFragment;
import com.android.appoint.fragment.CompanyIntroduceFragment;
import com.android.appoint.imagewatch.GlideSimpleLoader;
import com.android.appoint.imagewatch.ImageWatcherHelper;
import com.android.appoint.network.comment.CommentBannerBeanData;
import com.android.appoint.network.comment.CommentBannerSubBean;
import com.android.appoint.network.vaccindetail.VaccinDetailRsp;
import com.android.appoint.network.vaccindetail.VaccinDetailUtil;
import com.android.appoint.view.ClinicDetailBannerViewHolder;
import com.android.appoint.view.UseFullBannerViewHolder;
import com.android.common.bannerView.BannerPageClickListener;
import com.android.common.bannerView.MZBannerView;
import com.android.common.bannerView.holder.MZHolderCreator;
import com.android.common.utils.StatusBarUtil;
import com.pelmeto.yuyuedao.R;

import java.util.ArrayList;
import java.util.List;

public class VaccinDetailActivity extends BaseActivity implements View.OnClickListener, VaccinDetailUtil.GetVaccinDetailListener {

    /**
     * Vaccine id from the "vid" intent extra, or 0 when the extra is absent. It is sent to the
     * detail request, the comment fragment and the order screen.
     */
    private int VId;
    private MZBannerView mBannerView;
    private TextView mVaccinNameTv;
    private TextView mVaccinLeftNumTv;
    private View mAgencyView;
    private View mExpandPriceView;

    private ImageView mExpandArrowView;
    private View mPriceLine;
    /**
     * Whether the price list is open. It starts false and only the price_expand_view click flips
     * it.
     */
    private boolean mHasExpand = false;
    private TextView mExpandCloseTipTv;
    private View mOrderRightNowBtn;
    private ListView mPriceListView;
    private VaccinDetailPriceAdapter mPriceAdapter;

    private TextView mVaccinTab;
    private TextView mOrderTab;
    private TextView mCommentTab;
    private Drawable mSelectDrawable;
    private FrameLayout mFgLayout;

    private CompanyIntroduceFragment mVaccinDetailFragment;
    private CompanyIntroduceFragment mOrderNoticeFragment;
    private CommentFragment mCommentFragment;
    /**
     * Holds the three tab fragments in tab order. Only MyPagerAdapter reads it; tab switching uses
     * the fragment fields and tags directly.
     */
    private List<Fragment> fragments;

    private boolean mIsAgency = false;

    /**
     * Set only after a successful load and null until then. The share click checks for that null.
     */
    private VaccinDetailRsp.VaccinDetailRspData mVaccinDetailData;

    private ImageWatcherHelper iwHelper;

    /**
     * With these tags, onClick can ask the FragmentManager whether a fragment was already added.
     * Each fragment is added once and is only shown or hidden after that.
     */
    private final String VACCIN_TAG = "vaccin_fg_tag";
    private final String ORDER_NOTICE_TAG = "order_notice_tag";
    private final String COMMENT_TAG = "comment_fg_tag";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vaccin_detail;
    }

    /**
     * Filled by VaccinDetailActivity_ViewBinding rather than by findViewById like the other views.
     * It holds the footer banner of recommended vaccines.
     */
    @BindView(R.id.usefull_select_banner) MZBannerView mFooterBannerView;

    @Override
    protected void initLayout() {
        VId = getIntent().getIntExtra("vid", 0);
        mBannerView = (MZBannerView) findViewById(R.id.banner);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);
        mVaccinNameTv = (TextView) findViewById(R.id.vaccin_name);
        mVaccinLeftNumTv = (TextView) findViewById(R.id.vaccin_left_num);
        mAgencyView = findViewById(R.id.agency_view);
        mExpandPriceView = findViewById(R.id.price_expand_view);
        mExpandArrowView = (ImageView) findViewById(R.id.expand_arrow);
        mExpandPriceView.setOnClickListener(this);
        mPriceLine = findViewById(R.id.price_line);
        mExpandCloseTipTv = (TextView) findViewById(R.id.expand_close_tip);
        mOrderRightNowBtn = findViewById(R.id.order_right_now_btn);
        mOrderRightNowBtn.setOnClickListener(this);
        mPriceListView = (ListView) findViewById(R.id.price_list);
        // Adds a fixed header row above the price rows. It is added before setAdapter is called.
        mPriceListView.addHeaderView(LayoutInflater.from(this).inflate(R.layout.vaccin_price_head_item, null, false));
        mPriceAdapter = new VaccinDetailPriceAdapter(this);
        mPriceListView.setAdapter(mPriceAdapter);

        mVaccinTab = (TextView) findViewById(R.id.vaccin_detail);
        mOrderTab = (TextView) findViewById(R.id.order_notice);
        mCommentTab = (TextView) findViewById(R.id.comment);
        mVaccinTab.setOnClickListener(this);
        mOrderTab.setOnClickListener(this);
        mCommentTab.setOnClickListener(this);
        mFgLayout = (FrameLayout) findViewById(R.id.frame_layout_fg);
        fragments = new ArrayList<>();
        mVaccinDetailFragment = new CompanyIntroduceFragment();
        // Types 3 and 4 make the same CompanyIntroduceFragment class serve both the detail tab and
        // the booking-notice tab.
        mVaccinDetailFragment.setIntroduceType(3);
        mOrderNoticeFragment = new CompanyIntroduceFragment();
        mOrderNoticeFragment.setIntroduceType(4);
        mCommentFragment = new CommentFragment();

        fragments.add(mVaccinDetailFragment);
        fragments.add(mOrderNoticeFragment);
        fragments.add(mCommentFragment);

        // Only the detail fragment is attached at start, under VACCIN_TAG. The other two are added
        // the first time their tab is clicked.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A recreated screen gets its old fragments back under these tags; they are removed, so
        // each tag leads to this screen's own fragment.
        for (String tag : new String[]{VACCIN_TAG, ORDER_NOTICE_TAG, COMMENT_TAG}) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag(tag);
            if (restored != null) {
                transaction.remove(restored);
            }
        }
        transaction.add(R.id.frame_layout_fg, mVaccinDetailFragment, VACCIN_TAG);
        transaction.commit();

        mSelectDrawable = getResources().getDrawable(R.mipmap.decorate_yellow);

        mIsAgency = BaseInfo.getInstance().isAgency();
        loadData();
        iwHelper = ImageWatcherHelper.with(this, new GlideSimpleLoader());
    }

    @Override
    protected void requestData() {

    }

    /**
     * Shows the loading indicator. OnGetVaccinDetail hides it on both success and failure.
     */
    private void loadData() {
        showLoading();
        VaccinDetailUtil.doGetClinicDetail(this, VId);
    }

    @Override
    public void OnGetVaccinDetail(final VaccinDetailRsp.VaccinDetailRspData vaccinDetailData, final String error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                if (vaccinDetailData != null) {
                    loadBanner(vaccinDetailData.VaccineDetails.BannerList);
                    mVaccinNameTv.setText(vaccinDetailData.VaccineDetails.Name);
                    // The stock count is appended to a fixed label prefix.
                    mVaccinLeftNumTv.setText("库存： " + vaccinDetailData.VaccineDetails.Number);
                    mVaccinDetailFragment.loadData(vaccinDetailData.VaccineDetails.Description);
                    mOrderNoticeFragment.loadData(vaccinDetailData.VaccineDetails.BookingInformation);
                    mOrderNoticeFragment.setWebHtml(vaccinDetailData.VaccineDetails.BookingInformation);
                    // Price rows are handed to the adapter only when IsShow is true. Otherwise
                    // setData is never called.
                    if (vaccinDetailData.IsShow) {
                        mPriceAdapter.setData(vaccinDetailData.VaccinePriceList);
                    }
                    // Stored only after the views are filled, so share does nothing until this
                    // point.
                    mVaccinDetailData = vaccinDetailData;
                    // The comment fragment gets the id and the full data even if its tab was never
                    // opened. It exists from initLayout but is only added to the container on
                    // first click.
                    mCommentFragment.setId(VId);
                    mCommentFragment.setVaccinDetailData(mVaccinDetailData);

                    // The footer banner is built last, from the nested groups of recommended
                    // vaccines.
                    loadVaccinBanner(mVaccinDetailData.ChoicenessVaccineList);
                } else {
                    showToast(error);
                }
            }
        });
    }

    /**
     * Sets the click handler before setPages and start. The handler converts the same images list
     * when a page is clicked, so page index i matches the index in the URI list given to
     * iwHelper.show.
     */
    private void loadBanner(final List<String> images) {
        mBannerView.setBannerPageClickListener(new BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int i) {
                iwHelper.show(getImageUriList(images), i);
            }
        });
        mBannerView.setPages(images, new MZHolderCreator<ClinicDetailBannerViewHolder>() {
            @Override
            public ClinicDetailBannerViewHolder createViewHolder() {
                if (viewHolder==null) {
                    viewHolder = new ClinicDetailBannerViewHolder();
                }
                return viewHolder;
            }
        });
        // Starts automatic paging. onStart calls start again and onPause stops it.
        mBannerView.start();
    }

    /**
     * Parses each string with Uri.parse in order, so indices are kept. Null or empty input gives
     * an empty list, never null.
     */
    private List<Uri> getImageUriList(List<String> images) {
        List<Uri> uris = new ArrayList<>();
        if (images == null || images.size() == 0) {
            return uris;
        }
        for (int i = 0; i < images.size(); i++) {
            uris.add(Uri.parse(images.get(i)));
        }
        return uris;
    }


    ClinicDetailBannerViewHolder viewHolder;

    @Override
    protected void onPause() {
        super.onPause();
        mFooterBannerView.pause();
        mBannerView.pause();
    }


    @Override
    protected void onResume() {
        // onResume runs every time the screen comes back, so both banners resume after each
        // onPause.
        super.onResume();
        mFooterBannerView.start();
        mBannerView.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.share) {
            // nothing to share until the detail has loaded
            if (mVaccinDetailData == null) {
                return;
            }
            // Packs the name, show image, QR code and vaccine id into a serializable
            // ShareExtraData. The value 2 is passed as share_from_key beside it.
            Bundle bundle = new Bundle();
            ShareExtraData data = new ShareExtraData();
            data.showImg = mVaccinDetailData.VaccineDetails.ShowImg;
            data.QrCode = mVaccinDetailData.QrCode;
            data.ProjectName = mVaccinDetailData.VaccineDetails.Name;
            data.vId = mVaccinDetailData.VaccineDetails.VId;
            bundle.putSerializable("share_extra_key", data);
            bundle.putInt("share_from_key", 2);
            ShareActivity.startShareActivity(this, bundle);
        } else if (id == R.id.price_expand_view) {
            // Expanding swaps the arrow icon, shows the close tip and the price list, and hides
            // the divider line. Collapsing reverses each of these four changes.
            if (!mHasExpand) {
                mHasExpand = true;
                mExpandArrowView.setImageResource(R.mipmap.good_detail_icon_put);
                mExpandCloseTipTv.setVisibility(View.VISIBLE);
                mPriceLine.setVisibility(View.GONE);
                mPriceListView.setVisibility(View.VISIBLE);
            } else {
                mHasExpand = false;
                mExpandArrowView.setImageResource(R.mipmap.good_detail_icon_pull);
                mExpandCloseTipTv.setVisibility(View.GONE);
                mPriceLine.setVisibility(View.VISIBLE);
                mPriceListView.setVisibility(View.GONE);
            }
        } else if (id == R.id.vaccin_detail) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            // A fragment that was never added has to be added with its tag here, so that later
            // clicks can find it by tag to show or hide it.
            if (manager.findFragmentByTag(VACCIN_TAG) != null) {
                transaction.show(mVaccinDetailFragment);
            } else {
                transaction.add(R.id.frame_layout_fg, mVaccinDetailFragment, VACCIN_TAG);
            }

            if (manager.findFragmentByTag(ORDER_NOTICE_TAG) != null) {
                transaction.hide(mOrderNoticeFragment);
            }

            if (manager.findFragmentByTag(COMMENT_TAG) != null) {
                transaction.hide(mCommentFragment);
            }

            transaction.commit();

            // The selected tab text gets 0xFFFFB34F and the other two get 0xFF333333. Only the
            // selected tab gets mSelectDrawable as its bottom compound drawable; the others are
            // cleared.
            mVaccinTab.setTextColor(0xFFFFB34F);
            mOrderTab.setTextColor(0xFF333333);
            mCommentTab.setTextColor(0xFF333333);

            mVaccinTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, mSelectDrawable);
            mOrderTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCommentTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else if (id == R.id.order_notice) {
            // Same pattern as the detail tab, but the booking-notice fragment is the one shown or
            // added.
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            if (manager.findFragmentByTag(VACCIN_TAG) != null) {
                transaction.hide(mVaccinDetailFragment);
            }

            if (manager.findFragmentByTag(ORDER_NOTICE_TAG) != null) {
                transaction.show(mOrderNoticeFragment);
            } else {
                transaction.add(R.id.frame_layout_fg, mOrderNoticeFragment, ORDER_NOTICE_TAG);
            }

            if (manager.findFragmentByTag(COMMENT_TAG) != null) {
                transaction.hide(mCommentFragment);
            }

            transaction.commit();

            mOrderTab.setTextColor(0xFFFFB34F);
            mVaccinTab.setTextColor(0xFF333333);
            mCommentTab.setTextColor(0xFF333333);

            mOrderTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, mSelectDrawable);
            mVaccinTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mCommentTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else if (id == R.id.comment) {
            // Same pattern again, with the comment fragment shown or added under COMMENT_TAG.
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            if (manager.findFragmentByTag(VACCIN_TAG) != null) {
                transaction.hide(mVaccinDetailFragment);
            }

            if (manager.findFragmentByTag(ORDER_NOTICE_TAG) != null) {
                transaction.hide(mOrderNoticeFragment);
            }

            if (manager.findFragmentByTag(COMMENT_TAG) != null) {
                transaction.show(mCommentFragment);
            } else {
                transaction.add(R.id.frame_layout_fg, mCommentFragment, COMMENT_TAG);
            }

            transaction.commit();

            mCommentTab.setTextColor(0xFFFFB34F);
            mOrderTab.setTextColor(0xFF333333);
            mVaccinTab.setTextColor(0xFF333333);

            mCommentTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, mSelectDrawable);
            mOrderTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mVaccinTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else if (id == R.id.order_right_now_btn) {
            // Opens the order screen for VId with a second argument of 1. It does not wait for the
            // detail to load.
            OrderSheetActivity.startOrderActivity(this, VId, 1);
        }
    }


    private UseFullBannerViewHolder mFoodviewHolder;


    /**
     * Flattens the groups into one list, then packs it three per banner page. For example, 7
     * vaccines give pages starting at indexes 0, 3 and 6. The last page sets only mBannerFirstBean
     * and leaves the second and third beans unassigned.
     */
    private void loadVaccinBanner(ArrayList<VaccinDetailRsp.ChoicenessVaccineListInfos> catIdInfos) {
        ArrayList<VaccinDetailRsp.ChoicenessVaccineListInfo> catIdInfo = new ArrayList<VaccinDetailRsp.ChoicenessVaccineListInfo>();
        // With no groups, the footer banner is left untouched and setPages and start are not
        // called.
        if (catIdInfos == null || catIdInfos.size() == 0) {
            return;
        }
        for (int i = 0; i < catIdInfos.size(); i++) {
            catIdInfo.addAll(catIdInfos.get(i).ChoicenessVaccineList);
        }
        ArrayList<CommentBannerBeanData> bDatas = new ArrayList<CommentBannerBeanData>();
        if (catIdInfo != null && catIdInfo.size() != 0) {
            // each banner page shows up to three vaccines
            for (int i = 0; i < catIdInfo.size(); i += 3) {
                CommentBannerBeanData data = new CommentBannerBeanData();
                VaccinDetailRsp.ChoicenessVaccineListInfo cListInfo = catIdInfo.get(i);
                data.mBannerFirstBean = new CommentBannerSubBean();
                data.mBannerFirstBean.id = cListInfo.VId;
                data.mBannerFirstBean.Name = cListInfo.Name;
                data.mBannerFirstBean.CId = cListInfo.CId;
                data.mBannerFirstBean.Clinic = cListInfo.Clinic;
                data.mBannerFirstBean.ProjectType = cListInfo.ProjectType;
                data.mBannerFirstBean.ShowImg = cListInfo.ShowImg;
                // These bounds checks stop the last page from reading past the list when the count
                // is not a multiple of three.
                if ((i + 1) < catIdInfo.size()) {
                    cListInfo = catIdInfo.get(i + 1);
                    data.mBannerSecondBean = new CommentBannerSubBean();
                    data.mBannerSecondBean.id = cListInfo.VId;
                    data.mBannerSecondBean.Name = cListInfo.Name;
                    data.mBannerSecondBean.CId = cListInfo.CId;
                    data.mBannerSecondBean.Clinic = cListInfo.Clinic;
                    data.mBannerSecondBean.ProjectType = cListInfo.ProjectType;
                    data.mBannerSecondBean.ShowImg = cListInfo.ShowImg;
                }
                if ((i + 2) < catIdInfo.size()) {
                    cListInfo = catIdInfo.get(i + 2);
                    data.mBannerThirdBean = new CommentBannerSubBean();
                    data.mBannerThirdBean.id = cListInfo.VId;
                    data.mBannerThirdBean.Name = cListInfo.Name;
                    data.mBannerThirdBean.CId = cListInfo.CId;
                    data.mBannerThirdBean.Clinic = cListInfo.Clinic;
                    data.mBannerThirdBean.ProjectType = cListInfo.ProjectType;
                    data.mBannerThirdBean.ShowImg = cListInfo.ShowImg;
                }
                bDatas.add(data);
            }
            mFooterBannerView.setPages(bDatas, new MZHolderCreator<UseFullBannerViewHolder>() {
                @Override
                public UseFullBannerViewHolder createViewHolder() {
                    if (mFoodviewHolder == null) {
                        mFoodviewHolder = new UseFullBannerViewHolder();
                    }
                    // The listener is set on every createViewHolder call, so a returned holder
                    // always carries mBannerClickListener.
                    mFoodviewHolder.setItemClickListener(mBannerClickListener);
                    return mFoodviewHolder;
                }
            });
            mFooterBannerView.start();
        }
    }

    /**
     * Clicking a recommended vaccine opens another VaccinDetailActivity with that item's id as
     * "vid". This stacks a new detail screen instead of reloading this one.
     */
    private UseFullBannerViewHolder.onBannerItemCLick mBannerClickListener = new UseFullBannerViewHolder.onBannerItemCLick() {
        @Override
        public void OnBannerClick(CommentBannerSubBean dataBean) {
            Intent it = new Intent(mContext,VaccinDetailActivity.class);
            it.putExtra("vid",dataBean.id);
            mContext.startActivity(it);
        }
    };

    /**
     * Serves the fragments list by position. getCount follows the list size, which is three after
     * initLayout.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
