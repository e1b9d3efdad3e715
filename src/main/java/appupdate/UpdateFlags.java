/*
 * Plain static fields with no synchronization; both start false.
 */
package appupdate;

/**
 * Whether an update dialog (and whether the forced one) is on screen; UpdateDialogManager sets them.
 */
public class UpdateFlags {
    public static boolean dialogShowing;
    public static boolean forceDialogShowing;
}
