/*
 * Renders a region group header for electronic invoices. It fills the region name and its invoice
 * count into the item_electronic_invoice_group layout.
 */
package com.lanlatro.epark.mine.adapter;

import com.lanlatro.epark.mine.entity.ResElectronicInvoiceEntity;
import com.lanlatro.epark.pub.shangrao.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class InvoiceCantonGroupDelegate implements ItemViewDelegate<ResElectronicInvoiceEntity> {

  @Override
  public void convert(ViewHolder holder, ResElectronicInvoiceEntity resElectronicInvoiceEntity, int position) {
    bindCantonGroup(holder, resElectronicInvoiceEntity, position);
  }

  @Override
  public boolean isForViewType(ResElectronicInvoiceEntity resElectronicInvoiceEntity, int position) {
    return isCantonGroupItem(resElectronicInvoiceEntity, position);
  }

  @Override
  public int getItemViewLayoutId() {
    return R.layout.item_electronic_invoice_group;
  }

  public boolean isCantonGroupItem(ResElectronicInvoiceEntity resElectronicInvoiceEntity, int position) {
    // Returns true for every entity without inspecting it.
    return true;
  }

  public void bindCantonGroup(ViewHolder holder, ResElectronicInvoiceEntity data, int position) {
    // Both values come straight from the entity, with no formatting or null handling.
    holder.setText(R.id.tx_cantonname, data.cantonname);
    holder.setText(R.id.tx_cantonname_invoice_count, data.size);
  }

}
