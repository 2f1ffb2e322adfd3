/*
 * Shows one medical examination package, identified by the "meid" intent extra. The user can
 * switch between detail, booking-notice and comment tabs, expand a price list, share, order, or
 * open related packages. initLayout builds the price adapter, the three tab fragments and the tab
 * drawables. requestData shows a loader and asks ExaminationModel for details; the callback fills
 * the top banner, titles, fragments, the related-package carousel and the price list. Tab
 * switching hides and shows fragments inside one container, adding each fragment only the first
 * time its tab is chosen.
 */
package com.android.appoint.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.appoint.adapter.ExamPriceAdapter;
import com.android.appoint.app.BaseActivity;
import com.android.appoint.app.BaseFragment;
import com.android.appoint.bean.ShareExtraData;
import com.android.appoint.config.BaseInfo;
import com.android.appoint.entity.examination.ChoicenessMedicalListInfo;
import com.android.appoint.entity.examination.ChoicenessMedicalListInfos;
import com.android.appoint.entity.examination.ExaminationData;
import com.android.appoint.entity.examination.MedicalDetailsRsp;
import com.android.appoint.fragment.CommentFragment;
import com.android.appoint.fragment.CompanyIntroduceFragment;
import com.android.appoint.imagewatch.GlideSimpleLoader;
import com.android.appoint.imagewatch.ImageWatcherHelper;
import com.android.appoint.model.ExaminationModel;
import com.android.appoint.network.comment.CommentBannerBeanData;
import com.android.appoint.network.comment.CommentBannerSubBean;
import com.android.appoint.view.ExamDetialBannerViewHolder;
import com.android.appoint.view.UseFullBannerViewHolder;
import com.android.common.bannerView.BannerPageClickListener;
import com.android.common.bannerView.MZBannerView;
import com.android.common.bannerView.holder.MZHolderCreator;
import com.pelmeto.yuyuedao.R;

import java.util.ArrayList;
import java.util.List;

public class ExaminationDetailActivity extends BaseActivity implements ExaminationModel.ExaminationDetailListener {

    @BindView(R.id.banner)
    MZBannerView mBanner;

    @BindView(R.id.examination_name)
    TextView mExaminationTv;

    @BindView(R.id.sub_title)
    TextView mExaminationSketch;

    @BindView(R.id.expand_close)
    TextView mExpand;

    @BindView(R.id.examination_detail)
    TextView mExamDetail;

    @BindView(R.id.comment)
    TextView mComment;

    @BindView(R.id.order_notice)
    TextView mOrderNotice;

    @BindView(R.id.price_recycler)
    RecyclerView mRecyclerView;

    @BindView(R.id.usefull_select_banner)
    MZBannerView mBannerView;

    @BindView(R.id.frame_layout_fg)
    FrameLayout mFgLayout;

    @BindView(R.id.order_right_now_btn)
    TextView mOrderRightNowBtn;

    @BindView(R.id.examination_price_view)
    LinearLayout mExamPriceView;

    @BindView(R.id.toolbar_title)
    TextView mTitle;

    /**
     * Holds the Data of the last successful response and stays null until
     * onExaminationDetailResult receives it; the share button checks it before building a payload.
     */
    private ExaminationData mMedicalData;

    private ExamPriceAdapter mAdapter;

    /**
     * The three fragments are created once in initLayout and reused. Only this one is attached at
     * start; the other two are attached on the first tap of their tab.
     */
    private CompanyIntroduceFragment mExamDetailFragment;

    private CompanyIntroduceFragment mOrderNoticeFragment;

    private CommentFragment mCommentFragment;

    /**
     * The first two drawables mark the selected and unselected tab at its bottom edge;
     * pullDrawable and putDrawable are the arrows of the price-list toggle.
     */
    private Drawable mSelectDrawable;

    private Drawable mUnSelectDrawable;

    private Drawable pullDrawable;

    private Drawable putDrawable;

    private boolean mIsAgency = false;

    /**
     * True while the price list is expanded; only the expand_close click flips it.
     */
    private boolean mHasExpand = false;

    private List<BaseFragment> fragments;

    /**
     * These tags let FragmentManager report whether a tab fragment is already added, which decides
     * between add and show in onClick.
     */
    private final String EXAMIN_DETAIL_TAG = "examin_detail_tag";

    private final String ORDER_NOTICE_TAG = "order_notice_tag";

