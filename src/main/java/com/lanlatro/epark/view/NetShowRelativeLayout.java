/*
 * Network notice bar: it inflates include_netstate and, when tapped, opens the system wireless
 * settings. A caller adds it to a parent with one of the attachTo overloads, which give it
 * full-width, wrap-height params, add it and hide it at once. The caller then toggles it with show
 * and hide, and each attachTo returns this so a show can be chained.
 */
package com.lanlatro.epark.view;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanlatro.epark.pub.shangrao.R;

public class NetShowRelativeLayout extends RelativeLayout {

    public NetShowRelativeLayout(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(final Context context) {
        View.inflate(context, R.layout.include_netstate, this);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Build.VERSION.SDK is the API level as a string and is parsed here. Above level
                // 10 the public Wi-Fi settings action is used; otherwise the settings app's
                // wireless screen is named by an explicit component.
                if (Integer.valueOf(android.os.Build.VERSION.SDK) > 10) {
                    intent = new Intent(
                            android.provider.Settings.ACTION_WIFI_SETTINGS);
                } else {
                    intent = new Intent();
                    ComponentName comp = new ComponentName(
                            "com.android.settings",
                            "com.android.settings.WirelessSettings");
                    intent.setComponent(comp);
                    intent.setAction("android.intent.action.VIEW");
                }

                // The activity is started from the context passed at construction.
                context.startActivity(intent);
            }
        });
    }

    public NetShowRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public NetShowRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NetShowRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    public NetShowRelativeLayout attachTo(RelativeLayout parent) {
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        parent.addView(this);
        // GONE means the bar takes no space in the parent until show is called.
        hide();
        return this;
    }

    public NetShowRelativeLayout attachTo(FrameLayout parent) {
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        parent.addView(this);
        hide();
        return this;
    }

    public NetShowRelativeLayout attachTo(LinearLayout parent) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_TOP);
        setLayoutParams(params);
        parent.addView(this);
        hide();
        return this;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
