/*
 * Stand-in for PermissionsDispatcher's PermissionRequest (permissions.dispatcher): the served 4.x
 * library is built on androidx, which the support-library build here lacks. A rationale's answer:
 * go on and ask for the permissions, or give up.
 */
package permissions.dispatcher;

public interface PermissionRequest {

    void proceed();

    void cancel();
}
