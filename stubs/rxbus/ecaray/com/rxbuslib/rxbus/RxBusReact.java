// Stand-in for the maker's event bus library (rxbus): marks a method of a registered object that
// receives the events posted under tag whose payload is a clazz. Written from this project's callers.
package rxbus.ecaray.com.rxbuslib.rxbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RxBusReact {

    Class<?> clazz();

    String tag();
}
