/*
 * Lets the user edit a personal profile that arrives entirely through Intent extras, then posts
 * the edited values through PersonalSettingModel. initLayout copies the extras into fields and
 * views. The sex row opens a bottom wheel popup that updates both the label and the numeric sex
 * field. The avatar row launches AvatarSetActivity, and its result replaces both the avatar shown
 * and the URL that will be sent. commit reads the views, validates them in a fixed order and shows
 * loading before the request; PersonalSettingResult hides it, and on a non-null response raises a
 * shared refresh flag and closes the screen.
 */
package com.android.appoint.activities.me.personal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.appoint.app.BaseActivity;
import com.android.appoint.config.Constants;
import com.android.appoint.entity.me.personal.PersonalSettingInfoResp;
import com.android.appoint.model.PersonalSettingModel;
import com.android.appoint.network.avatar.UpdateUserUtil;
import com.android.appoint.utils.Utils;
import com.android.common.utils.AndroidUtil;
import com.android.common.utils.StatusBarUtil;
import com.android.common.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.pelmeto.yuyuedao.R;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人设置。mAvatarUrl刚开始时为空，用来保存上传返回的头像地址
 */
public class PersonalSettingActivity extends BaseActivity implements View.OnClickListener, UpdateUserUtil.OnUpdateUserListener, PersonalSettingModel.PersonalSettingListener {
    /**
     * Request code passed to AvatarSetActivity; onActivityResult accepts only a result carrying
     * this code together with RESULT_OK.
     */
    public static final int START_AVATAR_REQ_CODE = 1;

    /**
     * Stays null until an avatar result comes back; commit falls back to imageUrl when it is null
     * or empty, so an untouched avatar is sent as it arrived.
     */
    public String mAvatarUrl;
    private String mobile, name, identity, pass, wehcatid;
    private String imageUrl;
    /**
     * 1 is shown as 男 and any other value as 女; the picker stores its position plus one, so 男
     * gives 1 and 女 gives 2.
     */
    private int sex;
    private int age;

    //控件
    private ImageView mAvatar;
    private EditText et_pass, et_username;
    private TextView tv_sex;
    private RelativeLayout re_sex;
    private EditText et_age;
    /**
     * Declared as a TextView, so the mobile number is only displayed here, yet commit still reads
     * and validates it.
     */
    private TextView et_mobile;
    private EditText et_identity;

