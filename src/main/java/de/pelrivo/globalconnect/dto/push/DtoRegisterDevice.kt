/*
 * Holds a device's id, OS version, platform, push environment and push token as non-null strings.
 */
package de.pelrivo.globalconnect.dto.push

data class DtoRegisterDevice(

        val deviceId: String,
        val osVersion: String,
        val platform: String,
        val pushEnvironment: String,
        val pushToken: String

)
