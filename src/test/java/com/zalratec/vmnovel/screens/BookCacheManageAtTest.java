package com.zalratec.vmnovel.screens;

import static com.zalratec.vmnovel.screens.ScreensTestSupport.open;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.XsApp;
import com.zalratec.vmnovel.data.entity.Books;
import com.zalratec.vmnovel.ui.activity.bookcache.BookCacheManageAt;
import com.zalratec.vmnovel.ui.activity.read.ReadAt;
import com.zalratec.vmnovel.utils.FileUtils;
import com.zalratec.vmnovel.utils.LogUpUtils;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookCacheManageAtTest {
    /**
     * Writes one zero-filled file per chapter size, with chapters numbered from 1. A book given no
     * sizes gets no files and so has no cache.
     */
    private static Books.Book shelfBook(int id, String name, int... chapterSizes) throws Exception {
        Books.Book book = new Books.Book();
        book.setBook_id(id);
        book.setBook_name(name);
        for (int i = 0; i < chapterSizes.length; i++) {
            File chapter = new File(FileUtils.getChapterPath(id, i + 1));
            chapter.getParentFile().mkdirs();
            Files.write(chapter.toPath(), new byte[chapterSizes[i]]);
        }
        return book;
    }

    @Test
    public void emptyShelfLeavesNoLoadingDialog() {
        // Even with an empty shelf, the page must close its loading dialog.
        XsApp.getInstance().setShuJiaList(new ArrayList<>());
        open(BookCacheManageAt.class, BookCacheManageAt.Factory::start);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void listsCachedShelfBooksDeletesThemAndOpensTheReader() throws Exception {
        List<Books.Book> shelf = new ArrayList<>();
        shelf.add(shelfBook(1, "山河长明", 1000, 500));
        // Book 2 has no chapter files, so only books 1 and 4 are listed.
        shelf.add(shelfBook(2, "星海归途"));
        shelf.add(shelfBook(4, "青云问剑", 2048));
        XsApp.getInstance().setShuJiaList(shelf);
        BookCacheManageAt page = open(BookCacheManageAt.class, BookCacheManageAt.Factory::start).get();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        RecyclerView list = page.findViewById(R.id.mRecyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertEquals(2, adapter.getData().size());
        // 1000 + 500 = 1500 bytes; 1500 / 1024 = 1.4648, shown with three decimals as 1.465KB.
        assertEquals("1.465KB", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvCacheSize)).getText().toString());
        ScreensTestSupport.screenshot(page, "book_cache");

        // Deleting removes the book's directory and its row, and logs an event of the form
        // "cache_delete:<name>--><id>".
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvDelete).performClick();
        assertFalse(FileUtils.getBookDir(1).exists());
        assertEquals(1, adapter.getData().size());
        assertTrue(XsApp.getInstance().getEvents().contains("cache_delete:山河长明-->1"));

        // After book 1 is gone, position 0 holds book 4; clicking it opens the reader tagged as
        // coming from cache management.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        android.content.Intent read = shadowOf(page).getNextStartedActivity();
        assertEquals(ReadAt.class.getName(), read.getComponent().getClassName());
        assertEquals(LogUpUtils.LOG_CACHE_MANAGE, read.getStringExtra("from"));

        // The title's right button clears every listed book, including its chapter files.
        page.findViewById(R.id.screens_title_right).performClick();
        assertTrue(adapter.getData().isEmpty());
        assertEquals(0, FileUtils.getBookCacheSize(4));
    }
}
