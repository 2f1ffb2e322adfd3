/*
 * Shows the user's score total above a list of score records split into three tabs, all served by
 * one fragment class given an "index" filter argument. Checking a tab builds a new fragment with
 * that index and swaps it into fr_content. The fragment can push a total back through the public
 * refreshScore method, and the exchange button opens PersonalExchangeListActivity. Back closes the
 * screen.
 */
package com.android.appoint.activities.me.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.appoint.app.BaseActivity;
import com.android.appoint.fragment.me.personal.PersonalMyScroeFragment;
import com.android.common.utils.AndroidUtil;
import com.android.common.utils.StatusBarUtil;
import com.pelmeto.yuyuedao.R;

public class PersonalMyScroeActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private RadioGroup radio_group;
    private RadioButton rb_tab1,rb_tab2,rb_tab3;
    private FrameLayout fr_content;
    private Fragment fragment;
    private Button btn_exchange;
    /**
     * Filter passed to the fragment: -1 for all records, 0 for earned, 1 for spent; it starts at
     * -1 to match the default first tab.
     */
    private int index=-1;
    private ImageView iv_back;
    private TextView tv_score;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        // Depends on super.onCreate having inflated the layout; the status bar spacer is sized to
        // the real status bar height.
        View statebar=findViewById(R.id.statebar);
        int statusBarHeight = AndroidUtil.getStatusBarHeight(this);
        statebar.getLayoutParams().height=statusBarHeight;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_scroe;
    }

    @Override
    protected void initLayout() {
        radio_group= (RadioGroup) findViewById(R.id.ra_group);
        rb_tab1= (RadioButton) findViewById(R.id.rb_tab1);
        rb_tab2= (RadioButton) findViewById(R.id.rb_tab2);
        rb_tab3= (RadioButton) findViewById(R.id.rb_tab3);
        iv_back= (ImageView) findViewById(R.id.iv_back);
        tv_score= (TextView) findViewById(R.id.tv_score);
        btn_exchange= (Button) findViewById(R.id.btn_exchange);
        btn_exchange.setOnClickListener(this);
        radio_group.setOnCheckedChangeListener(this);
        // Checking the first tab fires onCheckedChanged immediately, so the all-records list with
        // index -1 is committed during initLayout.
        radio_group.check(R.id.rb_tab1);
        fr_content= (FrameLayout) findViewById(R.id.fr_content);
        fragment = getSupportFragmentManager().findFragmentById(R.id.fr_content);
        iv_back.setOnClickListener(this);
    }

    @Override
    protected void requestData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Opens the exchange list on top of this screen; this screen stays on the back stack.
            case R.id.btn_exchange://兑换
                startActivity(new Intent(this,PersonalExchangeListActivity.class));
                break;
            case R.id.iv_back:
                finish();
                break;
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Tab one (all) sets index -1, tab two (earned) sets 0, tab three (spent) sets 1. Each
        // value is stored in the field and also put under the "index" argument key that the
        // fragment reads.
        switch (checkedId){
            case R.id.rb_tab1://全部
                index=-1;
                fragment = PersonalMyScroeFragment.newInstance();
                Bundle bundle1=new Bundle();
                bundle1.putInt("index",index);
                fragment.setArguments(bundle1);
                break;
            case R.id.rb_tab2://获取
                index=0;
                fragment = PersonalMyScroeFragment.newInstance();
                Bundle bundle2=new Bundle();
                bundle2.putInt("index",index);
                fragment.setArguments(bundle2);

                break;
            case R.id.rb_tab3://支出
                index=1;
                fragment = PersonalMyScroeFragment.newInstance();
                Bundle bundle3=new Bundle();
                bundle3.putInt("index",index);
                fragment.setArguments(bundle3);
                break;
        }
        // A recognised tab always leaves a fresh fragment, so replace drops the previous list. The
        // else path runs only for an unknown id with no fragment set, and adds the all-records
        // list.
        if(fragment!=null){
            getSupportFragmentManager().beginTransaction().replace(R.id.fr_content,fragment).commit();
        }else{
            fragment = PersonalMyScroeFragment.newInstance();
            Bundle bundle1=new Bundle();
            bundle1.putInt("index",-1);
            getSupportFragmentManager().beginTransaction().add(R.id.fr_content,fragment).commit();
        }
    }

    /**
     * Public so the hosted fragment can update the score text shown above the tabs.
     */
    public void refreshScore(int score){
        // Appending an empty string turns the int into text; passing the int straight to setText
        // would make it look up a string resource id instead.
        tv_score.setText(score+"");
    }
}
