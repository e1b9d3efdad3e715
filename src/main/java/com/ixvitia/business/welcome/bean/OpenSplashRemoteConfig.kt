/*
 * Serializable data holder of five numeric settings, each defaulting to zero when omitted.
 */
package com.ixvitia.business.welcome.bean

import java.io.Serializable

data class OpenSplashRemoteConfig(
    var interval: Int = 0,
    var cap: Int = 0,
    var number: Int = 0,
    var firstOpenEcpm: Double = 0.0,
    var secondOpenEcpm: Double = 0.0
): Serializable
