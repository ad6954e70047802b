/*
 * Binds the twelve views of the invoice detail screen into the activity's fields and releases them
 * on unbind. Each field is looked up by id under the root view and cast to its declared type,
 * failing immediately if a view is missing or of the wrong class. unbind clears the stored
 * activity first, so a repeated call is detected and rejected before any field is touched again.
 * Once unbind has run, every bound field is null, so the activity must not touch these views
 * afterwards.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;

@SuppressWarnings("all")
public class ElectronicInvoiceDetailActivity_ViewBinding implements Unbinder {
  private ElectronicInvoiceDetailActivity target;

  @UiThread
  public ElectronicInvoiceDetailActivity_ViewBinding(ElectronicInvoiceDetailActivity target) {
    // Uses the decor view as the root, so ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElectronicInvoiceDetailActivity_ViewBinding(ElectronicInvoiceDetailActivity target,
      View source) {
    this.target = target;

    target.btnDetailState = Utils.findRequiredViewAsType(source, R.id.btn_invoice_detail_state, "field 'btnDetailState'", Button.class);
    target.rlInvoicedView = Utils.findRequiredViewAsType(source, R.id.rl_invoiced_view, "field 'rlInvoicedView'", RelativeLayout.class);
    target.txPdf = Utils.findRequiredViewAsType(source, R.id.tx_invoice_detail_pdf, "field 'txPdf'", TextView.class);
    target.txDetailEmail = Utils.findRequiredViewAsType(source, R.id.tx_invoice_detail_email, "field 'txDetailEmail'", TextView.class);
    target.txDetailTime = Utils.findRequiredViewAsType(source, R.id.tx_invoice_detail_time, "field 'txDetailTime'", TextView.class);
    target.txDetailCompany = Utils.findRequiredViewAsType(source, R.id.tx_invoice_detail_company, "field 'txDetailCompany'", TextView.class);
    target.txDetailContent = Utils.findRequiredViewAsType(source, R.id.tx_invoice_detail_content, "field 'txDetailContent'", TextView.class);
    target.txDetailPrice = Utils.findRequiredViewAsType(source, R.id.tx_invoice_detail_price, "field 'txDetailPrice'", TextView.class);
    target.txDetailApplyTime = Utils.findRequiredViewAsType(source, R.id.tx_invoice_detail_apply_time, "field 'txDetailApplyTime'", TextView.class);
    target.invoice_input_tips = Utils.findRequiredViewAsType(source, R.id.tx_invoice_input_tips, "field 'invoice_input_tips'", TextView.class);
    // Looked up without a cast because the field is declared as a plain View.
    target.ll_detail_company_code = Utils.findRequiredView(source, R.id.ll_detail_company_code, "field 'll_detail_company_code'");
    target.tx_invoice_detail_code = Utils.findRequiredViewAsType(source, R.id.tx_invoice_detail_code, "field 'tx_invoice_detail_code'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElectronicInvoiceDetailActivity target = this.target;
    // Throws on a second unbind, since target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnDetailState = null;
    target.rlInvoicedView = null;
    target.txPdf = null;
    target.txDetailEmail = null;
    target.txDetailTime = null;
    target.txDetailCompany = null;
    target.txDetailContent = null;
    target.txDetailPrice = null;
    target.txDetailApplyTime = null;
    target.invoice_input_tips = null;
    target.ll_detail_company_code = null;
    target.tx_invoice_detail_code = null;
  }
}
