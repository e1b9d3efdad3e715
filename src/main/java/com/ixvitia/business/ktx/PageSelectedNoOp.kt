/*
 * Shared do-nothing handler matching the page-selected listener signature.
 */
package com.ixvitia.business.ktx

object PageSelectedNoOp : (Int) -> Unit {
    override fun invoke(p1: Int) {}
}
