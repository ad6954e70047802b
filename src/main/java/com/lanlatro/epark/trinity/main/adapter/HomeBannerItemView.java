/*
 * Grid delegate for the home banner row, matched by the ITEM_HOME_BANNER flag. Binding copies the
 * row's BannerMapInfo list into the shared banners field and starts the Banner carousel with its
 * built-in indicator hidden and a 3000 ms page delay. This object is the carousel's page and click
 * listener. Page changes move a separate ViewIndicator, and clicks are looked up in banners, so
 * both follow the most recently bound row. With no data the carousel is hidden and a default image
 * is shown.
 */
package com.lanlatro.epark.trinity.main.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.http.mode.trinity.BannerMapInfo;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.trinity.image.ImageHelper;
import com.lanlatro.epark.trinity.widget.ViewIndicator;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.zhy.adapter.recyclerview.base.ItemViewGridDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图
 */
public class HomeBannerItemView extends ItemViewGridDelegate implements ViewPager.OnPageChangeListener, OnBannerListener {

    /**
     * Cleared and refilled on every bind and also given to the Banner as its image list, so the
     * carousel and OnBannerClick use the same list.
     */
    private List<BannerMapInfo> banners = new ArrayList<>();
    private com.youth.banner.loader.ImageLoader imageLoader;
    private HomeAdapter.OnBannerClickListener clickListener;
    /**
     * Indicator of the most recently bound row; it is null only before the first bind, which is
     * when it gets styled.
     */
    private ViewIndicator indicator;

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindBanner(holder, (ItemConfigure) item, position);
    }

    @Override
    public int getSpanSize(int maxSpan, Object item, int position, int spanSize) {
        return resolveSpanSize(maxSpan, (ItemConfigure) item, position, spanSize);
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return matchesFlag((ItemConfigure) item, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.trinity_item_home_banner;
    }

    /**
     * 类型匹配
     *
     * @param item     Object
     * @param position 位置
     * @return 是否匹配
     */
    public boolean matchesFlag(ItemConfigure item, int position) {
        return "ITEM_HOME_BANNER".equals(item.getFlag());
    }

    /**
     * RecyclerView 每个GridView中的SpanSize 由每个ItemView决定
     * @param spanSize 默认大小
     * @return 实际大小
     */
    public int resolveSpanSize(int maxSpan, ItemConfigure item, int position, int spanSize) {
        int result = spanSize;
        if (item.getSpanSize() > 0) {
            result = item.getSpanSize();
        }
        return result;
    }

    /**
     * 绑定数据
     *
     * @param holder   ViewHolder
     * @param item     bean类
     * @param position item 位置
     */
    public void bindBanner(ViewHolder holder, ItemConfigure item, int position) {
        List<BannerMapInfo> list = (List<BannerMapInfo>) item.getTag();
        final Banner banner = (Banner) holder.getView(R.id.item_home_banner);
        // Cleared before the null check, so a row with no data leaves banners empty, the indicator
        // count at 0 and every click ignored.
        banners.clear();
        if (list != null && !list.isEmpty()) {
            banners.addAll(list);
            banner.setImages(banners)
                    .setBannerStyle(BannerConfig.NOT_INDICATOR)
                    .setDelayTime(3000)
                    .setImageLoader(getImageLoader())
                    .setOnBannerListener(this)
                    .start();
            banner.setOnPageChangeListener(this);
            banner.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the default image in the layout, so its height is
            // still measured for the pre-draw sizing below.
            holder.setVisible(R.id.item_home_image, View.INVISIBLE);
        } else {
            // Removing the page listener stops a hidden carousel from moving the indicator.
            banner.setOnPageChangeListener(null);
            // 轮播图无数据时显示默认的图片
            holder.setVisible(R.id.item_home_image, View.VISIBLE);
            banner.setVisibility(View.GONE);
        }
        ViewIndicator indicator = (ViewIndicator) holder.getView(R.id.item_home_indicator);
        indicator.setCount(banners.size());
        // Size and colour are set only on the delegate's first bind; later binds only update the
        // count and remember the new indicator.
        if (this.indicator == null) {
            indicator.setSizeSelectResources(R.integer.indicator_width, R.integer.indicator_height);
            indicator.setColorResourcesForAlpha(R.color.theme_01);
        }
        this.indicator = indicator;

        // 低于24的系统版本上，轮播图高度与默认图保持一致
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            final View view = holder.getView(R.id.item_home_image);
            if (view != null) {
                // Runs once on the next draw: the listener removes itself first, then copies the
                // default image's measured height to the banner.
                view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        view.getViewTreeObserver().removeOnPreDrawListener(this);
                        try {
                            ViewGroup.LayoutParams params = banner.getLayoutParams();
                            params.height = view.getHeight();
                            banner.setLayoutParams(params);
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                        // Returning false cancels the current draw pass, so the next pass uses the
                        // new banner height.
                        return false;
                    }
                });
            }
        }
    }

    public com.youth.banner.loader.ImageLoader getImageLoader() {
        // Created once and reused for every bind, so the Banner always gets the same loader.
        if (imageLoader == null) {
            imageLoader = new com.youth.banner.loader.ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    //Glide 加载图片简单用法
                    imageView.setBackgroundResource(R.mipmap.pic_home_banner_default);
                    // The default background shows while Glide loads. It also stays when path is
                    // not a BannerMapInfo or its URL is empty, since then nothing is loaded.
                    if (path instanceof BannerMapInfo) {
                        String imgurl = ((BannerMapInfo) path).getImgurl();
                        if (!TextUtils.isEmpty(imgurl)) {
                            ImageHelper.into(imageView, imgurl)
                                    .placeholder(R.mipmap.pic_home_banner_default)
                                    .centerCrop()
                                    .intoImageView();
                        }
                    }
                }
            };
        }
        return imageLoader;
    }

    @Override
    public void OnBannerClick(int position) {
        // Ignores positions past the current list; for example position 3 with 3 banners does
        // nothing.
        if (banners.size() <= position) {
            return;
        }
        if (clickListener != null) {
            BannerMapInfo mapInfo = banners.get(position);
            if (mapInfo != null) {
                clickListener.onBannerClick(mapInfo);
            }
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // Moves the last bound indicator to the selected page; before the first bind nothing
        // happens.
        if (indicator != null) {
            indicator.to(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    public void setClickListener(HomeAdapter.OnBannerClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
