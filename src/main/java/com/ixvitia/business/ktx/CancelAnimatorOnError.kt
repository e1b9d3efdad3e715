/*
 * Cancels the wrapped animator whenever invoked, ignoring the passed throwable.
 */
package com.ixvitia.business.ktx

import android.animation.Animator

internal class CancelAnimatorOnError(private val animator: Animator): (Throwable?) -> Unit {
    override fun invoke(t: Throwable?) {
        this.animator.cancel()
    }
}
