package com.zalratec.vmnovel.utils

import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/**
 * Plain blocking HTTP calls (run them off the main thread).
 */
object OkHttpUtil {
    private val client = OkHttpClient()

    /** The body of a GET of url; throws IOException when it fails. */
    @JvmStatic
    fun get(url: String): String =
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP " + response.code() + " " + url)
            // use closes the response on every path, including the throw. A response from
            // execute() always has a body.
            response.body()!!.string()
        }
}
