/*
 * Opens the agent's card from the Me tab and checks the name and mobile shown, then presses the
 * save button twice. The first press is made without storage permission and expects a refusal
 * toast and no file. The second press comes after the permission is granted and expects a
 * non-empty `qrcode.jpg` and a media-scanner broadcast that names the file.
 */
package com.android.appoint.activities.me.intermediary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.android.appoint.AppTest;
import com.android.appoint.config.Constants;
import com.android.appoint.fragment.MeFragment;
import com.android.appoint.fragment.MeFragmentAgencyTest;
import com.pelmeto.yuyuedao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** The agent's card from the Me tab's QR icon; its QR image is saved once storage may be written. */
public class QrCodeShareActivityTest extends AppTest {

    @Test
    public void cardSavesQrImageOnlyWithStoragePermission() throws Exception {
        login(AGENCY_MOBILE);
        MeFragment me = MeFragmentAgencyTest.openMeTab();
        me.getView().findViewById(R.id.iv_qrcode).performClick();
        Intent intent = MeFragmentAgencyTest.opened(me);
        QrCodeShareActivity card = Robolectric.buildActivity(QrCodeShareActivity.class, intent).setup().get();
        assertEquals("李经理", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("13800000002", ((TextView) card.findViewById(R.id.tv_mobile)).getText().toString());
        File saved = new File(Constants.APP_SAVE_SD_PATH, "qrcode.jpg");
        // The file is removed first, so a copy left by an earlier run cannot satisfy the existence
        // and size checks.
        saved.delete();

        card.findViewById(R.id.btn_qrcode).performClick();
        assertEquals("没有保存权限，图片保存失败", ShadowToast.getTextOfLatestToast());
        // The refusal must also leave nothing on disk, not just show the toast.
        assertFalse(saved.exists());

        // The permission is granted on the application's shadow; the running card screen sees it
        // on the next press without being rebuilt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        card.findViewById(R.id.btn_qrcode).performClick();
        assertTrue(saved.length() > 0);
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The newest broadcast is taken, since the save has just sent it.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        // The scan request's data `Uri` must point at the same absolute path as the saved file.
        assertEquals(saved.getAbsolutePath(), scan.getData().getPath());
    }
}
