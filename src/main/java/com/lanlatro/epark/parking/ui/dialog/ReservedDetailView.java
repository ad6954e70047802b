/*
 * Builds one pager page for a reservation that is still active: it shows the car plate and counts
 * down the record's resttime. The view is inflated lazily on the first getView call, and later
 * calls return the same instance. The supplied click and countdown-end listeners are attached at
 * inflation, and stopCountdown lets the owner halt the timer.
 */
package com.lanlatro.epark.parking.ui.dialog;

import android.view.View;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.lanlatro.epark.EparkApplication;
import com.lanlatro.epark.parking.entity.ResReservedDetailInfo;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.util.NavigationHelper;

/**
 * 描述：这是一个预约明细中预约中的view，用在viewpager中
 */
public class ReservedDetailView {
    private TextView plateText;
    private CountdownView countdownView;
    private View rootView;
    CountdownView.OnCountdownEndListener countdownEndListener;

    private ResReservedDetailInfo detailInfo;
    View.OnClickListener itemClickListener;

    /**
     * Only the data and listeners are stored here; nothing is inflated until getView is called.
     */
    public ReservedDetailView(ResReservedDetailInfo detailInfo, View.OnClickListener itemClickListener, CountdownView.OnCountdownEndListener countdownEndListener) {
        this.countdownEndListener = countdownEndListener;
        this.detailInfo = detailInfo;
        this.itemClickListener = itemClickListener;
    }

    public View getView() {
        if(rootView == null){
            // Inflates with the application context, since this class has no activity reference.
            rootView = View.inflate(EparkApplication.getInstance(), R.layout.view_reserved_detail_pager, null);
            plateText  = (TextView) rootView.findViewById(R.id.tv_car_plate);
            countdownView = (CountdownView) rootView.findViewById(R.id.cv_reserved_count_pager);
            countdownView.setOnCountdownEndListener(countdownEndListener);

            // Spaces are inserted between the plate characters, then outer whitespace is trimmed.
            plateText.setText(NavigationHelper.addSpacesBetweenChars(detailInfo.carnumber).trim());

            // The countdown is stopped before it starts again with resttime, which the
            // CountdownView library treats as milliseconds.
            countdownView.stop();
            countdownView.start(detailInfo.resttime);

            rootView.setOnClickListener(itemClickListener);
        }
        postRefresh();
        return rootView;
    }

    public void postRefresh(){
        rootView.post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * Null-safe, so it may be called before getView has created the countdown view.
     */
    public void stopCountdown(){
        if(countdownView != null){
            countdownView.stop();
        }
    }



}
