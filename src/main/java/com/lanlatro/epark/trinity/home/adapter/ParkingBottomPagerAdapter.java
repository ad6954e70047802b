/*
 * Builds the bottom half of each on-street parking order page for a ViewPager. It shows the amount
 * paid or due, start time, berth, vehicle type, plate, section and one action button. Every
 * instantiateItem inflates and binds a new view; nothing is cached, and POSITION_NONE makes the
 * pager rebuild all pages on notifyDataSetChanged. The button's text and visibility are chosen
 * from the order's payment mode and flags, and its position is stored as a tag. onClick turns that
 * tag back into an order and hands it to the OnFastParkClickListener.
 */
package com.lanlatro.epark.trinity.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.http.mode.trinity.ParkingOrderInfo;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.util.DateDeserializer;
import com.lanlatro.epark.util.MoneyUtils;

import java.util.List;

/**
 * 在场订单底部适配器
 */
public class ParkingBottomPagerAdapter extends PagerAdapter implements View.OnClickListener {

    private List<ParkingOrderInfo> orders;
    private OnFastParkClickListener clickListener;

    public ParkingBottomPagerAdapter(List<ParkingOrderInfo> orders) {
        this.orders = orders;
    }

    @Nullable
    public ParkingOrderInfo getOrder(int position) {
        return orders != null && orders.size() > position ? orders.get(position) : null;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return orders != null && !orders.isEmpty() ? orders.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup parent, int position) {
        Context context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.trinity_page_home_parking_bottom, parent, false);
        parent.addView(itemView);
        TextView payBtn = (TextView) itemView.findViewById(R.id.fast_park_btn);
        // Tag and listener are set before the branches below; the supervisor branch later removes
        // the listener so its label cannot be clicked.
        payBtn.setTag(position);
        payBtn.setOnClickListener(this);
        // The button starts hidden and becomes visible only in a branch that also sets its label,
        // so an order matching no branch shows no button.
        payBtn.setVisibility(View.GONE);
        TextView amountText2 = (TextView) itemView.findViewById(R.id.fast_park_amount_label);
        TextView amountText = (TextView) itemView.findViewById(R.id.fast_park_amount);
        TextView discountRate =  (TextView) itemView.findViewById(R.id.fast_park_discount_rate);
        TextView startTimeText = (TextView) itemView.findViewById(R.id.fast_park_start_time);
        TextView berthNoText = (TextView) itemView.findViewById(R.id.fast_park_berth_no);
        TextView carTypeText = (TextView) itemView.findViewById(R.id.fast_park_car_type);
        View carPlateLayout = itemView.findViewById(R.id.fast_park_car_plate_layout);
        View carPlateDivider = itemView.findViewById(R.id.fast_park_car_plate_divider);
        TextView carPlateText = (TextView) itemView.findViewById(R.id.fast_park_car_plate);
        View addressLayout = itemView.findViewById(R.id.fast_park_address_layout);
        View addressDivider = itemView.findViewById(R.id.fast_park_address_divider);
        TextView addressText = (TextView) itemView.findViewById(R.id.fast_park_address);

