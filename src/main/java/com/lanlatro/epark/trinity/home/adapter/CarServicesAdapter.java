/*
 * Fills one car-service row with a title, a description and an image. Null title and description
 * become empty strings. The image address is built only when both the photo path and the photo
 * name are non-empty. The view and the address are then handed to ImageHelper, which loads the
 * image with centre cropping and rounded corners.
 */
package com.lanlatro.epark.trinity.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.params.RequestParams;
import com.lanlatro.epark.trinity.entity.ResCarServicesInfo;
import com.lanlatro.epark.trinity.image.ImageHelper;
import com.lanlatro.epark.trinity.image.ImageViewRequestBuilder;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/*
 * Description：车务管家
 *
 * */
public class CarServicesAdapter extends CommonAdapter<ResCarServicesInfo> {

    public CarServicesAdapter(Context context, List<ResCarServicesInfo> datas) {
        super(context, datas);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_car_services;
    }

    @Override
    protected void convert(ViewHolder holder, ResCarServicesInfo data, final int position) {
        bindHolder(holder, data, position);
    }

    protected void bindHolder(final ViewHolder holder, final ResCarServicesInfo data, final int position){
        String text = data.getShowtitle();
        holder.setText(R.id.item_car_services_title,text==null?"":text);
        String direction = data.getDescription();//车务管家下方描述
        holder.setText(R.id.item_car_services_direction,direction ==null?"":direction);
        // The address stays null unless both parts exist, and null is what reaches ImageHelper in
        // that case.
        String uri = null;
        String pathInfo = data.getPhotopath();
        String name = data.getPhotoname();
        if (!TextUtils.isEmpty(pathInfo)&&!TextUtils.isEmpty(name)){
          // RequestParams.buildFileUrl joins the path and the file name into the image address.
          uri= RequestParams.buildFileUrl(pathInfo,name);//返回图片地址
        }
        // ImageHelper returns a builder; no load happens until intoImageView is called at the end
        // of the chain.
        ImageViewRequestBuilder<String> builder = ImageHelper.into((ImageView) holder.getView(R.id.item_car_services_image), uri);
        builder.centerCrop().roundedCorners(3).intoImageView();
    }
}
