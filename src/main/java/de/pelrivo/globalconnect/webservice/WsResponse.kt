package de.pelrivo.globalconnect.webservice

/**
 * Outcome of one request. data is the body (String or ByteArray) or null; after a connection
 * failure only wsRequest and success = false are set.
 */
data class WsResponse(val wsRequest: WsRequest, val contentType: String? = null, val message: String? = null,
                      val data: Any? = null, val statusCode: Int = 0, val success: Boolean = false,
                      val exception: Exception? = null, val headers: Map<String, List<String>>? = null)
