/*
 * A static front for CrashShieldHandler. Guarded code asks isObjectCrashing before running and
 * passes any throwable, with its class, to handleThrowable, which marks that class.
 */
package app.crash

import com.facebook.internal.instrument.crashshield.CrashShieldHandler

/**
 * Guards SDK code: a class whose code has thrown is marked crashing and its guarded calls return
 * early from then on. Backed by facebook-core's crash shield.
 */
object CrashShield {
    @JvmStatic
    fun isObjectCrashing(clazz: Class<*>): Boolean = CrashShieldHandler.isObjectCrashing(clazz)

    @JvmStatic
    fun handleThrowable(t: Throwable, clazz: Class<*>) {
        CrashShieldHandler.handleThrowable(t, clazz)
    }
}
