/*
 * Login by mobile number and SMS code, or by WeChat. The SMS code and the login go through
 * LoginModel, which stores the token and user type in BaseInfo on success. WeChat login sends an
 * auth request through the WeChat API; WXEntryActivity answers with a broadcast carrying the code,
 * which is exchanged for the openid and then used to log in. The openid is also kept in BaseInfo,
 * so a later mobile login binds it. A successful login opens MainActivity and closes this screen.
 */
package com.android.appoint.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;

import com.android.appoint.app.BaseActivity;
import com.android.appoint.app.BaseApplication;
import com.android.appoint.config.BaseInfo;
import com.android.appoint.entity.SimpleRsp;
import com.android.appoint.entity.login.LoginInfoRsp;
import com.android.appoint.entity.login.WeChatRsp;
import com.android.appoint.model.LoginModel;
import com.android.common.utils.StringUtils;
import com.android.common.utils.ToastUtil;
import com.pelmeto.yuyuedao.R;
import com.pelmeto.yuyuedao.wxapi.WxUtils;
import com.pelmeto.yuyuedao.wxapi.callback.WxLoginCallBack;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * Acts as its own listener for clicks, for the three LoginModel replies and for the WeChat auth
 * outcomes. Each LoginModel reply moves to the UI thread through runOnUiThread before it touches
 * any view.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginModel.SmsCodeListener,
        LoginModel.MobileLoginListener, LoginModel.WeChatListener, WxLoginCallBack {

    private EditText mMobileEt;
    private EditText mCodeEt;

    /**
     * Receives the answer WXEntryActivity broadcasts for the auth request, inside the app only.
     */
    private BroadcastReceiver mWxLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // When the extra is absent, -1 is used instead. It matches none of the named cases, so
            // it reaches the default branch and is shown as failure code -1.
            int code = intent.getIntExtra(WxUtils.WXWXENTRYACTIVITYRESPONECODE, -1);
            switch (code) {
                case BaseResp.ErrCode.ERR_OK:
                    // The code can be used only once, and onWxLoginSuccess exchanges it for the
                    // openid through LoginModel.
                    onWxLoginSuccess(intent.getStringExtra(WxUtils.WXENTRYACTIVITYLOGINCODE));
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    onWxLoginCancel();
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    onWxLoginRefuse();
                    break;
                default:
                    onWxLoginFaile(code);
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initLayout() {
        mMobileEt = (EditText) findViewById(R.id.et_mobile);
        mCodeEt = (EditText) findViewById(R.id.et_code);
        // All three views send their clicks to onClick below, which tells them apart by id.
        findViewById(R.id.tv_get_code).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.wechat_login).setOnClickListener(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(WxUtils.WXENTRYACTIVITYLOGIN);
        // The receiver stays registered until onDestroy, so an answer that arrives while WeChat is
        // in front is still delivered.
        LocalBroadcastManager.getInstance(this).registerReceiver(mWxLoginReceiver, filter);
    }

    @Override
    protected void requestData() {

    }

    @Override
    public void onClick(View view) {
        // The mobile number is read on every click, including the WeChat button, which never uses
        // it.
        String mobile = mMobileEt.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_get_code:
                if (StringUtils.isEmpty(mobile)) {
                    ToastUtil.showS(this, "请输入手机号");
                    return;
                }
                // This loading indicator is hidden in onSmsCodeResult.
                showLoading();
                LoginModel.doPostSmsCode(this, mobile);
                break;
            case R.id.btn_login:
                String code = mCodeEt.getText().toString().trim();
                if (StringUtils.isEmpty(mobile)) {
                    ToastUtil.showS(this, "请输入手机号");
                    return;
                }
                if (StringUtils.isEmpty(code)) {
                    ToastUtil.showS(this, "请输入验证码");
                    return;
                }
                showLoading();
                // An openid kept from an earlier WeChat sign-in is sent along, so the account is
                // bound to it.
                LoginModel.doPostLoginbgMobile(this, mobile, BaseInfo.getInstance().getOpenId(), code);
                break;
            case R.id.wechat_login:
                // When the WeChat app is absent, no request is sent and the user is told instead.
                if (!BaseApplication.mWxApi.isWXAppInstalled()) {
                    ToastUtil.showS(this, "您还未安装微信");
                    return;
                }
                SendAuth.Req req = new SendAuth.Req();
                // snsapi_userinfo asks for the user-info scope, and WeChat returns the state
                // string with its response.
                req.scope = "snsapi_userinfo";
                req.state = "yuyuedao_wx_login";
                // No loading is shown here; it starts only when the code arrives in
                // onWxLoginSuccess.
                BaseApplication.mWxApi.sendReq(req);
                break;
        }
    }

    @Override
    public void onSmsCodeResult(final SimpleRsp rsp, final String errorStr) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                // errorStr is shown on success and on failure alike, so it also serves as the
                // success message; rsp is never read.
                ToastUtil.showS(LoginActivity.this, errorStr);
            }
        });
    }

    @Override
    public void OnMobileLoginResult(final LoginInfoRsp rsp, final String errorStr) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                // A null rsp means the login failed, and errorStr gives the reason.
                if (rsp == null) {
                    ToastUtil.showS(LoginActivity.this, errorStr);
                    return;
                }
                // finish runs right after MainActivity starts, so Back does not return to the
                // login screen.
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                finish();
            }
        });
    }

    @Override
    public void OnWeChatResult(final WeChatRsp rsp, final String errorStr) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A reply that parses but has no openid is WeChat's error object.
                if (rsp == null || StringUtils.isEmpty(rsp.openid)) {
                    // hideLoading runs only on failure; on success the loading stays up while the
                    // openid login request runs.
                    hideLoading();
                    // An empty errorStr falls back to a fixed message, for example when the reply
                    // parsed but had no openid.
                    ToastUtil.showS(LoginActivity.this, StringUtils.isEmpty(errorStr) ? "获取微信信息失败" : errorStr);
                    return;
                }
                // The openid is stored before the WeChat login, so a later mobile login can still
                // send it even if this login fails.
                BaseInfo.getInstance().setOpenId(rsp.openid);
                LoginModel.doPostWechatLogin(LoginActivity.this, rsp.openid);
            }
        });
    }

    @Override
    public void onWxLoginFaile(int error_code) {
        // error_code is the value from the broadcast, or -1 when the broadcast carried none.
        ToastUtil.showS(this, "微信登录失败(" + error_code + ")");
    }

    @Override
    public void onWxLoginCancel() {
        ToastUtil.showS(this, "已取消微信登录");
    }

    @Override
    public void onWxLoginRefuse() {
        ToastUtil.showS(this, "微信授权被拒绝");
    }

    @Override
    public void onWxLoginSuccess(String code) {
        // This loading indicator is hidden by OnWeChatResult when no openid comes back.
        showLoading();
        LoginModel.doGetWechatInfo(this, code);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the broadcast manager from holding on to the destroyed screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mWxLoginReceiver);
    }
}
