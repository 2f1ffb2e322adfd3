/*
 * Collects an appointment form for one project and submits it. The launcher passes the project id
 * and type, initLayout wires the views, and initData requests confirmation info.
 * OnGetConfirmOrderInfo uses that info to fill the project card and prefill the two ID fields. The
 * date comes back from CalendarActivity through onActivityResult into mSelectedDayInfo, and gender
 * comes from the radio group into mGender. The submit click validates the fields and builds a
 * SubmitOrderBody from this state, and OnSubmitOrderCallBack opens the result screen whatever the
 * outcome.
 */
package com.android.appoint.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.appoint.app.BaseActivity;
import com.android.appoint.network.order.ConfirmOrderRsp;
import com.android.appoint.network.order.ConfirmOrderUtil;
import com.android.appoint.network.order.SubmitOrderBody;
import com.android.appoint.network.order.SubmitOrderUtil;
import com.android.appoint.view.pickerdialog.DayInfo;
import com.android.common.utils.AndroidUtil;
import com.android.common.utils.StatusBarUtil;
import com.bumptech.glide.Glide;
import com.pelmeto.yuyuedao.R;

public class OrderSheetActivity extends BaseActivity implements ConfirmOrderUtil.GetConfirmOrderInfoListener,
    View.OnClickListener,SubmitOrderUtil.SubmitOrderListener{

    /**
     * These are intent keys, and startOrderActivity writes the same literals, so both places must
     * change together.
     */
    private static final String PROJECT_TYPE = "order_pro_type";

    private static final String ORDER_PROJECT_ID = "order_pro_id";

    /**
     * Project id from the intent, defaulting to 0; it is also passed to CalendarActivity and sent
     * in the order body.
     */
    private int mId;

    private int mProjectType;



    private TextView mOrderTimeEt;

    private EditText mContactNameEt;

    private EditText mContactNumEt;

    private EditText mIdCardEt;

    private EditText mPassCardEt;

    private ImageView mPicIv;

    private TextView mOrderProjectNameTv;

    private TextView mOrderProjectLeftNumTv;

    private TextView mOrderProjectPriceTv;

    /**
     * Stays null until a day is picked in CalendarActivity; submit refuses to proceed while it is
     * null.
     */
    private DayInfo mSelectedDayInfo;

    private RadioGroup mRadioGroup;

    private int mGender = 1;//1男 2女

    /**
     * Set only after a successful confirmation reply, and read here only to prefill the ID card
     * and pass card fields.
     */
    private ConfirmOrderRsp.ConfrimOrderRspData mConfirmInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //去除statebar占位
        super.onCreate(savedInstanceState);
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
        return R.layout.activity_order_sheet;
    }


    @Override
    protected void initLayout() {
        ((TextView) findViewById(R.id.title)).setText("预约表单");
        findViewById(R.id.left_back).setOnClickListener(this);
        mPicIv = (ImageView) findViewById(R.id.vaccin_image);
        mOrderProjectNameTv = (TextView) findViewById(R.id.vaccin_name);
        mOrderProjectLeftNumTv = (TextView) findViewById(R.id.left_num);
        mOrderProjectPriceTv = (TextView) findViewById(R.id.price);
        mContactNameEt = (EditText) findViewById(R.id.patient_name);
        mOrderTimeEt = (TextView) findViewById(R.id.patient_select_time);
        mIdCardEt = (EditText) findViewById(R.id.patient_identity_card_id);
        mPassCardEt = (EditText) findViewById(R.id.patient_pass_card_id);
        mContactNumEt = (EditText) findViewById(R.id.patient_contact_num);
        mOrderTimeEt.setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
        mRadioGroup = (RadioGroup) findViewById(R.id.rg_sex);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id leaves mGender unchanged.
                if (checkedId == R.id.rb_male) {
                    mGender = 1;
                } else if (checkedId == R.id.rb_female) {
                    mGender = 2;
                }
            }
        });
        initData();
    }

    private void initData() {
        // Both extras default to 0 when absent, and the request is still sent with those values.
        mId = getIntent().getIntExtra(ORDER_PROJECT_ID, 0);
        mProjectType = getIntent().getIntExtra(PROJECT_TYPE, 0);
        // The loading indicator stays until OnGetConfirmOrderInfo hides it, on success or on
        // error.
        showLoading();
        ConfirmOrderUtil.doGetConfirmOrderReq(this, mId, mProjectType);
    }


    public static void startOrderActivity(Context context, int id, int mProjectType) {
        Intent intent = new Intent(context, OrderSheetActivity.class);
        intent.putExtra("order_pro_type", mProjectType);
        intent.putExtra("order_pro_id", id);
        context.startActivity(intent);
    }

    @Override
    protected void requestData() {

    }

    @Override
    public void OnGetConfirmOrderInfo(final ConfirmOrderRsp.ConfrimOrderRspData info, final String errorMsg) {
        // Runs the body on the UI thread because it touches views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                // A null info means the request failed: only the error message is shown and the
                // project card stays unfilled.
                if (info == null) {
                    showToast(errorMsg);
                    return;
                }
                mConfirmInfo = info;
                Glide.with(OrderSheetActivity.this).load(info.ProjectInfo.ShowImg).into(mPicIv);
                mOrderProjectNameTv.setText(info.ProjectInfo.Name);
                // Stock and price are each shown only when the project flags them, otherwise their
                // views are hidden; for example, IsPrice with Price 120 shows "HK$120".
                if (info.ProjectInfo.IsNumber) {
                    mOrderProjectLeftNumTv.setVisibility(View.VISIBLE);
                    mOrderProjectLeftNumTv.setText("库存: " + info.ProjectInfo.Number);
                } else {
                    mOrderProjectLeftNumTv.setVisibility(View.GONE);
                }
                if (info.ProjectInfo.IsPrice) {
                    mOrderProjectPriceTv.setVisibility(View.VISIBLE);
                    mOrderProjectPriceTv.setText("HK$" + info.ProjectInfo.Price);
                } else {
                    mOrderProjectPriceTv.setVisibility(View.GONE);
                }
                mIdCardEt.setText(mConfirmInfo.IdCard);
                mPassCardEt.setText(mConfirmInfo.PassCard);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_back) {
            finish();
        } else if (id == R.id.patient_select_time) {//日历选择
            Intent intent = new Intent(this, CalendarActivity.class);
            intent.putExtra("calendar_cid", mId);
            // Request code 1 is matched in onActivityResult to pick up the chosen day.
            startActivityForResult(intent, 1);
        } else if (id == R.id.submit) {//上传服务器,预约
            // Checks run in this order and stop at the first that fails: name, chosen date,
            // contact number, then at least one of ID card or pass card.
            if (TextUtils.isEmpty(mContactNameEt.getText().toString())) {
                showToast("请填写姓名");
                return;
            }
            if (mSelectedDayInfo == null) {
                showToast("请选择日期");
                return;
            }
            if (TextUtils.isEmpty(mContactNumEt.getText().toString())) {
                showToast("请填写联系方式");
                return;
            }
            if (TextUtils.isEmpty(mIdCardEt.getText().toString()) && TextUtils.isEmpty(mPassCardEt.getText().toString())) {
                showToast("身份证号和其他证件号码二选一必填");
                return;
            }
            showLoading();
            SubmitOrderBody body = new SubmitOrderBody();
            // The parts are joined without zero padding, so month 5 and day 7 appear as "-5-7".
            body.ReTime = mSelectedDayInfo.mDayYear + "-" + mSelectedDayInfo.mDayMonth + "-" + mSelectedDayInfo.mDay;
            // The half-day slot chosen in the calendar; onActivityResult labels 0 as morning and 1
            // as afternoon.
            body.ReTimeType = mSelectedDayInfo.mDayTime;
            // Stays 1 unless the female button was checked.
            body.Gender = mGender;
            body.Name = mContactNameEt.getText().toString();
            body.Mobile = mContactNumEt.getText().toString();
            // Both ID fields are sent as typed, and one of them may be empty.
            body.IdCard = mIdCardEt.getText().toString();
            body.Id = mId;
            body.ProjectType = mProjectType;
            body.PassCard = mPassCardEt.getText().toString();
            SubmitOrderUtil.doSubmitOrder(this, body);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requires both the matching request code and RESULT_OK, so a cancelled pick keeps the
        // previous selection.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            mSelectedDayInfo = (DayInfo) data.getSerializableExtra("calendar_data_intent_key");
            // Only slot values 0 and 1 update the text; any other slot still replaces
            // mSelectedDayInfo but leaves the previous label on screen.
            if (mSelectedDayInfo != null && mSelectedDayInfo.mDayTime == 0) {
                mOrderTimeEt.setText(mSelectedDayInfo.mDayYear + "-" + mSelectedDayInfo.mDayMonth + "-" + mSelectedDayInfo.mDay + " 上午");
            } else if (mSelectedDayInfo != null && mSelectedDayInfo.mDayTime == 1) {
                mOrderTimeEt.setText(mSelectedDayInfo.mDayYear + "-" + mSelectedDayInfo.mDayMonth + "-" + mSelectedDayInfo.mDay + " 下午");
            }
        }
    }


    @Override
    public void OnSubmitOrderCallBack(final boolean ok, final String errMsg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                // Both outcomes open OrderResultActivity with the flag; this screen does not
                // finish, so it stays in the back stack.
                if (ok) {
                    showToast("预约成功");
                    OrderResultActivity.StartOrderResultActivity(OrderSheetActivity.this, true);
                } else {
                    showToast(errMsg);
                    OrderResultActivity.StartOrderResultActivity(OrderSheetActivity.this, false);
                }

            }
        });
    }
}
