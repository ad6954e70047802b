/*
 * Binds one invoice-record row: the creation time, the amount in yuan, the order type with a
 * month-card icon for month users, and the invoicing state. It handles each record that is not a
 * group item, which is the complement of InvoiceRecordGroupDelegate's check.
 */
package com.lanlatro.epark.mine.adapter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.lanlatro.epark.mine.entity.ResEleInvoiceRecordEntity;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.util.MoneyUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class InvoiceRecordChildDelegate implements ItemViewDelegate<ResEleInvoiceRecordEntity> {

  @Override
  public void convert(ViewHolder holder, ResEleInvoiceRecordEntity resEleInvoiceRecordEntity, int position) {
    bindRecordChild(holder, resEleInvoiceRecordEntity, position);
  }

  @Override
  public boolean isForViewType(ResEleInvoiceRecordEntity resEleInvoiceRecordEntity, int position) {
    return isRecordChildItem(resEleInvoiceRecordEntity, position);
  }

  @Override
  public int getItemViewLayoutId() {
    return R.layout.item_electronic_invoice_record_child;
  }

  public boolean isRecordChildItem(ResEleInvoiceRecordEntity resEleInvoiceRecordEntity, int position) {
    return !resEleInvoiceRecordEntity.isGroupItem();
  }

  public void bindRecordChild(ViewHolder holder, ResEleInvoiceRecordEntity data, int position) {
    holder.setText(R.id.tx_invoice_record_time, data.createtime);
    // The formatted amount gets the 元 suffix appended.
    holder.setText(R.id.tx_invoice_record_price, MoneyUtils.formatAmount(data.amount).concat("元"));

    TextView parkType = holder.getView(R.id.tx_invoice_record_park_type);
    parkType.setText(data.ordertypename);

    // Stays null for users without a month card, so setCompoundDrawables clears an icon left by a
    // reused month-user row.
    Drawable drawable = null;
    if (data.isMonthUser()) {
      drawable = parkType.getResources().getDrawable(R.drawable.pub_monthcard);
      // setCompoundDrawables draws nothing unless the bounds are set
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    }
    parkType.setCompoundDrawables(null, null, drawable, null);

    TextView applyState = holder.getView(R.id.tx_invoice_record_apply_state);
    // The state text is enabled only while the record is not yet invoiced, so enabled-state
    // styling tells pending records from invoiced ones.
    applyState .setEnabled(!data.isInvoiced());
    applyState.setText(data.invoicestatename);

  }
}
