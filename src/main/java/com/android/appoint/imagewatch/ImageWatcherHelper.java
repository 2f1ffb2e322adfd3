/*
 * Shows an ImageWatcher over an activity. The watcher is built lazily on the first show and kept
 * for later ones. It is added to android.R.id.content only while it has no parent, so a show after
 * dismiss attaches it again. The list and start page are then passed on.
 */
package com.android.appoint.imagewatch;

import android.app.Activity;
import android.net.Uri;
import android.view.ViewGroup;

import java.util.List;

/**
 * Description : 图片预览-在 Activity 的内容之上全屏显示图片
 */
public class ImageWatcherHelper {

    private final Activity mActivity;
    private final ImageWatcher.Loader mLoader;
    private ImageWatcher mImageWatcher;

    private ImageWatcherHelper(Activity activity, ImageWatcher.Loader loader) {
        mActivity = activity;
        mLoader = loader;
    }

    public static ImageWatcherHelper with(Activity activity, ImageWatcher.Loader loader) {
        return new ImageWatcherHelper(activity, loader);
    }

    /**
     * Lays the watcher over the activity's content and shows the images from initPosition.
     */
    public void show(List<Uri> urlList, int initPosition) {
        // One watcher per helper, built on first use with the helper's loader.
        if (mImageWatcher == null) {
            mImageWatcher = new ImageWatcher(mActivity, mLoader);
        }
        // dismiss takes the watcher out of its parent, so it may need adding again; adding a view
        // that still has a parent would throw.
        if (mImageWatcher.getParent() == null) {
            ViewGroup content = (ViewGroup) mActivity.findViewById(android.R.id.content);
            content.addView(mImageWatcher, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mImageWatcher.show(urlList, initPosition);
    }
}
