/*
 * Declares a placeholder row for electronic-invoice entities, using the shared empty-view layout
 * with no data bound.
 */
package com.lanlatro.epark.mine.adapter;

import com.lanlatro.epark.mine.entity.ResElectronicInvoiceEntity;
import com.lanlatro.epark.pub.shangrao.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class EmptyInvoiceDelegate implements ItemViewDelegate<ResElectronicInvoiceEntity> {

  @Override
  public void convert(ViewHolder holder, ResElectronicInvoiceEntity resElectronicInvoiceEntity, int position) {
    bindEmptyInvoice(holder, resElectronicInvoiceEntity, position);
  }

  @Override
  public boolean isForViewType(ResElectronicInvoiceEntity resElectronicInvoiceEntity, int position) {
    return isEmptyInvoiceItem(resElectronicInvoiceEntity, position);
  }

  @Override
  public int getItemViewLayoutId() {
    return R.layout.item_empty_view;
  }

  public boolean isEmptyInvoiceItem(ResElectronicInvoiceEntity resElectronicInvoiceEntity, int position) {
    // Returns false for every entity whatever its fields, so this delegate's layout is not chosen
    // for any invoice item by this check.
    return false;
  }

  /**
   * Nothing is bound; the empty-view layout carries its own content.
   */
  public void bindEmptyInvoice(ViewHolder holder, ResElectronicInvoiceEntity resElectronicInvoiceEntity, int position) {

  }
}
