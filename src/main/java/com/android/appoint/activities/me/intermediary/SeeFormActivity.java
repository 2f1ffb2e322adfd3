/*
 * Shows one customer reservation, picked by the "RID" int extra, and lets the user change its
 * date, half-day slot and clinic before submitting it again. requestData loads the reservation
 * through LookAtCustomerReservationModel, and callBackData stores the response in info and fills
 * the views. Calendar picks and clinic picks from the wheel popup write straight into
 * info.Data.LookAtCustomerReservationInfo, and startCommit sends those same fields, so every edit
 * relies on that load having finished. Each model answers through a listener callback that moves
 * to the UI thread before it hides the loading indicator or touches views.
 */
package com.android.appoint.activities.me.intermediary;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.appoint.activities.CalendarActivity;
import com.android.appoint.app.BaseActivity;
import com.android.appoint.entity.me.intermediary.ClinicListInfoResp;
import com.android.appoint.entity.me.intermediary.LookAtCustomerReservationInfoResp;
import com.android.appoint.entity.me.intermediary.SeeFormInfoResp;
import com.android.appoint.entity.me.intermediary.info.ClinicListInfo;
import com.android.appoint.model.ClinicListModel;
import com.android.appoint.model.LookAtCustomerReservationModel;
import com.android.appoint.model.SeeFormModel;
import com.android.appoint.view.pickerdialog.DayInfo;
import com.android.common.dialog.YYAlertDialog;
import com.android.common.utils.AndroidUtil;
import com.android.common.utils.StatusBarUtil;
import com.android.common.utils.ToastUtil;
import com.pelmeto.yuyuedao.R;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看订单详情
 */
public class SeeFormActivity extends BaseActivity implements View.OnClickListener, ClinicListModel.ClinicListListener, LookAtCustomerReservationModel.LookAtCustomerReservationListener, SeeFormModel.SeeFormListener {

    private Button btn_commit;
    private ImageView iv_back;
    private TextView tv_name, tv_wechat, tv_type, tv_time, tv_select_time, tv_project, tv_clinic;
    /**
     * Last day returned by CalendarActivity; it is only read inside onActivityResult.
     */
    private DayInfo mSelectedDayInfo;
    private RelativeLayout re_clinic;
    private WheelView wheelView;
    /**
     * Clinic list from the latest ClinicListResult; the popup's wheel positions index straight
     * into it.
     */
    private List<ClinicListInfo> list;
    private PopupWindow window;
    /**
     * The loaded reservation, shared mutable state: date, slot and clinic edits write into it and
     * startCommit reads from it.
     */
    private LookAtCustomerReservationInfoResp info;
    /**
     * Reservation id from the intent, sent on both the load and the submit request.
     */
    private int rid;
    private RelativeLayout re_select_time;
    private RelativeLayout re_selecttime;
    /**
     * Copied from the server response; when true, submitting first asks for confirmation.
     */
    private boolean IsTips;
    /**
     * Stays 0 until the reservation loads, then holds its ProjectType, which is sent with the
     * clinic-list request.
     */
    int mProjectType = 0;

