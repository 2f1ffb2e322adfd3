/*
 * Shows the personal page. It inflates the layout, finds each view by id and makes the fragment
 * the click listener for the tappable ones. refreshDataFragmentVisible shows a loading state and
 * asks MePersonalModel for the profile. MePersonalResult then moves to the UI thread, hides
 * loading, and either fills the views through showData or shows the message. showData also caches
 * profile values that onClick sends as extras when the avatar opens the settings screen. Other
 * taps open one screen per view id, or fold and unfold the detail section.
 */
package com.android.appoint.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.appoint.activities.ScanActivity;
import com.android.appoint.activities.me.ServiceOrdinanceActivity;
import com.android.appoint.activities.me.UseHelpActivity;
import com.android.appoint.activities.me.personal.PersonalClinicActivity;
import com.android.appoint.activities.me.personal.PersonalExchangeListActivity;
import com.android.appoint.activities.me.personal.PersonalMyAppointmentActivity;
import com.android.appoint.activities.me.personal.PersonalMyScroeActivity;
import com.android.appoint.activities.me.personal.PersonalReportActivity;
import com.android.appoint.activities.me.personal.PersonalSettingActivity;
import com.android.appoint.activities.me.personal.XiaoDaoActivity;
import com.android.appoint.app.BaseFragment;
import com.android.appoint.entity.me.personal.MePersonalInfoResp;
import com.android.appoint.entity.me.personal.info.PUCenterDataResponse;
import com.android.appoint.model.MePersonalModel;
import com.android.appoint.view.CircleImageView;
import com.android.common.utils.AndroidUtil;
import com.bumptech.glide.Glide;
import com.pelmeto.yuyuedao.R;

public class MePersonalFragment extends BaseFragment implements View.OnClickListener, MePersonalModel.MePersonalListener {
    private LinearLayout ll_open;
    private LinearLayout ll_detail;
    private ImageView iv_pull;
    private LinearLayout ll_clinic;
    private LinearLayout ll_my_appointment;
    private LinearLayout ll_score;
    private LinearLayout ll_exchange;
    private CircleImageView civ_head;
    private RelativeLayout re_service;
    private RelativeLayout re_help;
    private LinearLayout ll_scan;
    private ImageView iv_scan;

    private TextView tv_name;
    private TextView tv_id;
    private TextView tv_title;
    private TextView yuyue_name;
    private TextView tv_clinic;
    private TextView tv_time;
    private TextView tv_followName;
    private TextView tv_followNum;

    /**
     * Profile values copied by the last showData call. Until a response arrives they are null or
     * 0, and those are the values the settings screen receives.
     */
    private String imageUrl;
    private String name;
    private String mobile;
    private String identity;
    private String pass;
    private String wechatid;
    private int sex;
    private int age;

    public static MePersonalFragment newInstance() {
        return new MePersonalFragment();
    }

