/*
 * Stand-in for PermissionsDispatcher's @RuntimePermissions annotation (permissions.dispatcher): the
 * served 4.x library is built on androidx, which the support-library build here lacks. It marks a
 * class whose permission methods a dispatcher class handles.
 */
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface RuntimePermissions {
}
