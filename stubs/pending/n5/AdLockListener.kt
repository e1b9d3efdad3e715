// Stand-in for the unlock result listener until the unlock issue joins its names (n5., listener.,
// adlock.; onNeedRecharge vs onUnlockNeeded) and brings it into the build (delete this file then):
// the members the drama pagers implement.
package n5

interface AdLockListener {
    fun onSuccess()

    fun onNeedRecharge()

    fun onError(message: String?)
}
