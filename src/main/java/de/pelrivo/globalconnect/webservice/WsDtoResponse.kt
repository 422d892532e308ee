/*
 * Pairs a raw web-service response with the object parsed from its body; either may be null.
 */
package de.pelrivo.globalconnect.webservice

data class WsDtoResponse(var response : WsResponse?, var dto : Any?)
