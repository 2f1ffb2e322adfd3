/*
 * Hosts the appointment list screen as three radio tabs over one container. Every tab shows a
 * fresh HadAppointmentFragMent that differs only in its index argument (1, 2 or 3). initLayout
 * wires the back button and the tab listener, then checks the first tab so that the listener
 * builds the initial fragment. Switching tabs replaces the fragment in the container instead of
 * keeping earlier ones around.
 */
package com.android.appoint.activities.me.intermediary;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.appoint.app.BaseActivity;
import com.android.appoint.fragment.me.intermediary.HadAppointmentFragMent;
import com.android.common.utils.AndroidUtil;
import com.android.common.utils.StatusBarUtil;
import com.pelmeto.yuyuedao.R;

/**
 * 预约单页面
 */
public class AgencyBookingFormActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private RadioGroup radio_group;
    private FrameLayout fr_content;
    private RadioButton rb_tab1,rb_tab2,rb_tab3;
    private Fragment fragment;
    private ImageView iv_back;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);

        /*******动态获取状态栏高度*****/
        View viewById = findViewById(R.id.statebar);
        // Sizes the statebar spacer to the device's status bar height so content starts below the
        // translucent status bar.
        int statusBarHeight = AndroidUtil.getStatusBarHeight(this);
        viewById.getLayoutParams().height = statusBarHeight;

    }

    @Override
    protected void initLayout() {
        fr_content = (FrameLayout) findViewById(R.id.fr_content);
        radio_group = (RadioGroup) findViewById(R.id.ra_group);
        rb_tab1 = (RadioButton) findViewById(R.id.rb_tab1);
        rb_tab2 = (RadioButton) findViewById(R.id.rb_tab2);
        rb_tab3 = (RadioButton) findViewById(R.id.rb_tab3);
        iv_back = (ImageView) findViewById(R.id.iv_back);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The listener must be registered before the check(R.id.rb_tab1) call below; otherwise
        // that initial check would not create the first fragment.
        radio_group.setOnCheckedChangeListener(this);
        // Picks up any fragment already in the container; for every known tab id, the switch in
        // onCheckedChanged overwrites it.
        fragment = getSupportFragmentManager().findFragmentById(R.id.fr_content);
        radio_group.check(R.id.rb_tab1);

    }

    @Override
    protected void requestData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_booking_form;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each known tab builds a new fragment with index 1, 2 or 3. For example, tapping rb_tab2
        // creates one with index 2, and replace() then drops the previous list.
        switch (checkedId){
            case R.id.rb_tab1:
                fragment = HadAppointmentFragMent.newInstance();
                Bundle bundle = new Bundle();
                bundle.putInt("index", 1);
                fragment.setArguments(bundle);
                break;
            case R.id.rb_tab2:

                fragment = HadAppointmentFragMent.newInstance();
                Bundle bundle2 = new Bundle();
                bundle2.putInt("index", 2);
                fragment.setArguments(bundle2);
                break;
            case R.id.rb_tab3:
                fragment = HadAppointmentFragMent.newInstance();
                Bundle bundle3 = new Bundle();
                bundle3.putInt("index", 3);
                fragment.setArguments(bundle3);
                break;
        }
        if(fragment!=null){
            // replace() removes whatever fragment sits in fr_content, so only one list is attached
            // at a time; commit() schedules the change instead of applying it immediately.
            getSupportFragmentManager().beginTransaction().replace(R.id.fr_content, fragment).commit();
        }else {
            fragment = HadAppointmentFragMent.newInstance();
            Bundle bundle3 = new Bundle();
            bundle3.putInt("index", 1);

            getSupportFragmentManager().beginTransaction().add(R.id.fr_content, fragment).commit();
        }
    }
}
