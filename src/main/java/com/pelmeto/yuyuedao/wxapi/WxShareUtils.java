/*
 * Builds WeChat share requests for text, image, music, video, web page and mini program content,
 * sends them through the API object kept in BaseApplication, and reports the outcome to a caller's
 * callback. Each send method first checks that WeChat is installed, then registers the share
 * receiver, fills in a WXMediaMessage with a thumbnail where one applies, and calls sendReq.
 * WXEntryActivity later broadcasts the result, and the receiver maps its error code to one
 * callback method before unregistering itself. The callback field is shared, so a newer send
 * replaces the callback of one still waiting.
 */
package com.pelmeto.yuyuedao.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.support.v4.content.LocalBroadcastManager;

import com.android.appoint.app.BaseApplication;
import com.android.common.utils.ToastUtil;
import com.pelmeto.yuyuedao.wxapi.callback.WxShareCallBack;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;

public class WxShareUtils {

    private Context mContext;
    private IWXAPI mApi;
    /**
     * Thumbnails are scaled to 100 by 100 pixels before PNG encoding.
     */
    private final int THUMB_SIZE = 100;
    private WxShareCallBack mWxShareCallBack;
    /**
     * Handles the share-result broadcast, mapping the response code to one callback method per
     * result.
     */
    private BroadcastReceiver mShareReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives -1, which falls to the default branch and reaches
            // onWxShareError(-1).
            int i = intent.getIntExtra(WxUtils.WXWXENTRYACTIVITYRESPONECODE, -1);
            switch (i) {
                case BaseResp.ErrCode.ERR_OK:
                    //正确返回
                    mWxShareCallBack.onWxShareSuccess();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    //取消
                    mWxShareCallBack.onWxShareCancel();
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    //权限被拒绝
                    mWxShareCallBack.onWxShareRufuse();
                    break;
                default:
                    //其他错误
                    mWxShareCallBack.onWxShareError(i);
                    break;
            }
            // Unregistering after the first result means one registration handles one share
            // outcome.
            onDestroyWxShare();
        }
    };

    /**
     * Takes the API object from BaseApplication rather than creating one, so all instances use the
     * same one.
     */
    public WxShareUtils(Context context) {
        mContext = context;
        mApi = BaseApplication.mWxApi;
    }

    /**
     * Must run before sendReq so the receiver is in place when WXEntryActivity broadcasts the
     * result.
     */
    private void onWxShareCreate(WxShareCallBack wxShareCallBack) {
        mWxShareCallBack = wxShareCallBack;
        IntentFilter filter = new IntentFilter();
        filter.addAction(WxUtils.WXENTRYACTIVITYSHARE);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mShareReceiver, filter);
    }

    private void onDestroyWxShare() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mShareReceiver);
    }

    /**
     * The text is set both as the message content and as its description; shareType becomes the
     * request scene.
     */
    public void sendWXTextObject(WxShareCallBack wxShareCallBack, String text, int shareType) {
        if (!mApi.isWXAppInstalled()) {
            ToastUtil.showS(mContext, "您还未安装微信");
            return;
        }
        // Registration happens only after the install check passes, so a call that shows the toast
        // leaves nothing registered.
        onWxShareCreate(wxShareCallBack);
        //初始化一个WXTextObject对象，填写分享的文本内容
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;
        //用WXTextObject构造一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        //设置WXMediaMessage的描述
        msg.description = text;
        //构造一个Req，SendMessageToWX.Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Each request gets a tag made of the type plus the current time in milliseconds.
        req.transaction = buildTransaction("text");  //唯一
        req.message = msg;
        req.scene = shareType;
        //调用api接口发送数据到微信
        mApi.sendReq(req);
    }

    public void sendWXImageObject(WxShareCallBack wxShareCallBack, Bitmap bitmap, int shareType) {
        if (!mApi.isWXAppInstalled()) {
            ToastUtil.showS(mContext, "您还未安装微信");
            return;
        }
        onWxShareCreate(wxShareCallBack);
        // The full bitmap becomes the image content, and a scaled copy becomes the thumbnail.
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = imageObject;

        //设置缩略图
        Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        // The scaled thumbnail is recycled once encoded; the image object still holds the caller's
        // bitmap.
        byte[] bytes = bmpToByteArray(newBitmap, true);
        mediaMessage.thumbData = bytes;
        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = mediaMessage;
        req.scene = shareType;
        //调用Api接口，发送数据到微信
        mApi.sendReq(req);
    }

    /**
     * 分享音乐
     *
     * @param WxShareCallBack wxShareCallBack
     * @param musicUrl        音乐url
     * @param title           标题
     * @param description     描述
     * @param bitmap          图片
     * @param shareType       分享类型
     */
    public void sendWXMusicObject(WxShareCallBack WxShareCallBack, String musicUrl, String title, String description, Bitmap bitmap, int shareType) {
        if (!mApi.isWXAppInstalled()) {
            ToastUtil.showS(mContext, "您还未安装微信");
            return;
        }
        onWxShareCreate(WxShareCallBack);
        //初始化WXMusicObject，填写url
        WXMusicObject musicObject = new WXMusicObject();
        musicObject.musicUrl = musicUrl;
        //用WXMusicObject对象初始化一个WXMediaMessage对象
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = musicObject;
        //填写标题、描述
        mediaMessage.title = title;
        mediaMessage.description = description;
        //构造缩略图
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        // Recycles the thumbnail only when createScaledBitmap made a new bitmap; if the source was
        // already 100 by 100 the same object comes back, and the caller's bitmap is left usable.
        mediaMessage.thumbData = bmpToByteArray(thumbBmp, thumbBmp != bitmap);
        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("music");
        req.message = mediaMessage;
        req.scene = shareType;
        //调用api接口，发送数据到微信
        mApi.sendReq(req);
    }

    /**
     * 分享视频
     *
     * @param WxShareCallBack wxShareCallBack
     * @param url             url
     * @param title           标题
     * @param description     描述
     * @param bitmap          图片
     * @param shareType       分享类型
     */
    public void sendWXVideoObject(WxShareCallBack WxShareCallBack, String url, String title, String description, Bitmap bitmap, int shareType) {
        if (!mApi.isWXAppInstalled()) {
            ToastUtil.showS(mContext, "您还未安装微信");
            return;
        }
        onWxShareCreate(WxShareCallBack);
        //初始化一个WXVideoObject，填写url
        WXVideoObject videoObject = new WXVideoObject();
        videoObject.videoUrl = url;
        //用WXVideoObject构造一个mediaMessage
        WXMediaMessage mediaMessage = new WXMediaMessage(videoObject);
        mediaMessage.title = title;
        mediaMessage.description = description;
        // Same thumbnail handling as the music share: the caller's bitmap is recycled only if
        // scaling returned it unchanged.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        mediaMessage.thumbData = bmpToByteArray(thumbBmp, thumbBmp != bitmap);
        //构建一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("video");
        req.message = mediaMessage;
        req.scene = shareType;
        //调用API接口，发送数据到微信
        mApi.sendReq(req);
    }

    /**
     * 分享网页
     *
     * @param WxShareCallBack wxShareCallBack
     * @param url             链接
     * @param title           标题
     * @param description     描述
     * @param bitmap          图片
     * @param shareType       分享类型
     */
    public void sendWXWebpageObject(WxShareCallBack WxShareCallBack, String url, String title, String description, Bitmap bitmap, int shareType) {
        if (!mApi.isWXAppInstalled()) {
            ToastUtil.showS(mContext, "您还未安装微信");
            return;
        }
        onWxShareCreate(WxShareCallBack);
        //初始化一个WXWebPageObject对象，填写url
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        //用WXWebPageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
        //填充标题和描述
        mediaMessage.title = title;
        mediaMessage.description = description;
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        // The bitmap comparison keeps the caller's image alive when it already matches the
        // thumbnail size.
        mediaMessage.thumbData = bmpToByteArray(thumbBmp, thumbBmp != bitmap);
        //构建一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = mediaMessage;
        req.scene = shareType;
        //调用API接口，发送数据到微信
        mApi.sendReq(req);
    }

    /**
     * Unlike the other send methods this takes no shareType: the scene is fixed to a chat session.
     * The type argument selects the mini program build, as the comment below lists.
     */
    public void sendWXMiniProgramObject(WxShareCallBack WxShareCallBack, String url, int type, String id, String path, String title, String description, Bitmap bitmap) {
        if (!mApi.isWXAppInstalled()) {
            ToastUtil.showS(mContext, "您还未安装微信");
            return;
        }
        onWxShareCreate(WxShareCallBack);
        //初始化一个WXMiniProgramObject对象，填充url
        WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
        //支持低版本的url
        miniProgramObject.webpageUrl = url;
        //正式版 = 0 测试版 = 1 体验板 = 2
        miniProgramObject.miniprogramType = type;
        //小程序原始id
        miniProgramObject.userName = id;
        //小程序的页面路径
        miniProgramObject.path = path;
        //用WXMiniProgramObject对象初始化一个WXMediaMessage对象
        WXMediaMessage mediaMessage = new WXMediaMessage(miniProgramObject);
        //填写小程序标题
        mediaMessage.title = title;
        mediaMessage.description = description;
        // The thumbnail is the caller's bitmap unscaled, and it is recycled after encoding, so the
        // caller must not use that bitmap again.
        mediaMessage.thumbData = bmpToByteArray(bitmap, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Uses the same "webpage" tag prefix as sendWXWebpageObject, so tags alone do not tell the
        // two apart.
        req.transaction = buildTransaction("webpage");
        req.message = mediaMessage;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        //调用api接口，发送数据到微信
        mApi.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // For example type "text" at time 1234 gives "text1234"; a null type gives only the time
        // digits, "1234".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 压缩图片，并转为byte[]
     */
    private byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        //outstr用来存储输出该图片的数组
        ByteArrayOutputStream outstr = new ByteArrayOutputStream();
        //将bmp内容压缩成PNG，不压缩质量（0~100），输出到outstr里
        bmp.compress(Bitmap.CompressFormat.PNG, 100, outstr);
        // The pixels are already written to the stream by this point, so recycling the bitmap does
        // not affect the returned bytes.
        if (needRecycle) {
            //在数组里的内容不再需要时，清理此实例
            bmp.recycle();
        }
        //再将outstr数组中的数据内容转成byte数组，并赋值给result
        byte[] result = outstr.toByteArray();
        // Closing a ByteArrayOutputStream does not change the bytes already copied into result.
        try {
            outstr.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Meant for teardown: unregisters the share receiver in case no result arrived, then detaches
     * the API object.
     */
    public void releaseLeaks() {
        try {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mShareReceiver);
        } catch (IllegalArgumentException e) {
            //未注册或已注销
        }
        // The detached object is the one held in BaseApplication, which other users of that field
        // share.
        if (mApi != null) {
            mApi.detach();
        }
    }

}
