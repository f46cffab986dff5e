package com.zalratec.vmnovel.utils

import android.content.Context

/**
 * Where the app keeps its files.
 */
object FileUtils {
    /** The app's own external files folder, or its internal one without external storage. */
    @JvmStatic
    fun createRootPath(context: Context): String =
        (context.getExternalFilesDir(null) ?: context.filesDir).absolutePath

    /** The internal files folder used by earlier versions. */
    @JvmStatic
    fun createOldRootPath(context: Context): String = context.filesDir.absolutePath
}