    // 选择性别弹出框
    private WheelView wheelView;
    private PopupWindow window;
    private ImageView iv_back;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        View view = findViewById(R.id.statebar);
        // The statebar view's height is set to the status bar height to reserve that space under
        // the translucent bar set just above.
        int statusBarHeight = AndroidUtil.getStatusBarHeight(this);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = statusBarHeight;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_setting;
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void initLayout() {
        //通过intent传值
        imageUrl = getIntent().getStringExtra("iamgeUrl");
        name = getIntent().getStringExtra("username");
        // Missing extras fall back to sex 1, shown as 男, and age 0, which the age field then shows
        // as the text 0.
        sex = getIntent().getIntExtra("sex", 1);
        age = getIntent().getIntExtra("age", 0);
        mobile = getIntent().getStringExtra("MOBILE");
        identity = getIntent().getStringExtra("identity");
        wehcatid = getIntent().getStringExtra("wechatid");
        pass = getIntent().getStringExtra("pass");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        //找到所有控件
        mAvatar = (ImageView) findViewById(R.id.civ_head);
        et_username = (EditText) findViewById(R.id.et_username);
        re_sex = (RelativeLayout) findViewById(R.id.re_sex);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        et_age = (EditText) findViewById(R.id.et_age);
        et_mobile = (TextView) findViewById(R.id.et_mobile);
        et_identity = (EditText) findViewById(R.id.et_identity);
        et_pass = (EditText) findViewById(R.id.et_pass);

        //点击事件
        re_sex.setOnClickListener(this);
        findViewById(R.id.avatar_set).setOnClickListener(this);
        findViewById(R.id.save_btn).setOnClickListener(this);

        //给控件赋值
        Glide.with(this).load(imageUrl).into(mAvatar);

        if (sex == 1) {
            tv_sex.setText("男");
        } else {
            tv_sex.setText("女");
        }


        et_username.setText(name);
        et_age.setText(age + "");
        et_mobile.setText(mobile);
        et_identity.setText(identity);
        et_pass.setText(pass);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_sex: {
                //选择性别
                showPop();

            }
            break;
            case R.id.avatar_set: {
                // Opens the avatar picker for a result; the chosen URL comes back in
                // onActivityResult under the upload_avatar_url extra.
                AvatarSetActivity.startAvatarActivity(PersonalSettingActivity.this, START_AVATAR_REQ_CODE);
            }
            break;
            case R.id.save_btn: {
                commit();
            }
            break;
            case R.id.iv_back:{
                finish();
            }
        }
    }

    /**
     * 监听页面返回值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the avatar request is handled; a cancelled pick leaves mAvatarUrl and the shown
        // image unchanged.
        if (requestCode == START_AVATAR_REQ_CODE && resultCode == Activity.RESULT_OK) {
            mAvatarUrl = data.getStringExtra("upload_avatar_url");
            Glide.with(this).load(mAvatarUrl).into(mAvatar);
        }
    }

    /**
     * 修改用户信息
     */
    @Override
    public void OnUpdateUserCb(final boolean success, final String error) {
        // Posted to the UI thread so that hiding the loading view and showing the toast run there,
        // whatever thread delivers the callback.
        PersonalSettingActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                if (!success) {
                    ToastUtil.showS(PersonalSettingActivity.this, error);
                    return;
                }
                ToastUtil.showS(PersonalSettingActivity.this, "设置成功");
            }
        });
    }

    //弹出性别选择
    private void showPop() {

        // A new view, wheel and popup are built on every tap, replacing the previous window and
        // wheelView fields.
        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_wheelpicker, null, false);

        wheelView = (WheelView) view.findViewById(R.id.wheelView);

        List<String> list = new ArrayList<>();
        list.add("男");
        list.add("女");

        wheelView.setData(list);
        wheelView.setNormalItemTextColor(Color.parseColor("#999999"));
        wheelView.setSelectedItemTextColor(Color.parseColor("#333333"));
        // The wheel always opens on 男, whatever sex is currently set.
        wheelView.setSelectedItemPosition(0);


        // Focusable popup with a background drawable and outside touch enabled, so a tap outside
        // it dismisses it.
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        // Cancel only dismisses, leaving tv_sex and sex unchanged.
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
                String s = (String) wheelView.getSelectedItemData();
                tv_sex.setText(s);
                // Position 0 (男) becomes 1 and position 1 (女) becomes 2, matching initLayout,
                // where 1 means 男.
                sex = wheelView.getSelectedItemPosition() + 1;
            }
        });

        window.showAtLocation(re_sex, Gravity.BOTTOM, 0, 0);

    }

    //上传信息
    private void commit() {
        // The fields are overwritten from the views before validation, so after a failed check
        // they still hold the edited text.
        name = et_username.getText().toString().trim();
        String ageText = et_age.getText().toString().trim();
        try {
            age = ageText.isEmpty() ? 0 : Integer.parseInt(ageText);
        } catch (NumberFormatException e) {
            ToastUtil.showS(PersonalSettingActivity.this, "请输入正确的年龄");
            return;
        }
        mobile = et_mobile.getText().toString().trim();
        identity = et_identity.getText().toString().trim();
        pass = et_pass.getText().toString().trim();


        // Checks stop at the first failure and show its toast. For example, a valid name and
        // mobile with an empty identity shows 请输入身份证号 and sends nothing.
        if (Utils.isEmptyString(name)) {
            ToastUtil.showS(PersonalSettingActivity.this, "请输入用户名称");
        } else if (!Utils.telPhoneNumber(mobile)) {
            ToastUtil.showS(PersonalSettingActivity.this, "请输入正确的手机号码");
        } else if (Utils.isEmptyString(identity)) {
            ToastUtil.showS(PersonalSettingActivity.this, "请输入身份证号");
        } else if (Utils.isEmptyString(pass)) {
            ToastUtil.showS(PersonalSettingActivity.this, "请输入通行证号");
        } else {
            // Loading is shown before the request and hidden in PersonalSettingResult.
            showLoading();
            if (mAvatarUrl == null || "".equals(mAvatarUrl)) {
                mAvatarUrl = imageUrl;
            }
            // wehcatid is passed through exactly as it came from the intent; no view edits it.
            PersonalSettingModel.doPostPersonalSettingMobile(PersonalSettingActivity.this, name, mobile, mAvatarUrl, sex, age, identity, pass, wehcatid);
        }
    }

    @Override
    public void PersonalSettingResult(final PersonalSettingInfoResp rsp, final String msg) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                // The server message is toasted either way; only a non-null response sets the
                // refresh flag and finishes the screen.
                if (rsp != null) {
                    ToastUtil.showS(mContext, msg);
                    Constants.MePersonalFragmentIsNeedRefresh=true;
                    finish();
                } else {
                    ToastUtil.showS(mContext, msg);
                }
            }
        });
    }
}
