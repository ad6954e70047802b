/*
 * Binds ElectronicInvoiceParkFragment's views from the inflated layout and wires its click
 * handlers. The constructor looks up nine views by id into the fragment's fields, then puts
 * debouncing click listeners on four more views. Two of these route to btnClick and two to
 * onViewClick, both of which switch on the view id. Those four views are kept in private fields so
 * unbind can detach their listeners as well as clear the fields.
 */
package com.lanlatro.epark.mine.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;

public class ElectronicInvoiceParkFragment_ViewBinding implements Unbinder {
    private ElectronicInvoiceParkFragment target;

    @UiThread
    public ElectronicInvoiceParkFragment_ViewBinding(ElectronicInvoiceParkFragment target, View source) {
        this.target = target;

        // Required lookups throw when the layout lacks the id, so every view bound here must exist
        // in the layout.
        target.ptrInvoice = Utils.findRequiredViewAsType(source, R.id.ptr_electronic_invoice, "field 'ptrInvoice'", PullToRefreshRecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.electronic_invoice_no_data, "field 'emptyView'", ListNoDataView.class);
        target.rlBottom = Utils.findRequiredView(source, R.id.rl_bottom_invoice, "field 'rlBottom'");
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.cb_invoice_all, "field 'checkBox'", CheckBox.class);
        target.llInvoiceAll = Utils.findRequiredView(source, R.id.ll_invoice_all, "field 'llInvoiceAll'");
        target.llInvoiceTips = Utils.findRequiredView(source, R.id.ll_root_invoice_tips, "field 'llInvoiceTips'");
        target.rlNoDataTips = Utils.findRequiredView(source, R.id.rl_no_data_tips, "field 'rlNoDataTips'");
        target.txCheckInfoCount = Utils.findRequiredViewAsType(source, R.id.tx_check_info_count, "field 'txCheckInfoCount'", TextView.class);
        target.txCheckInfoMoney = Utils.findRequiredViewAsType(source, R.id.tx_check_info_money, "field 'txCheckInfoMoney'", TextView.class);

        // One local is reused for each clickable view, and each view is saved to its field before
        // its listener is attached.
        View view;
        view = Utils.findRequiredView(source, R.id.btn_invoice_next, "method 'btnClick'");
        viewInvoiceNext = view;
        // Butter Knife's debouncing listener drops a repeat click that arrives before the previous
        // one has finished dispatching, so a quick double tap calls btnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.head_right_tv, "method 'btnClick'");
        viewHeadRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClick(v);
            }
        });
        // Both tip views go to onViewClick, which opens either the tips dialog or the history
        // screen depending on the id.
        view = Utils.findRequiredView(source, R.id.tx_invoice_apply_tips, "method 'onViewClick'");
        viewApplyTips = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tx_invoice_histroy, "method 'onViewClick'");
        viewInvoiceHistory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ElectronicInvoiceParkFragment target = this.target;
        // A binding can be unbound only once; target is nulled on the next line, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ptrInvoice = null;
        target.emptyView = null;
        target.rlBottom = null;
        target.checkBox = null;
        target.llInvoiceAll = null;
        target.llInvoiceTips = null;
        target.rlNoDataTips = null;
        target.txCheckInfoCount = null;
        target.txCheckInfoMoney = null;

        // Detaching the listeners drops their reference to the fragment after unbind.
        viewInvoiceNext.setOnClickListener(null);
        viewInvoiceNext = null;
        viewHeadRight.setOnClickListener(null);
        viewHeadRight = null;
        viewApplyTips.setOnClickListener(null);
        viewApplyTips = null;
        viewInvoiceHistory.setOnClickListener(null);
        viewInvoiceHistory = null;
    }

    /**
     * Held only so unbind can remove the click listeners set in the constructor.
     */
    private View viewInvoiceNext;
    private View viewHeadRight;
    private View viewApplyTips;
    private View viewInvoiceHistory;
}
