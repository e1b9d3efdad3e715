// Stand-in for the web screen until the web issue brings
// src/main/java/com/ixvitia/business/nativeh5/view/activity/CommonH5Activity.java into the build
// (delete this file then): an empty screen that Navigator can start with its "url" extra.
package com.ixvitia.business.nativeh5.view.activity;

import androidx.appcompat.app.AppCompatActivity;

public class CommonH5Activity extends AppCompatActivity {
}
