/*
 * Shows two exchange lists, one tab for items that can still be exchanged and one for items
 * already exchanged, in a single content frame under a translucent status bar. The layout comes
 * from getLayoutId, and initLayout wires the back button and the tab group. Checking a tab swaps
 * the matching fragment into fr_content, so the radio group is the only thing that decides which
 * list is shown. Back closes the screen.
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
import com.android.appoint.fragment.me.personal.PersonalCanExchangeFragment;
import com.android.appoint.fragment.me.personal.PersonalHadExchangeFragment;
import com.android.common.utils.AndroidUtil;
import com.android.common.utils.StatusBarUtil;
import com.pelmeto.yuyuedao.R;

public class PersonalExchangeListActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private RadioGroup radio_group;
    private RadioButton rb_tab1,rb_tab2;
    private ImageView iv_back;
    private FrameLayout fr_content;
    /**
     * Holds the fragment last put into fr_content; it starts as whatever the frame already holds,
     * which is null on a fresh start.
     */
    private Fragment fragment;
    private int index=0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        // The statebar view is looked up right after super.onCreate, so the layout must already be
        // inflated by then; its height is set to the system status bar height to fill the space
        // under the translucent bar.
        View statebar=findViewById(R.id.statebar);
        int statusBarHeight = AndroidUtil.getStatusBarHeight(this);
        statebar.getLayoutParams().height=statusBarHeight;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_list;
    }

    @Override
    protected void initLayout() {
        radio_group= (RadioGroup) findViewById(R.id.ra_group);
        rb_tab1= (RadioButton) findViewById(R.id.rb_tab1);
        rb_tab2= (RadioButton) findViewById(R.id.rb_tab2);
        iv_back= (ImageView) findViewById(R.id.iv_back);
        fr_content= (FrameLayout) findViewById(R.id.fr_content);
        fragment = getSupportFragmentManager().findFragmentById(R.id.fr_content);
        iv_back.setOnClickListener(this);
        radio_group.setOnCheckedChangeListener(this);
        // Checking the first tab here fires onCheckedChanged at once, so the can-exchange list is
        // shown as soon as the layout is ready.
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
        switch (checkedId){
            case R.id.rb_tab1:

                // Every tab switch builds a new fragment instance rather than reusing the old one,
                // so each list starts from a fresh state.
                fragment = PersonalCanExchangeFragment.newInstance();
                break;
            case R.id.rb_tab2:
                fragment = PersonalHadExchangeFragment.newInstance();
                break;
        }
        if(fragment!=null){
            getSupportFragmentManager().beginTransaction().replace(R.id.fr_content,fragment).commit();
        }else{
            fragment = PersonalCanExchangeFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.fr_content,fragment).commit();
        }
    }
}
