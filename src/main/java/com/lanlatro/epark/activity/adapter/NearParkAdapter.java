/*
 * Lists nearby parking places, showing name, address with distance, a type icon and a space count.
 * Row views are reused through a holder stored as the view's tag. Tapping a row's GPS area starts
 * navigation from the position saved in AppPrefs to that park.
 */
package com.lanlatro.epark.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.synedex.map.navi.NavigationLauncher;
import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.prefs.AppPrefs;

import java.util.List;

public class NearParkAdapter extends BaseAdapter {

    private Context context;
    /**
     * May be null; getCount and getItem then act as an empty list, but getView indexes it
     * directly.
     */
    private List<NearInfo> nearParks;

    public NearParkAdapter(Context context, List<NearInfo> nearParks) {
        this.context = context;
        this.nearParks = nearParks;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is never asked for a position.
        return nearParks == null ? 0 : nearParks.size();
    }

    @Override
    public Object getItem(int position) {
        return nearParks == null ? null : nearParks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ParkViewHolder holder;
        // First use inflates the row and caches its child views in the tag; later calls reuse them
        // through getTag.
        if (convertView == null) {
            holder = new ParkViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_near_park, null);
            holder.ivImage = (ImageView) convertView
                    .findViewById(R.id.iv_near_park_image);
            holder.tvName = (TextView) convertView
                    .findViewById(R.id.tv_near_park_name);
            holder.tvAddress = (TextView) convertView
                    .findViewById(R.id.tv_near_park_address);
            holder.tvRest = (TextView) convertView
                    .findViewById(R.id.tv_near_park_empty);
            holder.tvState = (TextView) convertView
                    .findViewById(R.id.tv_near_park_empty_state);
            convertView.setTag(holder);
        } else {
            holder = (ParkViewHolder) convertView.getTag();
        }
        // Final so the click listener made below can capture this row's park.
        final NearInfo parkLot = nearParks.get(position);
        holder.tvName.setText(parkLot.getName() != null ? parkLot.getName()
                : "");

        String address = parkLot.getAddress() != null ? parkLot.getAddress()
                : "";
        String distance = parkLot.getDistanceString();

        // With no address the line shows only the distance; otherwise it joins address and
        // distance with spaces.
        address = TextUtils.isEmpty(address) ? distance : address+"    "+distance;

        holder.tvAddress.setText(address);
        // The type code picks the icon: 2 uses the parking-lot icon, 1 the roadside icon and 3 the
        // charging icon.
        if (parkLot.getSystype() == 2) {
            holder.tvState.setText("");
            holder.ivImage
                    .setImageResource(R.mipmap.nearby_list_tingchechang_ic);
            if ("".equals("")) {
                holder.tvState.setText("");
            }
        } else if (parkLot.getSystype() == 1) {
            holder.tvState.setText("");
            holder.ivImage.setImageResource(R.mipmap.nearby_list_lubian_ic);
            if ("".equals("")) {
                holder.tvState.setText("");
            }
        } else if (parkLot.getSystype() == 3) {
            holder.tvState.setText("");
            holder.ivImage
                    .setImageResource(R.mipmap.nearby_list_chongdianzhuang_ic);
            if ("".equals(""))
            {
                holder.tvState.setText("");
            }
        }

        holder.tvRest.setText(parkLot.getRest());

        if ("".equals("")) {
            holder.tvRest.setText(parkLot.getTotal());
        }
        View layoutGPS = convertView.findViewById(R.id.layout_gps);
        // A new listener is set on every bind, so a reused row always navigates to the park it now
        // shows.
        layoutGPS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation needs an Activity, so any other context type makes the tap do
                // nothing.
                if (context instanceof Activity) {
                    //从当前位置导航到停车场
                    String[] latLngStr = AppPrefs.getInstance().getLatLng();
                    // The saved location array is read as [0] latitude and [1] longitude.
                    // Double.parseDouble throws NumberFormatException on a malformed or null
                    // coordinate string.
                    NavigationLauncher.launch(new LatLng(Double.parseDouble(latLngStr[0]), Double.parseDouble(latLngStr[1])), new LatLng(Double.parseDouble(parkLot.getLatitude()), Double.parseDouble(parkLot.getLongitude())), "", "", (Activity) context);
                }
            }
        });
        return convertView;
    }


    /**
     * Caches one row's child views so findViewById runs only when a row is first inflated.
     */
    class ParkViewHolder {
        public ImageView ivImage;
        public TextView tvName;
        public TextView tvAddress;
        public TextView tvRest;
        public TextView tvState;
    }

}
