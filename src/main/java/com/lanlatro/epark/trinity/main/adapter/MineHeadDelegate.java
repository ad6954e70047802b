/*
 * Binds the personal-centre head row, the one whose flag is ITEM_MINE_HEAD. When the host is an
 * Activity, it adds top status-bar inset padding to the row. If AppPrefs has a user key, it shows
 * the nickname, or the masked phone number when the nickname is empty, and loads the avatar with
 * Universal Image Loader. Otherwise it shows "未登录" and a local drawable. The display options and
 * the last head-image time are kept as fields across binds.
 */
package com.lanlatro.epark.trinity.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.lanlatro.epark.EparkApplication;
import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.prefs.AppPrefs;
import com.lanlatro.epark.publics.params.RequestParams;
import com.lanlatro.epark.trinity.ui.StatusBarHelper;
import com.lanlatro.epark.util.NavigationHelper;
import com.lanlatro.epark.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zhy.adapter.recyclerview.base.ItemViewGridDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 类描述：头布局【 <item_divider_space/> 】
 */
public class MineHeadDelegate extends ItemViewGridDelegate {
    /**
     * Holds the last head-image time value seen, not a URL. It is compared with the current value
     * to decide whether to reinitialise the image loader.
     */
    private String lastAvatarUrl;
    private DisplayImageOptions displayOptions;
    public MineHeadDelegate() {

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
    public boolean isForViewType(Object item, int position){
        return acceptsItem((ItemConfigure) item, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.trinity_item_mine_head;
    }

    public boolean acceptsItem(ItemConfigure item, int position) {
        return "ITEM_MINE_HEAD".equals(item.getFlag());
    }

    public void bindItem(ViewHolder holder, ItemConfigure item, int position) {
        //1.透明状态栏
        Context context = holder.getContext();
        if (context instanceof Activity) {
            // Only the row's root view receives the inset padding.
            StatusBarHelper.addTopInsetsPaddingAccumulated((Activity) context, true, new View[]{holder.getConvertView()});
        }

        //2.登录信息
        CircleImageView avatar = (CircleImageView) holder.getView(R.id.item_mine_head_image);
        if (AppPrefs.getInstance().hasUKey()) {
            String userName = AppPrefs.getInstance().getUserNickName();
            //昵称为空时，用手机号码
            if (TextUtils.isEmpty(userName)) {
                userName = AppPrefs.getInstance().getMaskedPhoneNumber();
            }
            holder.setText(R.id.item_mine_head_name, userName != null ? userName : "");
            // The options are built once per delegate and then reused. With both memory and disk
            // caching off, each bind fetches the avatar again, and a missing URI or a failed load
            // shows the default portrait.
            if(displayOptions == null){
                displayOptions = new DisplayImageOptions.Builder()
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .showImageForEmptyUri(R.drawable.login_ic_head_portrait)
                        .showImageOnFail(R.drawable.login_ic_head_portrait)
                        .cacheInMemory(false)
                        .cacheOnDisk(false)
                        .bitmapConfig(Bitmap.Config.ARGB_8888)
                        .build();
            }
            String headImgTime = AppPrefs.getInstance().getHeadImgTime();
            // The first bind, or a changed head-image time, reinitialises the image loader before
            // the image is displayed.
            if(lastAvatarUrl==null || !lastAvatarUrl.equals(headImgTime)){
                lastAvatarUrl = headImgTime;
                NavigationHelper.initImageLoader(EparkApplication.getInstance());
            }
            // Appending the head-image time as nowtime changes the URL whenever that time changes.
            ImageLoader.getInstance().displayImage(RequestParams.buildPngAppUrl() + "&nowtime=" + headImgTime, avatar,displayOptions);
            avatar.setLogin(true);
        } else {
            // The logged-out state sets its own text, image and login flag, so a reused holder
            // does not keep a previous user's data.
            holder.setText(R.id.item_mine_head_name, "未登录");
            avatar.setImageResource(R.drawable.mine_home_ic_car);
            avatar.setLogin(false);
        }
    }


    public int resolveSpanSize(int position, ItemConfigure item, int viewType, int defaultSpanSize) {
        return item.getSpanSize() > 0 ? item.getSpanSize() : defaultSpanSize;
    }

}
