// Stand-in for the account & security screen until the login issue brings
// src/main/java/com/ixvitia/business/mine/view/activity/AccountSecurityActivity.kt into the build
// (delete this file then): an empty screen the settings screen can open.
package com.ixvitia.business.mine.view.activity

import androidx.appcompat.app.AppCompatActivity

class AccountSecurityActivity : AppCompatActivity()
