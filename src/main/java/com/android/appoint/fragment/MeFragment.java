/*
 * Shows the signed-in user's profile screen and switches the whole layout between a customer view
 * and an intermediary view, depending on the identity the server returns. When the fragment
 * becomes visible, refreshDataFragmentVisible shows a loading indicator and requests profile data.
 * MePersonalResult passes that data to showData on the UI thread, which caches profile fields for
 * later clicks and, for intermediaries only, chains a second request. That request's
 * ManagerInfoResult fills in the sales and commission figures and hides the loading indicator.
 * onClick routes each tappable row to an activity with the cached fields as extras, and a
 * successful identity switch re-requests the profile so showData rebuilds the layout for the new
 * identity.
 */
package com.android.appoint.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.appoint.activities.ScanActivity;
import com.android.appoint.activities.WaitDistributeActivity;
import com.android.appoint.activities.me.ServiceOrdinanceActivity;
import com.android.appoint.activities.me.UseHelpActivity;
import com.android.appoint.activities.me.intermediary.AgencyBookingFormActivity;
import com.android.appoint.activities.me.intermediary.MyAchievementActivity;
import com.android.appoint.activities.me.intermediary.MyCuetomerActivity;
import com.android.appoint.activities.me.intermediary.MyTeamListActivity;
import com.android.appoint.activities.me.intermediary.QrCodeShareActivity;
import com.android.appoint.activities.me.intermediary.ScanCustomerActivity;
import com.android.appoint.activities.me.intermediary.SettingIntermediaryActivity;
import com.android.appoint.activities.me.personal.MyBonusActivity;
import com.android.appoint.activities.me.personal.PersonalClinicActivity;
import com.android.appoint.activities.me.personal.PersonalExchangeListActivity;
import com.android.appoint.activities.me.personal.PersonalMyAppointmentActivity;
import com.android.appoint.activities.me.personal.PersonalMyScroeActivity;
import com.android.appoint.activities.me.personal.PersonalSettingActivity;
import com.android.appoint.activities.me.personal.XiaoDaoActivity;
import com.android.appoint.app.BaseFragment;
import com.android.appoint.config.Constants;
import com.android.appoint.entity.me.intermediary.ManagerInfoResp;
import com.android.appoint.entity.me.personal.MePersonalInfoResp;
import com.android.appoint.entity.me.personal.info.PUCenterDataResponse;
import com.android.appoint.model.ManagerInfoModel;
import com.android.appoint.model.MePersonalModel;
import com.android.appoint.network.ucenter.SwitchUserUtil;
import com.android.appoint.view.CircleImageView;
import com.android.common.utils.AndroidUtil;
import com.bumptech.glide.Glide;
import com.pelmeto.yuyuedao.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * 我的界面
 */

public class MeFragment extends BaseFragment implements View.OnClickListener, MePersonalModel.MePersonalListener, ManagerInfoModel.ManagerInfoListener, SwitchUserUtil.SwitchUserListener {

    /**
     * Rows that showData shows or hides by identity; initLayout registers each as a click target,
     * so taps reach onClick by view id.
     */
    private RelativeLayout rv_form, rv_customer, rv_scan, rv_myteam, rv_wait_customer, rv_momey, rv_library;
    private LinearLayout ll_year, ll_month, ll_quarterly;
    private RelativeLayout re_help, re_service;
    private CircleImageView civ_head;
    private TextView tv_id;
    private TextView tv_shopowner;
    private ImageView iv_qrcode;
    private TextView tv_month, tv_num, tv_quarterly, tv_year, tv_name;
    /**
     * Profile values copied by showData and forwarded as extras by the avatar click; until the
     * first successful response they stay null, and sex and age stay 0.
     */
    private String Mediation, iamgeUrl, userName, identity, pass, wechatid;
    private int sex, age;

