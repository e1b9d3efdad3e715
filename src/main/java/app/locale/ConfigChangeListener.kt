/*
 * Tracks the system locale across configuration changes and, on each change, reapplies the saved
 * app locale to the application's resources.
 */
package app.locale

import android.app.Application
import android.content.ComponentCallbacks
import android.content.res.Configuration
import android.content.res.Resources
import java.util.Locale

class ConfigChangeListener : ComponentCallbacks {
	companion object ConfigInstaller {
		/**
		 * Set once from the system resources when the companion is first used, then rewritten only
		 * here on locale changes.
		 */
		@Volatile
		private var currentLocale: Locale = LocaleHelper.localeOf(Resources.getSystem().configuration)

		fun getCurrentLocale() = currentLocale

		fun register(application: Application) {
			application.registerComponentCallbacks(ConfigChangeListener())
		}
	}
	override fun onConfigurationChanged(newConfig: Configuration) {
		val locale = LocaleHelper.localeOf(newConfig)
		val changed = locale != currentLocale
		// The saved locale is reapplied before the change check, so this also runs when only other
		// settings changed; currentLocale moves only when the locale itself differs.
		LocaleHelper.applyAppLocale(AppLocale.application!!, newConfig)
		if (!changed) return
		currentLocale = locale
		AppLocale.getListener()
	}

	override fun onLowMemory() {}
}
