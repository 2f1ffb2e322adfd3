/*
 * Scans a QR code with the camera while the screen is in front. Opened with "mePersonal" = 1, the
 * code holds the id of a clinic's visit record: it goes to PersonalScanSeekActivity as "CID", which
 * matches it against the user's bookings, and this screen closes. Opened otherwise, the scanned
 * text goes back to the caller as the result under "QRCODE". A code that is not a number leaves
 * the scanner running.
 */
package com.android.appoint.activities;

import android.content.Intent;
import android.view.View;

import com.android.appoint.activities.me.personal.PersonalScanSeekActivity;
import com.android.appoint.app.BaseActivity;
import com.android.appoint.camera.QrCodeScanner;
import com.android.appoint.config.Constants;
import com.android.common.utils.ToastUtil;
import com.pelmeto.yuyuedao.R;

public class ScanActivity extends BaseActivity implements View.OnClickListener, QrCodeScanner.OnScanListener {

    private int mMePersonal;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    protected void initLayout() {
        mMePersonal = getIntent().getIntExtra(Constants.MEPERSONAL, 0);
        findViewById(R.id.left_back).setOnClickListener(this);
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        QrCodeScanner.open(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        QrCodeScanner.close(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_back:
                finish();
                break;
        }
    }

    @Override
    public void onScanResult(String text) {
        if (mMePersonal == 1) {
            int cid;
            try {
                cid = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                ToastUtil.showS(this, "无法识别的二维码");
                return;
            }
            Intent intent = new Intent(this, PersonalScanSeekActivity.class);
            intent.putExtra(Constants.CID, cid);
            startActivity(intent);
        } else {
            Intent data = new Intent();
            data.putExtra(Constants.QRCODE, text);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
