/*
 * Sends HTTP requests with HttpURLConnection on a shared cached thread pool and hands each result
 * to a callback through callbackHandler. The two execute methods submit runRequest or
 * runByteArrayRequest, which build the connection from a WsRequest, read the body as text or bytes
 * and post a WsResponse. An IOException becomes a WsResponse with success false.
 * executeMappedRequest adds Gson parsing on top of the text path and fills a WsDtoResponse. The
 * pool, callbackHandler and baseUrl sit in the companion, so every WsManager instance shares them.
 */
package de.pelrivo.globalconnect.webservice

import android.util.Log
import com.google.gson.Gson
import de.pelrivo.globalconnect.dto.domain.DtoErrorDetails
import dispatch.CallbackHandlerImpl
import handler.CallbackHandler
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Type
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.max
import com.google.gson.JsonParseException

class WsManager {
    companion object {
        /**
         * A cached pool starts a thread whenever none is idle, so concurrent requests do not wait
         * behind each other.
         */
        val threadPool : ExecutorService = Executors.newCachedThreadPool()
        /**
         * Every result reaches its caller through post on this handler, so replacing it changes
         * where all later callbacks run.
         */
        var callbackHandler : CallbackHandler = CallbackHandlerImpl()
        /** Base of every backend URL the providers build; a run may point it at a local backend. */
        @JvmStatic var baseUrl = "https://backend.example/v1"

        /**
         * Blocks its pool thread for the whole exchange, then ends by posting one WsResponse,
         * whether the call succeeded or threw an IOException.
         */
        private fun runRequest(wsRequest : WsRequest, wsManager: WsManager, callback: (WsResponse) -> Unit) {
            var connection : HttpURLConnection? = null
            val wsResponse = try {
                // query params
                var url = wsRequest.url
                // The query string is appended as given, without encoding: ".../items" with
                // "a=1&b=2" becomes ".../items?a=1&b=2".
                if (wsRequest.queryParamsString != null) {
                    url = url + "?" + wsRequest.queryParamsString
                }

                //setting up the connection
                connection = URL(url).openConnection() as HttpURLConnection
                // An unknown verb makes HttpURLConnection throw ProtocolException, an IOException,
                // so it lands in the failure branch.
                connection.requestMethod = wsRequest.method.string
                connection.doInput = true
                // Set the content type of the Request
                connection.setRequestProperty("Content-Type", wsRequest.contentType)
                // adding all headers to the request
                for ((k, v) in wsRequest.headerMap) {
                    // These headers are set after Content-Type, so a "Content-Type" entry in
                    // headerMap replaces contentType.
                    connection.setRequestProperty(k, v)
                }
                // adding the body to the request
                val bodyByte = when (val rBody = wsRequest.body) {
                    is ByteArray -> rBody
                    else -> (rBody as String?)?.toByteArray(Charsets.UTF_8)
                }
                // Only POST sends a body; other methods ignore it. A POST needs a non-null body,
                // because bodyByte!! throws a NullPointerException that the IOException handler
                // does not catch.
                if (wsRequest.method == WsRequestMethod.POST) {
                    connection.doOutput = true
                    // A failed write is only logged, and the code still goes on to read the
                    // response code.
                    try {
                        val out = DataOutputStream(connection.outputStream)
                        out.write(bodyByte!!)
                        out.flush()
                    } catch (e: IOException) {
                        Log.e(wsManager.javaClass.simpleName, "Error with DataOutputStream")
                    }
                }
                // initiating the buffer
                val buffer = StringBuffer()
                // getting the inputStream for the Buffer
                val inputStreamOrErrorStream = if(connection.responseCode in 200..399) connection.inputStream else connection.errorStream
                Log.i(wsManager.javaClass.simpleName, "response code is: ${connection.responseCode}")
                // A null stream matches no branch, so the buffer stays empty and data becomes "".
                when (inputStreamOrErrorStream) {
                    // reading the response data line by line
                    is InputStream -> {
                        // useLines closes the reader when done and drops line terminators, so a
                        // body "a\nb" arrives as "ab".
                        inputStreamOrErrorStream.bufferedReader().useLines { lines -> lines.forEach { buffer.append(it) } }
                    }
                }
                val result = buffer.toString()
                Log.i(wsManager.javaClass.simpleName, result)
                // success follows the 200..399 range, so a 404 gives success false with the error
                // body as data. A missing content type is logged and stored as "".
                val finishedResponse = WsResponse(wsRequest,
                        connection.contentType ?: run { Log.e(wsManager.javaClass.simpleName , "Content Type is null"); "" },
                        connection.responseMessage,
                        result, connection.responseCode, (connection.responseCode in 200..399), null, null)
                // closing the connection
                connection.disconnect()
                finishedResponse
            } catch (connError: IOException) {
                Log.e(wsManager.javaClass.simpleName, "Exception: $connError")
                connError.printStackTrace()
                // Only the request and success false are passed; every other field keeps its
                // WsResponse default.
                WsResponse(wsRequest, success = false)
            }

            // Delivery sits outside the try, so both branches post. Any non-IO exception escapes
            // instead, is held in the Future that submit returns, and no callback follows.
            deliverResponse(callback, wsResponse)
        }

        private fun deliverResponse(callback: (WsResponse) -> Unit, wsResponse: WsResponse) {
            callbackHandler.post { callback.invoke(wsResponse) }
        }

        /**
         * Same exchange as runRequest, except that the body is kept as raw bytes and is never
         * converted to text.
         */
        private fun runByteArrayRequest(wsRequest : WsRequest, wsManager: WsManager, callback: (WsResponse) -> Unit) {
            var connection : HttpURLConnection? = null
            val wsResponse = try {
                // query params
                var url = wsRequest.url
                if (wsRequest.queryParamsString != null) {
                    url = url + "?" + wsRequest.queryParamsString
                }

                //setting up the connection
                connection = URL(url).openConnection() as HttpURLConnection
                connection.requestMethod = wsRequest.method.string
                connection.doInput = true
                connection.setRequestProperty("Content-Type", wsRequest.contentType)
                // adding all headers to the request
                for ((k, v) in wsRequest.headerMap) {
                    connection.setRequestProperty(k, v)
                }
                // adding the body to the request
                val bodyByte = when (val rBody = wsRequest.body) {
                    is ByteArray -> rBody
                    else -> (rBody as String?)?.toByteArray(Charsets.UTF_8)
                }
                if (wsRequest.method == WsRequestMethod.POST) {
                    connection.doOutput = true
                    try {
                        val out = DataOutputStream(connection.outputStream)
                        out.write(bodyByte!!)
                        out.flush()
                    } catch (e: IOException) {
                        Log.e(wsManager.javaClass.simpleName, "Error with DataOutputStream")
                    }
                }
                // getting the inputStream for the Buffer
                val inputStreamOrErrorStream = if(connection.responseCode in 200..399) connection.inputStream else connection.errorStream
                Log.i(wsManager.javaClass.simpleName, "response code is: ${connection.responseCode}")
                val finishedResponse = when (inputStreamOrErrorStream) {
                    // reading the response data into a byte array
                    is InputStream -> {
                        // The capacity is only a starting size: with 20000 bytes available it
                        // starts at 20000, and with 0 it starts at DEFAULT_BUFFER_SIZE (8192). The
                        // stream grows as needed.
                        val baos = ByteArrayOutputStream(max(DEFAULT_BUFFER_SIZE, inputStreamOrErrorStream.available()))
                        val buf = ByteArray(DEFAULT_BUFFER_SIZE)
                        var bytesRead = inputStreamOrErrorStream.read(buf)
                        // read returns -1 at end of stream. A read can fill buf only partly, so
                        // only bytesRead bytes are copied.
                        while (bytesRead != -1) {
                            baos.write(buf, 0, bytesRead)
                            bytesRead = inputStreamOrErrorStream.read(buf)
                        }
                        WsResponse(wsRequest,
                            connection.contentType ?: run { Log.e(wsManager.javaClass.simpleName , "Content Type is null"); "" },
                            connection.responseMessage,
                            baos.toByteArray(), connection.responseCode, (connection.responseCode in 200..399), null, null)
                    }
                    else -> {
                        // With no stream, data is null rather than an empty array.
                        WsResponse(wsRequest,
                            connection.contentType ?: run { Log.e(wsManager.javaClass.simpleName , "Content Type is null"); "" },
                            connection.responseMessage, null, connection.responseCode, (connection.responseCode in 200..399), null, null)
                    }
                }
                // closing the connection
                connection.disconnect()
                finishedResponse
            } catch (connError: IOException) {
                Log.e(wsManager.javaClass.simpleName, "Exception: $connError")
                connError.printStackTrace()
                WsResponse(wsRequest, success = false)
            }

            deliverByteArrayResponse(callback, wsResponse)
        }

        private fun deliverByteArrayResponse(callback: (WsResponse) -> Unit, wsResponse: WsResponse) {
            callbackHandler.post { callback.invoke(wsResponse) }
        }
    }

