/*
 * Content types a request can carry, each with its MIME type string.
 */
package de.pelrivo.globalconnect.webservice

enum class WsRequestContentType(val string: String) {
    JSON("application/json"),
    JPEG("image/jpeg")
}
