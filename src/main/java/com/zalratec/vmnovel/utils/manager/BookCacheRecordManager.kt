/*
 * Links the cached-book rows in BookCacheRecordDao to their folders on disk through FileUtils. It
 * handles deleting a cached book, listing cached books with sizes measured from disk, and reading
 * or saving a single record.
 */
package com.zalratec.vmnovel.utils.manager

import com.zalratec.vmnovel.data.entity.support.BookCacheRecord
import com.zalratec.vmnovel.db.dao.BookCacheRecordDao
import com.zalratec.vmnovel.utils.FileUtils
import java.io.File
import java.io.IOException

object BookCacheRecordManager {

    fun deleteCachedBook(bookId: Int) {
        // The row is deleted before the folder. Only IOException is caught, so if the folder
        // removal fails, the folder stays without its record.
        try {
            BookCacheRecordDao.delete(bookId)
            FileUtils.deleteFileOrDirectory(FileUtils.getBookDir(bookId))
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    fun getBookCacheInfos() :List<BookCacheRecord>{
        val bookCacheInfos = BookCacheRecordDao.queryAll()
        for (item in bookCacheInfos ){
            val bookDir: File = FileUtils.getBookDir(item.bookId)
            // The size is recomputed from the folder on every call and stored as a formatted
            // string.
            item.size = FileUtils.formatFileSizeToString(FileUtils.getFolderSize(bookDir.absolutePath))
        }
        return bookCacheInfos;

    }

    fun getByBookId(id:Int?) :BookCacheRecord ?{

        return BookCacheRecordDao.queryByBookId(id);
    }

    fun saveOrInsert(bookCacheRecord: BookCacheRecord?){
        BookCacheRecordDao.insertOrUpdate(bookCacheRecord)
    }

}
