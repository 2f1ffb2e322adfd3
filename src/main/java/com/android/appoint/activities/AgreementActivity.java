/*
 * Shows the service terms text and makes the user wait through a countdown before agreeing. The
 * timer Runnable reposts itself on mAgreeTv once a second while isrun is true, decreasing time
 * from 9 to 0. onResume sets isrun and restarts the timer, and onStop clears isrun, which pauses
 * the countdown. requestData fetches the agreement, and onAgreementResult renders its HTML and
 * stores the contact phone. Agree only works once time reaches 0: it saves a flag, reports the
 * agreement, sets result 3 and finishes with a slide animation.
 */
package com.android.appoint.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.appoint.app.BaseActivity;
import com.android.appoint.config.BaseInfo;
import com.android.appoint.entity.SimpleRsp;
import com.android.appoint.entity.home.AgreementRsp;
import com.android.appoint.model.AgreementModel;
import com.android.appoint.network.SharePreferenceHelper;
import com.android.common.R;
import com.android.common.utils.StatusBarUtil;

/**
 * 服务条例、隐私政策
 */
public class AgreementActivity extends BaseActivity implements AgreementModel.AgreementListener {

    @BindView(com.pelmeto.yuyuedao.R.id.content)
    TextView mContentTv;

    @BindView(R.id.agree)
    TextView mAgreeTv;

    /**
     * Set in onResume and cleared in onStop; a tick that runs while it is false does nothing and
     * does not repost.
     */
    private boolean isrun = false;

    /**
     * Seconds left. The label shows 9s on the first tick and reaches 0 on the ninth tick, when it
     * is replaced with the final text.
     */
    private int time = 9;

    Runnable timer = new Runnable() {
        @Override
        public void run() {
            if (isrun) {
                // Shows the current value, then decrements it, so after the tick that shows 1s,
                // time is 0 and no further tick is posted.
                mAgreeTv.setText("已同意(" + time-- + "s)");
                if (time > 0) {
                    mAgreeTv.postDelayed(timer, 1000L);
                } else {
                    mAgreeTv.setText("同意");
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(AgreementActivity.this, false);
        StatusBarUtil.setTranslucentStatus(AgreementActivity.this);
        StatusBarUtil.setStatusBarDarkTheme(AgreementActivity.this, false);
    }

    @Override
    protected int getLayoutId() {
        return com.pelmeto.yuyuedao.R.layout.activity_agreement;
    }

    @Override
    protected void initLayout() {
        // onResume removes and reposts this same callback, so only one tick is pending.
        mAgreeTv.postDelayed(timer, 1000L);
    }

    @Override
    protected void requestData() {
        AgreementModel.doGetAgreement(this);
    }

    @OnClick({R.id.cancel, R.id.agree})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                onBackPressed();
                break;
            case R.id.agree:
                // time is 0 only after the countdown has finished.
                if (time == 0) {
                    SharePreferenceHelper.getInstance().saveObjectData("app_first_agreement", true);
                    AgreementModel.doUserAgree(this);
                    // Result code 3 tells the caller that the user agreed.
                    setResult(3, new Intent());
                    finish();
                } else {
                    showToast("请仔细阅读服务条例");
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isrun = true;
        // Drops the tick posted in initLayout or in an earlier resume, so the countdown never runs
        // at double speed.
        mAgreeTv.removeCallbacks(timer);
        if (time > 0) {
            mAgreeTv.postDelayed(timer, 1000L);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isrun = false;
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish so the closing uses these bottom slide animations.
        overridePendingTransition(R.anim.from_botom_to_in, R.anim.from_botom_to_out);
    }

    @Override
    public void onAgreeService(SimpleRsp obj, String msg) {

    }

    @Override
    public void onAgreementResult(final AgreementRsp obj, String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (obj != null && obj.Data != null) {
                    // mContentTv is null after the bindings are cleared, so a late response is
                    // ignored; the phone is also saved only in that case.
                    if (mContentTv != null) {
                        mContentTv.setText(Html.fromHtml(obj.Data.Content));
                        BaseInfo.getInstance().setContactsPhone(obj.Data.Mobile);
                    }
                }
            }
        });
    }
}
