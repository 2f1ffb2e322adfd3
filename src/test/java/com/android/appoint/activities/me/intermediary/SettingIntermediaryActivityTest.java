/*
 * Opens the settings screen from the Me tab's head image, changes the avatar, renames the agent
 * and saves. The test then asks `MePersonalModel` for the profile to confirm the stored values.
 * Activity results are passed by hand: the picked file goes to `AvatarSetActivity`, and once that
 * screen finishes, its result code and intent are handed to the settings screen with
 * `receiveResult`. `photo` supplies the picked image as an 8×8 PNG in the cache directory.
 */
package com.android.appoint.activities.me.intermediary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;

import com.android.appoint.AppTest;
import com.android.appoint.activities.me.personal.AvatarSetActivity;
import com.android.appoint.entity.me.personal.MePersonalInfoResp;
import com.android.appoint.fragment.MeFragment;
import com.android.appoint.fragment.MeFragmentAgencyTest;
import com.android.appoint.model.MePersonalModel;
import com.pelmeto.yuyuedao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The agent changes name and avatar from the Me tab's head and saves; the profile then has both. */
public class SettingIntermediaryActivityTest extends AppTest {

    @Test
    public void newNameAndAvatarAreSaved() throws Exception {
        login(AGENCY_MOBILE);
        MeFragment me = MeFragmentAgencyTest.openMeTab();
        me.getView().findViewById(R.id.civ_head).performClick();
        SettingIntermediaryActivity setting = Robolectric.buildActivity(SettingIntermediaryActivity.class,
                MeFragmentAgencyTest.opened(me)).setup().get();
        EditText name = setting.findViewById(R.id.et_username);
        assertEquals("李经理", name.getText().toString());

        setting.findViewById(R.id.civ_head).performClick();
        // The intent is kept because `receiveResult` on the settings screen needs the intent it
        // started in order to match the request.
        Intent avatarIntent = shadowOf(setting).getNextStartedActivity();
        final AvatarSetActivity avatar = Robolectric.buildActivity(AvatarSetActivity.class, avatarIntent).setup().get();
        avatar.findViewById(R.id.btn_choose).performClick();
        Intent pick = shadowOf(avatar).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // This answers the pending `GET_CONTENT` request with a file `Uri`, as an image picker
        // would.
        shadowOf(avatar).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        // The avatar screen finishes once it has handled the picked image; only then are its
        // result code and intent set.
        await(avatar::isFinishing);
        shadowOf(setting).receiveResult(avatarIntent, shadowOf(avatar).getResultCode(), shadowOf(avatar).getResultIntent());

        // The name is changed after the avatar result has arrived, so a single save sends both.
        name.setText("李店长");
        setting.findViewById(R.id.btn_save).performClick();
        // The settings screen finishes when the save succeeds, which marks that the server side
        // has both values.
        await(setting::isFinishing);

        // A one-element array lets the lambda store the response, since a lambda may only capture
        // effectively final locals.
        final MePersonalInfoResp[] profile = new MePersonalInfoResp[1];
        MePersonalModel.MePersonalListener listener = (rsp, msg) -> profile[0] = rsp;
        MePersonalModel.doPostMePersonalMobile(listener);
        await(() -> listener != null && profile[0] != null);
        assertEquals("李店长", profile[0].Data.UserName);
        // The avatar path is passed as the assertion message, so a failure shows the actual stored
        // path.
        assertTrue(profile[0].Data.Avatar, profile[0].Data.Avatar.contains("/upload/avatar_2_"));
    }

    /** A small picture in the phone's storage, as the image picker would give it. */
    static File photo() throws Exception {
        // A solid 8×8 bitmap is enough for a decodable image. PNG is lossless, so the quality
        // value 100 does not change the output.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // Try-with-resources closes the stream before the file is returned, so the whole image is
        // on disk. Each call overwrites `photo.png`.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
