/*
 * Defines the device id contract and moves an id kept in the legacy preferences into the current
 * ones. The migration has to run before DeviceHelperImpl is built, since that constructor stores a
 * new random id whenever none is present.
 */
package device

import android.content.Context
import com.google.gson.Gson
import de.pelrivo.globalconnect.dto.push.LegacyPushKeyChain

/**
 * Gives the id this installation is known by on the backend.
 */
interface DeviceHelper {
    val deviceId: String

    /** The same id, under the name most providers ask for. */
    fun getId(): String = deviceId

    companion object {
        const val PREFERENCES = "DeviceSharedPreferences"
        const val DEVICE_ID_KEY = "DeviceIdKey"
        const val LEGACY_PREFERENCES = "sdbn_application"
        const val LEGACY_KEY_CHAIN_KEY = "PushKeyChain"

        /**
         * Moves a device id kept by older versions (a LegacyPushKeyChain stored as JSON) into the
         * current preferences, unless an id is already there.
         */
        @JvmStatic
        fun migrateDeviceIdIfNeeded(context: Context) {
            val legacy = context.getSharedPreferences(LEGACY_PREFERENCES, Context.MODE_PRIVATE)
            val json = legacy.getString(LEGACY_KEY_CHAIN_KEY, null) ?: return
            val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
            val legacyId = Gson().fromJson(json, LegacyPushKeyChain::class.java)?.deviceId
            // An id already present in the current preferences wins, so the migrated id never
            // overwrites one.
            if (legacyId != null && preferences.getString(DEVICE_ID_KEY, null) == null) {
                preferences.edit().putString(DEVICE_ID_KEY, legacyId).commit()
            }
            // Removed even when the JSON held no id, so later calls stop at the early return.
            legacy.edit().remove(LEGACY_KEY_CHAIN_KEY).commit()
        }
    }
}