    /**
     * After base setup, resizes the statebar placeholder to the device's status bar height so
     * content sits below the translucent status bar.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        View statusBar = findViewById(R.id.statebar);
        int statusBarHeight = AndroidUtil.getStatusBarHeight(this);
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        // Only the height in the placeholder's existing layout params is changed.
        layoutParams.height = statusBarHeight;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_see_form;
    }

    @Override
    protected void initLayout() {
        // Falls back to -1 when the extra is absent, and that value is still sent as the
        // reservation id.
        rid = getIntent().getIntExtra("RID", -1);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        re_clinic = (RelativeLayout) findViewById(R.id.re_clinic);
        re_selecttime = (RelativeLayout) findViewById(R.id.re_selecttime);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_select_time = (TextView) findViewById(R.id.tv_select_time);
        re_select_time = (RelativeLayout) findViewById(R.id.re_select_time);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_wechat = (TextView) findViewById(R.id.tv_wechat);
        tv_project = (TextView) findViewById(R.id.tv_project);
        tv_clinic = (TextView) findViewById(R.id.tv_clinic);
        btn_commit = (Button) findViewById(R.id.btn_commit);
        btn_commit.setOnClickListener(this);
        re_select_time.setOnClickListener(this);
        re_selecttime.setOnClickListener(this);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SeeFormActivity.this.finish();
            }
        });
        re_clinic.setOnClickListener(this);
    }


    @Override
    protected void requestData() {
        // The loading indicator stays up until LookAtCustomerReservationResult hides it.
        showLoading();
        LookAtCustomerReservationModel.doPostLookAtCustomerReservationMobile(this, rid);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                if (IsTips) {
                    // Only the positive "重新提交" button submits; the cancel button has a null
                    // listener and just closes the dialog.
                    YYAlertDialog.showDialog(this, "温馨提示", "该预约单已选择诊所，是否重新提交", "取消", "重新提交", false, true, null, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startCommit();
                        }
                    });
                } else {
                    startCommit();
                }
                break;
            case R.id.re_clinic:
                // The popup opens only after ClinicListResult receives a non-null response.
                showLoading();
                ClinicListModel.doPostClinicListMobile(this, mProjectType);
                break;
            case R.id.re_select_time://选择上下午
            case R.id.re_selecttime:
                if (!hasReservation()) {
                    break;
                }
                Intent intent = new Intent(this, CalendarActivity.class);
                // Passes the reservation's current clinic id to the calendar; request code 1 is
                // the one onActivityResult checks.
                intent.putExtra("calendar_cid", info.Data.LookAtCustomerReservationInfo.CId);
                this.startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * Sends the reservation's fields as they now stand in info, so any locally picked date, slot
     * or clinic reaches the server only through those fields.
     */
    private void startCommit() {
        if (!hasReservation()) {
            return;
        }
        showLoading();
        SeeFormModel.doPostSeeFormMobile(this, rid, info.Data.LookAtCustomerReservationInfo.ProjectId, info.Data.LookAtCustomerReservationInfo.ProjectType, info.Data.LookAtCustomerReservationInfo.ReTime, info.Data.LookAtCustomerReservationInfo.ReTimeType, info.Data.LookAtCustomerReservationInfo.CId);
    }

    private boolean hasReservation() {
        return info != null && info.Data != null && info.Data.LookAtCustomerReservationInfo != null;
    }