    private final String COMMENT_TAG = "comment_tag";

    /**
     * Cached holders that the banner creators hand back instead of making new ones.
     */
    private UseFullBannerViewHolder mFoodviewHolder;
    private ImageWatcherHelper iwHelper;
    private ExamDetialBannerViewHolder viewHolder;

    /**
     * Package id from the launching intent, 0 when the extra is absent; it is used for the detail
     * request, the comment fragment and ordering.
     */
    private int MeId;


    @Override
    protected void initLayout() {
        mTitle.setText("体检详情页");
        // Any screen that opens this activity must put the id under "meid", as
        // mBannerClickListener does.
        MeId = getIntent().getIntExtra("meid",0);


        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ExamPriceAdapter(mRecyclerView.getContext(),R.layout.item_exam_price_content_view);
        mAdapter.openLoadAnimation(1);
       mRecyclerView.setAdapter(mAdapter);
       // Turns off the list's own nested scrolling, so it moves with its parent instead.
       mRecyclerView.setNestedScrollingEnabled(false);


        // Inflated once and attached to the adapter only when a price list arrives.
        headerView = getLayoutInflater().inflate(R.layout.item_exam_price_head_view,null);

        fragments = new ArrayList<>();
        mExamDetailFragment = new CompanyIntroduceFragment();
        mExamDetailFragment.setIntroduceType(5);

        mOrderNoticeFragment = new CompanyIntroduceFragment();
        mOrderNoticeFragment.setIntroduceType(6);

        mCommentFragment = new CommentFragment();

        fragments.add(mExamDetailFragment);
        fragments.add(mOrderNoticeFragment);
        fragments.add(mCommentFragment);

        mFgLayout = (FrameLayout) findViewById(R.id.frame_layout_fg);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Only the detail fragment is added now, so it is the initial tab; the booking and comment
        // fragments are added later by onClick. A recreated screen gets its old fragments back
        // under these tags; they are removed, so each tag leads to this screen's own fragment.
        for (String tag : new String[]{EXAMIN_DETAIL_TAG, ORDER_NOTICE_TAG, COMMENT_TAG}) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag(tag);
            if (restored != null) {
                fragmentTransaction.remove(restored);
            }
        }
        fragmentTransaction.add(R.id.frame_layout_fg,mExamDetailFragment,EXAMIN_DETAIL_TAG);
        fragmentTransaction.commit();
        mSelectDrawable  = getResources().getDrawable(R.mipmap.decorate_yellow);
        mUnSelectDrawable = getResources().getDrawable(R.mipmap.decorate_top);
        pullDrawable = getResources().getDrawable(R.mipmap.good_detail_icon_pull);
        putDrawable = getResources().getDrawable(R.mipmap.good_detail_icon_put);

        // setCompoundDrawables draws each drawable within its current bounds, so the bounds are
        // set once here to the minimum size; without them the icons would not appear.
        mSelectDrawable.setBounds(0, 0, mSelectDrawable.getMinimumWidth(), mSelectDrawable.getMinimumHeight());
        mUnSelectDrawable.setBounds(0, 0, mUnSelectDrawable.getMinimumWidth(), mUnSelectDrawable.getMinimumHeight());
        putDrawable.setBounds(0, 0, putDrawable.getMinimumWidth(), putDrawable.getMinimumHeight());
        pullDrawable.setBounds(0, 0, pullDrawable.getMinimumWidth(), pullDrawable.getMinimumHeight());

        mIsAgency = BaseInfo.getInstance().isAgency();

