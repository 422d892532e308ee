/*
 * Turns a settings event into the matching fragment: one of the two language list variants, or a
 * WebPageFragment for a URL read from string resources. Any other event type returns before a
 * transaction starts, so nothing changes.
 */
package n6

import androidx.fragment.app.FragmentActivity
import app.language.LanguageListFragment
import de.pelrivo.globalconnect.R

/**
 * Opens the screen an event of the settings screen asks for in the activity's screen container.
 */
object SettingsEventHandler {

    fun handle(activity: FragmentActivity, event: Any) {
        val fragment = when (event) {
            // The events' flags are not read: each event opens its own list.
            is ShowLanguageSelection -> LanguageListFragment(true, false)
            is ShowChatLanguageSelection -> LanguageListFragment(false, true)
            is ShowPrivacyPolicy -> WebPageFragment.newInstance(activity.getString(R.string.settings_privacy_policy_url))
            is ShowImprint -> WebPageFragment.newInstance(activity.getString(R.string.settings_imprint_url))
            is ShowEULA -> WebPageFragment.newInstance(activity.getString(R.string.settings_eula_url))
            else -> return
        }
        // Adding instead of replacing keeps the current fragment underneath, and the back stack
        // entry lets Back remove the new one.
        activity.supportFragmentManager.beginTransaction().addToBackStack(null)
            .add(R.id.main_fragment_container, fragment, null).commit()
    }
}
