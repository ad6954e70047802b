/*
 * Walks one member's feedback from sending to reading a reply, against the test park server. The
 * complaint screen is reached through the mine tab. After the text is sent, its success dialog is
 * confirmed and the stored entry is read back from the server's member record. The history screen
 * must then show that entry with its status and time. A reply is written straight into the
 * server's record before the detail screen is opened by id. All waits poll through
 * MineScreens.await.
 */
package com.lanlatro.epark.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.lanlatro.epark.TestServers;
import com.lanlatro.epark.mine.ui.activity.ComplaintActivity;
import com.lanlatro.epark.mine.ui.activity.FeedbackActivity;
import com.lanlatro.epark.mine.ui.activity.FeedbackDetailsActivity;
import com.lanlatro.epark.mine.ui.activity.FeedbackHistoryActivity;
import com.lanlatro.epark.pub.shangrao.R;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import parkserver.Members;

/** Feedback: sending a complaint from the mine tab, the history of it, and a replied one's detail. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest {

    @BeforeClass
    public static void server() {
        TestServers.park();
    }

    @Test
    public void sendFeedbackThenSeeItInTheHistoryAndTheRepliedDetail() {
        String phone = "13900000331";
        TestServers.signIn(phone, "pass331");
        Intent intent = MineScreens.tapMineItem("ITEM_MINE_FEEDBACK");
        assertEquals(ComplaintActivity.class.getName(), intent.getComponent().getClassName());
        Activity complaint = MineScreens.open(ComplaintActivity.class, intent);
        // The send button is disabled while the text is empty.
        assertFalse(complaint.findViewById(R.id.complain_btn).isEnabled());
        ((EditText) complaint.findViewById(R.id.edit_complaint)).setText("中山路泊位\n地锁损坏");
        MineScreens.click(complaint.findViewById(R.id.complain_btn));
        // getLatestDialog is null until a dialog appears, so the null check comes before reading
        // its texts.
        MineScreens.await("sent", () -> ShadowDialog.getLatestDialog() != null
                && MineScreens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("已提交成功"));
        // Confirming the success prompt closes the complaint screen.
        MineScreens.click(ShadowDialog.getLatestDialog().findViewById(R.id.prompt_sub));
        assertTrue(complaint.isFinishing());
        Members.Member member = MineScreens.member(phone);
        // The line break typed in the text is gone in the stored content.
        assertEquals("中山路泊位地锁损坏", member.feedback.get(0).content);

        // FeedbackActivity is opened directly with an empty intent rather than through the mine
        // tab.
        Activity feedback = MineScreens.open(FeedbackActivity.class, new Intent());
        MineScreens.click(feedback.findViewById(R.id.feedback_history));
        Intent historyIntent = MineScreens.nextScreen(feedback);
        assertEquals(FeedbackHistoryActivity.class.getName(), historyIntent.getComponent().getClassName());
        Activity history = MineScreens.open(FeedbackHistoryActivity.class, historyIntent);
        RecyclerView list = ((PullToRefreshRecyclerView) history.findViewById(R.id.feedback_history_ptr)).getRefreshableView();
        // Exactly one row: only the feedback just sent.
        MineScreens.await("history shown", () -> list.getAdapter().getItemCount() == 1);
        String shown = MineScreens.texts(history.getWindow().getDecorView());
        // The time is expected in this pattern in the default time zone, built from the stored
        // millisecond time.
        assertTrue(shown, shown.contains("中山路泊位地锁损坏") && shown.contains("处理中")
                && shown.contains(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(member.feedback.get(0).time))));

        // The reply arrives; its notification opens the detail with the feedback's id.
        member.feedback.get(0).reply = "已安排维修";
        // The reply is set on the server's own member object, so the detail request reads it
        // without another send.
        Activity detail = MineScreens.open(FeedbackDetailsActivity.class,
                new Intent().putExtra("id", member.feedback.get(0).id));
        // Waits for the replied status, which only shows once the detail has loaded with the
        // reply.
        MineScreens.await("detail shown", () -> MineScreens.texts(detail.getWindow().getDecorView()).contains("已回复"));
        String detailShown = MineScreens.texts(detail.getWindow().getDecorView());
        assertTrue(detailShown, detailShown.contains("中山路泊位地锁损坏") && detailShown.contains("已安排维修"));
    }
}
