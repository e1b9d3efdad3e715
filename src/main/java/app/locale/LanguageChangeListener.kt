package app.locale

/**
 * Told of a change of the app language; AppLocale hands out none yet.
 */
interface LanguageChangeListener
