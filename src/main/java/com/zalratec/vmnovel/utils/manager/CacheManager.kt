package com.zalratec.vmnovel.utils.manager

import com.zalratec.vmnovel.utils.FileUtils
import java.io.File

/**
 * Chapter texts kept for offline reading, one file per book and 1-based chapter number.
 */
class CacheManager private constructor() {
    companion object {
        private val instance = CacheManager()

        @JvmStatic
        fun getInstance() = instance
    }

    /** The cached file of the chapter, or null when it is not cached. */
    fun getChapterFile(bookId: Int, chapter: Int): File? {
        val file = File(FileUtils.getChapterPath(bookId, chapter))
        // A zero-length file counts as not cached.
        return if (file.isFile && file.length() > 0) file else null
    }

    fun saveChapterFile(bookId: Int, chapter: Int, content: String) {
        val file = File(FileUtils.getChapterPath(bookId, chapter))
        // Creates the book's folder on the first save; writeText replaces any earlier text of the
        // chapter.
        file.parentFile?.mkdirs()
        file.writeText(content)
    }
}
