/*
 * Builds the settings screen: fills localized labels, normalizes the stored app and chat language,
 * shows the device id, and wires each row either to an event on the shared dispatcher or to a
 * clipboard copy. Opening the language, chat language, privacy, imprint and EULA screens is not
 * done here but requested through dispatched events. The options menu is enabled in onCreate so
 * that the up arrow, enabled in onCreateView, reaches onOptionsItemSelected and pops the back
 * stack.
 */
package n6

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import d6.DispatcherHolder
import de.pelrivo.globalconnect.R
import app.locale.LocaleHelper
import app.locale.localizedResources
import de.pelrivo.globalconnect.dto.domain.DtoCommand
import de.pelrivo.globalconnect.dto.provider.DtoCommandProvider
import de.pelrivo.globalconnect.dto.provider.DtoProviderRequest
import device.DeviceHelperProvider
import y1.LanguageConstants

class SettingsFragment : Fragment() {

	/**
	 * Taken once per fragment instance; onCreateView later gives it the current activity, and
	 * every click handler except the copy and command rows sends its event through it.
	 */
	private val dispatcher = DispatcherHolder.getDispatcher()
	/**
	 * Emptied in onDestroyView; nothing in this class adds to it.
	 */
	private val cache = mutableMapOf<String, View?>()

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val rootView = inflater.inflate(R.layout.fragment_settings, container, false)

        val context = context

		// Labels are set only while the fragment has a context; each one resolves resources for
		// LocaleHelper.currentLocale again, and a null resources result leaves that label's text
		// null.
		if (context != null) {
            rootView.findViewById<TextView>(R.id.fragment_settings_language_textview).text = context.localizedResources(LocaleHelper.currentLocale)?.getString(R.string.language_language_navigation_title)
            rootView.findViewById<TextView>(R.id.fragment_settings_chat_language_textview).text = context.localizedResources(LocaleHelper.currentLocale)?.getString(R.string.language_chat_language_navigation_title)
			rootView.findViewById<TextView>(R.id.fragment_settings_data_protection_textview).text = context.localizedResources(LocaleHelper.currentLocale)?.getString(R.string.settings_data_protection_label)
			rootView.findViewById<TextView>(R.id.fragment_settings_imprint_textview).text = context.localizedResources(LocaleHelper.currentLocale)?.getString(R.string.settings_imprint_label)
            rootView.findViewById<TextView>(R.id.fragment_settings_eula_textview).text = context.localizedResources(LocaleHelper.currentLocale)?.getString(R.string.settings_eula_label)
            rootView.findViewById<TextView>(R.id.fragment_settings_command_textview).text = context.localizedResources(LocaleHelper.currentLocale)?.getString(R.string.settings_demo_data_label)
            rootView.findViewById<TextView>(R.id.fragment_settings_deviceId_label).text = context.localizedResources(LocaleHelper.currentLocale)?.getString(R.string.settings_deviceid_label)
		}

		val languageList = LanguageConstants.languages
		// The result keeps every entry of LanguageConstants.languages in order except exactly
		// "de-DE".
		val languageListFormated : MutableList<String> = mutableListOf() // remove German from language selection list
		for (language in languageList) {
			if (language == "de-DE") {continue}
			else {languageListFormated.add(language)}
		}

		// A language missing from the filtered list, "de-DE" included, resets both the app and the
		// chat language to "en"; for example a stored "de-DE" is logged as unsupported and both
		// become "en" before the TextViews below read them.
		if (LocaleHelper.language in languageListFormated) {
			Log.i(SettingsFragment::class.java.simpleName, "Current selected Device Language is: ${LocaleHelper.language}")
		}
		else {
			Log.i(SettingsFragment::class.java.simpleName, "Selected Device Language is not in the Language List of the App. Language switched to English.")
			LocaleHelper.chatLanguage = "en"
			LocaleHelper.language = "en" // set to English if the selected language is not in the language list
		}

        rootView.findViewById<TextView>(R.id.fragment_settings_selected_language_textview).text = LocaleHelper.language

