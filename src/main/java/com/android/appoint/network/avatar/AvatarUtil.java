/*
 * Uploads an avatar image through NetWorkHelper and reports the outcome to an UploadPicListener.
 * The Bitmap overload first writes the image to a file inside a task posted to a handler thread,
 * then hands the saved path to the path overload, which starts the upload. Listeners are held only
 * through WeakReference, so results are dropped silently once the listener has been collected.
 * Every failure reports an empty first argument together with a message.
 */
package com.android.appoint.network.avatar;

import android.graphics.Bitmap;

import com.android.appoint.network.HttpCode;
import com.android.appoint.network.NetWorkHelper;
import com.android.common.threads.HandlerThreadFactory;
import com.android.common.utils.FileUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class AvatarUtil {

    private static final String TAG = "AvatarUtil";

    private static final String UPLOAD_AVATAR_METHOD = "/UCenter/UploadUserAvatar";

    private static final String IMAGE_FILE_NAME = "temp_head_image.jpg";

    public static void doUploadPicReq(final UploadPicListener listener, final Bitmap bitmap) {
        // The posted task holds only this weak reference, so a pending save does not keep the
        // listener alive.
        final WeakReference<UploadPicListener> listenerRef = new WeakReference<UploadPicListener>(listener);
        HandlerThreadFactory.getHandlerThread("XHR_Background_HandlerThread").post(
                new Runnable() {
                    @Override
                    public void run() {
                        // Saving happens later, in the posted task; if the listener is gone by
                        // then, null is passed on and every callback is skipped.
                        String path = FileUtils.saveBitmap(bitmap, IMAGE_FILE_NAME);
                        doUploadPicReq(listenerRef.get(), path);
                    }
                }
        );
    }

    public static void doUploadPicReq(final UploadPicListener listener, String path) {
        final WeakReference<UploadPicListener> listenerRef = new WeakReference<UploadPicListener>(listener);
        // The name keeps the leading slash: "/data/img/temp_head_image.jpg" gives
        // "/temp_head_image.jpg"; a path without any slash makes lastIndexOf return -1 and
        // substring throw.
        String name = path.substring(path.lastIndexOf("/"), path.length());
        NetWorkHelper.getInstance().uploadPngPic(UPLOAD_AVATAR_METHOD, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                UploadPicListener listener = listenerRef.get();
                if (listener != null) {
                    listener.onUploadCallback("", "服务器异常");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                UploadPicListener listener = listenerRef.get();
                if (code == HttpCode.RESULT_OK) {
                    // string() reads the whole body and closes it, which is why only the non-200
                    // branch calls close explicitly.
                    String result = response.body().string();
                    Gson gson = new Gson();
                    UploadPicResponse objRsp = gson.fromJson(result, UploadPicResponse.class);
                    if (objRsp.Code == HttpCode.RESULT_OK_CODE) {
                        if (listener != null) {
                            listener.onUploadCallback(objRsp.Data, objRsp.Message);
                        }
                        return;
                    } else {
                        if (listener != null) {
                            listener.onUploadCallback("", objRsp.Message);
                            return;
                        }
                    }
                } else {
                    response.close();
                    if (listener != null) {
                        listener.onUploadCallback("", "服务器异常");
                    }
                }
            }
        }, path, name);
    }
}
