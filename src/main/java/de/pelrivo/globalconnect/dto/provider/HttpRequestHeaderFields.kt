package de.pelrivo.globalconnect.dto.provider

/**
 * Patterns, für Header-Felder
 */
data class HttpRequestHeaderFields(val deviceId: String = "deviceId",
                                   val authorization: String = "Authorization",
                                   val contentMd5: String = "Content-MD5")
