/*
 * Logs in as a normal user, checks the visit records reached from the Me tab, then moves through
 * the appointments screen to the comment screen of a booking on tab 3. A blank comment is refused
 * with a toast and real text is accepted. `CommentListUtil` is then called directly to find the
 * new comment first in the list, with the commenter's name. `rows` is the shared helper that waits
 * for a pull-to-refresh list to show a given count.
 */
package com.android.appoint.activities.me.personal;

import static com.android.appoint.activities.me.personal.PersonalMyAppointmentActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.android.appoint.AppTest;
import com.android.appoint.fragment.MePersonalFragmentTest;
import com.android.appoint.network.comment.CommentListRsp;
import com.android.appoint.network.comment.CommentListUtil;
import com.pelmeto.yuyuedao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Visit records, and a comment on a visit that then shows among the project's comments. */
public class PersonalClinicActivityTest extends AppTest {

    @Test
    public void visitIsListedAndItsCommentIsStored() throws Exception {
        login(NORMAL_MOBILE);
        View me = MePersonalFragmentTest.openMeTab();
        me.findViewById(R.id.ll_clinic).performClick();
        // The Me tab's view has the hosting activity as its context; that activity's shadow yields
        // the intent the click started.
        Intent opened = shadowOf((Activity) me.getContext()).getNextStartedActivity();
        PersonalClinicActivity clinic = Robolectric.buildActivity(PersonalClinicActivity.class, opened).setup().get();
        ListView list = rows(clinic, 1);
        assertEquals("就诊项目：女性体检套餐", text(list.getChildAt(0), R.id.tv_project));

        me.findViewById(R.id.ll_my_appointment).performClick();
        opened = shadowOf((Activity) me.getContext()).getNextStartedActivity();
        PersonalMyAppointmentActivity appointments = Robolectric.buildActivity(PersonalMyAppointmentActivity.class, opened).setup().get();
        // The first tab's single row is awaited before switching, so the switch does not race the
        // initial load.
        rows(appointments, 1);
        appointments.findViewById(R.id.rb_tab3).performClick();
        // Tab 3 lists one booking, and that row carries the comment button.
        list = rows(appointments, 1);
        list.getChildAt(0).findViewById(R.id.btn_comment).performClick();
        opened = shadowOf(appointments).getNextStartedActivity();
        PersonalCommentActivity comment = Robolectric.buildActivity(PersonalCommentActivity.class, opened).setup().get();

        ((EditText) comment.findViewById(R.id.et_commemt)).setText("  ");
        comment.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) comment.findViewById(R.id.et_commemt)).setText("报告讲解很清楚");
        comment.findViewById(R.id.btn_commit).performClick();
        // The success toast appears only after the asynchronous submit, hence the wait.
        await(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));

        final List<CommentListRsp.CommentInfo> comments = new ArrayList<>();
        // The listener appends each delivered list of comments into `comments`.
        CommentListUtil.GetCommentListListener listener = (l, all, msg) -> comments.addAll(l);
        CommentListUtil.doGetCommentListReq(listener, 2, 2);
        // The new comment is expected at index 0 of the first delivery.
        await(() -> listener != null && !comments.isEmpty());
        assertEquals("报告讲解很清楚", comments.get(0).Message);
        assertEquals("张小明", comments.get(0).UserName);
    }
}
