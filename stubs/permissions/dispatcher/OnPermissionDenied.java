/*
 * Stand-in for PermissionsDispatcher's @OnPermissionDenied annotation (permissions.dispatcher):
 * the served 4.x library is built on androidx, which the support-library build here lacks. It
 * marks the method called when the user refuses the permissions.
 */
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface OnPermissionDenied {

    String[] value();
}
