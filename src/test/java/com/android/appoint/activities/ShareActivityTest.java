/*
 * Drives a vaccine's share flow end to end. A logged-in user opens a vaccine detail and taps share
 * until the detail has started an activity, and the share screen is built from that intent. Each
 * share target is tapped: both WeChat targets must toast the not-installed message, and the screen
 * stays open. Saving the picture finishes the share screen and starts the poster screen, which is
 * built from that intent and given time to load the user's name and avatar before it saves. The
 * saved file's path is cut out of the toast text, and the file is checked to be non-empty and to
 * decode as an image.
 */
package com.android.appoint.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.appoint.AppTest;
import com.pelmeto.yuyuedao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** A vaccine shared with no WeChat, QQ or Weibo app here; its poster drawn and saved. */
public class ShareActivityTest extends AppTest {

    @Test
    public void sharingNeedsWeChatAndThePosterIsSaved() throws Exception {
        login(NORMAL_MOBILE);
        // vid 1 selects the vaccine whose name the poster is later checked to show.
        VaccinDetailActivity detail = Robolectric.buildActivity(VaccinDetailActivity.class,
                new Intent().putExtra("vid", 1)).setup().get();
        // Share does nothing until the detail has loaded.
        await(() -> {
            detail.findViewById(R.id.share).performClick();
            return shadowOf(detail).peekNextStartedActivity() != null;
        });
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        share.findViewById(R.id.share_to_pengyouquan).performClick();
        assertEquals("您还未安装微信", ShadowToast.getTextOfLatestToast());
        // The toast is cleared so the next wait cannot pass on the toast left by the moments tap.
        ShadowToast.reset();
        // The mini program card is sent once its picture has loaded.
        share.findViewById(R.id.share_to_wechat).performClick();
        await(() -> "您还未安装微信".equals(ShadowToast.getTextOfLatestToast()));
        share.findViewById(R.id.share_to_qq).performClick();
        share.findViewById(R.id.share_to_weibo).performClick();
        // The QQ and Weibo taps must not close the screen, unlike the save tap below.
        assertFalse(share.isFinishing());

        share.findViewById(R.id.share_save_pic).performClick();
        assertTrue(share.isFinishing());
        PosterActivity poster = Robolectric.buildActivity(PosterActivity.class,
                shadowOf(share).getNextStartedActivity()).setup().get();
        TextView userName = poster.findViewById(R.id.user_name);
        await(() -> "张小明".equals(userName.getText().toString())
                && ((ImageView) poster.findViewById(R.id.avatar)).getDrawable() != null);
        assertEquals("九价HPV疫苗", ((TextView) poster.findViewById(R.id.project)).getText().toString());

        poster.findViewById(R.id.save_btn).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("海报已保存"));
        // The toast text is the fixed prefix followed by the file path, so dropping the prefix's
        // length leaves the path.
        File saved = new File(ShadowToast.getTextOfLatestToast().substring("海报已保存".length()));
        assertTrue(saved.length() > 0);
        assertNotNull(android.graphics.BitmapFactory.decodeFile(saved.getPath()));
    }
}
