/*
 * Reads and writes the locale in Android Configuration objects, using the LocaleList API on
 * Android N and later and the single-locale field before that. AppLocale and ConfigChangeListener
 * go through these helpers to change resource locales and the JVM default. wrapContext and
 * applyAppLocale work on a copied configuration, while updateResourcesLocale sets the locale on
 * the configuration the resources hand back.
 */
package app.locale

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import java.util.Locale

/**
 * Locale Helper
 */
object LocaleHelper {
	/**
	 * wrap a locale context
	 */
	fun wrapContext(context: Context, locale: Locale?): Context {
		val resources = context.resources
		val configuration = Configuration(resources.configuration)
		setConfigLocale(configuration, locale)
		val result = context.createConfigurationContext(configuration)
		// Besides returning the new context, this also pushes the locale into the original
		// context's resources.
		resources.updateConfiguration(configuration, resources.displayMetrics)
		return result
	}

	fun getLocale(context: Context): Locale = localeOf(context.resources.configuration)

	/**
	 * Get locale from config
	 */
	fun localeOf(config: Configuration): Locale {
		return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// Only the first entry of the list is taken as the locale.
			config.locales[0]
		} else {
			config.locale
		}
	}

	/**
	 * set system locale
	 */
	fun setSystemDefault(context: Context) {
		// Copies the context's current configuration into the process-wide default, so it reflects
		// a change only if it is called after the resources were updated.
		val configuration = context.resources.configuration
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			LocaleList.setDefault(configuration.locales)
		} else {
			Locale.setDefault(configuration.locale)
		}
	}

	private fun setConfigLocale(configuration: Configuration, locale: Locale?) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// Replaces the whole list with this single locale, dropping any fallbacks the
			// configuration carried.
			configuration.setLocales(LocaleList(locale))
		} else {
			configuration.setLocale(locale)
		}
	}

	fun applyAppLocale(context: Context, configuration: Configuration?) {
		// Works on a copy so the caller's configuration is left untouched; the saved locale, if
		// any, replaces whatever locale it carried.
		val locale = LocaleStorage.getSavedLocale(context) ?: return
		val cf = Configuration(configuration)
		setConfigLocale(cf, locale)
		val resources = context.resources
		resources.updateConfiguration(cf, resources.displayMetrics)
	}

	fun updateResourcesLocale(resources: Resources, locale: Locale?) {
		// Sets the locale on resources.configuration directly rather than on a copy, then hands
		// that same object back to updateConfiguration.
		val configuration = resources.configuration
		setConfigLocale(configuration, locale)
		resources.updateConfiguration(configuration, resources.displayMetrics)
	}
}
