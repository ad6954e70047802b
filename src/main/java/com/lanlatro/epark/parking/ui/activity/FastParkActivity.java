/*
 * Hosts FastRoadFragment for road parking or renewal, under a back button and a title that the
 * fragment can change through setTitleText and setTitleColor. Callers build the launch intent with
 * a Launcher from initHelper or getLauncher, chain its setters, and then call start. initListener
 * attaches the fragment and initEvent wires the back button and caches the title view. The title
 * setters therefore work only after initEvent has run.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.trinity.home.ui.fragment.FastRoadFragment;

/**
 * 快速停车：道路停车/续费页面，内容由 FastRoadFragment 提供。
 * The fragment reads the launch extras "data" (berth number), "enable", "type" (1 = renewal),
 * "orderid" and "isReserve" from this activity's intent.
 */
public class FastParkActivity extends BasisActivity implements View.OnClickListener {

    private TextView headTitle;
    private FastRoadFragment fastRoadFragment;

    /**
     * Each call returns a new Launcher, so extras set for one launch never carry into another;
     * getLauncher behaves the same way.
     */
    public static Launcher initHelper() {
        return new Launcher();
    }

    public static Launcher getLauncher() {
        return new Launcher();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fast_park_main;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initListener() {
        // The lookup by the "fastRoad" tag finds a fragment that the fragment manager restored,
        // for example after the activity is recreated, so a second copy is not stacked over it.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fastRoadFragment == null) {
            fastRoadFragment = (FastRoadFragment) getSupportFragmentManager().findFragmentByTag("fastRoad");
        }
        if (fastRoadFragment == null) {
            fastRoadFragment = new FastRoadFragment();
            transaction.add(R.id.fast_content, fastRoadFragment, "fastRoad");
        } else {
            // A fragment that is already attached is shown rather than added, because adding the
            // same instance again would throw.
            transaction.show(fastRoadFragment);
        }
        // commit only schedules the transaction, so the fragment is not attached yet when this
        // method returns.
        transaction.commit();
    }

    @Override
    public void initEvent() {
        View backBtn = findViewById(R.id.back_btn);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(this);
        // Kept for setTitleText and setTitleColor; until this line runs the field is null and
        // those calls would throw.
        headTitle = (TextView) findViewById(R.id.head_title);
    }

    public void setTitleText(String title) {
        headTitle.setText(title);
    }

    public void setTitleColor(int color) {
        headTitle.setTextColor(color);
    }

    @Override
    public void onClick(View v) {
        // The back button is the only click handled here; it closes the screen.
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }

    /**
     * Collects the launch extras. Callers use several names for the same extra: carPlate,
     * setParkNo, setBerthCode and berthCode all set the berth number ("data"); setType and mode
     * set "type"; setOrderId and orderId set "orderid".
     */
    public static class Launcher {
        /**
         * One intent per Launcher. Each setter writes into it and returns this for chaining, and a
         * later call for the same key replaces the earlier value.
         */
        private final Intent intent = new Intent();

        /**
         * Stores the argument under "data", the berth number extra that the fragment reads;
         * setParkNo, setBerthCode and berthCode all delegate here.
         */
        public Launcher carPlate(String berthCode) {
            intent.putExtra("data", berthCode);
            return this;
        }

        public Launcher setParkNo(String berthCode) {
            return carPlate(berthCode);
        }

        public Launcher setBerthCode(String berthCode) {
            return carPlate(berthCode);
        }

        public Launcher berthCode(String berthCode) {
            return carPlate(berthCode);
        }

        public Launcher enabled(boolean enable) {
            intent.putExtra("enable", enable);
            return this;
        }

        /**
         * A type of 1 asks for renewal; the value is stored without any check.
         */
        public Launcher setType(int type) {
            intent.putExtra("type", type);
            return this;
        }

        public Launcher mode(int type) {
            return setType(type);
        }

        public Launcher setOrderId(String orderId) {
            intent.putExtra("orderid", orderId);
            return this;
        }

        public Launcher orderId(String orderId) {
            return setOrderId(orderId);
        }

        public Launcher setReserved(boolean reserve) {
            intent.putExtra("isReserve", reserve);
            return this;
        }

        public Launcher setFromType(int fromType) {
            intent.putExtra("fromType", fromType);
            return this;
        }

        public void start(Context context) {
            // The target class is bound only here, because setClass needs the caller's context;
            // the screen is started without expecting a result.
            intent.setClass(context, FastParkActivity.class);
            context.startActivity(intent);
        }

        /**
         * From an activity the screen is opened for a result with this request code.
         */
        public void start(Context context, int requestCode) {
            intent.setClass(context, FastParkActivity.class);
            // Only an Activity can receive a result. From any other context the screen still
            // opens, but the request code is dropped and no result comes back.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        }
    }
}
