/*
 * Pager adapter that shows one page per bound car followed by a single bind page, unless
 * bindHidden is set. The bind page is inflated once in the constructor and reused. Car pages are
 * inflated on demand, cached by position in itemViews and rebound from carInfos each time the
 * pager instantiates them. Clicks on the bind button and on any car page all go to one listener
 * along with the whole car list. getItemPosition makes every data change rebuild all pages.
 */
package com.lanlatro.epark.trinity.main.adapter.plates;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlatro.epark.http.mode.trinity.BindCarInfo;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.trinity.main.adapter.HomeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：绑定车牌列表适配器
 */
public class BindPlatesPagerAdapter extends PagerAdapter implements View.OnClickListener {

    /**
     * Views of one car page, kept as the page view's tag so that a cached page can be rebound
     * without new lookups; position is the index the page was first built for.
     */
    public class CarHolder {
        public int position;
        public View itemView;

        public View layout;
        public View verifiedIcon;
        public TextView numberText;
        public View energyIcon;

        public CarHolder(View itemView, int position) {
            this.position = position;
            this.itemView = itemView;
            this.layout = itemView.findViewById(R.id.page_bind_plates_layout);
            this.verifiedIcon = itemView.findViewById(R.id.page_bind_plates_verified);
            this.numberText = (TextView) itemView.findViewById(R.id.page_bind_plates_number);
            this.energyIcon = itemView.findViewById(R.id.page_bind_plates_energy);
            // Every car page sends its click to the adapter's onClick, which tells car clicks
            // apart from the bind button by view id.
            layout.setOnClickListener(BindPlatesPagerAdapter.this);
        }
    }

    private ViewPager viewPager;
    private View bindView;
    private boolean bindHidden;

    /**
     * Indexed by page position, and appended to only when a position past its end is built for the
     * first time.
     */
    private List<View> itemViews = new ArrayList<>();
    private List<BindCarInfo> carInfos = new ArrayList<>();
    private HomeAdapter.OnBindCarsListener listener;

    public BindPlatesPagerAdapter(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Inflated against the pager to get layout params but not attached to it; instantiateItem
        // adds it when its position comes up.
        this.bindView = LayoutInflater.from(getContext()).inflate(getUnbindLayout(), getViewPager(), false);
        this.bindView.findViewById(R.id.page_bind_plates_btn).setOnClickListener(this);
    }

    private ViewPager getViewPager() {
        return viewPager;
    }

    public Context getContext() {
        return getViewPager().getContext();
    }

    @LayoutRes
    protected int getUnbindLayout() {
        return R.layout.trinity_page_unbind_plates;
    }

    @LayoutRes
    protected int getBindLayout() {
        return R.layout.trinity_page_bind_plates;
    }

    /**
     * @description 设置待绑定车牌状态提示信息
     */
    public void setTips(String tips) {
        TextView tipsText = (TextView) bindView.findViewById(R.id.page_bind_plates_tips);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the tips line.
        if (!TextUtils.isEmpty(tips)) {
            tipsText.setText(tips);
            tipsText.setVisibility(View.VISIBLE);
        } else {
            tipsText.setVisibility(View.GONE);
        }
    }

    /**
     * @description 显示车牌信息
     */
    public void setCarInfos(List<BindCarInfo> list) {
        // The elements are copied into the adapter's own list, so later changes to the caller's
        // list are not seen; a null list leaves no car pages.
        this.carInfos.clear();
        if (list != null) {
            this.carInfos.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and re-instantiate every page on
        // notifyDataSetChanged, and that is how cached car views get rebound with new data.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        int count = carInfos == null || carInfos.isEmpty() ? 0 : carInfos.size();
        // The bind page adds one; for example, two cars give 3 pages with bindHidden false and 2
        // pages with bindHidden true.
        return !bindHidden ? count + 1 : count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View item;
        // A position equal to the car count is the slot after the last car, so the bind page
        // appears only there and only while it is shown; with two cars it sits at position 2.
        if (carInfos.size() == position && !bindHidden) {
            item = bindView;
            container.addView(item);
        } else {

            CarHolder holder;
            // A cached view must first have been removed by destroyItem, because addView fails on
            // a view that already has a parent.
            if (position < itemViews.size()) {
                item = itemViews.get(position);
                holder = (CarHolder) item.getTag();
                bindItem(getContext(), holder, carInfos.get(position), position);
                container.addView(item);
            } else {
                item = LayoutInflater.from(getContext()).inflate(getBindLayout(), getViewPager(), false);
                holder = new CarHolder(item, position);
                item.setTag(holder);
                bindItem(getContext(), holder, carInfos.get(position), position);

                itemViews.add(item);
                container.addView(item);
            }
        }

        return item;
    }

    protected void bindItem(Context context, CarHolder holder, BindCarInfo carInfo, int position) {
        String number = carInfo.getCarnumberFormat();
        // A null formatted number is shown as "--".
        holder.numberText.setText(number == null ? "--" : number);
        holder.verifiedIcon.setVisibility(carInfo.isVerified() ? View.VISIBLE : View.GONE);
        holder.energyIcon.setVisibility(carInfo.isEnergyCar() ? View.VISIBLE : View.GONE);
        holder.layout.setBackgroundResource(carInfo.isEnergyCar() ? R.drawable.bg_bind_plates_energy : R.drawable.bg_bind_plates_normal);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The boolean is true only for the bind button; a click on a car page passes false.
            listener.onBindCars(carInfos, v.getId() == R.id.page_bind_plates_btn);
        }
    }

    public void setBindHidden(boolean bindHidden, int maxBind, int bindCount) {
        // Refreshes only on a real change, so repeated binds with the same flag do not rebuild the
        // pages.
        if (this.bindHidden != bindHidden) {
            this.bindHidden = bindHidden;
            notifyDataSetChanged();
        }
    }

    public void setListener(HomeAdapter.OnBindCarsListener listener) {
        this.listener = listener;
    }

}
