/*
 * Shared do-nothing handler matching the page-scrolled listener signature.
 */
package com.ixvitia.business.ktx

object PageScrolledNoOp : (Int, Float, Int) -> Unit {
    override fun invoke(p1: Int, p2: Float, p3: Int) {}
}
