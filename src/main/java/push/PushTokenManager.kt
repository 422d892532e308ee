/*
 * Forwards push token registration and push receipt and click reports to DtoPushProvider, logging
 * the status code of each answer. Registration is launched in a coroutine in the configured scope,
 * or in GlobalScope if none is set or that scope is no longer active. The two reports call
 * DtoPushProvider directly, without a coroutine.
 */
package push

import android.content.Context
import android.util.Log
import de.pelrivo.globalconnect.dto.push.DtoPushProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Reports the push token and push interactions to the backend through DtoPushProvider.
 */
object PushTokenManager {
    /** The scope registrations start in; without one (or once it is cancelled) the global scope. */
    var coroutineScope: CoroutineScope? = null

    /** POST device/register with the token and this device's id (the callers install the device helper first). */
    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    fun registerPushToken(context: Context, token: String) {
        // A cancelled scope would never start the block, so registration would otherwise be
        // skipped silently.
        val scope = coroutineScope?.takeIf { it.isActive } ?: GlobalScope
        scope.launch {
            // Runs inside the launched coroutine, so registerPushToken returns without waiting for
            // the request.
            DtoPushProvider.INSTANCE.registerDeviceOrUpdatePushToken(token) { response ->
                Log.d(PushTokenManager::class.simpleName, "Push token registration answered ${response.statusCode}")
            }
        }
    }

    /** Reports that the push with this id was received (userAction RECEIVED). */
    fun reportPushReceived(pushId: String) {
        // result.response may be null, which the log prints as null.
        DtoPushProvider.INSTANCE.sendDidReceivePushNotification(pushId) { result ->
            Log.d(PushTokenManager::class.simpleName, "Push receipt ${result.action} answered ${result.response?.statusCode}")
        }
    }

    /** Reports that the notification of the push with this id was tapped (userAction CLICKED). */
    fun reportNotificationOpened(pushId: String) {
        DtoPushProvider.INSTANCE.sendDidClickOnPushNotification(pushId) { result ->
            Log.d(PushTokenManager::class.simpleName, "Push click ${result.action} answered ${result.response?.statusCode}")
        }
    }
}
