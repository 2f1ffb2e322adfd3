/*
 * Shows a user's name, mobile, avatar and QR-code image, all taken from intent extras, and lets
 * the QR code be saved as a JPEG. Unlike the list screens, onCreate sets the content view and
 * calls initLayout itself, after the extras are read. Saving draws iv_code into a bitmap, writes
 * it under Constants.APP_SAVE_SD_PATH and asks the media scanner to index the file.
 */
package com.android.appoint.activities.me.intermediary;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.appoint.app.BaseActivity;
import com.android.appoint.config.Constants;
import com.android.appoint.view.CircleImageView;
import com.android.common.easypermissions.EasyPermissions;
import com.android.common.utils.StatusBarUtil;
import com.android.common.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.pelmeto.yuyuedao.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class QrCodeShareActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_close;
    private Button btn_qrcode;
    private CircleImageView civ_head;
    private TextView tv_name, tv_mobile;
    private ImageView iv_code;

    private String name, mobile, qrcode, head_img;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置页面占满全屏，不留铭牌的位置沉浸式状态栏
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        //设置状态栏透明
        StatusBarUtil.setTranslucentStatus(this);
        //状态栏文字和图标不使用深色
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        // The extras must be read before initLayout, which uses them to fill the text views and
        // start the image loads.
        setContentView(getLayoutId());
        name = getIntent().getStringExtra("USERNAME");
        mobile = getIntent().getStringExtra("MOBILE");
        qrcode = getIntent().getStringExtra("QRCODE");
        head_img = getIntent().getStringExtra("HEADIAMGE");
        initLayout();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qr_code_share;
    }

    @Override
    protected void initLayout() {
        iv_close = (ImageView) findViewById(R.id.iv_close);
        civ_head = (CircleImageView) findViewById(R.id.civ_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        iv_code = (ImageView) findViewById(R.id.iv_code);
        btn_qrcode = (Button) findViewById(R.id.btn_qrcode);

        tv_mobile.setText(mobile);
        tv_name.setText(name);
        // Glide loads both images asynchronously. A save pressed before the QR load completes
        // captures whatever iv_code shows at that moment.
        Glide.with(this).load(head_img).into(civ_head);
        Glide.with(this).load(qrcode).into(iv_code);

        iv_close.setOnClickListener(this);
        btn_qrcode.setOnClickListener(this);
    }

    @Override
    protected void requestData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.btn_qrcode:
                // Without write permission the save is skipped and a request is made with request
                // code 0. After granting, the user has to press the button again. Any exception
                // from drawing or writing becomes a failure toast.
                boolean hasPermission = EasyPermissions.hasPermissions(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (!hasPermission) {
                    ToastUtil.showS(mContext, "没有保存权限，图片保存失败");
                    EasyPermissions.requestPermissions(this, getString(com.android.common.R.string.get_permission), 0, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    try {
                        saveBitmap(loadBitmapFromView(iv_code), "qrcode");
                    } catch (Exception e) {
                        ToastUtil.showS(mContext, "图片保存失败");
                    }
                }
                break;
        }
    }

    /**
     * Draws the view at its current laid-out size into a new ARGB_8888 bitmap. A view with zero
     * width or height makes createBitmap throw, and onClick catches that.
     */
    public Bitmap loadBitmapFromView(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
        v.invalidate();
        return b;
    }

    /**
     * The target name is fixed, so each save deletes and recreates the same file and overwrites
     * the previous image. The bitmap is recycled after compression and cannot be drawn again.
     */
    protected void saveBitmap(Bitmap bm, String picName) throws Exception {
        String path = Constants.APP_SAVE_SD_PATH;
        String suffix = "jpg";
        File f = new File(path, picName + "." + suffix);
        if (!f.exists()) {
            if (!f.getParentFile().exists()) {
                f.getParentFile().mkdirs();
            }
        }
        f.delete();
        f.createNewFile();
        FileOutputStream fos = new FileOutputStream(f);
        BufferedOutputStream bos = new BufferedOutputStream(fos);
        bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        bos.flush();
        bos.close();
        bm.recycle();
        Uri uri = Uri.fromFile(f);
        // The scan broadcast lets gallery apps list the new file without waiting for a full media
        // rescan.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        ToastUtil.showL(mContext, "图片已保存至" + path + "/" + picName + "." + suffix);
    }
}
