/*
 * Groups a device id, device token and notification permission flag, each nullable.
 */
package de.pelrivo.globalconnect.dto.push

data class LegacyPushKeyChain(

        val deviceId: String?,
        val deviceToken: String?,
        val notificationPermission: Boolean?

)
