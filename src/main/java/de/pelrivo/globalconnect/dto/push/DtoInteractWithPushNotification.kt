/*
 * Carries a device id, a push notification id and a user action string.
 */
package de.pelrivo.globalconnect.dto.push

data class DtoInteractWithPushNotification(

        val deviceId: String,
        val pushNotificationId: String,
        val userAction: String

)
