/*
 * Shows the agent's achievement summary. Header panels display the sales total, month commission
 * and year commission passed in by the caller, and the content area holds a list fragment for the
 * selected panel. initLayout reads the intent extras and wires click handling. It then simulates a
 * click on the panel named by the index extra, so onClick performs the first recolour, title
 * change and fragment swap. Every fragment receives the same bundle of UID and the three figure
 * strings, plus its own index.
 */
package com.android.appoint.activities.me.intermediary;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.appoint.app.BaseActivity;
import com.android.appoint.entity.me.intermediary.info.ManagerInfos;
import com.android.appoint.fragment.me.intermediary.MyAchievementFragment;
import com.android.appoint.fragment.me.intermediary.MyCommissionListFragment;
import com.android.common.utils.AndroidUtil;
import com.android.common.utils.StatusBarUtil;
import com.pelmeto.yuyuedao.R;

/**
 * 我的业绩
 */
public class MyAchievementActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_month,tv_momth_num,tv_quarterly_num,tv_quarterly,tv_year_num,tv_year,tv_title;
    private LinearLayout ll_month,ll_quarterly,ll_year;
    private FrameLayout fr_content;

    private Fragment fragment;
    private ListView listView;
    /**
     * Chooses which panel starts selected (1 month, 2 quarterly, 3 year); initLayout overwrites it
     * from the intent, with 1 as the default.
     */
    private int index = 1;
    /**
     * The UID extra defaults to 0 when absent and is forwarded unchanged to each fragment.
     */
    private int uid;
    /**
     * The header figures are kept as strings exactly as received; they are displayed and forwarded
     * but never parsed.
     */
    private String salesTotal;
    private String monthCommission;
    private String yearCommission;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);

        /*******动态获取状态栏高度*****/
        View viewById = findViewById(R.id.statebar);
        int statusBarHeight = AndroidUtil.getStatusBarHeight(this);
        viewById.getLayoutParams().height = statusBarHeight;

    }

    @Override
    protected void initLayout() {
        index = getIntent().getIntExtra("index", 1);
        uid = getIntent().getIntExtra("UID",0);
        salesTotal = getIntent().getStringExtra("SalesTotal");
        monthCommission = getIntent().getStringExtra("MonthCommission");
        yearCommission = getIntent().getStringExtra("YearCommission");
        listView = (ListView) findViewById(R.id.listView);
        tv_momth_num = (TextView) findViewById(R.id.tv_momth_num);
        ll_month = (LinearLayout) findViewById(R.id.ll_month);
        tv_month = (TextView) findViewById(R.id.tv_month);
        ll_quarterly = (LinearLayout) findViewById(R.id.ll_quarterly);
        tv_quarterly_num = (TextView) findViewById(R.id.tv_quarterly_num);
        tv_quarterly = (TextView) findViewById(R.id.tv_quarterly);
        ll_year = (LinearLayout) findViewById(R.id.ll_year);
        tv_year_num = (TextView) findViewById(R.id.tv_year_num);
        tv_year = (TextView) findViewById(R.id.tv_year);
        fr_content = (FrameLayout) findViewById(R.id.fr_content);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);


        // Click listeners go on before the performClick below, because that click is what selects
        // the starting panel.
        iv_back.setOnClickListener(this);
        ll_month.setOnClickListener(this);
        ll_quarterly.setOnClickListener(this);
        ll_year.setOnClickListener(this);

        // Any fragment already in the container; the first panel click replaces it.
        fragment = getSupportFragmentManager().findFragmentById(R.id.fr_content);
        // Index 1 yields a month click, which highlights the month panel, sets the title to the
        // sales heading and loads MyAchievementFragment. An index outside 1..3 clicks nothing and
        // leaves the container as found.
        if(index==1){
            ll_month.performClick();
        }else if(index==2){
            ll_quarterly.performClick();
        }else if(index==3){
            ll_year.performClick();
        }
        // The empty-string prefix turns a null extra into the text "null" instead of throwing. The
        // second figure slot shows monthCommission and the third shows yearCommission.
        tv_momth_num.setText(""+salesTotal);
        tv_quarterly_num.setText(""+monthCommission);
        tv_year_num.setText(""+yearCommission);
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_achievement;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_month:     //月
                changeTab(v.getId());
                tv_title.setText("我的销售量");
                // A new fragment is created on every click, so tapping the already selected panel
                // rebuilds and reloads its list.
                fragment = MyAchievementFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putInt("index", 1);
                bundle.putInt("UID", uid);
                bundle.putString("SalesTotal",salesTotal);
                bundle.putString("MonthCommission",monthCommission);
                bundle.putString("YearCommission",yearCommission);
                fragment.setArguments(bundle);
                // replace() keeps a single fragment in fr_content, and commit() schedules the
                // swap.
                getSupportFragmentManager().beginTransaction().replace(R.id.fr_content, fragment).commit();

                break;
            case R.id.ll_quarterly: //季
            case R.id.ll_year:      //年
                changeTab(v.getId());
                tv_title.setText("我的提成");
                // The second and third panels switch the content to the commission list with index
                // 2 or 3 and the same forwarded UID and figures.
                fragment = MyCommissionListFragment.newInstance();
                Bundle bundle2 = new Bundle();
                bundle2.putInt("index", v.getId() == R.id.ll_year ? 3 : 2);
                bundle2.putInt("UID", uid);
                bundle2.putString("SalesTotal",salesTotal);
                bundle2.putString("MonthCommission",monthCommission);
                bundle2.putString("YearCommission",yearCommission);
                fragment.setArguments(bundle2);
                getSupportFragmentManager().beginTransaction().replace(R.id.fr_content, fragment).commit();
                break;
        }
    }
    public void refreshData(ManagerInfos infos){

    }
    /**
     * 切换tab
     */
    private void changeTab(int checkId){
        switch (checkId){
            case R.id.ll_month:
                tv_month.setTextColor(Color.parseColor("#ffb34f"));
                tv_momth_num.setTextColor(Color.parseColor("#ffb34f"));
                tv_quarterly.setTextColor(Color.parseColor("#333333"));
                tv_quarterly_num.setTextColor(Color.parseColor("#333333"));
                tv_year.setTextColor(Color.parseColor("#333333"));
                tv_year_num.setTextColor(Color.parseColor("#333333"));
                break;
            case R.id.ll_quarterly:
                tv_month.setTextColor(Color.parseColor("#333333"));
                tv_momth_num.setTextColor(Color.parseColor("#333333"));
                tv_quarterly.setTextColor(Color.parseColor("#ffb34f"));
                tv_quarterly_num.setTextColor(Color.parseColor("#ffb34f"));
                tv_year.setTextColor(Color.parseColor("#333333"));
                tv_year_num.setTextColor(Color.parseColor("#333333"));


                break;
            case R.id.ll_year:
                tv_month.setTextColor(Color.parseColor("#333333"));
                tv_momth_num.setTextColor(Color.parseColor("#333333"));
                tv_quarterly.setTextColor(Color.parseColor("#333333"));
                tv_quarterly_num.setTextColor(Color.parseColor("#333333"));
                tv_year.setTextColor(Color.parseColor("#ffb34f"));
                tv_year_num.setTextColor(Color.parseColor("#ffb34f"));

                break;
        }
    }
}
