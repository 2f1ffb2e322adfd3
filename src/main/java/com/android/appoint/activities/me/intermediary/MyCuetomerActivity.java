/*
 * Builds the customer screen's tabs from server data. init binds the views, shows a loading
 * indicator and asks ReservationLabelListModel for the reservation labels. The result arrives
 * through ReservationLabelListResult, which moves to the UI thread, adds one styled RadioButton
 * per label tagged with its RlId, and clicks the first button. Each later check change swaps in a
 * new MyCustomerFragment whose index argument is the checked button's RlId.
 */
package com.android.appoint.activities.me.intermediary;

import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.appoint.app.BaseActivity;
import com.android.appoint.entity.me.intermediary.ReservationLabelListInfoResp;
import com.android.appoint.fragment.me.intermediary.MyCustomerFragment;
import com.android.appoint.model.ReservationLabelListModel;
import com.android.common.utils.AndroidUtil;
import com.android.common.utils.DisplayUtils;
import com.android.common.utils.StatusBarUtil;
import com.android.common.utils.ToastUtil;
import com.pelmeto.yuyuedao.R;

public class MyCuetomerActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ReservationLabelListModel.ReservationLabelListListener {
    private RadioGroup radio_group;
    private FrameLayout fr_content;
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
        int statusBarHeight = AndroidUtil.getStatusBarHeight(this);
        viewById.getLayoutParams().height = statusBarHeight;

    }

    @Override
    protected void initLayout() {
        init();

    }

    @Override
    protected void requestData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_customer;
    }

    public void init(){
        fr_content = (FrameLayout) findViewById(R.id.fr_content);
        radio_group = (RadioGroup) findViewById(R.id.ra_group);
        iv_back = (ImageView) findViewById(R.id.iv_back);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        radio_group.setOnCheckedChangeListener(this);
        // Any fragment already in the container; onCheckedChanged replaces it once a tab becomes
        // checked.
        fragment = getSupportFragmentManager().findFragmentById(R.id.fr_content);

        showLoading();
        ReservationLabelListModel.doPostReservationLabelListMobile(MyCuetomerActivity.this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Finds the checked button by scanning the children and reading its tag, not from
        // checkedId. For example, with labels of RlId 5 and 7 and the second one checked, the new
        // fragment gets index 7. If no child is checked, the loop ends without touching the
        // fragment.
        int childCount = group.getChildCount();
        for(int i=0;i<childCount;i++){
            RadioButton child = (RadioButton) group.getChildAt(i);
            if (child.isChecked()) {  //选中
                // The tag is the Integer set in addView, unboxed here to an int.
                int tag = (int) child.getTag();

                fragment = MyCustomerFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putInt("index", tag);
                fragment.setArguments(bundle);

                getSupportFragmentManager().beginTransaction().replace(R.id.fr_content, fragment).commit();
                break;
            }
        }

    }

    @Override
    public void ReservationLabelListResult(final ReservationLabelListInfoResp rsp, final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                // hideLoading runs before addTab whether or not the request succeeded.
                addTab(rsp,msg);
            }
        });
    }

    private void addTab(ReservationLabelListInfoResp rsp,String msg){
        // Tabs are added only for a non-empty label list; otherwise the model's message is toasted
        // and no fragment is created.
        if(rsp.Data!=null && rsp.Data.ReservationLabelList!=null && rsp.Data.ReservationLabelList.size()>0){
            for(int i=0;i<rsp.Data.ReservationLabelList.size();i++){
                radio_group.addView(addView(rsp.Data.ReservationLabelList.get(i).Name,rsp.Data.ReservationLabelList.get(i).RlId));
            }
            // Clicking the first added child checks it, which triggers onCheckedChanged and loads
            // the fragment for the first label.
            radio_group.getChildAt(0).performClick();

        }else {
            ToastUtil.showS(MyCuetomerActivity.this,msg);
        }
    }
    /**
     * Builds one fixed 69x28dp tab. The checked state drives its text colour and background
     * through the two selectors, and an empty StateListDrawable replaces the standard radio
     * circle.
     */
    private RadioButton addView(String text,int rlCode){
        RadioButton radioButton = new RadioButton(this);
        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dip2px(28));
        // The count is read before this button is added, so the first tab gets no left margin and
        // every later tab gets 18dp; e.g. the third label sees two existing children and gets the
        // margin.
        if(radio_group.getChildCount()>0){
            lp.leftMargin = DisplayUtils.dip2px(18);
        }
        lp.gravity = Gravity.CENTER_VERTICAL;
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        radioButton.setTextColor(getResources().getColorStateList(R.drawable.rb_text_selector));
        radioButton.setWidth(DisplayUtils.dip2px(69));
        radioButton.setHeight(DisplayUtils.dip2px(28));
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setBackground(getResources().getDrawable(R.drawable.rb_selector));
        radioButton.setButtonDrawable(new StateListDrawable());
        radioButton.setLayoutParams(lp);
        // rlCode is autoboxed into the tag that onCheckedChanged later reads back as the fragment
        // index.
        radioButton.setTag(rlCode);
        radioButton.setText(text);

        return radioButton;
    }
}
