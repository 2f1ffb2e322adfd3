/*
 * Picks a new avatar from the phone's images and uploads it through AvatarUtil. The address the
 * server gives back returns to the caller under "upload_avatar_url" with RESULT_OK; a failed pick
 * or upload shows a toast and keeps the screen open.
 */
package com.android.appoint.activities.me.personal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.android.appoint.app.BaseActivity;
import com.android.appoint.config.Constants;
import com.android.appoint.network.avatar.AvatarUtil;
import com.android.appoint.network.avatar.UploadPicListener;
import com.android.common.utils.StringUtils;
import com.android.common.utils.ToastUtil;
import com.pelmeto.yuyuedao.R;

import java.io.IOException;
import java.io.InputStream;

public class AvatarSetActivity extends BaseActivity implements View.OnClickListener, UploadPicListener {

    /**
     * Request code for the system image picker, kept apart from the code the caller used to open
     * this screen.
     */
    private static final int PICK_IMAGE_REQ_CODE = 1;

    private ImageView mAvatarIv;

    /**
     * The caller's onActivityResult gets back its own requestCode, with the uploaded address under
     * UPLOAD_AVATAR_URL.
     */
    public static void startAvatarActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AvatarSetActivity.class), requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_avatar_set;
    }

    @Override
    protected void initLayout() {
        mAvatarIv = (ImageView) findViewById(R.id.avatar);
        findViewById(R.id.left_back).setOnClickListener(this);
        findViewById(R.id.btn_choose).setOnClickListener(this);
    }

    @Override
    protected void requestData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_back:
                finish();
                break;
            case R.id.btn_choose:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE_REQ_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled pick and a result with no Uri all return silently.
        if (requestCode != PICK_IMAGE_REQ_CODE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The whole image is decoded into one Bitmap, which is both shown and handed to the
        // upload.
        Bitmap bitmap = decodeImage(data.getData());
        if (bitmap == null) {
            ToastUtil.showS(this, "图片读取失败");
            return;
        }
        // The preview is set before the upload, so it stays on screen even if the upload fails.
        mAvatarIv.setImageBitmap(bitmap);
        showLoading();
        AvatarUtil.doUploadPicReq(this, bitmap);
    }

    private Bitmap decodeImage(Uri uri) {
        try {
            InputStream inputStream = getContentResolver().openInputStream(uri);
            // openInputStream can return null, and that is treated like a read failure.
            if (inputStream == null) {
                return null;
            }
            // decodeStream returns null for data that is not an image, which also leads to the
            // read-failure toast.
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onUploadCallback(final String msg, final String tip) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                // msg carries the uploaded avatar's address, empty when the upload failed.
                if (StringUtils.isEmpty(msg)) {
                    ToastUtil.showS(AvatarSetActivity.this, tip);
                    return;
                }
                Intent data = new Intent();
                data.putExtra(Constants.UPLOAD_AVATAR_URL, msg);
                // Leaving by the back button gives the caller no data; only this path returns
                // RESULT_OK.
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
