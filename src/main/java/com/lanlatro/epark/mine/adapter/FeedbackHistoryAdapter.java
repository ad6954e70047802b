/*
 * Binds each feedback history entry to a single-layout row that shows the submission time, the
 * content, a replied marker and a status label. bindFeedback converts the timestamp in seconds. It
 * then takes the status text from the server-supplied name or, when that is missing, from a code
 * table.
 */
package com.lanlatro.epark.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lanlatro.epark.mine.entity.ResFeedbackInfo;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.util.DateDeserializer;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class FeedbackHistoryAdapter extends CommonAdapter<ResFeedbackInfo> {

    @Override
    protected void convert(ViewHolder holder, ResFeedbackInfo entity, int position) {
        bindFeedback(holder, entity, position);
    }

    public FeedbackHistoryAdapter(Context context, List<ResFeedbackInfo> data) {
        super(context, data);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_feedback_history;
    }

    protected void bindFeedback(ViewHolder holder, ResFeedbackInfo entity, int position) {
        // Stays 0 when addcomplainttime is empty or not a number. For example, "abc" throws
        // NumberFormatException, which is caught and printed, so formatSeconds receives 0.
        long seconds = 0;
        try {
            if (!TextUtils.isEmpty(entity.addcomplainttime)) {
                seconds = Long.parseLong(entity.addcomplainttime);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        String time = DateDeserializer.formatSeconds(seconds);
        holder.setText(R.id.item_feedback_history_time, time);
        holder.setText(R.id.item_feedback_history_content, entity.content != null ? entity.content : "");
        // INVISIBLE rather than GONE keeps the marker's space, so rows without a reply keep the
        // same layout.
        holder.setVisible(R.id.item_feedback_history_replied, entity.isReplied() ? View.VISIBLE : View.INVISIBLE);

        // The server-supplied state name wins; the code table below is used only when that name is
        // null or empty.
        String state = entity.complaintstatename != null ? entity.complaintstatename : "";
        if (TextUtils.isEmpty(state)) {
            if (entity.complaintstate != null) {
                // Codes 1 to 4 map to fixed labels. For example, a null name with code "3" shows
                // 已结案, while any other code leaves the status blank.
                switch (entity.complaintstate) {
                    case "1":
                        state = "申请中";
                        break;
                    case "2":
                        state = "处理中";
                        break;
                    case "3":
                        state = "已结案";
                        break;
                    case "4":
                        state = "已取消";
                        break;
                }
            }
        }
        holder.setText(R.id.item_feedback_history_status, state);
    }
}
