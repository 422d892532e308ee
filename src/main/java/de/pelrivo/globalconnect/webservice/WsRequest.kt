/*
 * Describes one HTTP call: method, URL, optional query string, content type, body and headers.
 */
package de.pelrivo.globalconnect.webservice

data class WsRequest (var method : WsRequestMethod, var url : String, var queryParamsString : String?, var contentType : String, var body : Any?,
                      var headerMap: Map<String, String>)
