/*
 * Adapts the invoicing list of ResElectronicInvoiceEntity rows to four delegates and lets the
 * caller hook the month group's actions through InvoiceActionListener.
 */
package com.lanlatro.epark.mine.adapter;

import android.content.Context;

import com.lanlatro.epark.mine.entity.ResElectronicInvoiceEntity;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * Invoicing plans: canton group rows, month group rows (with the tips and history actions),
 * plan rows and the empty placeholder.
 */
public class ElectronicInvoiceAdapter extends MultiItemTypeAdapter<ResElectronicInvoiceEntity> {

  public interface InvoiceActionListener {
    void showApplyTips();

    void openHistory();
  }

  /**
   * Kept in a field so setActionListener can reach the delegate after construction.
   */
  private InvoiceMonthGroupDelegate monthGroupDelegate;

  public ElectronicInvoiceAdapter(Context context, List<ResElectronicInvoiceEntity> data) {
    super(context, data);
    monthGroupDelegate = new InvoiceMonthGroupDelegate();
    addItemViewDelegate(new InvoiceCantonGroupDelegate() {
      @Override
      public boolean isCantonGroupItem(ResElectronicInvoiceEntity entity, int position) {
        // A canton group row is any non-month-group entity without a payid; plan rows carry a
        // payid.
        return !entity.isMonthGroup() && entity.payid == null;
      }
    });
    addItemViewDelegate(monthGroupDelegate);
    addItemViewDelegate(new InvoiceChildDelegate());
    addItemViewDelegate(new EmptyInvoiceDelegate());
  }

  /**
   * Returns this for chaining.
   */
  public ElectronicInvoiceAdapter setActionListener(InvoiceActionListener listener) {
    monthGroupDelegate.setListener(listener);
    return this;
  }
}
