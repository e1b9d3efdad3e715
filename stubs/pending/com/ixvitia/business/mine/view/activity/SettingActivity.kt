// Stand-in for the settings screen until the settings issue brings
// src/main/java/com/ixvitia/business/mine/view/activity/SettingActivity.kt into the build (delete
// this file then): an empty screen the Mine tab can open.
package com.ixvitia.business.mine.view.activity

import androidx.appcompat.app.AppCompatActivity

class SettingActivity : AppCompatActivity()
