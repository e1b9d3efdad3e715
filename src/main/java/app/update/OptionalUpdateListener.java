/*
 * The code that shows the optional update dialog implements this to hear which button closed it.
 */
package app.update;

/**
 * The optional update dialog's two answers: update now, or not now.
 */
public interface OptionalUpdateListener {

    void onUpdateClick();

    void onCancel();
}