    @Override
    public void SeeFormResult(final SeeFormInfoResp rsp, final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                // Both outcomes show the server message; success closes the screen, while failure
                // keeps it open so the user can submit again.
                if (rsp != null) {
                    ToastUtil.showS(mContext, msg);
                    finish();
                } else {
                    ToastUtil.showS(mContext, msg);
                }
            }
        });
    }

    @Override
    public void LookAtCustomerReservationResult(final LookAtCustomerReservationInfoResp rsp, final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                // A null response means the load failed; info stays unset and the views keep their
                // layout defaults.
                if (rsp != null) {
                    callBackData(rsp, msg);
                } else {
                    ToastUtil.showS(mContext, msg);
                }
            }
        });
    }

    /**
     * info is assigned even when Data or the inner reservation is null; in that case the views and
     * IsTips stay as they were.
     */
    private void callBackData(LookAtCustomerReservationInfoResp info, String msg) {
        this.info = info;
        if (info.Data != null && info.Data.LookAtCustomerReservationInfo != null) {
            IsTips = info.Data.LookAtCustomerReservationInfo.IsTips;
            tv_name.setText(info.Data.LookAtCustomerReservationInfo.UserName);
            tv_wechat.setText(info.Data.LookAtCustomerReservationInfo.NickName);
            tv_type.setText(info.Data.LookAtCustomerReservationInfo.ProjectTypeStr);
            mProjectType = info.Data.LookAtCustomerReservationInfo.ProjectType;
            tv_project.setText(info.Data.LookAtCustomerReservationInfo.ProjectName);
            tv_time.setText(info.Data.LookAtCustomerReservationInfo.ReTime);
            // ReTimeType 0 shows "上午"; any other value shows "下午".
            if (info.Data.LookAtCustomerReservationInfo.ReTimeType == 0) {
                tv_select_time.setText("上午");
            } else {
                tv_select_time.setText("下午");
            }
            tv_clinic.setText(info.Data.LookAtCustomerReservationInfo.Clinic);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 1 is handled, so a cancelled calendar leaves the date
        // and slot unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            mSelectedDayInfo = (DayInfo) data.getSerializableExtra("calendar_data_intent_key");
            // mDayTime 0 picks "上午" and 1 picks "下午"; a null result or any other value changes
            // nothing. Year Y, month M and day D become the text "Y年M月D日", used both on screen and
            // as the ReTime that gets submitted.
            if (mSelectedDayInfo != null && mSelectedDayInfo.mDayTime == 0) {
                tv_time.setText(mSelectedDayInfo.mDayYear + "年" + mSelectedDayInfo.mDayMonth + "月" + mSelectedDayInfo.mDay + "日");
                tv_select_time.setText("上午");
                info.Data.LookAtCustomerReservationInfo.ReTimeType = 0;
                info.Data.LookAtCustomerReservationInfo.ReTime = mSelectedDayInfo.mDayYear + "年" + mSelectedDayInfo.mDayMonth + "月" + mSelectedDayInfo.mDay + "日";
            } else if (mSelectedDayInfo != null && mSelectedDayInfo.mDayTime == 1) {
                tv_time.setText(mSelectedDayInfo.mDayYear + "年" + mSelectedDayInfo.mDayMonth + "月" + mSelectedDayInfo.mDay + "日");
                tv_select_time.setText("下午");
                info.Data.LookAtCustomerReservationInfo.ReTimeType = 1;
                info.Data.LookAtCustomerReservationInfo.ReTime = mSelectedDayInfo.mDayYear + "年" + mSelectedDayInfo.mDayMonth + "月" + mSelectedDayInfo.mDay + "日";
            }
        }
    }

    /**
     * Builds the wheel from each clinic's Name in list order, so wheel position i matches
     * list.get(i); the first clinic starts selected.
     */
    private void showPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_wheelpicker, null, false);
        wheelView = (WheelView) view.findViewById(R.id.wheelView);
        List<String> list1 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            list1.add(list.get(i).Name);
        }
        wheelView.setData(list1);
        wheelView.setNormalItemTextColor(Color.parseColor("#999999"));
        wheelView.setSelectedItemTextColor(Color.parseColor("#333333"));
        wheelView.setSelectedItemPosition(0);
        // Focusable, with a transparent background and outside touch enabled, so tapping outside
        // the popup dismisses it.
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        view.findViewById(com.android.common.R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                if (!hasReservation() || list.isEmpty()) {
                    return;
                }
                // Name and CId are both taken from the same selected position; only CId is sent on
                // submit.
                tv_clinic.setText(list.get(wheelView.getSelectedItemPosition()).Name);
                info.Data.LookAtCustomerReservationInfo.CId = list.get(wheelView.getSelectedItemPosition()).CId;
            }
        });
        // Uses re_clinic only for its window and shows the popup at the bottom of that window.
        window.showAtLocation(re_clinic, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void ClinicListResult(final ClinicListInfoResp rsp, final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                if (rsp != null) {
                    // Replaces the list on every result, and showPop builds a new popup from it
                    // each time.
                    list = rsp.Data.ClinicList;
                    showPop();
                } else {
                    ToastUtil.showS(SeeFormActivity.this, msg);
                }
            }
        });
    }
}
