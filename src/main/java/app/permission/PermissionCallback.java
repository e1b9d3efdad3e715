/*
 * PermissionManager calls exactly one of these once for each request.
 */
package app.permission;

/**
 * The answer to PermissionManager.request: every permission granted, or not.
 */
public interface PermissionCallback {
    void onGranted();

    void onDenied();
}
