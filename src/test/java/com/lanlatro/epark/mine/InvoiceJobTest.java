/*
 * Runs electronic invoices end to end against the test park server, with one signed-in account and
 * one paid order for each test. chooseAndGoOn ticks the payment on the road or lot tab, checks the
 * row and the total, and opens the input screen from the started intent. submit fills the title
 * and e-mail, goes through the confirm and success dialogs, and expects the screen to finish with
 * RESULT_OK. Results are checked in the server's member record: invoices, amounts and the invoiced
 * flag on the pay record. Other tests cover refusal and a bad e-mail, the history list, and the
 * detail and its downloaded PDF.
 */
package com.lanlatro.epark.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlatro.epark.TestServers;
import com.lanlatro.epark.mine.ui.activity.ElectronicInvoiceAreaActivity;
import com.lanlatro.epark.mine.ui.activity.ElectronicInvoiceDetailActivity;
import com.lanlatro.epark.mine.ui.activity.ElectronicInvoiceInputActivity;
import com.lanlatro.epark.mine.ui.activity.ElectronicInvoiceRecordActivity;
import com.lanlatro.epark.mine.ui.fragment.ElectronicInvoiceParkFragment;
import com.lanlatro.epark.mine.ui.fragment.ElectronicInvoiceRoadFragment;
import com.lanlatro.epark.pub.shangrao.R;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import parkserver.Members;

