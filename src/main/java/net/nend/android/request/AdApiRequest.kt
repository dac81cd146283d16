/*
 * Sends one blocking HTTP request and returns its status code and raw body bytes as an
 * HttpResponse. An optional JSON body is written before connecting, and the response is read
 * through bridge helpers. StreamReader then copies that stream into a byte array. Any failure is
 * logged and yields the last known code with a null body.
 */
package net.nend.android.request

import com.safedk.android.internal.partials.NendNetworkBridge
import net.nend.android.log.ErrorCode
import net.nend.android.log.NendLogger
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset

internal object AdApiRequest {

    @JvmStatic
    fun sendRequest(
        urlString: String,
        method: String,
        body: JSONObject?,
        isInputStream: Boolean
    ): HttpResponse {
        // Stays 500 if the request fails before a status code is read.
        var responseCode = 500
        var responseBody: ByteArray? = null
        try {
            val url = URL(urlString)
            val connection = (url.openConnection() as HttpURLConnection).apply {
                requestMethod = method
                // Both values are in milliseconds, so connecting and each read may wait up to ten
                // seconds.
                readTimeout = 10000
                connectTimeout = 10000
                doInput = true
                useCaches = false
            }

            // Without a body no JSON headers are sent and doOutput stays false.
            body?.let { json ->
                connection.setRequestProperty("Content-Type", "application/json")
                connection.setRequestProperty("Accept", "application/json")
                connection.doOutput = true

                val outputStream = NendNetworkBridge.urlConnectionGetOutputStream(connection)
                outputStream?.use {
                    outputStream.write(json.toString().toByteArray(Charset.forName("UTF-8")))
                    outputStream.flush()
                }
            }

            connection.connect()

            responseCode = NendNetworkBridge.httpUrlConnectionGetResponseCode(connection)
            // If reading throws, the catch keeps the code already read but returns a null body.
            responseBody = NendNetworkBridge.urlConnectionGetInputStream(connection)?.use { input ->
                StreamReader.readBytes(if (isInputStream) input else getResponseStream(connection))
            }
            NendNetworkBridge.httpUrlConnectionDisconnect(connection)
        } catch (e: Throwable) {
            NendLogger.error(ErrorCode.ERR_HTTP_REQUEST, e)
            return HttpResponse(responseCode, null)
        }
        return HttpResponse(responseCode, responseBody)
    }

    // Falls back to the error stream when the input stream can't be opened.
    private fun getResponseStream(
        connection: HttpURLConnection?
    ): InputStream? {
        return try {
            connection?.let {
                NendNetworkBridge.urlConnectionGetInputStream(connection)
            }
        } catch (e: Throwable) {
            connection?.errorStream
        }
    }

    private object StreamReader {
        fun readBytes(inputStream: InputStream?): ByteArray? {
            val outputStream = ByteArrayOutputStream()
            // Copies in 1024-byte chunks, e.g. a 2500-byte body takes reads of 1024, 1024 and 452
            // bytes before read returns -1.
            val data = ByteArray(1024)
            return try {
                var read: Int
                while (true) {
                    // A null stream fails here and, like any read error, yields null rather than
                    // partial bytes.
                    read = inputStream!!.read(data)
                    if (read < 0) break
                    outputStream.write(data, 0, read)
                }
                outputStream.toByteArray()
            } catch (e: Throwable) {
                null
            }
        }
    }
}