        ParkingOrderInfo info = getOrder(position);
        //停车费用
        String amountStr = "";
        // Prepaid orders show the amount already paid, actualpay; other orders show the amount
        // due, payprice. Both are formatted with formatMoney inside the rmb_zh string.
        if (info.isPrePaid()) {
            amountText2.setText("已付金额");
            amountStr = context.getString(R.string.rmb_zh, MoneyUtils.formatMoney(info.actualpay));
            amountText.setText(amountStr);
        } else {
            amountText2.setText("应付金额");
            amountStr = context.getString(R.string.rmb_zh, MoneyUtils.formatMoney(info.payprice));
            amountText.setText(amountStr);
        }
        //折扣优惠，原价加删除线
        if("xian".equals("shangrao") && info.isDiscount() && !TextUtils.isEmpty(info.orderprice)) {
            // The discount rate is formatted by formatRate into the discount_rare string and is
            // visible only in this branch; otherwise the rate view is gone.
            discountRate.setText(context.getString(R.string.discount_rare,MoneyUtils.formatRate(info.discountrate)));
            discountRate.setVisibility(View.VISIBLE);

            // Builds text of the form "A(B)" from amount A and original price B. The strikethrough
            // runs from one past "(" up to ")", so it covers exactly B.
            amountStr += "("+context.getString(R.string.rmb_zh, MoneyUtils.formatMoney(info.orderprice))+")";
            SpannableString ss1 = new SpannableString(amountStr);
            ss1.setSpan(new StrikethroughSpan(),
                    amountStr.indexOf("(") + 1,
                    amountStr.indexOf(")"),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            amountText.setText(ss1);
        }else {
            discountRate.setVisibility(View.GONE);
        }
        //判断是否显示缴费按钮
        if("xuzhou".equals("shangrao") && info.isApplyWayForPDA()){
            if(ConfigureLoader.getSupport().isNeedContribute() && info.isCanContribute()) {
                //徐州-缴费按钮
                payBtn.setText("去缴费");
                payBtn.setVisibility(View.VISIBLE);

            }
        }else {
            // Prepaid orders get a renew button. Postpaid orders waiting on a supervisor get a
            // status label, and other postpaid orders get a pay button only when the configured
            // support needs contribution and the order allows it.
            if (info.isPrePaid()) {
                //停车中-续费按钮
                payBtn.setText("续费");
                payBtn.setVisibility(View.VISIBLE);

            } else if (info.isPostPaid()) {
                if (info.isVerSupervisor()) {
                    //停车中-等待监管员确认
                    payBtn.setOnClickListener(null);
                    payBtn.setText("等待监管员确认");
                    payBtn.setVisibility(View.VISIBLE);

                } else if (ConfigureLoader.getSupport().isNeedContribute() && info.isCanContribute()
                        && !"xuzhou".equals("shangrao")) {
                    //停车结束-缴费按钮
                    payBtn.setText("去缴费");
                    payBtn.setVisibility(View.VISIBLE);
                }
            }
        }
        startTimeText.setText(DateDeserializer.formatSeconds(info.intime));
        berthNoText.setText(info.berthcode != null ? info.berthcode : "");
        carTypeText.setText(info.getVehicleTypeStr());
        //车牌号码：空时隐藏、显示。
        if (!TextUtils.isEmpty(info.carnumber)) {
            carPlateText.setText(info.carnumber);
            carPlateLayout.setVisibility(View.VISIBLE);
            carPlateDivider.setVisibility(View.VISIBLE);
        } else {
            carPlateLayout.setVisibility(View.GONE);
            carPlateDivider.setVisibility(View.GONE);
        }
        //停车地址：空时隐藏、显示。
        if (!TextUtils.isEmpty(info.sectionname)) {
            addressText.setText(info.sectionname);
            addressLayout.setVisibility(View.VISIBLE);
            addressDivider.setVisibility(View.VISIBLE);
        } else {
            addressLayout.setVisibility(View.GONE);
            addressDivider.setVisibility(View.GONE);
        }
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onClick(View view) {
        if (null == clickListener) {
            return;
        }
        Object object = view.getTag();
        // Ignores any tag that is not an Integer; a negative position or one past the list is also
        // ignored below.
        if (object == null || !(object instanceof Integer)) {
            return;
        }
        int position = (int) object;
        if (position < 0) {
            return;
        }
        ParkingOrderInfo info = getOrder(position);
        if (info == null) {
            return;
        }
        // Only the pay/renew button id is dispatched; other views using this listener do nothing.
        switch (view.getId()) {
            case R.id.fast_park_btn:
                clickListener.onFastParkClick(info);
                break;
        }
    }

    public void setOnFastParkClickListener(OnFastParkClickListener listener) {

        clickListener = listener;
    }

    public interface OnFastParkClickListener {
        /**
         * info is never null here, because onClick returns early when the order is missing.
         */
        void onFastParkClick(@NonNull ParkingOrderInfo info);

    }
}
