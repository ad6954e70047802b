/*
 * Lists road sections with their vacant berth counts for the user to pick from. Counts are padded
 * by formatBerthCount, and a count of "0" gets its own text color.
 */
package com.lanlatro.epark.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlatro.epark.http.mode.RoadInfo;
import com.lanlatro.epark.pub.shangrao.R;

import java.util.List;

/**
 * 路段选择适配器
 */

public class RoadSectionAdapter extends BaseAdapter {

    Context context = null;
    /**
     * No null check anywhere, so the constructor must receive a non-null list.
     */
    List<RoadInfo> roadInfos = null;

    public RoadSectionAdapter(Context context, List<RoadInfo> roadInfos) {
        super();
        this.context = context;
        this.roadInfos = roadInfos;
    }

    @Override
    public int getCount() {
        return roadInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return roadInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; the tag is set but never read back, so convertView
        // is not reused.
        SectionViewHolder holder = new SectionViewHolder();
        convertView = LayoutInflater.from(context).inflate(R.layout.item_benthsearch, null);
        holder.tvName = (TextView) convertView.findViewById(R.id.benth_text);
        holder.tvCounts = (TextView) convertView.findViewById(R.id.benth_counts);

        convertView.setTag(holder);

        holder.tvName.setText(roadInfos.get(position).SectionName);
        // After padding, only a count of "0" has length 1, because values 1-9 come back as two
        // digits.
        if(formatBerthCount(roadInfos.get(position).BerthVacant).length()==1){//数字只有一位的时变换字体颜色
            holder.tvCounts.setTextColor(Color.parseColor(""));
        }
        holder.tvCounts.setText(formatBerthCount(roadInfos.get(position).BerthVacant));

        return convertView;
    }

    /**
     * 格式化车位数量，不足十位则补0
     */
    public static String formatBerthCount(String BerthVacant) {
        // Empty or null becomes "0". Values 1-9 get a leading zero ("7" becomes "07"); 0, 10 and
        // up, and negatives are returned as given. A non-numeric string throws
        // NumberFormatException.
        if (TextUtils.isEmpty(BerthVacant)) {
            BerthVacant = "0";
        } else {
            int i = Integer.parseInt(BerthVacant);
            if (10 > i && i > 0) {
                // Rebuilds from the parsed value, so "007" also ends up as "07".
                BerthVacant = "0"+i;
            }
        }

        return BerthVacant;
    }

    static class SectionViewHolder {
        TextView tvName;
        TextView tvCounts;
    }

}
