/*
 * Home screen list adapter that creates one instance of each row delegate, registers them with
 * ItemConfigureAdapter, and lets the screen attach callbacks to them afterwards. Each delegate
 * decides from an ItemConfigure's flag whether it renders that row. Several setters send one
 * listener or state to two delegates, a primary and a secondary variant of the same row type, so
 * both layouts behave alike. The nested interfaces are the callback types the delegates report
 * through.
 */
package com.lanlatro.epark.trinity.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.http.mode.trinity.ActInfo;
import com.lanlatro.epark.http.mode.trinity.ArticleMapInfo;
import com.lanlatro.epark.http.mode.trinity.BannerMapInfo;
import com.lanlatro.epark.http.mode.trinity.BindCarInfo;
import com.lanlatro.epark.http.mode.trinity.NewsflashInfo;
import com.lanlatro.epark.trinity.adapter.ItemConfigureAdapter;
import com.lanlatro.epark.trinity.main.adapter.homehead.HomeHeadDelegate;
import com.lanlatro.epark.trinity.main.adapter.homehead.HomeHeadRoadDelegate;
import com.lanlatro.epark.trinity.main.adapter.information.InformationItemDelegate;
import com.lanlatro.epark.trinity.main.adapter.information.InformationItemV2Delegate;
import com.lanlatro.epark.trinity.main.adapter.plates.BindPlatesDelegate;
import com.lanlatro.epark.trinity.main.adapter.plates.BindPlatesDelegate2;
import com.lanlatro.epark.trinity.main.adapter.shortcut.ShortcutMenuDelegate;
import com.lanlatro.epark.trinity.main.adapter.shortcut.ShortcutMenuIndicatorDelegate;

import java.util.List;

public class HomeAdapter extends ItemConfigureAdapter {
    /**
     * Delegates are kept as fields only so the setters below can reach them after construction;
     * the constructor assigns each one once.
     */
    private HomeHeadDelegate headerDelegate;
    private HomeHeadRoadDelegate noticeDelegate;
    private NewsflashDelegate newsflashDelegate;
    private BindPlatesDelegate platesDelegate;
    private ShortcutMenuDelegate gridDelegate;
    private AdvertisingItemDelegate actDelegate;
    private InformationItemDelegate articleDelegate;
    private HomeBannerItemView bannerDelegate;
    private BindPlatesDelegate2 platesSecondaryDelegate;
    private ShortcutMenuIndicatorDelegate gridSecondaryDelegate;
    private InformationItemV2Delegate articleSecondaryDelegate;

    public HomeAdapter(Context context, List<ItemConfigure> data) {
        super(context, data);

        headerDelegate = new HomeHeadDelegate();
        noticeDelegate = new HomeHeadRoadDelegate();
        newsflashDelegate = new NewsflashDelegate();
        platesDelegate = new BindPlatesDelegate();
        gridDelegate = new ShortcutMenuDelegate();
        actDelegate = new AdvertisingItemDelegate();
        articleDelegate = new InformationItemDelegate();
        bannerDelegate = new HomeBannerItemView();
        platesSecondaryDelegate = new BindPlatesDelegate2();
        gridSecondaryDelegate = new ShortcutMenuIndicatorDelegate();
        articleSecondaryDelegate = new InformationItemV2Delegate();

        // Every delegate is registered in the constructor, so all row types are known before the
        // list is first bound. EmptyItemDelegate goes last and takes items with no flag.
        addItemViewDelegate(headerDelegate);
        addItemViewDelegate(noticeDelegate);
        addItemViewDelegate(newsflashDelegate);
        addItemViewDelegate(platesDelegate);
        addItemViewDelegate(gridDelegate);
        addItemViewDelegate(actDelegate);
        addItemViewDelegate(articleDelegate);
        addItemViewDelegate(bannerDelegate);
        addItemViewDelegate(platesSecondaryDelegate);
        addItemViewDelegate(gridSecondaryDelegate);
        addItemViewDelegate(articleSecondaryDelegate);
        addItemViewDelegate(new EmptyItemDelegate());
    }

    /**
     * The header and road-notice rows share one text click listener.
     */
    public void setHeaderClickListener(OnTextClickListener listener) {
        if (headerDelegate != null) {
            headerDelegate.setClickListener(listener);
        }
        if (noticeDelegate != null) {
            noticeDelegate.setClickListener(listener);
        }
    }

