/*
 * Base for screens that get parking timing updates from an RxBusBridge subscribed to a fixed
 * action name, delivered to a main-thread Handler. Subclasses must call initHandler before
 * bindCountService, because the bridge is built around whatever handler is set at that moment, and
 * call stopCountService when done. Messages with arg1 1 go to onTimeCountChanged, and
 * countParkingSizes splits a record list into roadside and parking-lot counts.
 */
package com.lanlatro.epark.activity.manage;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.lanlatro.epark.http.mode.HomeControllSizeInfo;
import com.lanlatro.epark.http.mode.ResTimeInfo;
import com.lanlatro.epark.service.RxBusBridge;
import com.lanlatro.epark.util.ToastUtil;

import java.util.List;

public abstract class AbstractCountManager {
    protected RxBusBridge countService;
    protected Handler handler;

    protected void initHandler(final Activity activity) {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // arg1 1 carries the updated data in obj, arg1 2 carries an Integer error code
                // that is only logged, and any other value is ignored.
                if (msg.arg1 == 1) {
                    onTimeCountChanged(msg.obj);
                    ToastUtil.logInfo("AbstractManagerCount +solveTimeCountChange");
                } else if (msg.arg1 == 2) {
                    ToastUtil.logInfo("AbstractManagerCount +solveDataError" + (Integer) msg.obj);
                }
            }
        };
    }

    protected void bindCountService(Activity activity) {
        countService = new RxBusBridge(handler);
        countService.subscribe(activity, "com.lanlatro.epark.pub.times.acition.one.all.items.changeshangrao");
    }

    protected void stopCountService(Activity activity) {
        if (countService != null) {
            countService.unsubscribe();
        }
    }

    protected abstract void onTimeCountChanged(Object data);

    protected HomeControllSizeInfo countParkingSizes(List<ResTimeInfo> infos) {
        HomeControllSizeInfo info = new HomeControllSizeInfo(0, 0);

        if (infos == null || infos.size() == 0) {
            return info;
        }

        // Only parktype "1" counts as roadside; any other value, including null, counts as a
        // parking lot. Example: types "1","2","1" give sizeRoadSide 2 and sizeParkLot 1.
        for (int i = 0, len = infos.size(); i < len; i++) {
            if ("1".equals(infos.get(i).parktype)) {
                info.sizeRoadSide++;
            } else {
                info.sizeParkLot++;
            }
        }
        return info;
    }
}
