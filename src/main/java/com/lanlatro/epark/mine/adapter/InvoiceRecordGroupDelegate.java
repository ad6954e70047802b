/*
 * Renders the month header rows of the invoice record list, reusing the area group layout and
 * filling only the month text.
 */
package com.lanlatro.epark.mine.adapter;

import com.lanlatro.epark.mine.entity.ResEleInvoiceRecordEntity;
import com.lanlatro.epark.pub.shangrao.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class InvoiceRecordGroupDelegate implements ItemViewDelegate<ResEleInvoiceRecordEntity> {

  @Override
  public void convert(ViewHolder holder, ResEleInvoiceRecordEntity resEleInvoiceRecordEntity, int position) {
    bindRecordGroup(holder, resEleInvoiceRecordEntity, position);
  }

  @Override
  public boolean isForViewType(ResEleInvoiceRecordEntity resEleInvoiceRecordEntity, int position) {
    return isRecordGroupItem(resEleInvoiceRecordEntity, position);
  }

  @Override
  public int getItemViewLayoutId() {
    return R.layout.item_electronic_invoice_area_group;
  }

  public boolean isRecordGroupItem(ResEleInvoiceRecordEntity resEleInvoiceRecordEntity, int position) {
    // This is the exact complement of InvoiceRecordChildDelegate.isRecordChildItem, so each record
    // uses either the group layout or the child layout.
    return resEleInvoiceRecordEntity.isGroupItem();
  }

  public void bindRecordGroup(ViewHolder holder, ResEleInvoiceRecordEntity data, int position) {
    // This bind sets only the month text and does not touch the other views in the shared layout.
    holder.setText(R.id.tx_invoice_group_month, data.month);
  }

}
