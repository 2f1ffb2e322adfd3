/*
 * Offers share choices for one item, described by a ShareExtraData and an integer origin code from
 * the launching intent. It sends that item to WeChat, WeChat Moments, QQ or Weibo, or hands it on
 * to PosterActivity. initLayout reads both extras and registers the Weibo handler before any
 * button can be pressed, and each share path reads mExtra. The WeChat mini program path loads the
 * item's image with Glide and converts it to a bitmap before sending. QQ results return through
 * onActivityResult while mTencent is set, and finish deletes the temporary image when the origin
 * code is 4.
 */
package com.android.appoint.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.android.appoint.app.StatusBarFitActivity;
import com.android.appoint.bean.ShareExtraData;
import com.android.appoint.config.Constants;
import com.android.common.share.QQShareUtils;
import com.pelmeto.yuyuedao.wxapi.WxShareUtils;
import com.pelmeto.yuyuedao.wxapi.callback.WxShareCallBack;
import com.android.common.threads.HandlerThreadFactory;
import com.android.common.utils.ImageDecodeUtil;
import com.android.common.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.pelmeto.yuyuedao.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareActivity extends StatusBarFitActivity implements View.OnClickListener, IUiListener, WxShareCallBack {

    public static final String SHARE_H5_URL = "http://api.sample-app.example/downloadApp";
    private static final String APP_NAME = "示例应用";

    private Tencent mTencent;
    private ShareExtraData mExtra;
    /**
     * Origin code read from share_from_key, 0 when absent; shareToWechat picks a page path from
     * it, and finish deletes mExtra.showImg when it is 4.
     */
    private int mShareFrom = 0;
    WbShareHandler shareHandler;

    /**
     * Pixel size that Glide is asked to load the mini program cover image at in shareToWechat.
     */
    public static final int SHARE_WECHAT_IMAGE_WITH = 200;
    public static final int SHARE_WECHAT_IMAGE_HEIGHT = 160;
    //小程序原始id
    public static final String SMALL_PROGRAM_ORIGN_ID = "YOUR_MINI_PROGRAM_ORIGINAL_ID";
    // 0正式版/1开发版/2体验版
    public static final int SMALL_PROGRAM_TYPE = 0;
    //小程序路径
    private static final String SHARE_AGENCY_PATH = "/pages/index/index?uId=";
    /**
     * The id is appended directly after the query key.
     */
    private static final String SHARE_VACCIN_PATH = "/pages/detailCenter/vaccineDetail/vaccineDetail?vId=";
    private static final String SHARE_EXAMINATION_PATH = "/pages/detailCenter/medicalDetail/medicalDetail?meId=";
    private String mShareTitle;
    private Bitmap mSharePosterBitmap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    protected void initLayout() {
        // These keys must match what callers of startShareActivity put in the bundle; without them
        // mExtra stays null and mShareFrom 0. The save-picture button forwards mExtra under the
        // same key.
        mExtra = (ShareExtraData) getIntent().getSerializableExtra("share_extra_key");
        mShareFrom = getIntent().getIntExtra("share_from_key", 0);
        findViewById(R.id.cancel_share).setOnClickListener(ShareActivity.this);
        findViewById(R.id.share_save_pic).setOnClickListener(ShareActivity.this);
        findViewById(R.id.share_to_wechat).setOnClickListener(this);
        findViewById(R.id.share_to_pengyouquan).setOnClickListener(this);
        findViewById(R.id.share_to_qq).setOnClickListener(this);
        findViewById(R.id.share_to_weibo).setOnClickListener(this);
        // Creating and registering the Weibo handler here means shareHandler is ready before the
        // Weibo button can call sendMultiMessage.
        initWeiBo();
    }

    @Override
    protected void requestData() {

    }

    /**
     * bundle may be null, and the activity then starts without extras. The slide-in transition is
     * applied only when context is an Activity, because overridePendingTransition exists only
     * there; finish plays the same animation pair on the way out.
     */
    public static void startShareActivity(final Context context, Bundle bundle) {
        Intent intent = new Intent(context, ShareActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.animator.from_botom_to_in, R.animator.from_botom_to_out);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The save-picture button opens PosterActivity with the same extra
        // and closes this screen, while the share buttons leave it open.
        int id = v.getId();
        if (id == R.id.cancel_share) {
            finish();
        } else if (id == R.id.share_save_pic) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("share_extra_key", mExtra);
            PosterActivity.startPosterActivity(this, bundle);
            finish();
        } else if (id == R.id.share_to_wechat) {
            shareToWechat();
        } else if (id == R.id.share_to_pengyouquan) {
            shareToFriendMoments(false);
        } else if (id == R.id.share_to_qq) {
            shareToQQ(false);
        } else if (id == R.id.share_to_weibo) {
            sendMultiMessage(true, true);
        }
    }

    @Override
    public void finish() {
        // 分享文章时展示图是临时文件，退出时删除
        if (mShareFrom == 4) {
            // Runs on every finish, including the cancel and save-picture buttons, and treats
            // showImg as a local file path; a file that does not exist is skipped.
            File file = new File(mExtra.showImg);
            if (file.exists()) {
                file.delete();
            }
        }
        super.finish();
        overridePendingTransition(R.animator.from_botom_to_in, R.animator.from_botom_to_out);
    }

    private void initWeiBo() {
        WbSdk.install(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.sina.com",
                "email,direct_messages_read,direct_messages_write," +
                        "friendships_groups_read,friendships_groups_write,statuses_to_me_read," +
                        "follow_app_official_microblog," + "invitation_write"));
        shareHandler = new WbShareHandler(this);
        shareHandler.registerApp();
    }

    /**
     * The Weibo button passes true for both flags, so the message carries the text object and the
     * share icon; a false flag leaves that part unset.
     */
    private void sendMultiMessage(final boolean hasText, final boolean hasImage) {
        // 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        if (hasText) {
            weiboMessage.textObject = getWeiBoTextObj();
        }
        if (hasImage) {
            weiboMessage.imageObject = getWeiboImageObj(this);
        }
        shareHandler.shareMessage(weiboMessage, false);
    }


    /**
     * @return 微博文本消息对象
     */
    private TextObject getWeiBoTextObj() {
        TextObject textObject = new TextObject();
        // For a project named X the text is X, a space, then SHARE_H5_URL.
        textObject.text = mExtra.ProjectName + " " + SHARE_H5_URL;
        textObject.title = APP_NAME;
        textObject.actionUrl = "http://www.baidu.com";
        return textObject;
    }

    /**
     * 创建图片消息对象。
     *
     * @return 图片消息对象。
     */
    private ImageObject getWeiboImageObj(Context context) {
        ImageObject imageObject = new ImageObject();
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.yuyuedao_share_icon);
        imageObject.setImageObject(bitmap);
        return imageObject;
    }


    /**
     * 分享到QQ
     */
    private void shareToQQ(boolean isQzone) {
        // shareQQ returns the Tencent instance, kept so onActivityResult knows a QQ share is
        // pending; this activity is passed as the IUiListener.
        QQShareUtils qqShareUtils = new QQShareUtils(this);
        mTencent = qqShareUtils.shareQQ(APP_NAME, mExtra.ProjectName, SHARE_H5_URL, "http://api.sample-app.example/upload/logo.png", APP_NAME, this);

    }


    /**
     * 分享到微信朋友圈
     */
    private void shareToFriendMoments(boolean isWepy) {
        WxShareUtils wxSendMessageAndLoginUtils = new WxShareUtils(this);
        Drawable drawable = getResources().getDrawable(R.mipmap.yuyuedao_share_icon);
        // The share icon is scaled to 100 by 100 pixels as the thumbnail. The last argument 1
        // selects Moments, matching sharePosterToWechat, which passes 1 when isPengyouquan is
        // true.
        Bitmap bitmap = Bitmap.createScaledBitmap(ImageDecodeUtil.drawableToBitmap(drawable), 100, 100, true);
        wxSendMessageAndLoginUtils.sendWXWebpageObject(this, SHARE_H5_URL, APP_NAME, mExtra.ProjectName, bitmap, 1);
    }

    /**
     * 分享海报到微信
     *
     * @param isPengyouquan 为true时分享到朋友圈
     */
    private void sharePosterToWechat(boolean isPengyouquan) {
        if (mSharePosterBitmap == null) {
            ToastUtil.showS(this, "海报出错，请重新合成");
            return;
        }
        WxShareUtils messageAndLoginUtils = new WxShareUtils(this);
        messageAndLoginUtils.sendWXImageObject(this, mSharePosterBitmap, isPengyouquan ? 1 : 0);
    }


    /**
     * 分享到微信
     *
     */
    private void shareToWechat() {
        String converpath = "";
        String title = mExtra.ProjectName;
        String des = mExtra.ProjectDetail;
        // Picks the mini program page by origin code. 3 appends meid to the examination path and 2
        // appends vId to the vaccine path. 4 appends ArtId to the vaccine path and swaps in
        // APP_NAME and a fixed description. Any other code leaves converpath at its initial value.
        // For example, code 2 with vId 15 gives SHARE_VACCIN_PATH followed by 15.
        if (mShareFrom == 3) {
            converpath = SHARE_EXAMINATION_PATH + mExtra.meid;
        } else if (mShareFrom == 2) {
            converpath = SHARE_VACCIN_PATH + mExtra.vId;
        } else if (mShareFrom == 4) {
            converpath = SHARE_VACCIN_PATH + mExtra.ArtId;
            title = APP_NAME;
            des = "文章详情";
        }
        final String converpath1 = converpath;
        final String title1 = title;
        final String des1 = des;
        // Sending waits for Glide to deliver the cover image at 200 by 160; if loading fails,
        // onResourceReady is never called and nothing is sent.
        Glide.with(this).load(mExtra.showImg).into(new SimpleTarget<Drawable>(SHARE_WECHAT_IMAGE_WITH, SHARE_WECHAT_IMAGE_HEIGHT) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                WxShareUtils wxSendMessageAndLoginUtils = new WxShareUtils(ShareActivity.this);
                Bitmap bitmap = drawableToBitmap(resource);
                wxSendMessageAndLoginUtils.sendWXMiniProgramObject(ShareActivity.this, SHARE_H5_URL, SMALL_PROGRAM_TYPE, SMALL_PROGRAM_ORIGN_ID, converpath1, title1, des1, bitmap);

            }
        });

    }

    /**
     * Drawable图片转换成bitmap图片
     */
    public final static Bitmap drawableToBitmap(Drawable drawable) {
        // A drawable with no intrinsic size reports -1 here, which createBitmap rejects, so the
        // input needs real dimensions.
        int width = drawable.getIntrinsicWidth();// 取drawable的长宽
        int height = drawable.getIntrinsicHeight();
        // Non-opaque drawables get ARGB_8888 to keep alpha, and opaque ones get RGB_565 at half
        // the memory. A 200 by 160 image takes 128000 bytes in ARGB_8888 and 64000 in RGB_565.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);// 建立对应bitmap
        Canvas canvas = new Canvas(bitmap);// 建立对应bitmap的画布
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);// 把drawable内容画到画布中
        return bitmap;
    }

    //保存图片到相册
    private final int SAVE_PHOTO_SUCCESS = 1;
    private final int SAVE_PHOTO_FAILED = 2;
    /**
     * Bound to the main looper so toasts can follow results posted from a background thread; other
     * message codes are ignored.
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SAVE_PHOTO_SUCCESS:
                    ToastUtil.showS(ShareActivity.this, "保存成功");
                    break;
                case SAVE_PHOTO_FAILED:
                    ToastUtil.showS(ShareActivity.this, "保存失败");
                    break;
            }
        }
    };

    /**
     * Runs the work on a named background HandlerThread so file I/O stays off the main thread. The
     * file is named by the current time in milliseconds, with no extension. Success is judged by
     * whether that file exists afterwards, not by saveBitmap's return value. When it exists, a
     * media scanner broadcast is sent for it.
     */
    private void savePhoto() {
        //开启子线程保存
        HandlerThreadFactory.getHandlerThread("XHR_Background_HandlerThread").post(new Runnable() {
            @Override
            public void run() {
                //保存目录
                String dirPath = Constants.APP_SAVE_SD_PATH + "/savephoto";
                //保存路径及图片名称
                String path = dirPath + "/" + System.currentTimeMillis();
                //保存bitmap图片
                saveBitmap(null, dirPath, path);
                //产生图片路径
                File file = new File(path);
                //如果图片存在
                if (file.exists()) {
                    //建立广播
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(file);
                    intent.setData(uri);

                    //不为空则发送广播
                    Activity act = getActivity();
                    if (act != null)
                        act.sendBroadcast(intent);
                    //发送成功处理
                    Message successMessage = Message.obtain();
                    successMessage.what = SAVE_PHOTO_SUCCESS;
                    mUiHandler.sendMessage(successMessage);

                } else {
                    //发送失败处理
                    Message faildMessage = Message.obtain();
                    faildMessage.what = SAVE_PHOTO_FAILED;
                    mUiHandler.sendMessage(faildMessage);
                }
            }
        });

    }

    /**
     * 保存bitmap图片
     *
     * @param bitmap   所要保存的图片
     * @param dirPath  所要保存的目录
     * @param filePath 图片路径
     * @return 图片的绝对路径，失败时为null
     */
    public static String saveBitmap(Bitmap bitmap, String dirPath, String filePath) {
        //bitmap为空或者filepath为空直接返回
        if (null == bitmap || null == filePath) {
            // Returns null without touching the disk when bitmap or filePath is null.
            return null;
        }
        //产生存放文件的目录
        File path = new File(dirPath);
        //如果目录不存在建立该目录
        if (!path.exists()) {
            path.mkdirs();
        }
        File file;
        file = new File(filePath);
        //若文件存在则删除
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos;
        //建立新文件
        try {
            file.createNewFile();
            fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect; an IOException while
            // creating or writing the file makes the method return null.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        //返回图片的路径 path
        return file.getAbsolutePath();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to Tencent only while a QQ share is pending, then clears mTencent so
        // a later, unrelated result is not forwarded.
        super.onActivityResult(requestCode, resultCode, data);
        if (mTencent != null) {

            Tencent.onActivityResultData(requestCode, resultCode, data, ShareActivity.this);
            mTencent = null;
        }

    }


    /**
     * The QQ and WeChat callbacks are all empty, so share outcomes produce no feedback on this
     * screen.
     */
    @Override
    public void onComplete(Object o) {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(UiError uiError) {

    }

    @Override
    public void onWxShareSuccess() {

    }

    @Override
    public void onWxShareRufuse() {

    }

    @Override
    public void onWxShareError(int i) {

    }

    @Override
    public void onWxShareCancel() {

    }
}
