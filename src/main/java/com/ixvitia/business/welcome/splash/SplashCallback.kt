/*
 * Callback the splash presenter invokes when the splash should end.
 */
package com.ixvitia.business.welcome.splash

interface SplashCallback {
    fun onSplashFinished()
}
