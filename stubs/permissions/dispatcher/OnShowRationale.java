/*
 * Stand-in for PermissionsDispatcher's @OnShowRationale annotation (permissions.dispatcher): the
 * served 4.x library is built on androidx, which the support-library build here lacks. It marks
 * the method that explains to the user why the permissions are asked for.
 */
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface OnShowRationale {

    String[] value();
}
