/*
 * Keeps each activity and its application on the saved locale by reapplying it when an activity is
 * created and again on every resume. This way a locale saved while another screen was in front
 * takes effect on return.
 */
package app.locale

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ActivityLifecycleObserver : Application.ActivityLifecycleCallbacks {
	override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
		AppLocale.applyLocale(activity)
		AppLocale.applyLocale(activity.application)
	}

	override fun onActivityStarted(activity: Activity) {}

	override fun onActivityResumed(activity: Activity) {
		AppLocale.applyLocale(activity)
		AppLocale.applyLocale(activity.application)
	}

	override fun onActivityPaused(activity: Activity) {}

	override fun onActivityStopped(activity: Activity) {}

	override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

	override fun onActivityDestroyed(activity: Activity) {}

	companion object Installer {
		fun register(application: Application) {
			// Each call adds one more instance, so registering twice would apply the locale twice
			// per event.
			application.registerActivityLifecycleCallbacks(ActivityLifecycleObserver())
		}
	}
}
