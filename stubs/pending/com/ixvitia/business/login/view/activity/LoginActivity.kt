// Stand-in for the sign-in screen until the login issue brings
// src/main/java/com/ixvitia/business/login/view/activity/LoginActivity.kt into the build (delete
// this file then): its starter, and an empty screen.
package com.ixvitia.business.login.view.activity

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import starter.ActivityStarter

class LoginActivity : AppCompatActivity() {
    companion object {
        fun start(context: Context, bundle: Bundle?) {
            ActivityStarter.start(context, LoginActivity::class.java, bundle)
        }
    }
}
