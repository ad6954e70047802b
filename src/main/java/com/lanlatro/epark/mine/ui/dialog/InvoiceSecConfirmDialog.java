/*
 * Confirmation dialog shown before an invoice is submitted. Content is set in onCreate, so callers
 * must call show() before setButtonListeners or showInvoiceInfo, because both look up views from
 * that layout. The dialog never dismisses itself; the listeners passed in decide what a tap does.
 */
package com.lanlatro.epark.mine.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanlatro.epark.pub.shangrao.R;

/**
 * 开票二次确认: shows the invoice title, e-mail, amount and tax number before the submit. The
 * views exist once show() has run.
 */
public class InvoiceSecConfirmDialog extends Dialog {

    public InvoiceSecConfirmDialog(Context context) {
        // Uses the CustomProgressDialog style rather than the default dialog theme.
        super(context, R.style.CustomProgressDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_invoice_sec_confirm);
    }

    /**
     * The listeners take the place of any set before; a cancel tap does nothing unless
     * cancelListener dismisses the dialog.
     */
    public void setButtonListeners(View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        findViewById(R.id.invoice_confirm_submit).setOnClickListener(confirmListener);
        findViewById(R.id.invoice_confirm_cancel).setOnClickListener(cancelListener);
    }

    public void showInvoiceInfo(String title, String email, String amount, String code) {
        ((TextView) findViewById(R.id.invoice_confirm_title)).setText(title);
        ((TextView) findViewById(R.id.invoice_confirm_email)).setText(email);
        ((TextView) findViewById(R.id.invoice_confirm_amount)).setText(amount);
        TextView codeView = (TextView) findViewById(R.id.invoice_confirm_code);
        codeView.setText(code);
        // A null or empty tax number hides its field entirely instead of showing a blank line.
        codeView.setVisibility(TextUtils.isEmpty(code) ? View.GONE : View.VISIBLE);
    }
}
