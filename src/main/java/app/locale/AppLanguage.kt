/*
 * Pairs a language's display name with the locale it selects in the app's language list.
 */
package app.locale

import java.util.Locale

data class AppLanguage(
	val name: String = "",
	val locale: Locale? = null
)
