/*
 * Shared do-nothing handler matching the scroll-state listener signature.
 */
package com.ixvitia.business.ktx

object ScrollStateNoOp: (Int) -> Unit {
    override fun invoke(p1: Int) {}

}
