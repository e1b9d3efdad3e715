/*
 * A named boolean flag that GateKeeperStore holds for each app.
 */
package gatekeeper

data class GateKeeper(val name: String, val value: Boolean)