    public void setBindCarsListener(OnBindCarsListener listener) {
        if (platesDelegate != null) {
            platesDelegate.setListener(listener);
        }
        if (platesSecondaryDelegate != null) {
            platesSecondaryDelegate.setListener(listener);
        }
    }

    public void setArticleClickListener(OnArticleClickListener articleClickListener) {
        if (articleDelegate != null) {
            articleDelegate.setListener(articleClickListener);
        }
        if (articleSecondaryDelegate != null) {
            articleSecondaryDelegate.setListener(articleClickListener);
        }
    }


    /**
     * Forwards the flag to the newsflash delegate's playing state.
     */
    public void setNewsflashVisible(boolean isPlaying) {
        if (newsflashDelegate != null) {
            newsflashDelegate.setPlaying(isPlaying);
        }
    }

    public void setNewsflashClickListener(OnNewsflashClickListener newsflashClickListener) {
        if (newsflashDelegate != null) {
            newsflashDelegate.setClickListener(newsflashClickListener);
        }
    }

    /**
     * Both plate rows get the same binding state, passed through unchanged, so they render the
     * same way.
     */
    public void updatePlates(boolean bindNeedAuth, int bindResult, int bindSize) {
        if (platesDelegate != null) {
            platesDelegate.setBindState(bindNeedAuth, bindResult, bindSize);
        }
        if(platesSecondaryDelegate!=null){
            platesSecondaryDelegate.setBindState(bindNeedAuth, bindResult, bindSize);
        }
    }

    /**
     * Only the advertising row takes this listener; AdvertisingItemDelegate.onClick calls it with
     * the ActInfo stored on the clicked layout.
     */
    public void setActClickListener(OnActClickListener actClickListener) {
        if (actDelegate != null) {
            actDelegate.setClickListener(actClickListener);
        }
    }

    /**
     * Both shortcut grid variants report clicks through the same listener.
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        if (gridDelegate != null) {
            gridDelegate.setListener(itemClickListener);
        }
        if (gridSecondaryDelegate != null) {
            gridSecondaryDelegate.setListener(itemClickListener);
        }
    }

    /**
     * The banner delegate calls this only for a page position inside its current list and only
     * with a non-null entry.
     */
    public void setBannerClickListener(OnBannerClickListener bannerClickListener) {
        if (bannerDelegate != null) {
            bannerDelegate.setClickListener(bannerClickListener);
        }
    }

    /**
     * AdvertisingItemDelegate calls this only with a non-null ActInfo.
     */
    public interface OnActClickListener {
        /**
         * 活动点击事件
         *
         * @param itemView view
         * @param data     活动信息
         */
        void onActClick(View itemView, ActInfo data);
    }

    public interface OnArticleClickListener {
        /**
         * Article点击
         *
         * @param itemView view
         * @param data     文章信息
         * @param isArticleNoticeKey 文章类型标识
         */
        void onArticleClick(View itemView, ArticleMapInfo data, boolean isArticleNoticeKey);
    }

    public interface OnNewsflashClickListener {
        void onNewsflashClick(View itemView, NewsflashInfo data);
    }

    /**
     * The adapter and position are passed so the receiver can look up the clicked row itself.
     */
    public interface OnItemClickListener {
        /**
         * ItemView的点击事件
         *
         * @param itemView view
         * @param viewHolder viewHolder
         * @param adapter adapter
         * @param position 位置
         */
        void onItemClick(View itemView, RecyclerView.ViewHolder viewHolder, ItemConfigureAdapter adapter, int position);
    }

    /**
     * The tag is declared non-null, so implementations need not check it.
     */
    public interface OnTextClickListener {
        /**
         * Text的点击事件
         * @param view 被点击的View
         * @param tag 标签
         */
        void onTextClick(View view, @NonNull String tag);
    }

    public interface OnBindCarsListener {
        /**
         * 绑定车辆回调
         *
         * @param data 车辆列表
         * @param add  动作
         */
        void onBindCars(List<BindCarInfo> data, boolean add);
    }

    /**
     * mapInfo comes from the banner delegate's current list and is never null when
     * HomeBannerItemView calls this.
     */
    public interface OnBannerClickListener {
        void onBannerClick(BannerMapInfo mapInfo);
    }
}
