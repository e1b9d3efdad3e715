/*
 * Holds GateKeeper flags per appId in concurrent maps keyed by flag name. setGateKeepers builds a
 * new inner map and swaps it in whole. getGateKeepers copies the current values into a fresh list.
 */
package gatekeeper

import java.util.concurrent.ConcurrentHashMap

/**
 * 按 appId 隔离的 GateKeeper 缓存与列表获取（仅依赖 GateKeeper）。
 */
class GateKeeperStore {

    private val gateKeepersByApp: ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>> = ConcurrentHashMap()

    /**
     * 获取指定 appId 的所有 GateKeeper，若未配置则返回 null。
     */
    fun getGateKeepers(appId: String): List<GateKeeper>? {
        val map = gateKeepersByApp[appId] ?: return null
        val list = ArrayList<GateKeeper>(map.size)
        map.entries.forEach { list.add(it.value) }
        return list
    }

    /**
     * 覆盖某应用的 GateKeeper 配置（线程安全）。
     */
    fun setGateKeepers(appId: String, gateKeeperList: List<GateKeeper>) {
        val map = ConcurrentHashMap<String, GateKeeper>()
        // If two entries share a name, the later one wins.
        gateKeeperList.forEach { map[it.name] = it }
        gateKeepersByApp[appId] = map
    }
}