    /**
     * Assigned in onCreateView before initLayout runs. initLayout searches this view for every id,
     * so that order must hold.
     */
    private View rootView = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initLayout();
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me_personal;
    }

    @Override
    public void initLayout() {
        ll_open = (LinearLayout) rootView.findViewById(R.id.ll_open);
        ll_detail = (LinearLayout) rootView.findViewById(R.id.ll_detail);
        iv_pull = (ImageView) rootView.findViewById(R.id.iv_pull);
        ll_clinic = (LinearLayout) rootView.findViewById(R.id.ll_clinic);
        ll_my_appointment = (LinearLayout) rootView.findViewById(R.id.ll_my_appointment);
        ll_score = (LinearLayout) rootView.findViewById(R.id.ll_score);
        ll_exchange = (LinearLayout) rootView.findViewById(R.id.ll_exchange);
        civ_head = (CircleImageView) rootView.findViewById(R.id.civ_head);
        iv_scan = (ImageView) rootView.findViewById(R.id.iv_scan);
        tv_name = (TextView) rootView.findViewById(R.id.tv_name);
        tv_id = (TextView) rootView.findViewById(R.id.tv_id);
        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        yuyue_name = (TextView) rootView.findViewById(R.id.yuyue_name);
        tv_clinic = (TextView) rootView.findViewById(R.id.tv_clinic);
        tv_time = (TextView) rootView.findViewById(R.id.tv_time);
        tv_followName = (TextView) rootView.findViewById(R.id.tv_follow_name);
        tv_followNum = (TextView) rootView.findViewById(R.id.tv_follower_num);
        re_service = (RelativeLayout) rootView.findViewById(R.id.re_service);
        re_help = (RelativeLayout) rootView.findViewById(R.id.re_help);
        ll_scan = (LinearLayout) rootView.findViewById(R.id.ll_scan);
        // Eleven views send their clicks to this fragment: ten registered here and re_report just
        // below. onClick tells them apart by id.
        iv_scan.setOnClickListener(this);
        ll_exchange.setOnClickListener(this);
        civ_head.setOnClickListener(this);
        ll_score.setOnClickListener(this);
        ll_open.setOnClickListener(this);
        ll_my_appointment.setOnClickListener(this);
        ll_clinic.setOnClickListener(this);
        re_service.setOnClickListener(this);
        re_help.setOnClickListener(this);
        ll_scan.setOnClickListener(this);
        rootView.findViewById(R.id.re_report).setOnClickListener(this);
        rootView.findViewById(R.id.rv_library).setVisibility(View.GONE);
        View view = rootView.findViewById(R.id.statebar);
        // The status-bar height reported by AndroidUtil is written into the layout params height
        // of the statebar view.
        int height = AndroidUtil.getStatusBarHeight(getActivity());
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = height;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void requestData() {

    }

    /**
     * Fetches the profile on every call. showLoading stays in effect until MePersonalResult calls
     * hideLoading.
     */
    @Override
    public void refreshDataFragmentVisible() {
        showLoading();
        MePersonalModel.doPostMePersonalMobile(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //我的设置 个人信息
            case R.id.civ_head:
                Intent in = new Intent(getContext(), PersonalSettingActivity.class);
                // The settings screen must read these exact keys, including the spelling and case
                // of "iamgeUrl" and "MOBILE". Values are whatever showData cached last, or null
                // and 0 before any response.
                in.putExtra("iamgeUrl", imageUrl);
                in.putExtra("username", name);
                in.putExtra("sex", sex);
                in.putExtra("age", age);
                in.putExtra("MOBILE", mobile);
                in.putExtra("identity", identity);
                in.putExtra("pass", pass);
                in.putExtra("wechatid", wechatid);
                startActivity(in);
                break;
            //扫一扫
            case R.id.iv_scan:
                Intent inScan = new Intent(getContext(), ScanActivity.class);
                // Both scan entries, iv_scan and ll_scan, open ScanActivity with the same
                // mePersonal extra set to 1.
                inScan.putExtra("mePersonal", 1);
                startActivity(inScan);
                break;
            //就诊历史
            case R.id.ll_clinic:
                Intent inclinic = new Intent(getContext(), PersonalClinicActivity.class);
                startActivity(inclinic);
                break;
            //兑换列表
            case R.id.ll_exchange:
                Intent inexchange = new Intent(getContext(), PersonalExchangeListActivity.class);
                startActivity(inexchange);
                break;
            //我的预约列表
            case R.id.ll_my_appointment:
                Intent innmy_appointment = new Intent(getContext(), PersonalMyAppointmentActivity.class);
                startActivity(innmy_appointment);
                break;
            //收起或展开
            case R.id.ll_open:
                // isShown is true only when ll_detail and all its ancestors are visible. For
                // example, if the section is showing, a tap hides it and sets the pull-down arrow,
                // and the next tap shows it again with the pack-up arrow.
                if (ll_detail.isShown()) {
                    ll_detail.setVisibility(View.GONE);
                    iv_pull.setImageResource(R.mipmap.me_icon_pulldown);
                } else {
                    ll_detail.setVisibility(View.VISIBLE);
                    iv_pull.setImageResource(R.mipmap.me_icon_packup);
                }
                break;
            //扫一扫
            case R.id.ll_scan:
                Intent inScan1 = new Intent(getContext(), ScanActivity.class);
                inScan1.putExtra("mePersonal", 1);
                startActivity(inScan1);
                break;
            //我的积分
            case R.id.ll_score:
                Intent inscore = new Intent(getContext(), PersonalMyScroeActivity.class);
                startActivity(inscore);
                break;
            //我的报告
            case R.id.re_report:
                startActivity(new Intent(getContext(), PersonalReportActivity.class));
                break;
            //使用帮助
            case R.id.re_help:
                Intent inhelp = new Intent(getContext(), UseHelpActivity.class);
                startActivity(inhelp);
                break;
            //预约服务条例
            case R.id.re_service:
                Intent inservice = new Intent(getContext(), ServiceOrdinanceActivity.class);
                startActivity(inservice);
                break;
            case R.id.rv_library:
                Intent intent2 = new Intent(getActivity(), XiaoDaoActivity.class);
                startActivity(intent2);
                break;
        }
    }

    @Override
    public void MePersonalResult(MePersonalInfoResp data, String message) {
        // Views are touched only on the UI thread. hideLoading runs before the branch, so the
        // loading state ends on both success and failure.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                // A null response, or a response whose Data is null, shows the message as a
                // toast.
                if (data != null && data.Data != null) {
                    showData(data.Data);
                } else {
                    showToast(message);
                }
            }
        });
    }

    /**
     * Fills the header and the reservation card and caches the profile for onClick. It expects
     * bean and bean.ReservationsInfo to be non-null. Each reservation line is hidden when its
     * value is empty and otherwise shown with a label prefix, so a reservation with no clinic
     * shows no blank clinic line.
     */
    public void showData(PUCenterDataResponse bean) {
        tv_name.setText(bean.UserName);
        // The number is shown after an "ID:" prefix, so 1024 is displayed as "ID:1024".
        tv_id.setText("ID:" + bean.Number);
        tv_title.setText(bean.ReservationsInfo.Title);
        // TextUtils.isEmpty treats null and "" the same, so either one hides the line.
        if (TextUtils.isEmpty(bean.ReservationsInfo.UserName)) {
            yuyue_name.setVisibility(View.GONE);
        } else {
            // The view is made visible again on purpose. An earlier showData call may have hidden
            // it, and the fragment's views are reused across refreshes.
            yuyue_name.setVisibility(View.VISIBLE);
            yuyue_name.setText("预约人：" + bean.ReservationsInfo.UserName);
        }

        if (TextUtils.isEmpty(bean.ReservationsInfo.Clinic)) {
            tv_clinic.setVisibility(View.GONE);
        } else {
            tv_clinic.setVisibility(View.VISIBLE);
            tv_clinic.setText("预约诊所：" + bean.ReservationsInfo.Clinic);
        }
        if (TextUtils.isEmpty(bean.ReservationsInfo.Times)) {
            tv_time.setVisibility(View.GONE);
        } else {
            tv_time.setVisibility(View.VISIBLE);
            tv_time.setText("预约时间：" + bean.ReservationsInfo.Times);
        }
        if (TextUtils.isEmpty(bean.ReservationsInfo.FollowName)) {
            tv_followName.setVisibility(View.GONE);
        } else {
            tv_followName.setVisibility(View.VISIBLE);
            tv_followName.setText("跟进人：" + bean.ReservationsInfo.FollowName);
        }
        if (TextUtils.isEmpty(bean.ReservationsInfo.FollowMobile)) {
            tv_followNum.setVisibility(View.GONE);
        } else {
            tv_followNum.setVisibility(View.VISIBLE);
            tv_followNum.setText("联系方式：" + bean.ReservationsInfo.FollowMobile);
        }
        // These copies are what the avatar tap passes to the settings screen. They change only
        // when a new response reaches this method.
        imageUrl = bean.Avatar;
        name = bean.UserName;
        sex = bean.Gender;
        age = bean.Age;
        mobile = bean.Mobile;
        identity = bean.IdCard;
        pass = bean.PassCard;
        wechatid = bean.WeChatID;
        // The avatar is loaded only while the fragment is attached to an activity.
        if (getActivity() != null) {
            Glide.with(getActivity()).load(bean.Avatar).into(civ_head);
        }
    }
}
