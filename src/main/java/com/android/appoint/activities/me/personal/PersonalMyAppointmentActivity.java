/*
 * Shows the user's appointments as four tabs that all use the same list fragment, each with a
 * different filter. The radio group drives everything: each check builds a new fragment, passes it
 * an "index" argument from 0 to 3 matching the tab, and puts it into fr_content. initLayout looks
 * up any fragment already in the frame and then checks the first tab. The back button closes the
 * screen.
 */
package com.android.appoint.activities.me.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.appoint.app.BaseActivity;
import com.android.appoint.fragment.me.personal.PersonalMyAppointmentFragment;
import com.android.common.utils.AndroidUtil;
import com.android.common.utils.StatusBarUtil;
import com.pelmeto.yuyuedao.R;

public class PersonalMyAppointmentActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private ImageView iv_back;
    private RadioGroup radio_group;
    private RadioButton rb_tab1,rb_tab2,rb_tab3,rb_tab4;
    /**
     * The fragment currently in fr_content; it is replaced on every tab change.
     */
    private Fragment fragment;
    private FrameLayout fr_content;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        // Runs after super.onCreate so the inflated layout already holds the statebar view, which
        // is sized to the status bar height.
        View statebar=findViewById(R.id.statebar);
        int statusBarHeight = AndroidUtil.getStatusBarHeight(this);
        statebar.getLayoutParams().height=statusBarHeight;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_my_appointment;
    }

    @Override
    protected void initLayout() {
        iv_back= (ImageView) findViewById(R.id.iv_back);
        fr_content= (FrameLayout) findViewById(R.id.fr_content);
        radio_group= (RadioGroup) findViewById(R.id.ra_group);
        rb_tab1= (RadioButton) findViewById(R.id.rb_tab1);
        rb_tab2= (RadioButton) findViewById(R.id.rb_tab2);
        rb_tab3= (RadioButton) findViewById(R.id.rb_tab3);
        rb_tab4= (RadioButton) findViewById(R.id.rb_tab4);

        iv_back.setOnClickListener(this);
        radio_group.setOnCheckedChangeListener(this);
        // The existing fragment is read before the first tab is checked, because that check
        // replaces the frame's content straight away.
        fragment = getSupportFragmentManager().findFragmentById(R.id.fr_content);
        // Checking tab one runs onCheckedChanged synchronously, loading the list with index 0.
        radio_group.check(R.id.rb_tab1);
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

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Tab to argument mapping: rb_tab1 gives 0, rb_tab2 gives 1, rb_tab3 gives 2, rb_tab4
        // gives 3. The fragment reads the "index" key to choose what to list, so the key name must
        // match on both sides.
        switch (checkedId){
            case R.id.rb_tab1:
                fragment = PersonalMyAppointmentFragment.newInstance();
                Bundle bundle1=new Bundle();
                bundle1.putInt("index",0);
                fragment.setArguments(bundle1);
                break;
            case R.id.rb_tab2:
                fragment = PersonalMyAppointmentFragment.newInstance();
                Bundle bundle2=new Bundle();
                bundle2.putInt("index",1);
                fragment.setArguments(bundle2);
                break;
            case R.id.rb_tab3:
                fragment = PersonalMyAppointmentFragment.newInstance();
                Bundle bundle3=new Bundle();
                bundle3.putInt("index",2);
                fragment.setArguments(bundle3);
                break;
            case R.id.rb_tab4:
                fragment = PersonalMyAppointmentFragment.newInstance();
                Bundle bundle4=new Bundle();
                bundle4.putInt("index",3);
                fragment.setArguments(bundle4);
                break;

        }
        // Any known tab leaves a non-null fragment here, so replace swaps out the old list. The
        // else path runs only for an unknown id with no fragment ever set.
        if(fragment!=null){
            getSupportFragmentManager().beginTransaction().replace(R.id.fr_content,fragment).commit();
        }else{
            fragment=PersonalMyAppointmentFragment.newInstance();
            Bundle bundle=new Bundle();
            bundle.putInt("index",0);
            getSupportFragmentManager().beginTransaction().add(R.id.fr_content,fragment).commit();
        }
    }
}
