/*
 * Binds one information article into a park-list row: title, content, a cover image loaded through
 * Universal Image Loader, and a release time. The display options are built on the first bind,
 * after the loader is initialised for the application, and reused for every later row.
 */
package com.lanlatro.epark.parking.adapter.rv.news;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lanlatro.epark.EparkApplication;
import com.lanlatro.epark.http.mode.ParkConsuInfo;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.params.RequestParams;
import com.lanlatro.epark.util.DateDeserializer;
import com.lanlatro.epark.util.NavigationHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ParkConsuDelegate implements ItemViewDelegate<ParkConsuInfo> {

    /**
     * Null until the first bindItem, then kept and shared by every row this delegate binds.
     */
    private DisplayImageOptions imageOptions;
    private boolean alternate;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_park_list;
    }

    @Override
    public boolean isForViewType(ParkConsuInfo item, int position) {
        return matchesItem(item, position);
    }

    @Override
    public void convert(ViewHolder holder, ParkConsuInfo parkConsuInfo, int position) {
        bindItem(holder, parkConsuInfo, position);
    }

    public boolean matchesItem(ParkConsuInfo item, int position) {
        return true;
    }

    public void bindItem(ViewHolder holder, ParkConsuInfo data, int position) {
        // Must run before displayImage, because it makes sure the ImageLoader singleton is
        // initialised and the options exist.
        initImageOptions();
        holder.setText(R.id.consu_title, data.Title);
        holder.setText(R.id.consu_context, data.ArticleContent);

        alternate = !alternate;
        // The full URL is built from TopImgUrl by RequestParams; the default information icon is
        // shown while loading, for an empty URI and on failure.
        ImageLoader.getInstance().displayImage(RequestParams.buildConsultImgUrl(data.TopImgUrl),
                (ImageView) holder.getView(R.id.consu_img),
                imageOptions);

        long releaseDate = data.ReleaseDate;
        // A release date of 0 is treated as none, and the time view is set to an empty string so a
        // recycled row does not keep an earlier row's time.
        if (releaseDate != 0L) {
            holder.setText(R.id.consu_time, DateDeserializer.formatMinutes(releaseDate));
        }else {
            holder.setText(R.id.consu_time, "");
        }
    }

    private void initImageOptions() {
        // The null check makes the loader setup and options build run only once per delegate.
        if (imageOptions == null) {
            NavigationHelper.initImageLoader(EparkApplication.getInstance());
            // EXACTLY scales the image to the view's size; memory and disk caching let covers of
            // rows scrolled back into view load without fetching again.
            imageOptions = new DisplayImageOptions.Builder()
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .showImageOnLoading(R.drawable.parking_home_ic_information_default)
                    .showImageForEmptyUri(R.drawable.parking_home_ic_information_default)
                    .showImageOnFail(R.drawable.parking_home_ic_information_default)
                    .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.ARGB_8888).build();
        }
    }
}