        // Only the exact value "Automatic" is replaced by the localized cell title; any other chat
        // language is shown as stored.
        rootView.findViewById<TextView>(R.id.fragment_settings_selected_chat_language_textview).text =
            if (LocaleHelper.chatLanguage.equals("Automatic")) {
                context?.localizedResources(LocaleHelper.currentLocale)?.getString(R.string.language_chat_language_cell_title)
            } else {
                LocaleHelper.chatLanguage
            }

		// A null helper or null id leaves this field without text.
		rootView.findViewById<TextView>(R.id.fragment_settings_deviceId_textview).text = DeviceHelperProvider.deviceHelper?.deviceId

		rootView.findViewById<LinearLayout>(R.id.fragment_settings_language_background_layout).setOnClickListener {
			dispatcher.dispatchEvent(ShowLanguageSelection(false, false))
		}

		rootView.findViewById<LinearLayout>(R.id.fragment_settings_chat_language_background_layout).setOnClickListener {
			dispatcher.dispatchEvent(ShowChatLanguageSelection(false))
		}

        rootView.findViewById<TextView>(R.id.fragment_settings_data_protection_textview).setOnClickListener {
            dispatcher.dispatchEvent(ShowPrivacyPolicy())
        }
        
        rootView.findViewById<TextView>(R.id.fragment_settings_imprint_textview).setOnClickListener {
            dispatcher.dispatchEvent(ShowImprint())
        }

		rootView.findViewById<TextView>(R.id.fragment_settings_eula_textview).setOnClickListener {
			dispatcher.dispatchEvent(ShowEULA())
        }

		// The click creates a DtoCommand through the provider with an empty callback and then
		// shows a long toast; on API levels above 33, or without a context, the click does
		// nothing.
		rootView.findViewById<TextView>(R.id.fragment_settings_command_textview).setOnClickListener {
            if (context != null && Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
                DtoCommandProvider().create(DtoProviderRequest(DtoCommand())) { }
                Toast.makeText(context, context.localizedResources(LocaleHelper.currentLocale)?.getString(R.string.settings_demodata_alert_title), Toast.LENGTH_LONG)
                    .show()
            }
        }

		// The id value, its label and the surrounding row all run the same copy.
		rootView.findViewById<TextView>(R.id.fragment_settings_deviceId_textview).setOnClickListener {
			copyDeviceId(rootView)
		}

        rootView.findViewById<TextView>(R.id.fragment_settings_deviceId_label).setOnClickListener {
            copyDeviceId(rootView)
        }

		rootView.findViewById<LinearLayout>(R.id.fragment_settings_deviceId_background_layout).setOnClickListener {
			copyDeviceId(rootView)
		}

		val activity = activity
		// Assigned on every view creation, so the dispatcher follows the activity currently
		// hosting this fragment and may receive null.
		dispatcher.activity = activity

		if (activity != null) {
			if (context != null) {
				(activity as? AppCompatActivity)?.supportActionBar?.title = context.localizedResources(LocaleHelper.currentLocale)?.getString(R.string.settings_navigation_title)
			}

			(activity as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
		}

		return rootView
	}

	/**
	 * Puts the device id on the clipboard as plain text under a fixed label; the toast appears
	 * only up to API 32, since Android 13 and later show their own confirmation when the clipboard
	 * changes.
	 */
	fun copyDeviceId(rootView: View) {
		Log.i(SettingsFragment::class.java.simpleName, "copy deviceId")

		val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
		val clip = ClipData.newPlainText("GlobalConnect Device-Id", DeviceHelperProvider.deviceHelper?.deviceId)
		clipboard.setPrimaryClip(clip)

		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
			Toast.makeText(context, rootView.context.localizedResources(LocaleHelper.currentLocale)?.getString(R.string.settings_deviceid_copied), Toast.LENGTH_SHORT).show()
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()

		cache.clear()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setHasOptionsMenu(true)
	}

	/**
	 * Only the home item pops the back stack, yet true is returned for every item, so each
	 * selection counts as handled and is not passed on.
	 */
	override fun onOptionsItemSelected(item: MenuItem) : Boolean {
		when (item.itemId) {
			android.R.id.home -> activity?.supportFragmentManager?.popBackStack()
		}

		return true
	}
}
