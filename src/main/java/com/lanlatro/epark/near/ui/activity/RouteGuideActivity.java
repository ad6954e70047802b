/*
 * Lists route-planning steps passed as a CharSequence list under the "data" extra, one row per
 * entry, using a SimpleAdapter that maps the "str" key to the row's text view. The title bar's
 * back action closes the screen with a slide-out animation.
 */
package com.lanlatro.epark.near.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.TitleBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouteGuideActivity extends BasisActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_route_guide;
    }

    @Override
    public void initView() {
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void initEvent() {
        TitleBarUtil.setupTitleBar(getString(R.string.route_planning), this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Applied right after finish so that the slide animation replaces the default exit
                // transition.
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });

        Intent intent = getIntent();
        List<CharSequence> data = intent.getCharSequenceArrayListExtra("data");

        ListView listView = (ListView) findViewById(R.id.listview);
        // The "str" key here must match the key buildItemData writes, or the rows render empty.
        listView.setAdapter(new SimpleAdapter(this, buildItemData(data), R.layout.item_route_list, new String[]{"str"},
                new int[]{R.id.list_item_tx}));
    }

    /**
     * Wraps each entry in its own single-key map; for example, ["Turn left", "Go straight"]
     * becomes two maps, each holding one string under "str", which keeps the input order.
     */
    private List<Map<String, Object>> buildItemData(List<CharSequence> data) {
        List<Map<String, Object>> mapData = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            Map<String, Object> item = new HashMap<>();
            item.put("str", data.get(i));
            mapData.add(item);
        }

        return mapData;
    }
}