        iwHelper = ImageWatcherHelper.with(this, new GlideSimpleLoader());
    }

    @Override
    protected void requestData() {
        // hideLoading runs at the start of the result callback, so the loader is cleared on every
        // outcome.
        showLoading();
        ExaminationModel.doGetExaminationDetail(this,MeId);
    }


    @Override
    public void onExaminationDetailResult(final MedicalDetailsRsp rsp, final String errorMsg) {
        ExaminationDetailActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();

                // A null response shows the error text. A response with null Data only hides the
                // loader and changes nothing else.
                if (rsp == null) {
                    showToast(errorMsg);
                    return;
                }
                final MedicalDetailsRsp rspd = rsp;
                // A null banner means the views are already unbound, so a late result is dropped.
                if (mBanner == null) {
                    return;
                }

                if (rsp.Data != null) {
                    mMedicalData = rsp.Data;
                    if (rsp.Data.MedicalDetails != null && rsp.Data.MedicalDetails.BannerList != null) {

                        // Tapping a banner page opens the image viewer over all banner images,
                        // starting at the tapped page's index.
                        mBanner.setBannerPageClickListener(new BannerPageClickListener() {
                            @Override
                            public void onPageClick(View view, int position) {
                                iwHelper.show(getImageUriList(rspd.Data.MedicalDetails.BannerList), position);
                            }
                        });

                        mBanner.setPages(rsp.Data.MedicalDetails.BannerList, new MZHolderCreator<ExamDetialBannerViewHolder>() {
                            @Override
                            public ExamDetialBannerViewHolder createViewHolder() {
                                // The creator returns one cached holder for every call.
                                if(viewHolder == null){
                                    viewHolder = new ExamDetialBannerViewHolder();
                                }
                                return viewHolder;
                            }
                        });

                        mBanner.start();


                        mExaminationTv.setText(rsp.Data.MedicalDetails.Name);
                        mExaminationSketch.setText(rsp.Data.MedicalDetails.Sketch);

                        // Description and booking information go to the two
                        // CompanyIntroduceFragment instances; the comment fragment receives the id
                        // and the whole Data.
                        mExamDetailFragment.loadData(rsp.Data.MedicalDetails.Description);
                        mOrderNoticeFragment.loadData(rsp.Data.MedicalDetails.BookingInformation);
                        mOrderNoticeFragment.setWebHtml(rsp.Data.MedicalDetails.BookingInformation);

                        mCommentFragment.setId(MeId);
                        mCommentFragment.setExamDetailData(rsp.Data);

                        // The related-package carousel is built only inside this branch, so it
                        // needs both MedicalDetails and BannerList to be present.
                        loadExaminationBanner(rsp.Data.ChoicenessMedicalList);
                    }

                    // The price list needs IsShow and a non-empty list; otherwise the adapter
                    // keeps what it showed before. The header is removed before being added again
                    // so that a repeated result does not stack a second copy.
                    if (rsp.Data.IsShow && rsp.Data.MedicalClinicPriceList != null&&rsp.Data.MedicalClinicPriceList.size()>0) {
                        mAdapter.removeAllHeaderView();
                        mAdapter.setNewData(rsp.Data.MedicalClinicPriceList);
                        mAdapter.addHeaderView(headerView);

                    }
                }
            }
        });
    }

    /**
     * Parses each string into a Uri in order; null or empty input gives an empty list.
     */
    private List<Uri> getImageUriList(List<String> list) {
        List<Uri> uriList = new ArrayList<>();
        if(list==null||list.size()==0) return uriList;
        for (int i = 0; i < list.size(); i++) {
            uriList.add(Uri.parse(list.get(i)));
        }
        return uriList;
    }

    /**
     * Opens a new instance of this activity for the tapped related package, passing its id under
     * the same "meid" key that initLayout reads.
     */
    private UseFullBannerViewHolder.onBannerItemCLick mBannerClickListener = new UseFullBannerViewHolder.onBannerItemCLick() {
        @Override
        public void OnBannerClick(CommentBannerSubBean bean) {
            Intent intent = new Intent(mContext,ExaminationDetailActivity.class);
            intent.putExtra("meid", bean.id);
            mContext.startActivity(intent);
        }
    };

    private View headerView;

    @OnClick({R.id.expand_close,R.id.comment,R.id.examination_detail,R.id.order_notice,
            R.id.order_right_now_btn,R.id.share,R.id.left_back,R.id.back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back:
            case R.id.back:
                onBackPressed();
                break;
            case R.id.comment:

                // Each tab case hides whichever other fragments are attached. It then shows the
                // chosen fragment if its tag is found, or adds it to frame_layout_fg under its tag
                // otherwise; the lookup avoids adding a fragment twice, which FragmentManager
                // rejects.
                FragmentManager indexFm = getSupportFragmentManager();
                FragmentTransaction indexFt = indexFm.beginTransaction();

                if (indexFm.findFragmentByTag(EXAMIN_DETAIL_TAG) != null) {
                    indexFt.hide(mExamDetailFragment);
                }
                if (indexFm.findFragmentByTag(ORDER_NOTICE_TAG) != null) {
                    indexFt.hide(mOrderNoticeFragment);
                }

                if (indexFm.findFragmentByTag(COMMENT_TAG) != null) {
                    indexFt.show(mCommentFragment);
                } else {
                    indexFt.add(R.id.frame_layout_fg, mCommentFragment, COMMENT_TAG);
                }

                indexFt.commit();
                tabChange(mComment,mExamDetail,mOrderNotice);
                break;
            case R.id.order_notice:
                // Same pattern as above, with the booking-notice fragment as the chosen one.
                FragmentManager orderFm = getSupportFragmentManager();
                FragmentTransaction orderFt = orderFm.beginTransaction();

                if (orderFm.findFragmentByTag(EXAMIN_DETAIL_TAG) != null) {
                    orderFt.hide(mExamDetailFragment);
                }
                if (orderFm.findFragmentByTag(ORDER_NOTICE_TAG) != null) {
                    orderFt.show(mOrderNoticeFragment);
                } else {
                    orderFt.add(R.id.frame_layout_fg, mOrderNoticeFragment, ORDER_NOTICE_TAG);
                }

                if (orderFm.findFragmentByTag(COMMENT_TAG) != null) {
                    orderFt.hide(mCommentFragment);
                }

                orderFt.commit();

                tabChange(mOrderNotice,mExamDetail,mComment);
                break;
            case R.id.examination_detail:
                // Same pattern, with the detail fragment as the chosen one.
                FragmentManager detailFm = getSupportFragmentManager();
                FragmentTransaction detailFt = detailFm.beginTransaction();

                if (detailFm.findFragmentByTag(EXAMIN_DETAIL_TAG) != null) {
                    detailFt.show(mExamDetailFragment);
                } else {
                    detailFt.add(R.id.frame_layout_fg, mExamDetailFragment, EXAMIN_DETAIL_TAG);
                }
                if (detailFm.findFragmentByTag(ORDER_NOTICE_TAG) != null) {
                    detailFt.hide(mOrderNoticeFragment);
                }

                if (detailFm.findFragmentByTag(COMMENT_TAG) != null) {
                    detailFt.hide(mCommentFragment);
                }

                detailFt.commit();
                tabChange(mExamDetail,mOrderNotice,mComment);
                break;
            case R.id.expand_close:
                // Each tap toggles the list's visibility together with the label and the arrow.
                // For example, the first tap, with mHasExpand false, shows the list and the put
                // arrow.
                if(!mHasExpand){
                    mHasExpand = true;
                    mExpand.setText("收起");
                    mExpand.setCompoundDrawables(null,null,putDrawable,null);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }else{
                    mHasExpand = false;
                    mExpand.setText("展开");
                    mExpand.setCompoundDrawables(null,null,pullDrawable,null);
                    mRecyclerView.setVisibility(View.GONE);
                }

                break;
            case R.id.order_right_now_btn:
                // Ordering uses MeId from the intent, not mMedicalData, so it works before the
                // details arrive.
                OrderSheetActivity.startOrderActivity(this,MeId,2);
                break;
            case R.id.share:
                // details are not loaded yet or the request failed
                if (mMedicalData == null || mMedicalData.MedicalDetails == null) {
                    break;
                }
                // The share payload comes from the loaded data; its id is MedicalDetails.MeId
                // rather than the intent's MeId.
                Bundle bundle = new Bundle();

                ShareExtraData content = new ShareExtraData();
                content.showImg = mMedicalData.MedicalDetails.ShowImg;
                content.QrCode = mMedicalData.QrCode;
                content.ProjectName = mMedicalData.MedicalDetails.Name;
                content.ProjectDetail = mMedicalData.MedicalDetails.Sketch;
                content.meid = mMedicalData.MedicalDetails.MeId;

                bundle.putSerializable("share_extra_key", content);
                bundle.putInt("share_from_key", 3);
                ShareActivity.startShareActivity(this,bundle);
                break;
            default:
                break;
        }
    }

    /**
     * The first argument gets the highlight colour and the selected bottom marker, and the other
     * two get the default colour and the unselected marker. Callers pass all three headers with
     * the chosen one first.
     */
    private void tabChange(TextView show, TextView hide1, TextView hide2) {
        show.setTextColor(getResources().getColor(R.color.color_ffb34f));
        hide1.setTextColor(getResources().getColor(R.color.color_333333));
        hide2.setTextColor(getResources().getColor(R.color.color_333333));

        show.setCompoundDrawables(null,null,null,mSelectDrawable);
        hide1.setCompoundDrawables(null,null,null,mUnSelectDrawable);
        hide2.setCompoundDrawables(null,null,null,mUnSelectDrawable);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Both carousels are paused here and restarted in onStart and onResume. mBannerView is
        // started there even if no pages have been set yet.
        mBanner.pause();

        mBannerView.pause();

    }

    @Override
    protected void onStart() {
        super.onStart();

        mBanner.start();

        mBannerView.start();
    }

    @Override
    protected void onResume() {
        super.onResume();

        mBanner.start();

        mBannerView.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Flattens every group's ChoicenessMedicalList into one list and packs it into pages of up to
     * three beans. For example, 7 items make 3 pages: items 0–2, items 3–5, and item 6 alone with
     * its second and third beans left null. Null or empty input returns early and leaves the
     * carousel unchanged.
     */
    private void loadExaminationBanner(List<ChoicenessMedicalListInfos> ChoicenessMedicalList) {

        List<ChoicenessMedicalListInfo> tlist = new ArrayList<>();
        if(ChoicenessMedicalList==null||ChoicenessMedicalList.size()==0) return;
        for(int i=0;i<ChoicenessMedicalList.size();i++){
            tlist.addAll(ChoicenessMedicalList.get(i).ChoicenessMedicalList);
        }
        List<CommentBannerBeanData> dataList = new ArrayList();
        if(tlist==null||tlist.size()==0) return;
        // each banner page shows up to three items
        for (int i = 0; i < tlist.size(); i += 3) {
            CommentBannerBeanData beanData = new CommentBannerBeanData();
            ChoicenessMedicalListInfo mData1 = tlist.get(i);
            beanData.mBannerFirstBean = new CommentBannerSubBean();
            beanData.mBannerFirstBean.id = mData1.MeId;
            beanData.mBannerFirstBean.Name = mData1.Name;
            beanData.mBannerFirstBean.CId = mData1.CId;
            beanData.mBannerFirstBean.Clinic = mData1.Clinic;
            beanData.mBannerFirstBean.ProjectType = mData1.ProjectType;
            beanData.mBannerFirstBean.ShowImg = mData1.ShowImg;

            // The second and third slots are filled only while items remain, so the last page may
            // hold one or two beans.
            if (i + 1 < tlist.size()) {
                beanData.mBannerSecondBean = new CommentBannerSubBean();
                ChoicenessMedicalListInfo mData2 = tlist.get(i + 1);
                beanData.mBannerSecondBean.id = mData2.MeId;
                beanData.mBannerSecondBean.Name = mData2.Name;
                beanData.mBannerSecondBean.CId = mData2.CId;
                beanData.mBannerSecondBean.Clinic = mData2.Clinic;
                beanData.mBannerSecondBean.ProjectType = mData2.ProjectType;
                beanData.mBannerSecondBean.ShowImg = mData2.ShowImg;
            }

            if (i + 2 < tlist.size()) {
                beanData.mBannerThirdBean = new CommentBannerSubBean();
                ChoicenessMedicalListInfo mData3 = tlist.get(i + 2);
                beanData.mBannerThirdBean.id = mData3.MeId;
                beanData.mBannerThirdBean.Name = mData3.Name;
                beanData.mBannerThirdBean.CId = mData3.CId;
                beanData.mBannerThirdBean.Clinic = mData3.Clinic;
                beanData.mBannerThirdBean.ProjectType = mData3.ProjectType;
                beanData.mBannerThirdBean.ShowImg = mData3.ShowImg;
            }

            dataList.add(beanData);
        }

        mBannerView.setPages(dataList, new MZHolderCreator<UseFullBannerViewHolder>() {
            @Override
            public UseFullBannerViewHolder createViewHolder() {

                // The one cached holder gets mBannerClickListener, so tapping an item opens that
                // item's package.
                if (mFoodviewHolder == null) {
                    mFoodviewHolder = new UseFullBannerViewHolder();
                }

                mFoodviewHolder.setItemClickListener(mBannerClickListener);
                return mFoodviewHolder;
            }
        });
        // Starts rotation as soon as the pages are set, without waiting for onStart.
        mBannerView.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_examination_detail;
    }
}
