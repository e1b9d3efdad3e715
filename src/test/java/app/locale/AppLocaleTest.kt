/*
 * Checks how the app's chosen locale is stored and put back. setup saves the system language when
 * nothing is saved, and setLocale replaces the saved value. A new activity or a system
 * configuration change then gets the saved locale again. Both tests share the one Application that
 * Robolectric provides.
 */
package app.locale

import android.app.Activity
import android.content.res.Configuration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class AppLocaleTest {
	private val app = RuntimeEnvironment.getApplication()

	@Test
	fun savesTheSystemLanguageThenTheChosenOne() {
		// Nothing saved yet: a configuration change keeps its own locale.
		LocaleHelper.applyAppLocale(app, Configuration(app.resources.configuration))
		// With nothing saved, withSavedLocale returns the same context instead of wrapping it.
		assertEquals(app, AppLocale.withSavedLocale(app))

		AppLocale.setup(app)
		assertEquals(Locale.ENGLISH, LocaleStorage.getSavedLocale(app))
		assertFalse(AppLocale.isFollowingSystem())
		assertTrue(AppLocale.setLocale(app, Locale("th", "TH")))
		assertEquals(Locale("th", "TH"), LocaleStorage.getSavedLocale(app))
		assertEquals("th", AppLocale.getLanguageCode(app))
		assertEquals("แบบไทย", AppLocale.getLanguageName(app))
	}

	@Test
	fun savedLocaleIsPutBackOnANewActivityAndAfterAConfigurationChange() {
		AppLocale.setup(app)
		LocaleStorage.saveLocale(app, Locale("vi", "VN"))
		val activity = Robolectric.buildActivity(Activity::class.java).create().get()
		assertEquals(Locale("vi", "VN"), AppLocale.getCurrentLocale(activity))

		// The system language changes to French: the saved one is put back.
		val system = Configuration(app.resources.configuration).apply { setLocale(Locale.FRENCH) }
		app.resources.updateConfiguration(system, app.resources.displayMetrics)
		// Resources are updated before the callback, so the handler sees French in the
		// configuration it then overrides with the saved Vietnamese locale.
		app.onConfigurationChanged(system)
		assertEquals(Locale("vi", "VN"), AppLocale.getCurrentLocale(app))
	}
}
