/*
 * Holds an action string together with a nullable WsResponse, both fixed at construction.
 */
package de.pelrivo.globalconnect.webservice

data class WsInteractWithPushResponse(val action: String, val response: WsResponse?)
