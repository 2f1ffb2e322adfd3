/*
 * Shows the first-run guide as a banner of four pages that all use the same image. A page-change
 * listener shows the start button only on the last page. Tapping the button records
 * app_first_start as false through SharePreferenceHelper, opens LoginActivity and finishes this
 * screen, so back does not return to it. After the first run the guide is skipped: the screen
 * opens MainActivity when a login token is stored, else LoginActivity.
 */
package com.android.appoint.activities;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.appoint.app.BaseActivity;
import com.android.appoint.config.BaseInfo;
import com.android.appoint.config.Constants;
import com.android.appoint.network.SharePreferenceHelper;
import com.android.appoint.view.SplashBannerViewHolder;
import com.android.common.bannerView.MZBannerView;
import com.android.common.bannerView.holder.MZHolderCreator;
import com.android.common.utils.StringUtils;
import com.pelmeto.yuyuedao.R;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity {
    @BindView(R.id.banner)
    MZBannerView mBanner;
    @BindView(R.id.splash_btn)
    Button mStartBtn;
    /**
     * Page images. The size of this list also decides which page counts as the last one.
     */
    private List<Integer> images = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initLayout() {
        if (!(boolean) SharePreferenceHelper.getInstance().getObjectData(Constants.APP_FIRST_START, true)) {
            startActivity(new Intent(this, StringUtils.isEmpty(BaseInfo.getInstance().getToken()) ? LoginActivity.class : MainActivity.class));
            finish();
            return;
        }
        images.add(R.mipmap.login_background);
        images.add(R.mipmap.login_background);
        images.add(R.mipmap.login_background);
        images.add(R.mipmap.login_background);
        mBanner.addPageChangeLisnter(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With four pages the button appears only at position 3 and is hidden again when
                // the user swipes back.
                if (position == images.size() - 1) {
                    mStartBtn.setVisibility(View.VISIBLE);
                } else {
                    mStartBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mBanner.setIndicatorRes(com.android.common.R.drawable.indicator_normal, com.android.common.R.drawable.indicator_selected);
        mBanner.setPages(images, new MZHolderCreator<SplashBannerViewHolder>() {
            @Override
            public SplashBannerViewHolder createViewHolder() {
                return new SplashBannerViewHolder();
            }
        });
    }

    @Override
    protected void requestData() {

    }

    @OnClick(R.id.splash_btn)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.splash_btn:
                enterMainActivity();
                break;
            default:
                break;
        }
    }

    private void enterMainActivity() {
        SharePreferenceHelper.getInstance().saveObjectData(Constants.APP_FIRST_START, false);
        startActivity(new Intent(this, LoginActivity.class));
        // finish takes the guide off the back stack once login has been opened.
        finish();
    }
}
