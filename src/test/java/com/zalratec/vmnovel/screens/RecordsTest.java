package com.zalratec.vmnovel.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalratec.vmnovel.data.entity.support.BookCacheRecord;
import com.zalratec.vmnovel.data.entity.support.BookMarkBean;
import com.zalratec.vmnovel.utils.FileUtils;
import com.zalratec.vmnovel.utils.manager.BookCacheRecordManager;
import com.zalratec.vmnovel.utils.manager.BookMarkManager;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    @Test
    public void cacheRecordsMeasureTheFilesAndDeleteThem() throws Exception {
        File chapter = new File(FileUtils.getChapterPath(6, 1));
        chapter.getParentFile().mkdirs();
        // 2048 bytes / 1024 = 2, shown as 2.00KB.
        Files.write(chapter.toPath(), new byte[2048]);
        BookCacheRecord record = new BookCacheRecord();
        record.setBookId(6);
        record.setBookName("雾中来信");
        // The record can later be read back by its book id.
        BookCacheRecordManager.INSTANCE.saveOrInsert(record);
        assertEquals("雾中来信", BookCacheRecordManager.INSTANCE.getByBookId(6).getBookName());
        assertEquals("2.00KB", BookCacheRecordManager.INSTANCE.getBookCacheInfos().get(0).getSize());
        // Deleting removes both the record and the book's chapter directory, leaving no cache
        // infos.
        BookCacheRecordManager.INSTANCE.deleteCachedBook(6);
        assertNull(BookCacheRecordManager.INSTANCE.getByBookId(6));
        assertFalse(FileUtils.getBookDir(6).exists());
        assertTrue(BookCacheRecordManager.INSTANCE.getBookCacheInfos().isEmpty());
    }

    @Test
    public void bookMarksAreStoredPerBook() {
        BookMarkBean mark = new BookMarkBean();
        mark.setBookId(2);
        mark.setChapter(3);
        mark.setDesc("第3章");
        BookMarkManager.INSTANCE.saveBookMark(mark);
        // A mark is found only by the same book id and the same desc text.
        assertTrue(BookMarkManager.INSTANCE.hasBookMark(2, "第3章"));
        assertFalse(BookMarkManager.INSTANCE.hasBookMark(2, "第4章"));
        // The stored chapter number is kept for the book's marks.
        assertEquals(3, BookMarkManager.INSTANCE.getBookMarks(2).get(0).getChapter());
        // After remove(2), the mark for book 2 is no longer found.
        BookMarkManager.INSTANCE.remove(2);
        assertFalse(BookMarkManager.INSTANCE.hasBookMark(2, "第3章"));
    }
}
