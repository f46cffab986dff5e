package com.zalratec.vmnovel.utils

import android.content.Context
import com.zalratec.vmnovel.XsApp
import com.blankj.utilcode.util.ConvertUtils
import java.io.File
import java.io.IOException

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

    /** The folder of a book's cached chapters. */
    @JvmStatic
    fun getBookDir(bookId: Int): File = File(createRootPath(XsApp.getContext()) + "/book/" + bookId)

    /** Bytes of a book's cached chapters; 0 when none are cached. */
    @JvmStatic
    fun getBookCacheSize(bookId: Int): Long =
        getBookDir(bookId).walkTopDown().filter { it.isFile }.sumOf { it.length() }

    @JvmStatic
    fun delBookCache(bookId: Int) {
        // A missing folder means there is nothing to delete.
        getBookDir(bookId).deleteRecursively()
    }

    /** Deletes the cached chapters of every book. */
    @JvmStatic
    fun delAllBookCache() {
        // If "/book" does not exist, listFiles is null and nothing happens. Otherwise its contents
        // go and the folder itself stays.
        File(createRootPath(XsApp.getContext()) + "/book").listFiles()?.forEach { it.deleteRecursively() }
    }

    /** The cache file of a book's 1-based chapter. */
    @JvmStatic
    fun getChapterPath(bookId: Int, chapter: Int): String = getBookDir(bookId).absolutePath + "/" + chapter + ".txt"

    /** The text of a file, or "" when it does not exist. */
    @JvmStatic
    fun loadStringFromFile(path: String): String {
        val file = File(path)
        // A directory at path also gives "". The text is read as UTF-8.
        return if (file.isFile) file.readText() else ""
    }

    /** Bytes of the files under path. */
    @JvmStatic
    fun getFolderSize(path: String): Long = File(path).walkTopDown().filter { it.isFile }.sumOf { it.length() }

    /**
     * Picks the unit from the size and shows two decimals.
     */
    @JvmStatic
    fun formatFileSizeToString(size: Long): String = ConvertUtils.byte2FitMemorySize(size, 2)

    @JvmStatic
    @Throws(IOException::class)
    fun deleteFileOrDirectory(file: File) {
        // A file that does not exist counts as deleted. A partial delete throws, and whatever was
        // already removed stays removed.
        if (file.exists() && !file.deleteRecursively()) throw IOException("cannot delete $file")
    }
}
