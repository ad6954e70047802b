/*
 * Shows local images as a grid of thumbnails and reports the path of a tapped image to a
 * registered listener. getView reuses rows through a holder kept in the row's tag, clears the old
 * image, stores the position on the image view and loads the thumbnail for that position. The tap
 * handler reads the position back from the tag, so a recycled view resolves to the photo it
 * currently shows.
 */
package com.lanlatro.epark.parking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanlatro.epark.parking.ui.activity.LocalPhotoSelectorActivity;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.util.NavigationHelper;
import com.lanlatro.epark.util.media.MediaQueryHelper;

import java.util.List;

public class LocalPhotoAdapter extends BaseAdapter{

    private final LayoutInflater inflater;
    private final LocalPhotoSelectorActivity activity;
    private final List<MediaQueryHelper.LocalImage> photos;

    /**
     * Optional; taps are ignored while it is null.
     */
    private OnPhotoSelectedListener listener;

    public LocalPhotoAdapter(LocalPhotoSelectorActivity activity, List<MediaQueryHelper.LocalImage> photos) {
        this.activity = activity;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.photos = photos;
    }

    public void setOnPhotoSelectedListener(OnPhotoSelectedListener listener) {
        this.listener = listener;
    }


    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0 for every position, so the photo list
        // itself is the only source of item data.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_photo_selector, null);
            holder = new PhotoViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_image);
            convertView.setTag(holder);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }
        // Clearing the drawable first keeps a recycled view from showing its previous photo until
        // the new thumbnail arrives.
        holder.imageView.setImageDrawable(null);
        // The position is kept on the view rather than captured by the listener, so the click
        // handler always reads the value set by the latest bind.
        holder.imageView.setTag(position);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int p = (int) v.getTag();
                if(listener != null){
                    listener.onPhotoSelected(photos.get(p).getPath());
                }
            }
        });

        NavigationHelper.displayThumbnail(activity, holder.imageView, photos.get(position).getPath());
        return convertView;
    }

    public interface  OnPhotoSelectedListener{
        void onPhotoSelected(String path);
    }

    private static class PhotoViewHolder {

        public ImageView imageView;
    }
}
