/*
 * Shows one staff member's details for the uid given in the uid_intent_key extra. A header is
 * filled from a team manager request, and two StaffDetailFragment pages sit in a pager that cannot
 * be swiped. initLayout builds the fragments, selects the first page and its tab colors, then
 * sends the request; OnGetTeamManagerInfo fills the header on the UI thread. Tapping either
 * summary block switches the page and swaps the text colors, and the customer button passes the
 * same uid on to CustomerDetailActivity.
 */
package com.android.appoint.activities.me.personal;

import android.content.Intent;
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
import com.android.appoint.fragment.me.personal.StaffDetailFragment;
import com.android.appoint.network.myteam.teammanger.TeamanagerRsp;
import com.android.appoint.network.myteam.teammanger.TemanagerModel;
import com.android.appoint.view.NoScrollViewPager;
import com.android.common.utils.AndroidUtil;
import com.android.common.utils.StatusBarUtil;
import com.android.common.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.pelmeto.yuyuedao.R;

import java.util.ArrayList;
import java.util.List;

public class StaffDetailActivity extends BaseActivity implements View.OnClickListener, TemanagerModel.GetTeamManagerListener {
    /**
     * Read from the intent with a default of 0; the same value goes to both fragments, to the
     * request and to CustomerDetailActivity.
     */
    private int mUid;
    private ImageView mAvatarIv;
    private TextView mNameTv;
    private TextView mPhoneTv;
    private TextView mShopTv;
    private TextView mTotalSelNumTv;
    private TextView mTotalSelTextTv;
    private TextView mMonthBonusNumTv;
    private TextView mMontBonusTextTv;
    private TextView mYearBonusNumTv;
    private TextView mCustomBtnTv;

    private NoScrollViewPager mViewPager;
    /**
     * Must be filled before the adapter is set, because MyPagerAdapter reads this list for both
     * its items and its count.
     */
    private List<Fragment> fragments;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_staff_detail;
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void initLayout() {

        // The statebar height is set to the status bar height so content sits below the
        // translucent bar set in onCreate.
        View view = findViewById(R.id.statebar);
        int statusBarHeight = AndroidUtil.getStatusBarHeight(this);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = statusBarHeight;

        findViewById(R.id.left_back).setOnClickListener(this);
        ((TextView) findViewById(butterknife.R.id.title)).setText("员工详情");

        //找到信息控件并赋值
        mAvatarIv = (ImageView) findViewById(R.id.avatar);
        mNameTv = (TextView) findViewById(R.id.name);
        mPhoneTv = (TextView) findViewById(R.id.phone);
        mShopTv = (TextView) findViewById(R.id.shop);
        mCustomBtnTv = (TextView) findViewById(R.id.custom_detail);

        //员工下方的两个布局
        mTotalSelNumTv = (TextView) findViewById(R.id.total_sel);
        mTotalSelTextTv = (TextView) findViewById(R.id.total_sel_txt);

        mMonthBonusNumTv = (TextView) findViewById(R.id.month_bonus);
        mMontBonusTextTv = (TextView) findViewById(R.id.month_bonus_txt);
        mYearBonusNumTv = (TextView) findViewById(R.id.year_bonus);

        findViewById(R.id.total_sel_root).setOnClickListener(this);
        findViewById(R.id.month_bonus_root).setOnClickListener(this);

        mCustomBtnTv.setOnClickListener(this);

        //通过ID请求数据给view填充
        mUid = getIntent().getIntExtra("uid_intent_key", 0);

        //添加页面
        fragments = new ArrayList<>();

        //添加两个类型的fragment
        fragments.add(new StaffDetailFragment().setType(2, mUid));
        // This type 1 fragment is page 1, the page the month bonus block selects; the type 2
        // fragment added before it is page 0, selected by the total sales block.
        fragments.add(new StaffDetailFragment().setType(1, mUid));

        mViewPager = (NoScrollViewPager) findViewById(R.id.cooperate_viewpager);
        //关闭左右滚动事件
        mViewPager.setCanScrollble(false);

        //为ViewPager设置适配器
        mViewPager.setAdapter(new StaffDetailActivity.MyPagerAdapter(getActivity().getSupportFragmentManager()));

        //当前显示第一页内容
        mViewPager.setCurrentItem(0, true);
        // Starting on page 0, the total sales texts get the active color and the month bonus texts
        // the inactive one, the same state onClick sets for that block.
        mTotalSelNumTv.setTextColor(0xffffb34f);
        mTotalSelTextTv.setTextColor(0xffffb34f);
        mMonthBonusNumTv.setTextColor(0xff333333);
        mMontBonusTextTv.setTextColor(0xff333333);

        // The request goes out before showLoading; OnGetTeamManagerInfo hides the loading view
        // when the answer comes back.
        TemanagerModel.doGetTeamManagerReq(this, mUid);
        showLoading();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back:
                finish();
                break;
            case R.id.total_sel_root:
                // Each block selects its page and recolors all four texts, so exactly one pair
                // carries the active color.
                mViewPager.setCurrentItem(0, true);
                mTotalSelNumTv.setTextColor(0xffffb34f);
                mTotalSelTextTv.setTextColor(0xffffb34f);
                mMonthBonusNumTv.setTextColor(0xff333333);
                mMontBonusTextTv.setTextColor(0xff333333);
                break;
            case R.id.month_bonus_root:
                mViewPager.setCurrentItem(1, true);
                mMonthBonusNumTv.setTextColor(0xffffb34f);
                mMontBonusTextTv.setTextColor(0xffffb34f);
                mTotalSelNumTv.setTextColor(0xff333333);
                mTotalSelTextTv.setTextColor(0xff333333);
                break;
            case R.id.custom_detail:
                Intent intent = new Intent(this, CustomerDetailActivity.class);
                intent.putExtra("uid_intent_key", mUid);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void OnGetTeamManagerInfo(final TeamanagerRsp.TeamManagerRspData data, final String error) {
        // Runs on the UI thread because it touches views; null data shows the error toast and
        // leaves the header unfilled.
        StaffDetailActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                if (data == null) {
                    ToastUtil.showS(StaffDetailActivity.this, error);
                    return;
                }
                Glide.with(StaffDetailActivity.this).load(data.TeamManagerInfo.Avatar).into(mAvatarIv);
                mNameTv.setText(data.TeamManagerInfo.UserName);
                mPhoneTv.setText(data.TeamManagerInfo.Mobile);
                mShopTv.setText("所属门店：" + data.TeamManagerInfo.Mediation);
                mMonthBonusNumTv.setText(data.ManagerInfo.MonthCommission+"");
                mTotalSelNumTv.setText(data.ManagerInfo.SalesTotal+"");
                // The year bonus has no page or color toggle; it is only displayed.
                mYearBonusNumTv.setText(data.ManagerInfo.YearCommission+"");
            }
        });
    }

    //Viewpager的两页适配器
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Page indexes follow the order of the fragments list, so reordering that list changes
            // which block shows which page.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
