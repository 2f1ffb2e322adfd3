/*
 * Shows one clinic's details (name, address, image banner) with two tabs, introduction and service
 * projects, in a pager that cannot be swiped. initLayout builds the views and the two fragments,
 * shows a loading indicator and requests the clinic by the id from the intent. The answer arrives
 * in OnGetClinicDetail, which posts to the UI thread, keeps mClinicDetail and fills the views, the
 * introduction web view and the banner. mCurrentItem records the visible tab and is read by the
 * scroll listener, which tells the services fragment when the page reaches the bottom. Tapping the
 * address checks the installed map app's version and starts route navigation to the clinic.
 */
package com.android.appoint.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.appoint.app.BaseActivity;
import com.android.appoint.config.BaseInfo;
import com.android.appoint.fragment.ClinicInTroduceFragment;
import com.android.appoint.fragment.ServiceProjectFragment;
import com.android.appoint.network.clinicdetail.ClinicDetailRsp;
import com.android.appoint.network.clinicdetail.ClinicDetailUtil;
import com.android.appoint.utils.Utils;
import com.android.appoint.view.ClinicDetailBannerViewHolder;
import com.android.appoint.view.ListenerScrollView;
import com.android.appoint.view.WrapContentHeightViewPager;
import com.android.common.bannerView.MZBannerView;
import com.android.common.bannerView.holder.MZHolderCreator;
import com.android.common.utils.AndroidUtil;
import com.android.common.utils.StatusBarUtil;
import com.android.common.utils.ToastUtil;
import com.pelmeto.yuyuedao.R;

import java.util.ArrayList;
import java.util.List;

public class ClinicDetailActivity extends BaseActivity implements View.OnClickListener,ClinicDetailUtil.GetClinicDetailListener
{
    /**
     * Lowest value from Utils.isAvilible that allows navigation; anything lower shows a toast
     * instead.
     */
    public static int GAO_DE_SUPPORT_MIN_VERSION = 6000;
    /**
     * Starts one below Utils.NOT_INSTALL to mean "not looked up yet". Because it is static, a
     * looked-up value that is not below Utils.NOT_INSTALL is reused by later instances without
     * checking again.
     */
    private static int mGaoDeVersion = Utils.NOT_INSTALL - 1;
    private View mStateBar;
    private ListenerScrollView mScrollView;
    private View mBackBtn;
    private TextView mTitleTv;
    private TextView mClinicIntroduceTv;
    private TextView mServiceProjectTv;
    private TextView mClinicNameTv;
    private TextView mAddressTv;
    private TextView mHouseNumTv;

    private WrapContentHeightViewPager mViewPager;

    private List<Fragment> fragments;
    ClinicInTroduceFragment mClinicIntroduceFragment;
    ServiceProjectFragment mServiceProjectFragment;

    private ImageView mClinicIntroduceSelectIcon;
    private ImageView mProjectSelectIcon;

    private int mCurrentItem;
    private Drawable mSelectDrawable;
    private MZBannerView mClinicImageBanner;

