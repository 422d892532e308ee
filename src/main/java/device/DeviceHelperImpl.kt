/*
 * Reads the installation's id from the shared preferences or, on first use, generates a random
 * UUID and commits it synchronously, so later instances read the same value.
 */
package device

import android.content.Context
import java.util.UUID

/**
 * Keeps one generated id per installation in SharedPreferences, so it survives app restarts.
 */
class DeviceHelperImpl(context: Context) : DeviceHelper {
    override val deviceId: String

    init {
        val preferences = context.getSharedPreferences(DeviceHelper.PREFERENCES, Context.MODE_PRIVATE)
        deviceId = preferences.getString(DeviceHelper.DEVICE_ID_KEY, null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString(DeviceHelper.DEVICE_ID_KEY, it).commit() }
    }
}
