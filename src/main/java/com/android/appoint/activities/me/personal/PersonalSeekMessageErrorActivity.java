/*
 * Shows the clinic name and address that the scan check found when the visit records did not
 * match. Both come from the "clinicname" and "clinicaddress" intent extras. The back button closes
 * the screen.
 */
package com.android.appoint.activities.me.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.appoint.app.BaseActivity;
import com.android.common.utils.AndroidUtil;
import com.android.common.utils.StatusBarUtil;
import com.pelmeto.yuyuedao.R;

public class PersonalSeekMessageErrorActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_name,tv_address;
    private String clinic,clinicaddress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set again before the status bar spacer is sized, so the spacer that is
        // shown gets the height.
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        View statebar=findViewById(R.id.statebar);
        int statusBarHeight = AndroidUtil.getStatusBarHeight(this);
        statebar.getLayoutParams().height=statusBarHeight;
        // Reads the extras before calling initLayout itself, so the text views are filled with the
        // clinic values.
        clinic=getIntent().getStringExtra("clinicname");
        clinicaddress=getIntent().getStringExtra("clinicaddress");
        initLayout();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seek_message_error;
    }

    @Override
    protected void initLayout() {
        iv_back= (ImageView) findViewById(R.id.iv_back);
        tv_name= (TextView) findViewById(R.id.tv_name);
        tv_address= (TextView) findViewById(R.id.tv_address);
        // The name is shown after a fixed "所属医院：" label, and the address as it stands. A missing
        // extra shows as the text "null" after the label.
        tv_name.setText("所属医院："+clinic);
        tv_address.setText(clinicaddress);

        iv_back.setOnClickListener(this);
    }

    @Override
    protected void requestData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
