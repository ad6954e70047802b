// Stand-in for the maker's event bus library (rxbus): one posted event, a payload and its tag.
// Written from this project's callers.
package rxbus.ecaray.com.rxbuslib.rxbus;

public class RxBusEvent {
    private final String tag;
    private final Object obj;

    public RxBusEvent(String tag, Object obj) {
        this.tag = tag;
        this.obj = obj;
    }

    public String getTag() {
        return tag;
    }

    public Object getObj() {
        return obj;
    }
}