    /**
     * Returns at once; callback runs later through callbackHandler.
     */
    fun executeRequest(request : WsRequest, callback: (WsResponse) -> Unit) {
        threadPool.submit {
            runRequest(request, this@WsManager, callback)
        }
    }

    fun executeRequestWithByteArrayResponse(request : WsRequest, callback: (WsResponse) -> Unit) {
        threadPool.submit {
            runByteArrayRequest(request, this@WsManager, callback)
        }
    }

    /**
     * Parses the body of the text response inside its callback. A successful response with a JSON
     * content type goes to responseDto, which may be a generic Type, and a failed response goes to
     * DtoErrorDetails. If data is null, or a successful body is not JSON, dto stays null. A parse
     * failure delivers WsDtoResponse(null, null) instead.
     */
    fun executeMappedRequest(request: WsRequest, responseDto : Type, callback: (WsDtoResponse) -> Unit) {
        // call First the function itself
        this.executeRequest(request) { wsResponse ->
            // parse the value
            val wsObjectResponse = WsDtoResponse(wsResponse, null)
            if (wsResponse.data != null) {
                try {
                    // data is the String built by runRequest, since this path goes through
                    // executeRequest.
                    val json = wsResponse.data as String
                    // response Body
                    if (wsResponse.success) {
                        // successcode -> so success object
                        if (wsResponse.contentType?.lowercase(Locale.getDefault())?.contains(WsRequestContentType.JSON.string.lowercase(Locale.getDefault())) == true) {
                            // The content type check above is a case-insensitive substring test,
                            // so a value with a charset parameter after the JSON type still
                            // matches.
                            try {
                                wsObjectResponse.dto = Gson().fromJson<Any>(json, responseDto)
                            } catch (e: JsonParseException) {
                                Log.e(this.javaClass.simpleName, e.toString())
                                // The return skips the final invoke, so the callback receives only
                                // the null pair.
                                callback.invoke(WsDtoResponse(null, null))
                                return@executeRequest
                            }
                        }
                    } else {
                        // Failure bodies are parsed as DtoErrorDetails whatever their content
                        // type.
                        try {
                            // errorcode -> so error object
                            wsObjectResponse.dto = Gson().fromJson(json, DtoErrorDetails::class.java)
                        } catch(e : JsonParseException) {
                            Log.e(this.javaClass.simpleName, e.toString())
                            callback.invoke(WsDtoResponse(null, null))
                            return@executeRequest
                        }
                    }
                } catch (e: IOException) {
                    Log.e(this.javaClass.simpleName, "Error occurred: $e")
                    callback.invoke(WsDtoResponse(null, null))
                }
            }
            // hand the mapped response to the callback
            callback.invoke(wsObjectResponse)
        }
    }
}
