package livebus

/**
 * A message on LiveNotifyBus: a type and its payload.
 */
data class LiveNotifyMessage(val type: Int, val data: Any?)