    private View ll_open, ll_detail;
    private ImageView iv_pull;
    /**
     * Last profile response; the QR share clicks do nothing while it is null.
     */
    private PUCenterDataResponse data;
    /**
     * SalesTotal, MonthCommission and YearCommission are set only in ManagerInfoResult, so they
     * stay null for customers and before that response arrives, and the achievement screen then
     * receives null extras.
     */
    private String SalesTotal;
    private String MonthCommission;
    private String YearCommission;
    private String mobile;
    private int uID;
    /**
     * Set from the profile's IDentity in showData; it is false before the first response, so the
     * avatar and QR icon act as the customer versions until then.
     */
    private boolean mIsAgency;

    /**
     * Placeholder view whose height initLayout sets from the status bar height.
     */
    private View mStateBar;

    private View mNormalUserInfoV;
    private View mAgencyUserInfoV;
    private View mAgencyTodayScanUserV;
    private View mNormalUserScanOrderV;
    private View mSwitchUserTypeV;
    private TextView mUserTypeShowTv;

    private TextView mScanOrderProjectTitleTv;
    private TextView mOrderNameTv;
    private TextView mOrderClinicTv;
    private TextView mOrderTimeTv;
    private TextView mOrderFollowerTv;
    private TextView mOrderFollowerMobileTv;


    /**
     * Takes no arguments; all data is loaded later through refreshDataFragmentVisible.
     */
    public static MeFragment newInstance() {
        return new MeFragment();
    }

