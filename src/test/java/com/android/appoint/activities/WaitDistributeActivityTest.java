/*
 * Checks how an agency hands waiting customers to team members. The list loads two customers, and
 * distributing with none selected toasts a prompt. Selecting the first row marks its icon, and
 * distributing then opens a single-choose dialog. Choosing the wheel's third member and confirming
 * drops that customer, leaves the other at row 0, and toasts the count and the member's name. A
 * new screen then loads only one customer, so the change outlasts the first screen.
 */
package com.android.appoint.activities;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.android.appoint.AppTest;
import com.android.appoint.view.SingleChooseDialog;
import com.android.common.contrarywind.view.WheelView;
import com.pelmeto.yuyuedao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The manager hands a waiting customer to a team member; the customer leaves the list. */
public class WaitDistributeActivityTest extends AppTest {

    @Test
    public void distributedCustomerLeavesTheList() throws Exception {
        login(AGENCY_MOBILE);
        WaitDistributeActivity activity = Robolectric.buildActivity(WaitDistributeActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recyclerview);
        await(() -> list.getChildCount() == 2);

        activity.findViewById(R.id.btn_distribute).performClick();
        assertEquals("请选择要分配的客户", ShadowToast.getTextOfLatestToast());

        list.getChildAt(0).performClick();
        // The looper is idled so work posted by the row click runs before the icon's selected
        // state is read.
        ShadowLooper.idleMainLooper();
        assertEquals(true, list.getChildAt(0).findViewById(R.id.select_icon).isSelected());
        activity.findViewById(R.id.btn_distribute).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof SingleChooseDialog);
        Dialog managers = ShadowDialog.getLatestDialog();
        ((WheelView) managers.findViewById(R.id.wheelview)).setCurrentItem(2);
        managers.findViewById(R.id.sure).performClick();
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("周先生", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("已分配1位客户给陈顾问", ShadowToast.getTextOfLatestToast());

        WaitDistributeActivity again = Robolectric.buildActivity(WaitDistributeActivity.class).setup().get();
        final RecyclerView fresh = again.findViewById(R.id.recyclerview);
        // Counting children of a freshly built screen shows that the list reloads with one
        // customer.
        await(() -> fresh.getChildCount() == 1);
    }
}
