/*
 * Serializable data holder for the results of a ping run, with every field an optional string
 * defaulting to null.
 */
package com.ixvitia.common.manager

import java.io.Serializable

data class PingLogBean(
    var basestation: String? = null,
    var pingInterval: String? = null,
    var pingTime: String? = null,
    var send: String? = null,
    var receive: String? = null,
    var loss: String? = null,
    var minTime: String? = null,
    var maxTime: String? = null,
    var avgTime: String? = null,
    var pingServ: String? = null,
) : Serializable
