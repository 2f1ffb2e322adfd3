/*
 * Shows a customer-service contact dialog whose phone number is cached in the BaseInfo singleton.
 * If no number is cached, the label shows only its prefix and requestData asks AgreementModel for
 * agreement data. onAgreementResult then fills in the label and stores the number in BaseInfo, so
 * later openings skip the request. Cancel closes the dialog, and the dial button opens the dialer
 * only once a number is cached.
 */
package com.android.appoint.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.appoint.app.BaseActivity;
import com.android.appoint.config.BaseInfo;
import com.android.appoint.entity.SimpleRsp;
import com.android.appoint.entity.home.AgreementRsp;
import com.android.appoint.model.AgreementModel;
import com.android.common.utils.StatusBarUtil;
import com.android.common.utils.StringUtils;
import com.pelmeto.yuyuedao.R;

public class ContactDialogActivity extends BaseActivity implements AgreementModel.AgreementListener {

    @BindView(R.id.contact_server_phone_num)
    TextView mContactNumTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
    }

    @Override
    protected void initLayout() {
        if (StringUtils.isEmpty(BaseInfo.getInstance().getContactsPhone())) {
            mContactNumTv.setText("客服电话：");
        } else {
            mContactNumTv.setText("客服电话：" + BaseInfo.getInstance().getContactsPhone());
        }
    }

    @Override
    protected void requestData() {
        // This is skipped whenever a number is already cached, so onAgreementResult only runs
        // after a cache miss.
        if (StringUtils.isEmpty(BaseInfo.getInstance().getContactsPhone())) {
            AgreementModel.doGetAgreement(this);
        }
    }

    @OnClick({R.id.cancel, R.id.make_phone_call})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.make_phone_call:
                if (StringUtils.isEmpty(BaseInfo.getInstance().getContactsPhone())) {
                    return;
                }
                    Intent  phoneIntent = null;
                try {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call; any exception from building or starting the intent ends in a toast
                    // rather than a crash.
                    phoneIntent = new Intent(
                            Intent.ACTION_DIAL,
                            Uri.parse("tel:" + BaseInfo.getInstance()
                                    .getContactsPhone()));
                    phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(phoneIntent);

                }catch (Exception e){
                    showToast("请打开拨打电话权限");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAgreeService(SimpleRsp simpleRsp, String errorMsg) {

    }

    @Override
    public void onAgreementResult(AgreementRsp rsp, String errorMsg) {
        // Posted to the UI thread so the TextView is touched there, whatever thread delivers the
        // callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null response or null Data leaves both the label and the cache unchanged; a
                // null view means the bindings were cleared, so the result is dropped.
                if (rsp == null || rsp.Data == null || mContactNumTv == null) {
                    return;
                }
                mContactNumTv.setText("客服电话："+rsp.Data.Mobile);
                BaseInfo.getInstance().setContactsPhone(rsp.Data.Mobile);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_dialog;
    }
}