/** Electronic invoices: the plans of the road and lot tabs, the application, the history, the detail and its PDF. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceJobTest {

    @BeforeClass
    public static void server() {
        TestServers.park();
    }

    @Test
    public void applyForAnInvoiceOfARoadPaymentWithTitleAndEmail() {
        String phone = "13900000311";
        TestServers.signIn(phone, "pass311");
        // The last argument picks a road payment when true and a lot payment when false, matching
        // the tab used later.
        MineScreens.paidOrder(phone, "赣E31101", true);
        Members.Member member = MineScreens.member(phone);
        // Amounts are whole cents; yuan turns them into the two-decimal text the screens show.
        long paid = member.payRecords.get(0).amount;

        Intent intent = MineScreens.tapMineItem("ITEM_MINE_INVOICE");
        assertEquals(ElectronicInvoiceAreaActivity.class.getName(), intent.getComponent().getClassName());
        Activity input = chooseAndGoOn(MineScreens.open(ElectronicInvoiceAreaActivity.class, intent),
                ElectronicInvoiceRoadFragment.class, member.payRecords.get(0));
        // The input screen prefills the price as yuan with the currency suffix.
        assertEquals(yuan(paid) + "元", ((TextView) input.findViewById(R.id.et_invoice_price)).getText().toString());
        submit(input, "张三", "zhangsan@example.com");

        // Exactly one invoice is recorded, for the full paid amount, and the pay record is then
        // marked invoiced.
        assertEquals(1, member.invoices.size());
        Members.Invoice invoice = member.invoices.get(0);
        assertEquals("张三", invoice.title);
        assertEquals("zhangsan@example.com", invoice.email);
        assertEquals(paid, invoice.amount);
        assertTrue(member.payRecords.get(0).invoiced);
    }

    @Test
    public void aLotPaymentFromTheLotTabIsInvoicedOnceForItsAmount() {
        String phone = "13900000312";
        TestServers.signIn(phone, "pass312");
        // A lot payment, so the lot tab is used to pick it.
        MineScreens.paidOrder(phone, "赣E31201", false);
        Members.Member member = MineScreens.member(phone);
        long paid = member.payRecords.get(0).amount;

        AppCompatActivity area = MineScreens.open(ElectronicInvoiceAreaActivity.class, new Intent());
        Activity input = chooseAndGoOn(area, ElectronicInvoiceParkFragment.class, member.payRecords.get(0));
        submit(input, "某某公司", "office@example.com");
        assertEquals(paid, member.invoices.get(0).amount);
    }

    @Test
    public void aRefusedApplicationShowsTheServersMessageAndAnInvalidEmailCannotBeSent() {
        String phone = "13900000313";
        TestServers.signIn(phone, "pass313");
        MineScreens.paidOrder(phone, "赣E31301", true);
        Members.Member member = MineScreens.member(phone);
        Activity input = chooseAndGoOn(MineScreens.open(ElectronicInvoiceAreaActivity.class, new Intent()),
                ElectronicInvoiceRoadFragment.class, member.payRecords.get(0));
        ((EditText) input.findViewById(R.id.et_invoice_company)).setText("张三");
        ((EditText) input.findViewById(R.id.et_invoice_email)).setText("zhangsan@example");
        // An e-mail without a top-level domain keeps the submit button disabled.
        assertFalse(input.findViewById(R.id.btn_invoice_input).isEnabled());

        // The payment is invoiced elsewhere meanwhile.
        member.payRecords.get(0).invoiced = true;
        ((EditText) input.findViewById(R.id.et_invoice_email)).setText("zhangsan@example.com");
        // The invoiced flag was set on the server after the screen loaded, so only the server can
        // refuse this application.
        MineScreens.click(input.findViewById(R.id.btn_invoice_input));
        MineScreens.click(ShadowDialog.getLatestDialog().findViewById(R.id.invoice_confirm_submit));
        // String.valueOf turns a missing toast into the text "null", so the poll keeps going
        // instead of throwing.
        MineScreens.await("refusal shown", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("不可开票"));
        assertFalse(input.isFinishing());
        // After a refusal the screen stays open and no invoice is recorded.
        assertTrue(member.invoices.isEmpty());
    }

    @Test
    public void theHistoryListsTheInvoiceAndItsDetailOpensThePdf() throws Exception {
        String phone = "13900000314";
        TestServers.signIn(phone, "pass314");
        MineScreens.paidOrder(phone, "赣E31401", true);
        Members.Member member = MineScreens.member(phone);
        Activity input = chooseAndGoOn(MineScreens.open(ElectronicInvoiceAreaActivity.class, new Intent()),
                ElectronicInvoiceRoadFragment.class, member.payRecords.get(0));
        submit(input, "李四", "lisi@example.com");
        Members.Invoice invoice = member.invoices.get(0);
        // The apply time is formatted in this pattern in the default zone, to compare with the
        // screens below.
        String applied = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(invoice.applyTime));

        AppCompatActivity area = MineScreens.open(ElectronicInvoiceAreaActivity.class, new Intent());
        // The history link lives inside the road tab's fragment view, not the activity's own
        // layout.
        MineScreens.click(fragment(area, ElectronicInvoiceRoadFragment.class).getView().findViewById(R.id.tx_invoice_histroy));
        Intent history = shadowOf(area).getNextStartedActivity();
        assertEquals(ElectronicInvoiceRecordActivity.class.getName(), history.getComponent().getClassName());
        Activity records = MineScreens.open(ElectronicInvoiceRecordActivity.class, history);
        RecyclerView list = list(records.getWindow().getDecorView());
        // Two rows; the invoice's row is at position 1.
        MineScreens.await("history shown", () -> list.getAdapter().getItemCount() == 2);
        tap(list, 1);
        assertTrue(MineScreens.texts(records.getWindow().getDecorView()).contains(applied));
        Intent detail = shadowOf(records).getNextStartedActivity();
        // The detail is keyed by the invoice id in the "invoiceid" extra.
        assertEquals(invoice.id, detail.getStringExtra("invoiceid"));

        Activity screen = MineScreens.open(ElectronicInvoiceDetailActivity.class, detail);
        MineScreens.await("detail shown", () -> MineScreens.texts(screen.getWindow().getDecorView()).contains("李四"));
        String shown = MineScreens.texts(screen.getWindow().getDecorView());
        assertTrue(shown, shown.contains("lisi@example.com") && shown.contains(yuan(invoice.amount) + "元")
                && shown.contains(applied));

        // Storage permissions are granted before the tap, since the PDF is saved to a file that
        // the test reads back.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MineScreens.click(screen.findViewById(R.id.tx_invoice_detail_pdf));
        // A one-element array lets the lambda keep the intent it consumed.
        Intent[] opened = new Intent[1];
        // getNextStartedActivity consumes the intent, so it is stored inside the condition when it
        // turns non-null.
        MineScreens.await("pdf opened", () -> (opened[0] = shadowOf(screen).getNextStartedActivity()) != null);
        // The started intent wraps the viewing intent in EXTRA_INTENT; its type and data carry the
        // PDF.
        Intent view = opened[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", view.getType());
        byte[] pdf = Files.readAllBytes(new File(view.getData().getPath()).toPath());
        // ISO-8859-1 maps each byte to one char, so the binary file decodes without loss before
        // the header and the amount are searched.
        assertTrue(new String(pdf, "ISO-8859-1").startsWith("%PDF") && new String(pdf, "ISO-8859-1").contains(yuan(invoice.amount)));
    }

    /** Waits for the tab's plans, ticks the payment's row, checks the row and the total and goes on to the input screen. */
    private static Activity chooseAndGoOn(AppCompatActivity area, Class<? extends Fragment> tab, Members.PayRecord record) {
        // The tab's fragment view holds the list and the buttons, so lookups go through it.
        View page = fragment(area, tab).getView();
        RecyclerView list = list(page);
        // Two rows are expected, with the payment's row at position 1.
        MineScreens.await("plans shown", () -> list.getAdapter().getItemCount() == 2);
        // Select all, untick the row, then select all again: the row ends ticked.
        assertTrue(page.findViewById(R.id.ll_invoice_all).isShown());
        MineScreens.click(page.findViewById(R.id.ll_invoice_all));
        tap(list, 1);
        MineScreens.click(page.findViewById(R.id.ll_invoice_all));
        String total = yuan(record.amount);
        View row = row(list, 1);
        String shown = MineScreens.texts(row);
        // The tick shows as the check box's selected state, not a checked state.
        assertTrue(shown, row.findViewById(R.id.cb_invoice_area_child).isSelected() && shown.contains(record.order.placeName())
                && shown.contains(total + "元"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(record.time)),
                ((TextView) row.findViewById(R.id.tx_invoice_time)).getText().toString());
        // The type label depends on which tab the row came from.
        assertEquals(tab == ElectronicInvoiceRoadFragment.class ? "路内停车" : "停车场",
                ((TextView) row.findViewById(R.id.tx_invoice_park_type)).getText().toString());
        // The total is shown without the currency suffix.
        assertEquals(total, ((TextView) page.findViewById(R.id.tx_check_info_money)).getText().toString());
        MineScreens.click(page.findViewById(R.id.btn_invoice_next));
        // Next opens the input screen; its intent is taken from the area activity.
        Intent next = shadowOf(area).getNextStartedActivity();
        assertEquals(ElectronicInvoiceInputActivity.class.getName(), next.getComponent().getClassName());
        return MineScreens.open(ElectronicInvoiceInputActivity.class, next);
    }

    /** Fills title and e-mail, confirms twice and waits until the screen closes with RESULT_OK. */
    private static void submit(Activity input, String title, String email) {
        ((EditText) input.findViewById(R.id.et_invoice_company)).setText(title);
        ((EditText) input.findViewById(R.id.et_invoice_email)).setText(email);
        // Submit first opens a confirm dialog that repeats the title and e-mail.
        MineScreens.click(input.findViewById(R.id.btn_invoice_input));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(shown(confirm).contains(title + "|" + email));
        MineScreens.click(confirm.findViewById(R.id.invoice_confirm_submit));
        // shown treats a null dialog as empty, so polling can start before the success dialog
        // appears.
        MineScreens.await("submitted", () -> shown(ShadowDialog.getLatestDialog()).contains("开票申请已提交"));
        // Confirming the success prompt sets the result and finishes the input screen.
        MineScreens.click(ShadowDialog.getLatestDialog().findViewById(R.id.prompt_sub));
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
        assertTrue(input.isFinishing());
    }

    private static String shown(Dialog dialog) {
        // Returns an empty string for a null dialog, so callers can poll before any dialog exists.
        return dialog == null ? "" : MineScreens.texts(dialog.getWindow().getDecorView());
    }

    private static Fragment fragment(AppCompatActivity activity, Class<? extends Fragment> type) {
        // Matches on the exact class, so a subclass of type is not found.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == type) {
                return f;
            }
        }
        // Ends the test when the tab fragment is not attached.
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    private static RecyclerView list(View root) {
        // The list inside the pull-to-refresh wrapper holds the rows.
        return ((PullToRefreshRecyclerView) root.findViewById(R.id.ptr_electronic_invoice)).getRefreshableView();
    }

    /**
     * Package-private so other tests here can tap rows too.
     */
    static void tap(RecyclerView list, int position) {
        MineScreens.click(row(list, position));
    }

    private static View row(RecyclerView list, int position) {
        // A fixed 480 by 1600 measure and layout makes the list bind its rows; without a layout
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Fails with the position when the row is off screen or the list is too short.
        assertNotNull("row " + position + " shown", holder);
        return holder.itemView;
    }

    private static String yuan(long cents) {
        // Splits cents into yuan and two-digit cents: 1234 gives 12.34 and 5 gives 0.05; amounts
        // are expected to be non-negative.
        return (cents / 100) + "." + String.format("%02d", cents % 100);
    }
}
