/*
 * Renders the month header in the electronic invoice list and forwards taps on its apply-tips and
 * history links to an InvoiceActionListener. isMonthGroupItem selects entities flagged as month
 * groups. setListener must be called for taps to do anything, because a null listener makes them
 * do nothing.
 */
package com.lanlatro.epark.mine.adapter;

import android.view.View;

import com.lanlatro.epark.mine.entity.ResElectronicInvoiceEntity;
import com.lanlatro.epark.pub.shangrao.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class InvoiceMonthGroupDelegate implements ItemViewDelegate<ResElectronicInvoiceEntity> {

  /**
   * Set after construction through setListener. It is read at tap time, so a listener set after
   * binding still receives the clicks.
   */
  private ElectronicInvoiceAdapter.InvoiceActionListener listener;

  @Override
  public void convert(ViewHolder holder, ResElectronicInvoiceEntity resElectronicInvoiceEntity, int position) {
    bindMonthGroup(holder, resElectronicInvoiceEntity, position);
  }

  @Override
  public boolean isForViewType(ResElectronicInvoiceEntity resElectronicInvoiceEntity, int position) {
    return isMonthGroupItem(resElectronicInvoiceEntity, position);
  }

  @Override
  public int getItemViewLayoutId() {
    return R.layout.item_electronic_invoice_area_group;
  }

  public boolean isMonthGroupItem(ResElectronicInvoiceEntity resElectronicInvoiceEntity, int position) {
    return resElectronicInvoiceEntity.isMonthGroup();
  }

  public void bindMonthGroup(ViewHolder holder, ResElectronicInvoiceEntity data, int position) {
    holder.setText(R.id.tx_invoice_group_month, data.monthdesc);
    // The tips row appears only on the header at position 0, so it shows once, at the top of the
    // list.
    holder.setVisible(R.id.ll_root_invoice_tips, position == 0);

    holder.setOnClickListener(R.id.tx_invoice_apply_tips, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          listener.showApplyTips();
        }
      }
    });

    holder.setOnClickListener(R.id.tx_invoice_histroy, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          listener.openHistory();
        }
      }
    });
  }

  public void setListener(ElectronicInvoiceAdapter.InvoiceActionListener listener) {
    this.listener = listener;
  }
}
