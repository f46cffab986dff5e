package com.zalratec.vmnovel.screens;

import static com.zalratec.vmnovel.AppTestSupport.waitFor;
import static com.zalratec.vmnovel.screens.ScreensTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.blankj.utilcode.util.SPUtils;
import com.zalratec.vmnovel.AppTestSupport;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.bookserver.BookServer;
import com.zalratec.vmnovel.data.entity.LayoutFrosenEvent;
import com.zalratec.vmnovel.ui.activity.detail.DetailAt;
import com.zalratec.vmnovel.ui.activity.detail.PlayerChaptersDg;
import com.zalratec.vmnovel.ui.commonViews.PlayerDragView;
import com.zalratec.vmnovel.utils.FunUtils;
import com.zalratec.vmnovel.utils.manager.PrefsManager;
import com.zalratec.vmnovel.utils.player.PlayerManager;
import com.zalratec.vmnovel.utils.player.dto.PlayingBook;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.List;
import me.goldze.mvvmhabit.bus.RxBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailPlayerTest {
    private BookServer server;

    @Before public void setUp() throws Exception { server = AppTestSupport.startServer(); }

    @After public void tearDown() { server.stop(); }

    @Test
    public void chapterPickerPlaysTheChapterAndReversesTheOrder() throws Exception {
        // a banner opens the audio book without saying so: the page follows the book it loads
        DetailAt detail = open(DetailAt.class, h -> FunUtils.bannerIntent(h, "1", "3", null)).get();
        // Waits until the audio book and its 4 chapters have loaded.
        waitFor(() -> detail.getBook() != null && detail.getBook().getChapters().size() == 4);
        // An audio book shows the player and hides the read button.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llPlayer).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tvRead).getVisibility());
        detail.findViewById(R.id.tvChapters).performClick();
        PlayerChaptersDg dialog = detail.getChaptersDg();
        assertEquals("共4章", ((TextView) dialog.findViewById(R.id.tvNum)).getText().toString());
        ScreensTestSupport.screenshot(detail, "detail");
        RecyclerView chapters = dialog.findViewById(R.id.rvChapter);
        // Index 2 is zero-based. Picking it closes the dialog, plays that chapter, saves the index
        // under "record_current_index_" plus book id 3, and puts book 3 first in the audio
        // history.
        chapters.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, PlayerManager.getInstance().getChapterIndex());
        assertTrue(PlayerManager.getInstance().isPlaying());
        assertEquals(2, SPUtils.getInstance().getInt("record_current_index_3", 0));
        assertEquals(3, PrefsManager.getAudioHistory().get(0).getBook_id());

        detail.findViewById(R.id.tvChapters).performClick();
        // After reversing, the label reads 正序 and the list is laid out in reverse.
        dialog.findViewById(R.id.llSort).performClick();
        assertEquals("正序", ((TextView) dialog.findViewById(R.id.tvSort)).getText().toString());
        assertTrue(((LinearLayoutManager) chapters.getLayoutManager()).getReverseLayout());
        dialog.dismiss();
    }

    @Test
    public void seekBarStepsAndMovesOnNearTheEnd() {
        DetailAt detail = open(DetailAt.class, h -> DetailAt.Companion.start(h, 3, "", 1)).get();
        waitFor(() -> detail.getBook() != null && detail.getBook().getChapters().size() == 4);
        // Starts the album at chapter index 1, so moving on leads to index 2.
        PlayerManager.getInstance().loadAlbum(detail.getBook(), 1);
        PlayerDragView drag = detail.findViewById(R.id.playerDragView);
        // One forward step is 15 s, or 15000 ms. The text shows position over a 15:00 chapter.
        detail.findViewById(R.id.tvFront15).performClick();
        assertEquals(15000, PlayerManager.getInstance().getPosition());
        assertEquals("00:15/15:00", ((TextView) drag.findViewById(R.id.tvDragView)).getText().toString());
        // Two back steps from 15 s would go to -15 s; the position stops at 0.
        detail.findViewById(R.id.tvBack15).performClick();
        detail.findViewById(R.id.tvBack15).performClick();
        assertEquals(0, PlayerManager.getInstance().getPosition());

        List<Boolean> frozen = new ArrayList<>();
        // Records the freeze flags sent while dragging: set on touch down, cleared on release.
        Disposable d = RxBus.getDefault().toObservable(LayoutFrosenEvent.class).subscribe(e -> frozen.add(e.isFrosen()));
        drag.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // 899000 of 900000 ms is 1 s from the end. Releasing there moves from chapter 1 to chapter
        // 2.
        drag.setPlayingBook(new PlayingBook("14:59", "15:00", 899000, 900000));
        drag.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Disposed before the checks so later events cannot change the recorded list.
        d.dispose();
        assertEquals(List.of(true, false), frozen);
        assertEquals(2, PlayerManager.getInstance().getChapterIndex());
    }
}
