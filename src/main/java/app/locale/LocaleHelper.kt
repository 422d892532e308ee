/*
 * Keeps the app and chat language in process-wide fields, and setAppLanguage and setChatLanguage
 * save each change. getLocalizedResources builds resources for any language tag without touching
 * the context's own configuration.
 */
package app.locale

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import java.util.Locale

/**
 * The app language (texts of the screens) and the chosen chat language, both kept in
 * "LanguageSharedPreferences" under "SystemLanguageKey" / "ChatLanguageKey".
 */
object LocaleHelper {

    /**
     * Set by callers; while it is null, the setters change only the in-memory value, because the
     * ?. chain skips the write.
     */
    @JvmField var preferences: SharedPreferences? = null

    /**
     * Read once when the object is first used, so later changes of the device locale don't reach
     * it.
     */
    @JvmField val defaultSystemLanguage: String = Locale.getDefault().language

    @JvmField val defaultChatLanguage: String? = "Automatic"

    @JvmStatic var currentLocale: String = defaultSystemLanguage

    /** The app language, under the name the case and settings screens use for it. */
    @JvmStatic var language: String
        get() = currentLocale
        set(value) { currentLocale = value }

    @JvmField var chatLanguage: String? = defaultChatLanguage

    @JvmField var appLanguageChanged: Boolean = false

    @JvmField var chatLanguageChanged: Boolean = false

    /** The resources of [context] for a configuration with the locale of [language]. */
    @JvmStatic fun getLocalizedResources(context: Context?, language: String?): Resources? {
        if (context == null) return null
        if (language == null) return context.resources
        // This is a copy, so the context passed in keeps its configuration; the localized
        // resources come from a new derived context.
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(Locale.forLanguageTag(language))
        return context.createConfigurationContext(configuration).resources
    }

    @JvmStatic fun setAppLanguage(language: String) {
        currentLocale = language
        // apply() writes in the background, and currentLocale has already changed before it runs.
        preferences?.edit()?.putString("SystemLanguageKey", language)?.apply()
    }

    @JvmStatic fun setChatLanguage(language: String) {
        chatLanguage = language
        preferences?.edit()?.putString("ChatLanguageKey", language)?.apply()
    }
}

/** This context's resources for [language], in the form the Kotlin screens call. */
fun Context.localizedResources(language: String?): Resources? = LocaleHelper.getLocalizedResources(this, language)
