/*
 * Adapts the invoice record list with one delegate per row kind, so each ResEleInvoiceRecordEntity
 * is drawn by the delegate that accepts it.
 */
package com.lanlatro.epark.mine.adapter;

import android.content.Context;

import com.lanlatro.epark.mine.entity.ResEleInvoiceRecordEntity;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * Invoice records: month group rows, record rows and the empty placeholder.
 */
public class InvoiceRecordAdapter extends MultiItemTypeAdapter<ResEleInvoiceRecordEntity> {

  public InvoiceRecordAdapter(Context context, List<ResEleInvoiceRecordEntity> data) {
    super(context, data);
    addItemViewDelegate(new InvoiceRecordGroupDelegate());
    addItemViewDelegate(new InvoiceRecordChildDelegate());
    addItemViewDelegate(new EmptyInvoiceRecordDelegate());
  }
}
