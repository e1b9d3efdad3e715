/*
 * Called once per completed ad, with the value params passed as videoSourceId.
 */
package listener

/**
 * A rewarded ad watched to the end, with the ad's value params (the unlock's ecpm_info).
 */
interface UnlockCallback {
    fun onSuccess(videoSourceId: String)
}
