/*
 * Lets an intermediary user edit their user name and avatar and save the profile. initLayout reads
 * the current profile from intent extras and shows the company, name, avatar and mobile. The other
 * values (sex, age, identity, pass, wehcatid) are kept only so they can be sent back unchanged. A
 * new avatar comes back from AvatarSetActivity as a URL, and commit sends the name, the mobile
 * text and either that URL or the original one through PersonalSettingModel. PersonalSettingResult
 * sets a shared refresh flag and closes the screen.
 */
package com.android.appoint.activities.me.intermediary;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.appoint.activities.me.personal.AvatarSetActivity;
import com.android.appoint.app.BaseActivity;
import com.android.appoint.config.Constants;
import com.android.appoint.entity.me.personal.PersonalSettingInfoResp;
import com.android.appoint.model.PersonalSettingModel;
import com.android.appoint.view.CircleImageView;
import com.android.common.utils.AndroidUtil;
import com.android.common.utils.StatusBarUtil;
import com.android.common.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.pelmeto.yuyuedao.R;

public class SettingIntermediaryActivity extends BaseActivity implements View.OnClickListener, PersonalSettingModel.PersonalSettingListener {

    /**
     * Request code that onActivityResult matches to recognise the avatar result.
     */
    public static final int START_AVATAR_REQ_CODE = 1;

    private CircleImageView civ_head;
    private TextView tv_company;
    private EditText et_username;
    private TextView et_mobile;
    private ImageView iv_back;
    private Button btn_save;

    /**
     * Profile values copied from the intent extras; the ones no view shows are sent back as
     * received.
     */
    private String userName;
    private String mobile;
    private int sex;
    private int age;
    private String identity;
    private String wehcatid;
    private String pass;
    private String mediation;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        View statusBar = findViewById(R.id.statebar);
        int statusBarHeight = AndroidUtil.getStatusBarHeight(this);
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        layoutParams.height = statusBarHeight;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_intermediary;
    }

    @Override
    protected void initLayout() {
        mediation = getIntent().getStringExtra("Mediation");
        imageUrl = getIntent().getStringExtra("iamgeUrl");
        userName = getIntent().getStringExtra("username");
        mobile = getIntent().getStringExtra("MOBILE");
        // sex defaults to 1 and age to 0 when the extras are missing.
        sex = getIntent().getIntExtra("sex", 1);
        age = getIntent().getIntExtra("age", 0);
        identity = getIntent().getStringExtra("identity");
        wehcatid = getIntent().getStringExtra("wechatid");
        pass = getIntent().getStringExtra("pass");
        tv_company = (TextView) findViewById(R.id.tv_company);
        et_username = (EditText) findViewById(R.id.et_username);
        civ_head = (CircleImageView) findViewById(R.id.civ_head);
        // Declared as a TextView; commit reads its text back as the mobile value to send.
        et_mobile = (TextView) findViewById(R.id.et_mobile);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        btn_save = (Button) findViewById(R.id.btn_save);
        iv_back.setOnClickListener(this);
        civ_head.setOnClickListener(this);
        btn_save.setOnClickListener(this);

        // Shows the original avatar URL; onActivityResult replaces it once a new avatar is chosen.
        Glide.with(this).load(imageUrl).into(civ_head);
        tv_company.setText(mediation);
        et_username.setText(userName);
        et_mobile.setText(mobile);

    }

    /**
     * Nothing is loaded here; all starting data comes from the intent.
     */
    @Override
    protected void requestData() {

    }

    /**
     * Original avatar URL from the intent; commit falls back to it when no new avatar was
     * returned.
     */
    private String imageUrl;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://finish back
                this.finish();
                break;
            case R.id.civ_head:
                AvatarSetActivity.startAvatarActivity(SettingIntermediaryActivity.this, START_AVATAR_REQ_CODE);
                break;
            case R.id.btn_save:
                commit();//commit param to server
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful avatar result is handled; the new URL is shown at once but sent only
        // when the user saves.
        if (requestCode == START_AVATAR_REQ_CODE && resultCode == RESULT_OK) {
            mAvatarUrl = data.getStringExtra("upload_avatar_url");
            Glide.with(this).load(mAvatarUrl).into(civ_head);
        }
    }

    /**
     * Null until AvatarSetActivity returns an uploaded avatar URL.
     */
    private String mAvatarUrl;

    private void commit() {
        String s = et_username.getText().toString().trim();
        String mobile = et_mobile.getText().toString().trim();
        showLoading();
        // A null or empty new URL falls back to the original one, so the avatar stays the same
        // when none was picked; mAvatarUrl keeps that value for later saves.
        if (mAvatarUrl == null || "".equals(mAvatarUrl)) {
            mAvatarUrl = imageUrl;
        }
        PersonalSettingModel.doPostPersonalSettingMobile(this, s, mobile, mAvatarUrl, sex, age, identity, pass, wehcatid);
    }

    @Override
    public void PersonalSettingResult(final PersonalSettingInfoResp rsp, final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                // Success sets Constants.MeFragmentIsNeedRefresh before closing; failure only
                // shows the message and leaves the screen open.
                if (rsp != null) {
                    ToastUtil.showS(mContext, msg);
                    Constants.MeFragmentIsNeedRefresh = true;
                    finish();
                } else {
                    ToastUtil.showS(mContext, msg);
                }
            }
        });
    }
}
