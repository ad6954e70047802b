/*
 * Declares a placeholder row for invoice-record entities, using the shared empty-view layout with
 * no data bound.
 */
package com.lanlatro.epark.mine.adapter;

import com.lanlatro.epark.mine.entity.ResEleInvoiceRecordEntity;
import com.lanlatro.epark.pub.shangrao.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class EmptyInvoiceRecordDelegate implements ItemViewDelegate<ResEleInvoiceRecordEntity> {

  @Override
  public void convert(ViewHolder holder, ResEleInvoiceRecordEntity resEleInvoiceRecordEntity, int position) {
    bindEmptyRecord(holder, resEleInvoiceRecordEntity, position);
  }

  @Override
  public boolean isForViewType(ResEleInvoiceRecordEntity resEleInvoiceRecordEntity, int position) {
    return isEmptyRecordItem(resEleInvoiceRecordEntity, position);
  }

  @Override
  public int getItemViewLayoutId() {
    return R.layout.item_empty_view;
  }

  public boolean isEmptyRecordItem(ResEleInvoiceRecordEntity resEleInvoiceRecordEntity, int position) {
    // Returns false for every record whatever its fields, so this delegate's layout is not chosen
    // for any record by this check.
    return false;
  }

  /**
   * Nothing is bound; the empty-view layout carries its own content.
   */
  public void bindEmptyRecord(ViewHolder holder, ResEleInvoiceRecordEntity resEleInvoiceRecordEntity, int position) {
  }
}