    /**
     * Must be assigned before initLayout runs, because every view lookup there goes through it.
     */
    private View rootView = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching to the container; the container only supplies layout params,
        // and the fragment manager adds the returned view itself.
        rootView = inflater.inflate(getLayoutId(), container,false);
        // The binding handle goes into the unbinder field inherited from BaseFragment; it is bound
        // before initLayout so both setups see the same rootView.
        this.unbinder = ButterKnife.bind(this, rootView);
        initLayout();
        return rootView;
    }

    @Override
    public void initLayout() {
        rv_form = rootView.findViewById(R.id.rv_form);
        mNormalUserInfoV = rootView.findViewById(R.id.normal_user_info);
        mAgencyUserInfoV = rootView.findViewById(R.id.agency_user_info);
        mAgencyTodayScanUserV = rootView.findViewById(R.id.rv_today_scan_user);
        mNormalUserScanOrderV = rootView.findViewById(R.id.rv_scan);

        rv_customer = rootView.findViewById(R.id.rv_customer);
        // rv_scan and mAgencyTodayScanUserV refer to the same view (rv_today_scan_user). The view
        // with id rv_scan is the customer reservation card, held as mNormalUserScanOrderV.
        rv_scan = rootView.findViewById(R.id.rv_today_scan_user);
        ll_month = rootView.findViewById(R.id.ll_month);
        civ_head = rootView.findViewById(R.id.civ_head);
        iv_qrcode = rootView.findViewById(R.id.iv_qrcode);
        tv_shopowner = rootView.findViewById(R.id.tv_shopowner);
        tv_name = rootView.findViewById(R.id.tv_name);
        tv_id = rootView.findViewById(R.id.tv_id);
        tv_month = rootView.findViewById(R.id.tv_month);
        tv_quarterly = rootView.findViewById(R.id.tv_quarterly);
        tv_year = rootView.findViewById(R.id.tv_year);
        tv_num = rootView.findViewById(R.id.tv_num);
        ll_quarterly = rootView.findViewById(R.id.ll_quarterly);
        re_help = rootView.findViewById(R.id.re_help);
        ll_year = rootView.findViewById(R.id.ll_year);
        re_service = rootView.findViewById(R.id.re_service);
        rv_myteam = rootView.findViewById(R.id.rv_myteam);
        rv_wait_customer = rootView.findViewById(R.id.rv_wait_customer);
        rv_momey = rootView.findViewById(R.id.rv_momey);
        rv_library = rootView.findViewById(R.id.rv_library);
        mSwitchUserTypeV = rootView.findViewById(R.id.re_change_user_type);
        mUserTypeShowTv = rootView.findViewById(R.id.current_user_type);
        ll_open = rootView.findViewById(R.id.ll_open);
        ll_detail = rootView.findViewById(R.id.ll_detail);
        iv_pull = rootView.findViewById(R.id.iv_pull);
        mScanOrderProjectTitleTv = rootView.findViewById(R.id.tv_title);
        mOrderNameTv = rootView.findViewById(R.id.yuyue_name);
        mOrderClinicTv = rootView.findViewById(R.id.tv_clinic);
        mOrderTimeTv = rootView.findViewById(R.id.tv_time);
        mOrderFollowerTv = rootView.findViewById(R.id.tv_follow_name);
        mOrderFollowerMobileTv = rootView.findViewById(R.id.tv_follower_num);

        rv_myteam.setOnClickListener(this);
        rv_wait_customer.setOnClickListener(this);
        rv_momey.setOnClickListener(this);
        rv_library.setOnClickListener(this);
        ll_year.setOnClickListener(this);
        ll_quarterly.setOnClickListener(this);
        // A tap here reports the id rv_today_scan_user, so onClick routes it to the today's-scan
        // case.
        rv_scan.setOnClickListener(this);
        civ_head.setOnClickListener(this);
        rv_form.setOnClickListener(this);
        rv_customer.setOnClickListener(this);
        ll_month.setOnClickListener(this);
        iv_qrcode.setOnClickListener(this);
        re_help.setOnClickListener(this);
        re_service.setOnClickListener(this);
        mStateBar = rootView.findViewById(R.id.statebar);

        // These views are not kept in fields; onClick tells them apart by id only.
        rootView.findViewById(R.id.personal_bg_layout).setOnClickListener(this);
        rootView.findViewById(R.id.ll_my_appointment).setOnClickListener(this);
        rootView.findViewById(R.id.ll_clinic).setOnClickListener(this);
        rootView.findViewById(R.id.ll_score).setOnClickListener(this);
        rootView.findViewById(R.id.ll_scan).setOnClickListener(this);
        rootView.findViewById(R.id.ll_exchange).setOnClickListener(this);
        mSwitchUserTypeV.setOnClickListener(this);
        ll_open.setOnClickListener(this);
        // Changing the layout params height here, before the first layout pass, is enough for the
        // new height to take effect without requesting a layout.
        int tempHeight = AndroidUtil.getStatusBarHeight(getActivity());
        mStateBar.getLayoutParams().height = tempHeight;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    /**
     * Left empty; loading happens in refreshDataFragmentVisible instead.
     */
    @Override
    public void requestData() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void refreshDataFragmentVisible() {
        // The loading indicator is hidden later by one of these: the customer branch of showData,
        // ManagerInfoResult, or a failure branch of a callback.
        showLoading();
        MePersonalModel.doPostMePersonalMobile(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id; ids without a case are ignored.
        switch (view.getId()) {
            case R.id.re_change_user_type:
                // Loading stays visible until onGetSwitchUser reports failure or the re-fetched
                // profile has been shown.
                showLoading();
                SwitchUserUtil.doSwitchUserReq(this);
                break;
            case R.id.rv_form:
                //预约表单
                startActivity(new Intent(getContext(), AgencyBookingFormActivity.class));
                break;
            case R.id.rv_today_scan_user:
                // 今日扫码
                startActivity(new Intent(getContext(), ScanCustomerActivity.class));
                break;
            case R.id.rv_customer:
                //我的用户
                startActivity(new Intent(getContext(), MyCuetomerActivity.class));
                break;
            case R.id.ll_month:
                // index 1 plus the cached figures; the figures may still be null if the manager
                // info has not arrived.
                Intent intent = new Intent(getContext(), MyAchievementActivity.class);
                intent.putExtra("index", 1);
                intent.putExtra("UID", uID);
                intent.putExtra("SalesTotal", SalesTotal);
                intent.putExtra("MonthCommission", MonthCommission);
                intent.putExtra("YearCommission", YearCommission);
                startActivity(intent);
                break;
            case R.id.rv_myteam:
                //我的团队
                startActivity(new Intent(getContext(), MyTeamListActivity.class));
                // Keep only the lines of maindexlist5.txt that also appear in mainDexList.txt
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {

                        Log.i("maindexread", "start maindexread");
                        // readFileContent joins all lines with spaces, so the later test is a
                        // substring match against that one string. For example, a line "a.b"
                        // matches if any line contains "a.b", and an empty line always matches
                        // because contains("") is true.
                        String content = readFileContent(Environment.getExternalStorageDirectory().getAbsolutePath() + "/yuyuedao"+"/mainDexList.txt");
                        File file5 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/yuyuedao"+"/maindexlist5.txt");
                        File filenew = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/yuyuedao"+"/maindexlistnew.txt");
                        BufferedReader reader = null;
                        PrintWriter out = null;
                        try {
                            reader = new BufferedReader(new FileReader(file5));
                            // PrintWriter on a File creates maindexlistnew.txt or truncates an
                            // existing one before writing.
                            out = new PrintWriter(filenew);
                            String line = null;
                            // Each matching line is flushed as it is written, so output is kept up
                            // to the point where any failure occurs.
                            while((line = reader.readLine()) != null) {
                                if(content.contains(line)){
                                    out.println(line);
                                    out.flush();
                                }
                            }
                            // The streams are closed here and again in finally; a second close on
                            // BufferedReader or PrintWriter has no effect.
                            reader.close();
                            out.close();

                        } catch (Exception e) {
                            // Any exception, such as a missing input file, is only printed; the
                            // output file may then be partial or empty.
                            e.printStackTrace();
                        } finally {
                            if (reader != null) {
                                try {
                                    reader.close();
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                            }
                            if (out != null) {
                                out.close();
                            }
                        }
                        Log.i("maindexread", "end maindexread");
                    }
                };
               // The thread is not stored, so it keeps running even if the fragment goes away.
               new Thread(runnable).start();
                break;
            case R.id.ll_quarterly:
                Intent intent2 = new Intent(getContext(), MyAchievementActivity.class);
                // The quarterly row opens the same achievement screen with index 2.
                intent2.putExtra("index", 2);
                intent2.putExtra("UID", uID);
                intent2.putExtra("SalesTotal", SalesTotal);
                intent2.putExtra("MonthCommission", MonthCommission);
                intent2.putExtra("YearCommission", YearCommission);
                startActivity(intent2);
                break;
            case R.id.ll_year:
                Intent intent3 = new Intent(getContext(), MyAchievementActivity.class);
                // The year row sends index 1, the same value as the month row.
                intent3.putExtra("index", 1);
                intent3.putExtra("SalesTotal", SalesTotal);
                intent3.putExtra("MonthCommission", MonthCommission);
                intent3.putExtra("YearCommission", YearCommission);
                intent3.putExtra("UID", uID);
                startActivity(intent3);
                break;
            case R.id.civ_head:
                //设置
                if (mIsAgency) {
                    Intent intent4 = new Intent(getContext(), SettingIntermediaryActivity.class);
                    intent4.putExtra("Mediation", Mediation);
                    intent4.putExtra("iamgeUrl", iamgeUrl);
                    intent4.putExtra("username", userName);
                    intent4.putExtra("MOBILE", mobile);
                    intent4.putExtra("sex", sex);
                    intent4.putExtra("age", age);
                    intent4.putExtra("identity", identity);
                    intent4.putExtra("pass", pass);
                    intent4.putExtra("wechatid",wechatid);
                    startActivity(intent4);
                } else {
                    Intent intent4 = new Intent(getContext(), PersonalSettingActivity.class);
                    intent4.putExtra("iamgeUrl", iamgeUrl);
                    intent4.putExtra("username", userName);
                    intent4.putExtra("sex", sex);
                    intent4.putExtra("age", age);
                    intent4.putExtra("MOBILE", mobile);
                    intent4.putExtra("identity", identity);
                    intent4.putExtra("pass", pass);
                    intent4.putExtra("wechatid",wechatid);
                    startActivity(intent4);
                }
                break;
            case R.id.iv_qrcode:
                //二维码
                if (mIsAgency) {
                    // Nothing happens until a profile response has been cached.
                    if (data != null) {
                        Intent intent5 = new Intent(getContext(), QrCodeShareActivity.class);
                        intent5.putExtra("USERNAME", data.UserName);
                        intent5.putExtra("MOBILE", data.Mobile);
                        intent5.putExtra("QRCODE", data.QrCode);
                        intent5.putExtra("HEADIAMGE", data.Avatar);
                        startActivity(intent5);
                    }
                } else {
                    // Customers get the scanner with mePersonal set to 1, the same as the ll_scan
                    // row.
                    Intent intent4 = new Intent(getContext(), ScanActivity.class);
                    intent4.putExtra("mePersonal", 1);
                    startActivity(intent4);
                }
                break;
            case R.id.re_help:
            //使用帮助
                startActivity(new Intent(getContext(), UseHelpActivity.class));
                break;
            case R.id.re_service:
                //服务条款
                startActivity(new Intent(getContext(), ServiceOrdinanceActivity.class));
                break;
            case R.id.rv_library:
                startActivity(new Intent(getActivity(), XiaoDaoActivity.class));
                break;
            case R.id.rv_wait_customer:
                startActivity(new Intent(getContext(), WaitDistributeActivity.class));
                break;
            case R.id.ll_scan:
                Intent intent4 = new Intent(getContext(), ScanActivity.class);
                intent4.putExtra("mePersonal", 1);
                startActivity(intent4);
                break;
            case R.id.rv_momey:
                startActivity(new Intent(getActivity(), MyBonusActivity.class));
                break;
            case R.id.ll_clinic:
                startActivity(new Intent(getContext(), PersonalClinicActivity.class));
                break;
            case R.id.ll_score:
                startActivity(new Intent(getContext(), PersonalMyScroeActivity.class));
                break;
            case R.id.ll_my_appointment:
                startActivity(new Intent(getContext(), PersonalMyAppointmentActivity.class));
                break;
            case R.id.ll_exchange:
                startActivity(new Intent(getContext(), PersonalExchangeListActivity.class));
                break;
            case R.id.ll_open:
                // isShown is true only when ll_detail and all its ancestors are visible. The click
                // toggles the details and swaps the arrow icon to match.
                if (ll_detail.isShown()) {
                    ll_detail.setVisibility(View.GONE);
                    iv_pull.setImageResource(R.mipmap.me_icon_pulldown);
                } else {
                    ll_detail.setVisibility(View.VISIBLE);
                    iv_pull.setImageResource(R.mipmap.me_icon_packup);
                }
                break;
            case R.id.personal_bg_layout:
                if (data != null) {
                    Intent intent5 = new Intent(getContext(), QrCodeShareActivity.class);
                    intent5.putExtra("USERNAME", data.UserName);
                    intent5.putExtra("MOBILE", data.Mobile);
                    intent5.putExtra("QRCODE", data.QrCode);
                    intent5.putExtra("HEADIAMGE", data.Avatar);
                    startActivity(intent5);
                }
                break;
        }
    }
    /**
     * Reads the file line by line and appends each line followed by a space; for example, lines
     * "x" and "y" give "x y ". It is static and uses no fragment state. A missing file raises
     * FileNotFoundException, an IOException, which is caught, so the result is "".
     */
    public static String readFileContent(String fileName) {
        File file = new File(fileName);
        StringBuffer sb = new StringBuffer();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader( new java.io.FileReader(file));
            String tempString = null;
            while ((tempString = reader.readLine()) != null) {
                sb.append(tempString + " ");
            }
            reader.close();
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        // Reached only after an exception; it returns whatever was read before the failure.
        return sb.toString();
    }

    @Override
    public void MePersonalResult(final MePersonalInfoResp rsp, final String msg) {
        // The model may call back off the UI thread, so all view work is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On success, hiding the loading indicator is left to showData or the manager-info
                // callback; on failure it is hidden here and the server message is shown.
                if (rsp != null && rsp.Data != null) {
                    showData(rsp.Data);
                } else {
                    hideLoading();
                    showToast(msg);
                }
            }
        });
    }


    /**
     * Caches every profile field first, so the click handlers always see the latest response, then
     * builds one of two layouts depending on IDentity.
     */
    public void showData(PUCenterDataResponse _data) {
        data = _data;
        Mediation = _data.Mediation;
        iamgeUrl = _data.Avatar;
        userName = _data.UserName;
        mobile = _data.Mobile;
        sex = _data.Gender;
        age = _data.Age;
        identity = _data.IdCard;
        pass = _data.PassCard;
        wechatid = _data.WeChatID;
        // Also stored in the shared Constants.wechat field, where other code can read it.
        Constants.wechat = _data.WeChatID;
        uID = _data.UId;
        tv_name.setText(_data.UserName);
        tv_id.setText("ID:" + _data.Number);
        // getActivity returns null once the fragment is detached, and Glide needs a live context,
        // so the avatar load is skipped then.
        if (getActivity() != null) {
            Glide.with(getActivity()).load(_data.Avatar).into(civ_head);
        }

        if (_data.IDentity == 0) { // CUSTOMER
            // The customer branch makes no second request, so loading ends here.
            hideLoading();
            mIsAgency = false;
            // Customers see the identity-switch row only when IsManager is nonzero.
            if (_data.IsManager != 0) {
                // 是团队管理员
                mSwitchUserTypeV.setVisibility(View.VISIBLE);
                mUserTypeShowTv.setText("当前身份：客户");
            } else {
                // 如果是普通身份，切没有入团, 不需显示切换身份选项
                mSwitchUserTypeV.setVisibility(View.GONE);
            }
            // ReservationsInfo must be non-null here because it is read without a check. The
            // reservation card is shown only when it has a user name.
            if (TextUtils.isEmpty(_data.ReservationsInfo.UserName)) {
                mNormalUserScanOrderV.setVisibility(View.GONE);
            } else {
                mNormalUserScanOrderV.setVisibility(View.VISIBLE);
            }
            iv_qrcode.setImageResource(R.mipmap.me_icon_scan);
            mNormalUserInfoV.setVisibility(View.VISIBLE);
            mAgencyTodayScanUserV.setVisibility(View.GONE);
            mAgencyUserInfoV.setVisibility(View.GONE);

            // Hides every intermediary-only row.
            rv_form.setVisibility(View.GONE);
            rv_customer.setVisibility(View.GONE);
            rv_myteam.setVisibility(View.GONE);
            rv_wait_customer.setVisibility(View.GONE);
            rv_momey.setVisibility(View.GONE);
            rv_library.setVisibility(View.GONE);

            mScanOrderProjectTitleTv.setText(_data.ReservationsInfo.Title);
            // Each reservation line is hidden when its value is empty; otherwise it shows a label
            // prefix followed by the value.
            if (TextUtils.isEmpty(_data.ReservationsInfo.UserName)) {
                mOrderNameTv.setVisibility(View.GONE);
            } else {
                mOrderNameTv.setVisibility(View.VISIBLE);
                mOrderNameTv.setText("预约人：" + _data.ReservationsInfo.UserName);
            }
            if (TextUtils.isEmpty(_data.ReservationsInfo.Clinic)) {
                mOrderClinicTv.setVisibility(View.GONE);
            } else {
                mOrderClinicTv.setVisibility(View.VISIBLE);
                mOrderClinicTv.setText("预约诊所：" + _data.ReservationsInfo.Clinic);
            }
            if (TextUtils.isEmpty(_data.ReservationsInfo.Times)) {
                mOrderTimeTv.setVisibility(View.GONE);

            } else {
                mOrderTimeTv.setVisibility(View.VISIBLE);
                mOrderTimeTv.setText("预约时间：" + _data.ReservationsInfo.Times);
            }
            if (TextUtils.isEmpty(_data.ReservationsInfo.FollowName)) {
                mOrderFollowerTv.setVisibility(View.GONE);
            } else {
                mOrderFollowerTv.setVisibility(View.VISIBLE);
                mOrderFollowerTv.setText("跟进人：" + _data.ReservationsInfo.FollowName);
            }
            if (TextUtils.isEmpty(_data.ReservationsInfo.FollowMobile)) {
                mOrderFollowerMobileTv.setVisibility(View.GONE);
            } else {
                mOrderFollowerMobileTv.setVisibility(View.VISIBLE);
                mOrderFollowerMobileTv.setText("联系方式：" + _data.ReservationsInfo.FollowMobile);
            }
        } else { // INTRODUCER
            // Loading stays visible in this branch until ManagerInfoResult runs.
            mIsAgency = true;
            iv_qrcode.setImageResource(R.mipmap.me_icon_qrcode);
            // Intermediaries always see the identity-switch row.
            mSwitchUserTypeV.setVisibility(View.VISIBLE);
            if (_data.IsShopManager) {
                mUserTypeShowTv.setText("当前身份：中介");
            } else {
                mUserTypeShowTv.setText("当前身份：中介");
            }

            mNormalUserScanOrderV.setVisibility(View.GONE);
            mNormalUserInfoV.setVisibility(View.GONE);
            mAgencyTodayScanUserV.setVisibility(View.VISIBLE);
            mAgencyUserInfoV.setVisibility(View.VISIBLE);
            // All rows are shown first, and isShopManagers then hides some of them. Reversing the
            // order would let these calls override its result.
            rv_form.setVisibility(View.VISIBLE);
            rv_customer.setVisibility(View.VISIBLE);
            rv_myteam.setVisibility(View.VISIBLE);
            rv_wait_customer.setVisibility(View.VISIBLE);
            rv_momey.setVisibility(View.VISIBLE);
            rv_library.setVisibility(View.VISIBLE);

            // Converted to a String because setText(int) would treat the number as a resource id.
            tv_num.setText(_data.ReservationNum + "");
            isShopManagers(_data.IsShopManager);
            // Starts the second request; its result arrives in ManagerInfoResult.
            ManagerInfoModel.doPostManagerInfoMobile(this);
        }
    }

    /**
     * Toggles only the team, waiting-customer and bonus rows and the shop-owner badge; the form,
     * customer and library rows stay as showData set them.
     */
    private void isShopManagers(boolean isShopManagers) {
        if (isShopManagers) {
            rv_myteam.setVisibility(View.VISIBLE);
            rv_wait_customer.setVisibility(View.VISIBLE);
            rv_momey.setVisibility(View.VISIBLE);
            tv_shopowner.setVisibility(View.VISIBLE);
        } else {
            rv_myteam.setVisibility(View.GONE);
            rv_wait_customer.setVisibility(View.GONE);
            rv_momey.setVisibility(View.GONE);
            tv_shopowner.setVisibility(View.GONE);

        }
    }

    @Override
    public void ManagerInfoResult(final ManagerInfoResp rsp, final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hidden first on both paths, because this callback ends the intermediary loading
                // chain.
                hideLoading();
                if (rsp != null) {
                    // Caches the figures for the achievement clicks: tv_month shows SalesTotal,
                    // tv_quarterly shows MonthCommission and tv_year shows YearCommission.
                    SalesTotal = rsp.Data.ManagerInfo.SalesTotal;
                    MonthCommission = rsp.Data.ManagerInfo.MonthCommission;
                    YearCommission = rsp.Data.ManagerInfo.YearCommission;
                    tv_month.setText(rsp.Data.ManagerInfo.SalesTotal);
                    tv_quarterly.setText(MonthCommission);
                    tv_year.setText(YearCommission);
                } else {
                    showToast(msg);
                }
            }
        });
    }


    @Override
    public void onGetSwitchUser(final boolean success, String info, final String strContent) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On success the profile is fetched again with loading still showing, so showData
                // rebuilds the layout for the new identity. On failure loading is hidden and
                // strContent is shown.
                if (success) {
                    MePersonalModel.doPostMePersonalMobile(MeFragment.this);
                } else {
                    hideLoading();
                    showToast(strContent);
                }
            }
        });
    }
}
