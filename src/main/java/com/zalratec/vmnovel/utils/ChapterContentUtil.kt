package com.zalratec.vmnovel.utils

import android.util.Base64

/**
 * The format chapter files are sent in: the chapter JSON, its UTF-8 bytes mixed with the key's
 * bytes (xor, the key repeated), then Base64.
 */
object ChapterContentUtil {
    @JvmStatic
    fun decode(data: String, key: String): String {
        val bytes = Base64.decode(data, Base64.DEFAULT)
        val keyBytes = key.toByteArray(Charsets.UTF_8)
        // Byte i is xored with key byte i mod the key length; with a 4-byte key, byte 5 uses key
        // byte 1.
        for (i in bytes.indices) bytes[i] = (bytes[i].toInt() xor keyBytes[i % keyBytes.size].toInt()).toByte()
        return String(bytes, Charsets.UTF_8)
    }
}
