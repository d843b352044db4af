/*
 * Matches locales against a fixed list of language codes and falls back to English; beta codes
 * count only when includeBeta is true. The device-wide lists are computed lazily, once, from
 * Locale.getAvailableLocales.
 */
package velrato.android.common.data

import java.util.Locale

object Language {

    private val supportedLanguages = listOf("en", "nl", "de", "es", "fr", "pt", "it", "ru", "tr", "pl", "lt", "lv", "el", "nb", "cs")
    private val betaLanguages = listOf("cs")

    /**
     * Yields a pair of lists: display names in alphabetical order and, at the same indexes, their
     * two-letter codes, with one entry per language.
     */
    private val allLanguagesOnDevice by lazy {
        Locale.getAvailableLocales()
                .asSequence() // optimise the calculations
                .filter { (it.language.length == 2) }
                .distinctBy { it.language }
                .sortedBy { it.displayLanguage }
                .map { Pair(it.displayLanguage, it.language) }
                .unzip()
    }

    /**
     * Keeps regional variants too, so several locales may share one supported language; beta
     * languages are included.
     */
    private val appSupportedLocales by lazy {
        ArrayList<Locale>().apply {
            Locale.getAvailableLocales().forEach {
                if (isSupported(it, true)) {
                    add(it)
                }
            }
        }
    }

    /**
     * Beta languages are allowed here: a cs default stays cs, while an unsupported default becomes
     * English.
     */
    @JvmStatic
    fun getSupportedDefaultLocale(): Locale {
        var locale = Locale.getDefault()
        if (!isSupported(locale, true)) {
            locale = Locale.ENGLISH
        }
        return locale;
    }

    /**
     * Beta languages are excluded here, so a cs user locale falls back to English; null uses the
     * device default.
     */
    fun getSupportedLocale(userLocale: Locale?): Locale {
        var locale = userLocale ?: Locale.getDefault()
        if (!isSupported(locale, false)) {
            locale = Locale.ENGLISH
        }
        return locale;
    }

    private fun isSupported(locale: Locale, includeBeta: Boolean): Boolean {
        val language = locale.language

        // Copies the list on each call so that removing beta codes never alters the shared list.
        val supported = supportedLanguages.toMutableList()
        if (!includeBeta) {
            supported.removeAll(betaLanguages)
        }

        return supported.contains(language)
    }

    fun getAppSupportedLocales(): List<Locale> = appSupportedLocales
}
