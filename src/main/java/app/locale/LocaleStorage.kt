/*
 * Saves the app locale as a language tag in its own "app_locale" preferences file and reads it
 * back with Locale.forLanguageTag. A missing key means the app follows the system.
 */
package app.locale

import android.content.Context
import java.util.Locale

/**
 * Keeps the chosen app locale; with nothing saved the app follows the system locale.
 */
object LocaleStorage {
	private const val PREFS = "app_locale"
	private const val KEY_LOCALE = "locale"

	fun getSavedLocale(context: Context): Locale? {
		val tag = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_LOCALE, null)
		return tag?.let { Locale.forLanguageTag(it) }
	}

	fun isFollowingSystem(context: Context): Boolean = getSavedLocale(context) == null

	/**
	 * apply writes to disk in the background, but a getSavedLocale right after already sees the
	 * new tag.
	 */
	fun saveLocale(context: Context, locale: Locale) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
			.putString(KEY_LOCALE, locale.toLanguageTag()).apply()
	}
}
