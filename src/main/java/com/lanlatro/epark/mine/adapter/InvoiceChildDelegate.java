/*
 * Binds one payment row under a month group: the pay time, the location text, the park type with
 * an optional month-card icon, the price and the selection state. isInvoiceChildItem is the
 * complement of InvoiceMonthGroupDelegate's month-group check.
 */
package com.lanlatro.epark.mine.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanlatro.epark.mine.entity.ResElectronicInvoiceEntity;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.util.MoneyUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class InvoiceChildDelegate implements ItemViewDelegate<ResElectronicInvoiceEntity> {

  @Override
  public void convert(ViewHolder holder, ResElectronicInvoiceEntity resElectronicInvoiceEntity, int position) {
    bindInvoiceChild(holder, resElectronicInvoiceEntity, position);
  }

  @Override
  public boolean isForViewType(ResElectronicInvoiceEntity resElectronicInvoiceEntity, int position) {
    return isInvoiceChildItem(resElectronicInvoiceEntity, position);
  }

  @Override
  public int getItemViewLayoutId() {
    return R.layout.item_electronic_invoice_area_child;
  }

  public boolean isInvoiceChildItem(ResElectronicInvoiceEntity resElectronicInvoiceEntity, int position) {
    return !resElectronicInvoiceEntity.isMonthGroup();
  }

  public void bindInvoiceChild(ViewHolder holder, ResElectronicInvoiceEntity data, int position) {

    holder.setText(R.id.tx_invoice_time, data.paytime);

    TextView txAddress = holder.getView(R.id.tx_invoice_address);
    TextView txTypePar = holder.getView(R.id.tx_invoice_park_type);

    Drawable drawable = null;

    // Month-card users show only the section name, hidden when it is empty, and get the month-card
    // icon. Other users always show the address line.
    if (data.isMonthUser()) {
      if (TextUtils.isEmpty(data.sectionname)) {
        txAddress.setVisibility(View.GONE);
      } else {
        txAddress.setVisibility(View.VISIBLE);
        txAddress.setText(data.sectionname);
      }

      drawable = txTypePar.getResources().getDrawable(R.drawable.pub_monthcard);
      // setCompoundDrawables needs explicit bounds, so the icon's own minimum size is used.
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    } else {
      txAddress.setVisibility(View.VISIBLE);

      String address = TextUtils.isEmpty(data.sectionname) ? "" : data.sectionname;

      // The suffix prefers berthcode over carnumber, each preceded by two spaces. For example,
      // section "A" with an empty berth and car "B" gives "A  B", and all three empty give an
      // empty line.
      String desc = "";
      if (!TextUtils.isEmpty(data.berthcode)) {
        desc += "  " + data.berthcode;
      } else if (!TextUtils.isEmpty(data.carnumber)) {
        desc += "  " + data.carnumber;
      }
      txAddress.setText(address + desc);
    }

    // Rows that are not month-card rows pass a null drawable, which clears any icon left on a
    // reused view.
    txTypePar.setCompoundDrawables(null, null, drawable, null);
    txTypePar.setText(data.parktype);
    holder.setText(R.id.tx_invoice_park_price, MoneyUtils.formatAmount(data.actualpay).concat("元"));

    // The checkbox shows isSelect through the view's selected state, not through a checked state.
    holder.getView(R.id.cb_invoice_area_child).setSelected(data.isSelect());
    holder.getView(R.id.rl_invoice_item_cb);

  }


  /**
   * Formats epoch milliseconds as year.month.day, then the full weekday name in the default
   * locale, then hour.minute on a 24-hour clock.
   */
  public String formatPayTime(long time) {
    // 将毫秒数转换成SimpleDateFormat
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd EEEE HH.mm");
    Date date = new Date(time);
    return sdf.format(date);
  }

  /* 获取指定日期是星期几 */
  public static String weekdayName(Date date) {
    String[] weekdays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the array
    // from 周日 at 0 to 周六 at 6.
    int dayIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
    if (dayIndex < 0) {
      dayIndex = 0;
    }
    return weekdays[dayIndex];
  }
}