    ClinicDetailBannerViewHolder viewHolder;
    ClinicDetailRsp.ClinicDetail mClinicDetail;
    private boolean mIsAgency;
    private int mClinicId;

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        //沉浸式状态栏
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this,false);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_clinic_detail;
    }

    @Override
    protected void initLayout()
    {
        // Passed to the services fragment before it is shown.
        mIsAgency = BaseInfo.getInstance().isAgency();
        // Falls back to 0 when the extra is missing; this id is used for the request and for the
        // services tab until the detail arrives.
        mClinicId = getIntent().getIntExtra("clinic_id_intent_key", 0);
        mStateBar = findViewById(R.id.statebar);
        int statusBarHeight = AndroidUtil.getStatusBarHeight(this);
        ViewGroup.LayoutParams params = mStateBar.getLayoutParams();
        params.height = statusBarHeight;
        mScrollView = (ListenerScrollView) findViewById(R.id.scroll_view);

        mTitleTv = (TextView) findViewById(R.id.title);
        mBackBtn = findViewById(R.id.left_back);
        mTitleTv = (TextView) findViewById(R.id.title);
        mTitleTv.setText("诊所详情");
        mClinicNameTv = (TextView) findViewById(R.id.clinic_name);
        mClinicImageBanner = (MZBannerView) findViewById(R.id.clinic_image);
        mAddressTv = (TextView) findViewById(R.id.address);
        mHouseNumTv = (TextView) findViewById(R.id.house_num);
        mClinicIntroduceTv = (TextView) findViewById(R.id.clinic_introduce);
        mServiceProjectTv = (TextView) findViewById(R.id.service_project);
        mClinicIntroduceSelectIcon = (ImageView) findViewById(R.id.clinic_introduce_select_icon);
        mProjectSelectIcon = (ImageView) findViewById(R.id.service_project_select_icon);
        mServiceProjectTv.setText("服务项目");
        mAddressTv.setOnClickListener(this);
        mViewPager = (WrapContentHeightViewPager) findViewById(R.id.clinic_detail_viewPager);
        // Swiping is off, so the tab can only change through the two tab labels in onClick, which
        // keeps mCurrentItem in step with the pager.
        mViewPager.setCanScrollble(false);//禁止滑动
        fragments = new ArrayList<Fragment>();
        mClinicIntroduceFragment = new ClinicInTroduceFragment();
        fragments.add(mClinicIntroduceFragment);
        mServiceProjectFragment = new ServiceProjectFragment();
        mServiceProjectFragment.setAgency(mIsAgency);
        // List order sets the pager positions: 0 is the introduction and 1 is the services tab,
        // matching the indices used in onClick and the scroll listener.
        fragments.add(mServiceProjectFragment);
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        mCurrentItem = 0;
        mViewPager.setCurrentItem(mCurrentItem, true);
        mTitleTv.setText("诊所详情");
        mBackBtn.setOnClickListener(this);
        mClinicIntroduceTv.setOnClickListener(this);
        mServiceProjectTv.setOnClickListener(this);
        mSelectDrawable = getResources().getDrawable(R.mipmap.decorate_yellow);

        mScrollView.registenerScrollListener(new ListenerScrollView.ListenerSrollViewListener()
        {
            @Override
            public void onScrollChanged(int left, int top, int oldLeft, int oldTop)
            {//服务项目已经是到达底部

                View view = mScrollView.getChildAt(0);

                // Bottom is reached when the scrolled offset plus the visible height equals the
                // content height exactly. For example, content 2000 tall in an 800-tall view
                // matches at scrollY 1200.
                if(view != null && (view.getMeasuredHeight() == mScrollView.getScrollY() + mScrollView.getHeight()))
                {
                    // Only the services tab is told about reaching the bottom.
                    if(mCurrentItem == 1)
                    {
                        if(mServiceProjectFragment != null)
                            mServiceProjectFragment.OnGridViewScrollBottom();
                    }
                }
            }
        });
        // The loader is hidden again in OnGetClinicDetail, on both success and failure.
        showLoading();
        ClinicDetailUtil.doGetClinicDetail(this,mClinicId);
    }

    @Override
    protected void requestData()
    {

    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.left_back)
        {
            finish();
        }
        else if (id == R.id.clinic_introduce)
        {
            mViewPager.setCurrentItem(0, true);
            mCurrentItem = 0;
            // The two tabs swap text colors and selection icons, so exactly one tab looks
            // selected.
            mClinicIntroduceTv.setTextColor(0xffffb34f);
            mServiceProjectTv.setTextColor(0xff333333);
            mClinicIntroduceSelectIcon.setVisibility(View.VISIBLE);
            mProjectSelectIcon.setVisibility(View.GONE);
        }
        else if (id == R.id.service_project)
        {
            // Prefers the id from the loaded detail and falls back to the intent's id when the
            // request has not returned yet.
            if(mClinicDetail != null)
            {
                mServiceProjectFragment.setCid(mClinicDetail.CId);
            }
            else
            {
                mServiceProjectFragment.setCid(mClinicId);
            }
            // The services fragment is told to start before the pager moves to it.
            mServiceProjectFragment.startShow();//开始
            mViewPager.setCurrentItem(1, true);
            mCurrentItem = 1;
            mServiceProjectTv.setTextColor(0xffffb34f);
            mClinicIntroduceTv.setTextColor(0xff333333);
            mClinicIntroduceSelectIcon.setVisibility(View.GONE);
            mProjectSelectIcon.setVisibility(View.VISIBLE);
        }
        else if (id == R.id.address)
        {
            // The version is checked before the detail, so a missing or old map app shows the
            // toast even before the clinic data has loaded.
            if (mGaoDeVersion < Utils.NOT_INSTALL)
            {
                mGaoDeVersion = Utils.isAvilible(this, "com.autonavi.minimap");
            }
            if (mGaoDeVersion < GAO_DE_SUPPORT_MIN_VERSION)
            {
                ToastUtil.showS(this, "暂不支持导航，请安装或者升级您的高德地图app！");
                return;
            }
            // Without loaded data there is no address or coordinates, so the tap does nothing.
            if (mClinicDetail == null)
            {
                return;
            }
            gaodeGuide(this, mClinicDetail.Address, mClinicDetail.Latitude, mClinicDetail.Longitude);
        }
    }

    /**
     * Opens Amap's route screen to the given destination. The name is encoded before it is joined
     * into the URI, so characters such as '&' or '#' in the address stay part of the name.
     */
    public void gaodeGuide(Context ctx, String dName, double dLat, double dLon)
    {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("androidamap://route?"
                + "sourceApplication=" + ctx.getResources().getString(R.string.app_name)
                + "&did=BGVIS2"
                + "&dlat=" + dLat
                + "&dlon=" + dLon
                + "&dname=" + Uri.encode(dName)
                + "&dev=0"
                + "&t=0"));
        // Reached only after the version check in onClick has passed.
        startActivity(intent);
    }

    /**
     * 启动轮播图
     */
    private void initBanner(List<String> urlList)
    {
        //设置数据
        mClinicImageBanner.setPages(urlList, new MZHolderCreator<ClinicDetailBannerViewHolder>()
        {
            @Override
            public ClinicDetailBannerViewHolder createViewHolder()
            {
                // The creator hands back a new holder each time, so every banner page has its own
                // holder instance.
                viewHolder = new ClinicDetailBannerViewHolder();
                return viewHolder;
            }
        });
        // Starts the automatic page rotation after the pages are set.
        mClinicImageBanner.start();
    }



    @Override
    public void OnGetClinicDetail(final ClinicDetailRsp.ClinicDetail clinicDetail, String errorCode)
    {
        // All view changes are posted to the UI thread, whichever thread delivers the callback.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                hideLoading();
                // A null detail only hides the loader and leaves the fields empty; errorCode is
                // not read here.
                if(clinicDetail != null)
                {
                    mClinicDetail = clinicDetail;
                    mClinicNameTv.setText(mClinicDetail.Name);
                    mAddressTv.setText(mClinicDetail.Address);
                    mClinicIntroduceFragment.showWebView(mClinicDetail.Synopsis);
                    initBanner(mClinicDetail.ShowImg);
                }
            }
        });

    }

    /**
     * Serves the fragments from the shared `fragments` list, so getCount is 2 and position must be
     * 0 or 1.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter
    {
        public MyPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {
            return fragments.get(position);
        }

        @Override
        public int getCount()
        {
            return fragments.size();
        }
    }
}
