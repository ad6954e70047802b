/*
 * Binds the home newsflash row, whose tag holds a list of NewsflashInfo, to a SwitchLayout that
 * rotates through the entries. The delegate acts as the switch listener, filling each page's title
 * and date, and as the click listener, forwarding the clicked entry to
 * HomeAdapter.OnNewsflashClickListener. The latest list and SwitchLayout are kept in fields, so
 * callbacks and setPlaying act on whichever item was bound last.
 */
package com.lanlatro.epark.trinity.main.adapter;

import android.view.View;
import android.widget.TextView;

import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.http.mode.trinity.NewsflashInfo;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.trinity.widget.SwitchLayout;
import com.zhy.adapter.recyclerview.base.ItemViewGridDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 类描述：新闻快报
 */
public class NewsflashDelegate extends ItemViewGridDelegate implements SwitchLayout.OnItemClickListener, SwitchLayout.OnSwitchViewListener {
    private SwitchLayout switchLayout;
    private HomeAdapter.OnNewsflashClickListener clickListener;
    private List<NewsflashInfo> newsflashes;

    public NewsflashDelegate() {

    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindItem(holder, (ItemConfigure) item, position);
    }

    @Override
    public int getSpanSize(int position, Object item, int viewType, int defaultSpanSize) {
        return resolveSpanSize(position, (ItemConfigure) item, viewType, defaultSpanSize);
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return acceptsItem((ItemConfigure) item, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.trinity_item_home_newsflash;
    }

    public boolean acceptsItem(ItemConfigure item, int position) {
        return "ITEM_HOME_NEWSFLASH".equals(item.getFlag());
    }

    public void bindItem(ViewHolder holder, ItemConfigure item, int position) {
        //1.设置分割线
        holder.setVisible(R.id.item_divider_space, item.isSeparateDown() ? View.VISIBLE : View.GONE);

        @SuppressWarnings("unchecked")
        List<NewsflashInfo> newsflashes = (List<NewsflashInfo>) item.getTag();
        this.newsflashes = newsflashes;

        //2.切换布局
        SwitchLayout switchLayout = (SwitchLayout) holder.getView(R.id.item_home_newsflash_switch);
        this.switchLayout = switchLayout;

        //2.1.设置数据
        switchLayout.setCount(newsflashes == null || newsflashes.isEmpty() ? 0 : newsflashes.size());
        switchLayout.setOnSwitchViewListener(this);

        //3.设置事件
        switchLayout.setOnItemClickListener(this);
    }

    public int resolveSpanSize(int position, ItemConfigure item, int viewType, int defaultSpanSize) {
        return item.getSpanSize() > 0 ? item.getSpanSize() : defaultSpanSize;
    }

    @Override
    public void onSwitchView(View view, int posi) {
        // Positions outside the stored list are ignored, so a switch index left over from an
        // earlier, longer list does nothing.
        if (newsflashes != null && newsflashes.size() > posi) {
            NewsflashInfo newsflash = newsflashes.get(posi);
            TextView title = (TextView) view.findViewById(R.id.item_home_newsflash_title);
            TextView date = (TextView) view.findViewById(R.id.item_home_newsflash_date);

            title.setText(newsflash.getTitle());
            date.setText(newsflash.getTime());
        }
    }

    //快报条目点击
    @Override
    public void onItemClick(View view, int posi) {
        // A click is forwarded only when a listener is set and the position exists in the current
        // list.
        if (clickListener != null && newsflashes != null && newsflashes.size() > posi) {
            NewsflashInfo newsflash = newsflashes.get(posi);
            clickListener.onNewsflashClick(view, newsflash);
        }
    }

    /**
     * Before the first bind, switchLayout is null and this call does nothing.
     */
    public void setPlaying(boolean playing) {
        if (switchLayout != null) {
            if (playing) {
                switchLayout.start();
            } else {
                switchLayout.stop();
            }
        }
    }

    public void setClickListener(HomeAdapter.OnNewsflashClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
