// Stand-in for the network ping report until the playback issue brings
// src/main/java/com/ixvitia/common/manager/PingManager.kt into the build (delete this file then):
// the call the Recommend page makes, which pings nothing here.
package com.ixvitia.common.manager

class PingManager {
    fun startPing(basestation: String) {
    }

    companion object {
        private val instance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PingManager() }

        fun getInstance(): PingManager = instance.value
    }
}
