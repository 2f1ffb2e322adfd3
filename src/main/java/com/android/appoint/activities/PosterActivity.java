/*
 * Builds a shareable poster from a ShareExtraData passed in the intent and can save it as an
 * image. initLayout fills the project image, QR code and texts from that extra, then requests the
 * user's avatar and name, which OnGetAvatarNameCb places on the poster. Saving writes the poster
 * content view to a PNG on a background handler thread and asks the media scanner to index it.
 * Opening and closing both use the same slide animation pair.
 */
package com.android.appoint.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.appoint.app.BaseActivity;
import com.android.appoint.bean.ShareExtraData;
import com.android.appoint.network.ucenter.NameAvatarUtil;
import com.android.common.threads.HandlerThreadFactory;
import com.android.common.utils.BitmapUtils;
import com.android.common.utils.FileUtils;
import com.android.common.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.pelmeto.yuyuedao.R;

import java.io.File;

public class PosterActivity extends BaseActivity implements View.OnClickListener, NameAvatarUtil.GetAvatarNameListener {

    private View mPosterContent;

    private ImageView mAvatarIv;

    private ImageView mImageIv;

    private TextView mUserNameTv;

    private TextView mProjectTv;

    private TextView mProjectDetailTv;

    private ImageView mQrIv;

    private TextView mSaveBtn;

    private ImageView mCloseBtn;

    private ShareExtraData mExtra;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_poster;
    }


    @Override
    protected void initLayout() {
        mPosterContent = findViewById(R.id.poster_content);

        mAvatarIv = (ImageView) findViewById(R.id.avatar);
        mImageIv = (ImageView) findViewById(R.id.image);
        mUserNameTv = (TextView) findViewById(R.id.user_name);
        mProjectTv = (TextView) findViewById(R.id.project);
        mProjectDetailTv = (TextView) findViewById(R.id.project_detail);
        mQrIv = (ImageView) findViewById(R.id.qr_image);
        mSaveBtn = (TextView) findViewById(R.id.save_btn);
        mCloseBtn  = (ImageView) findViewById(R.id.close);

        mSaveBtn.setOnClickListener(this);
        mCloseBtn.setOnClickListener(this);
        mExtra = (ShareExtraData) getIntent().getSerializableExtra("share_extra_key");
        // Without the extra there is nothing to draw, so the screen shows an error toast and
        // closes at once.
        if (mExtra != null) {
            Glide.with(this).load(mExtra.showImg).into(mImageIv);
            Glide.with(this).load(mExtra.QrCode).into(mQrIv);
            mProjectTv.setText(mExtra.ProjectName);
            // An empty detail hides its line instead of leaving a blank row.
            if (TextUtils.isEmpty(mExtra.ProjectDetail)) {
                mProjectDetailTv.setVisibility(View.GONE);
            } else {
                mProjectDetailTv.setText(mExtra.ProjectDetail);
            }
            // The loading indicator stays until the avatar and name callback returns.
            showLoading();
            NameAvatarUtil.doGetAvatarNameReq(this);
        } else {
            ToastUtil.showS(this, "海报信息生成错误!");
            finish();
        }
    }

    @Override
    protected void requestData() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.save_btn) {
            savePoster();
        } else if (id == R.id.close) {
            finish();
        }
    }

    private void savePoster() {
        HandlerThreadFactory.getHandlerThread("XHR_Background_HandlerThread").post(new Runnable() {
            @Override
            public void run() {
                FileUtils.fileIsExistsbyType(FileUtils.PathType.APP_PHOTOS);
                // The time-stamped name gives each save its own file: "qr_", then the current
                // millisecond count, then ".png".
                String name = "qr_" + System.currentTimeMillis() + ".png";
                String picPath = FileUtils.DIR_PHOTO_CRASH + File.separator + name;
                // The bitmap comes from mPosterContent, the container of the whole poster, and is
                // written to picPath.
                BitmapUtils.saveBitmap(mPosterContent, picPath);
                ToastUtil.showS(PosterActivity.this, "海报已保存" + picPath);

                // The scan broadcast lets gallery apps see the new file.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(new File(picPath)));
                PosterActivity.this.sendBroadcast(intent);
            }
        });
    }


    public static void startPosterActivity(Context context, Bundle data) {
        Intent intent = new Intent(context, PosterActivity.class);
        // A null bundle starts the poster with no extra, which initLayout then rejects.
        if (data != null) {
            intent.putExtras(data);
        }
        context.startActivity(intent);
        // The transition can only be overridden when the caller is an Activity.
        if (context instanceof Activity) {
            ((Activity)context).overridePendingTransition(R.animator.from_botom_to_in, R.animator.from_botom_to_out);
        }
    }

    /**
     * Overridden so that every close, whether by the close button or by back, plays the same exit
     * animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.animator.from_botom_to_in, R.animator.from_botom_to_out);
    }

    @Override
    public void OnGetAvatarNameCb(final NameAvatarUtil.NameAvatarData data, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                // When the lookup fails, the poster keeps whatever avatar and name the layout
                // started with and shows the message.
                if (data == null) {
                    showToast(message);
                    return;
                }
                Glide.with(PosterActivity.this).load(data.Avatar).into(mAvatarIv);
                mUserNameTv.setText(data.UserName);
            }
        });
    }
}
