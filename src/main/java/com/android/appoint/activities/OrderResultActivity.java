/*
 * Shows whether an appointment submission succeeded or failed, using a boolean intent extra that
 * StartOrderResultActivity writes under "order_result_key". initLayout reads the flag and, on
 * failure, swaps the icon, texts and title. onClick then uses the same flag to decide where the
 * jump button leads.
 */
package com.android.appoint.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.appoint.activities.me.personal.PersonalMyAppointmentActivity;
import com.android.appoint.app.BaseActivity;
import com.android.common.utils.AndroidUtil;
import com.android.common.utils.StatusBarUtil;
import com.pelmeto.yuyuedao.R;

public class OrderResultActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mOrderResultIconIv;

    private TextView mOrderResultIconTipTv;

    private TextView mOrderResultTipTv;

    private TextView mOrderResultJumpTv;

    /**
     * Starts as true, but initLayout overwrites it from the intent; a missing extra reads as
     * false, which shows the failure screen.
     */
    private boolean mOrderSuccess = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //去除statebar占位
        super.onCreate(savedInstanceState);
        // Lets content draw under a translucent status bar, then sizes the statebar placeholder
        // view to the status bar height so the layout below it is not covered.
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        View statebar = findViewById(R.id.statebar);
        int statusBarHeight = AndroidUtil.getStatusBarHeight(this);
        ViewGroup.LayoutParams para = statebar.getLayoutParams();
        para.height = statusBarHeight;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_result;
    }

    @Override
    protected void initLayout() {
        mOrderSuccess = getIntent().getBooleanExtra("order_result_key", false);
        mOrderResultIconIv = (ImageView) findViewById(R.id.order_result_icon);
        mOrderResultIconTipTv = (TextView) findViewById(R.id.order_result_icon_tip);
        mOrderResultTipTv = (TextView) findViewById(R.id.order_result_tip);
        mOrderResultJumpTv = (TextView) findViewById(R.id.order_result_jump);
        findViewById(R.id.left_back).setOnClickListener(this);
        // Only the failure case rewrites the icon and texts; success keeps the layout's own
        // content and sets only the title.
        if (!mOrderSuccess) {
            mOrderResultIconIv.setImageResource(R.mipmap.order_failed_icon);
            mOrderResultIconTipTv.setText("哎呀,提交失败了");
            mOrderResultTipTv.setText("您可以点击首页相关产品重新提交预约信息~");
            mOrderResultJumpTv.setText("进入首页");
            ((TextView) findViewById(R.id.title)).setText("预约失败");
        } else {
            ((TextView) findViewById(R.id.title)).setText("预约成功");
        }
        mOrderResultJumpTv.setOnClickListener(this);
    }

    @Override
    protected void requestData() {

    }


    /**
     * The extra key must match the one initLayout reads.
     */
    public static void StartOrderResultActivity (Context context, boolean orderSuccess) {
        Intent intent = new Intent(context, OrderResultActivity.class);
        intent.putExtra("order_result_key", orderSuccess);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_back) {
            finish();
        } else if (id == R.id.order_result_jump) {
            // On success the button opens the user's appointment list; on failure it closes this
            // screen.
            if (mOrderSuccess) {
                startActivity(new Intent(this, PersonalMyAppointmentActivity.class));
            } else {
                finish();
            }
        }
    }

}
