// Stand-in for the VIP refresh until the login issue brings
// src/main/java/com/ixvitia/business/login/manager/VipMemberManager.kt into the build (delete this
// file then): the refresh the detail screen asks for, which changes nothing here.
package com.ixvitia.business.login.manager

class VipMemberManager {
    fun requestVipMember(isLoginUpdate: Boolean? = false) {
    }

    companion object {
        val instance: VipMemberManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { VipMemberManager() }
    }
}
