/*
 * Holds and switches the app's chosen language. setup records the application, fills a fixed
 * language list and registers the configuration and activity callbacks. When the stored choice
 * follows the system, setup also maps the device locale onto a supported entry. setLocale pushes a
 * locale into the given context's and the application's resources, saves it through LocaleStorage
 * and refreshes the JVM default; the callbacks later reapply that saved locale. Several methods
 * dereference application, so setup has to run first.
 */
package app.locale

import android.app.Application
import android.content.Context
import android.content.res.Resources
import java.util.Locale

/**
 * App Locale
 */
object AppLocale {
	private val systemLocale = ConfigChangeListener.getCurrentLocale()
	public val languages = ArrayList<AppLanguage>()
	public var application: Application? = null
		private set

	/**
	 * Wraps only when a locale is saved and differs from the context's current one; otherwise the
	 * same context is returned unchanged.
	 */
	fun withSavedLocale(context: Context): Context {
		return context.let {
			val locale = LocaleHelper.getLocale(it)
			val saved = LocaleStorage.getSavedLocale(it)
			if (saved != null && locale != saved) {
				LocaleHelper.wrapContext(it, saved)
			} else {
				it
			}
		}
	}

	public fun isSameLocale(locale1: Locale, locale2: Locale): Boolean {
		return isSameLanguage(locale1, locale2) && locale1.country == locale2.country
	}
	
	public fun isSameLanguage(locale1: Locale, locale2: Locale): Boolean {
		return locale1.language == locale2.language
	}

	/**
	 * Maps the current locale to a short code: unsupported languages and Chinese outside CN give
	 * "cnt", zh_CN gives "cn", "in" becomes "id" and anything else keeps its language code, e.g.
	 * Locale("in","ID") gives "id".
	 */
	public fun getLanguageCode(context: Context?): String {
		var language = getCurrentLocale(context).let {
			if (!isSupportedLanguage(it.language)) {
				return@let "cnt"
			} else {
				if (it.language == "in") {
					return@let "id"
				}
				if (it.language == "zh") {
					if (it.country == "CN") {
						return@let "cn"
					}
					return@let "cnt"
				}
				return@let it.language
			}
		} 
		return language
	}

	/**
	 * Compares language only, so Locale("pt","PT") counts as supported through the pt_BR entry.
	 */
	public fun isSupportedLanguage(lang: String): Boolean {
		var result = false
		languages.forEach {
			if (lang == it.locale?.language) {
				result = true
			}
		}
		return result
	}

	fun getCurrentLocale(context: Context?): Locale = LocaleHelper.getLocale(context!!)

	fun isCurrentLocale(context: Context?, locale: Locale?): Boolean {
		return isSameLanguage(LocaleHelper.getLocale(context!!), locale!!)
	}

	fun isFollowingSystem(): Boolean = LocaleStorage.isFollowingSystem(application!!)

	/**
	 * Returns false without changing anything when not forced and the context already has exactly
	 * this locale, language and country; otherwise it updates resources, saves the choice and
	 * returns true.
	 */
	fun setLocale(context: Context, localeToSet: Locale?, force: Boolean = false): Boolean {
		var changed = false
		if (!force && LocaleHelper.getLocale(context) == localeToSet) {
			return changed
		}
		val locale = LocaleHelper.getLocale(context)
		changed = true
		LocaleHelper.updateResourcesLocale(context.resources, localeToSet)
		// The application's resources get the locale too, so text loaded through the application
		// context matches; this is skipped when the context already is the application.
		if (context !== application) {
			LocaleHelper.updateResourcesLocale(application!!.resources, localeToSet)
		}
		LocaleStorage.saveLocale(context, localeToSet!!)
		// Runs after the resource update so the JVM default is read from the new configuration.
		LocaleHelper.setSystemDefault(context)
		return changed
	}

	/**
	 * The first language match wins, and because Locale.CHINA comes first, any zh locale matches
	 * there; zh outside CN is redirected to index 1, e.g. zh_TW gives 繁體中文. No match returns ""
	 * rather than null.
	 */
	fun getLanguageName(context: Context): String? {
		var locale = getCurrentLocale(context)
		languages.forEach {
			if (locale.language == it.locale?.language) {
				if (locale.language == "zh" && locale.country != "CN") {
					return languages.getOrNull(1)?.name
				}
				return it.name
			}
		}
		return ""
	}

	/**
	 * Same matching as getLanguageName but returns the list's locale, so pt_PT becomes pt_BR; an
	 * unmatched locale comes back as passed.
	 */
	private fun findMatchingLanguage(locale: Locale): Locale? {
		languages.forEach {
			if (locale.language == it.locale?.language) {
				if (locale.language == "zh" && locale.country != "CN") {
					return languages.getOrNull(1)?.locale
				}
				return it.locale
			}
		}
		return locale
	}

	/**
	 * Does nothing for a null app; application is assigned first because isFollowingSystem and the
	 * registered callbacks dereference it.
	 */
	@JvmOverloads
	public fun setup(app: Application?, withCallbacks: Boolean = true) {
		if (app == null) {
			return
		}
		application = app
		initLanguages()
		ConfigChangeListener.register(app)
		LocaleHelper.setSystemDefault(app)
		// Forces the device locale onto a supported list entry, falling back to English, even when
		// the resources already show that locale.
		if (isFollowingSystem()) {
			getCurrentLocale(app).let {
				if (isSupportedLanguage(it.language)) {
					setLocale(app, findMatchingLanguage(it), true)
				} else {
					setLocale(app, Locale.ENGLISH, true)
				}
			}
		}
		if (withCallbacks) {
			ActivityLifecycleObserver.register(app)
		}
	}

	fun getListener(): LanguageChangeListener? {
		return null
	}

	/**
	 * Order matters: index 1 must stay the traditional Chinese entry, which getLanguageName and
	 * findMatchingLanguage pick by position.
	 */
	private fun initLanguages() {
		languages.clear()
		languages.add(AppLanguage("简体中文", Locale.CHINA))
		languages.add(AppLanguage("繁體中文", Locale.TRADITIONAL_CHINESE))
		languages.add(AppLanguage("English", Locale.ENGLISH))
		languages.add(AppLanguage("Português", Locale("pt", "BR")))
		languages.add(AppLanguage("Indonesia", Locale("in", "ID")))
		languages.add(AppLanguage("แบบไทย", Locale("th", "TH")))
		languages.add(AppLanguage("Tiếng Việt", Locale("vi", "VN")))
	}

	public fun applyLocale(context: Context) {
		context.let {
			applyStoredLocale(it.resources)
		}
	}
	
	/**
	 * Stops when nothing is saved; the equality check includes country, so a configuration with
	 * the same language but another country is still updated.
	 */
	private fun applyStoredLocale(resources: Resources) {
		var locale = LocaleStorage.getSavedLocale(application!!)
		if (locale == null) {
			return
		}
		val configuration = resources.configuration
		// 已经应用过了
		if (LocaleHelper.localeOf(configuration) == locale) {
			return
		}
		LocaleHelper.updateResourcesLocale(resources, locale)
	}
}
