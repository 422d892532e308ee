/*
 * The two HTTP request methods supported, each with its method name.
 */
package de.pelrivo.globalconnect.webservice

enum class WsRequestMethod(val string: String) {
    GET("GET"),
    POST("POST")
}
