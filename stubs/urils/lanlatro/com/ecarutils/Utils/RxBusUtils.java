// Stand-in for the maker's utility library (ecarutils): keeps the application's event bus and
// context for the library's own use. Written from this project's callers.
package urils.lanlatro.com.ecarutils.Utils;

import android.content.Context;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

public class RxBusUtils {
    private static RxBus rxBus;
    private static Context appContext;

    public static void init(RxBus bus, Context context) {
        rxBus = bus;
        appContext = context.getApplicationContext();
    }
}
