/*
 * Drives the personal settings screen under Robolectric. The first test opens it from the Me tab's
 * avatar, picks a sex on the wheel popup and uploads an image through the avatar screen. It then
 * saves a new name and age, and checks that the Me page passes the new values into the next
 * settings intent. The second test checks the order of the save button's checks and that a refused
 * save keeps the screen open.
 */
package com.android.appoint.activities.me.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.appoint.AppTest;
import com.android.appoint.activities.MainActivity;
import com.android.appoint.fragment.MePersonalFragmentTest;
import com.pelmeto.yuyuedao.R;
import com.zyyoona7.wheel.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The profile: sex from the wheel, name, age and a new avatar, then shown on the Me page. */
public class PersonalSettingActivityTest extends AppTest {

    @Test
    public void editedProfileShowsOnMePage() throws Exception {
        login(NORMAL_MOBILE);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View me = MePersonalFragmentTest.openMeTab(main);
        me.findViewById(R.id.civ_head).performClick();
        // The click only records the intent in the shadow, so the test builds the settings
        // activity from that intent itself, with the extras the Me page put in.
        Intent opened = shadowOf(main.get()).getNextStartedActivity();
        PersonalSettingActivity setting = Robolectric.buildActivity(PersonalSettingActivity.class, opened).setup().get();
        assertEquals("男", ((TextView) setting.findViewById(R.id.tv_sex)).getText().toString());

        setting.findViewById(R.id.re_sex).performClick();
        // The sex picker is a popup window, not part of the activity's view tree, so its content
        // is reached through the application shadow's latest popup.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView<?>) popup.findViewById(R.id.wheelView)).setSelectedItemPosition(1);
        // Position 1 on the wheel gives the second sex, which the label shows once confirm is
        // pressed, and which is later sent as sex 2.
        popup.findViewById(R.id.confirm).performClick();
        assertEquals("女", ((TextView) setting.findViewById(R.id.tv_sex)).getText().toString());

        setting.findViewById(R.id.avatar_set).performClick();
        // This intent is handed back to receiveResult further down, so the shadow can match the
        // result to this pending request.
        Intent avatarIntent = shadowOf(setting).getNextStartedActivityForResult().intent;
        AvatarSetActivity avatar = Robolectric.buildActivity(AvatarSetActivity.class, avatarIntent).setup().get();
        avatar.findViewById(R.id.btn_choose).performClick();
        Intent pick = shadowOf(avatar).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The pick result carries a file uri for the 8 by 8 PNG that image() writes, and the
        // avatar screen is expected to upload it and then finish.
        shadowOf(avatar).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image())));
        // The upload runs asynchronously, so the result intent can only be read once the avatar
        // screen is finishing.
        await(avatar::isFinishing);
        Intent result = shadowOf(avatar).getResultIntent();
        String url = result.getStringExtra("upload_avatar_url");
        // The url is also the assertion message, so a failure prints the url that came back.
        assertTrue(url, url.startsWith(server.baseUrl()));
        shadowOf(setting).receiveResult(avatarIntent, Activity.RESULT_OK, result);

        ((EditText) setting.findViewById(R.id.et_username)).setText("张大明");
        ((EditText) setting.findViewById(R.id.et_age)).setText("31");
        ((EditText) setting.findViewById(R.id.et_pass)).setText("H1234567");
        setting.findViewById(R.id.save_btn).performClick();
        await(setting::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // The test relies on pause and resume making the Me page load the profile again, because
        // the new name is only awaited after this.
        main.pause().resume();
        await(() -> "张大明".equals(text(me, R.id.tv_name)));
        me.findViewById(R.id.civ_head).performClick();
        opened = shadowOf(main.get()).getNextStartedActivity();
        // The extra keys must match the ones the Me page puts into the intent exactly.
        assertEquals(url, opened.getStringExtra("iamgeUrl"));
        assertEquals(2, opened.getIntExtra("sex", 0));
        assertEquals(31, opened.getIntExtra("age", 0));
    }

    @Test
    public void commitRefusesEmptyNameAndPassCard() throws Exception {
        login(NORMAL_MOBILE);
        // These extras stand in for what the Me page would pass, and the empty pass value makes
        // the pass card check fail.
        Intent intent = new Intent().putExtra("username", "张小明").putExtra("age", 30)
                .putExtra("MOBILE", NORMAL_MOBILE).putExtra("identity", "A123456(7)").putExtra("pass", "");
        PersonalSettingActivity setting = Robolectric.buildActivity(PersonalSettingActivity.class, intent).setup().get();
        ((EditText) setting.findViewById(R.id.et_username)).setText(" ");
        // A name of only a space counts as empty, so the first save stops at the name check.
        setting.findViewById(R.id.save_btn).performClick();
        assertEquals("请输入用户名称", ShadowToast.getTextOfLatestToast());
        ((EditText) setting.findViewById(R.id.et_username)).setText("张小明");
        // An age left empty is not asked for: the check goes on to the pass card.
        ((EditText) setting.findViewById(R.id.et_age)).setText("");
        setting.findViewById(R.id.save_btn).performClick();
        assertEquals("请输入通行证号", ShadowToast.getTextOfLatestToast());
        // Neither refused save may finish the screen.
        assertEquals(false, setting.isFinishing());
    }

    private static File image() throws Exception {
        // The file is written into the app's cache directory, and each call truncates and rewrites
        // it.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(file);
        // A blank 8 by 8 ARGB bitmap is compressed to PNG, and quality 100 is ignored for the
        // lossless PNG format.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }
}
