package com.zalratec.vmnovel.screens;

import static com.zalratec.vmnovel.screens.ScreensTestSupport.open;
import static com.zalratec.vmnovel.screens.ScreensTestSupport.startedBy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalratec.vmnovel.R;
import com.zalratec.vmnovel.audioHistory.AudioHistoryAt;
import com.zalratec.vmnovel.data.entity.Books;
import com.zalratec.vmnovel.data.entity.HomeTabEvent;
import com.zalratec.vmnovel.ui.activity.detail.DetailAt;
import com.zalratec.vmnovel.ui.activity.main.bookrack.AudioHistoryClickListener;
import com.zalratec.vmnovel.utils.manager.PrefsManager;
import com.zalratec.vmnovel.utils.player.PlayerManager;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.List;
import me.goldze.mvvmhabit.bus.RxBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AudioHistoryAtTest {
    private static Books.Book book(int id, String name) {
        Books.Book book = new Books.Book();
        book.setBook_id(id);
        book.setBook_name(name);
        book.set_player(1);
        return book;
    }

    @Test
    public void listsPlayedBooksDeletesAndSendsHomeWhenEmpty() throws Exception {
        // History is cleared first so only the two albums loaded below are listed.
        PrefsManager.clearAudioHistory();
        // Loading an album records it in the audio history. The one loaded later is listed first,
        // so book 5 is row 0.
        PlayerManager.getInstance().loadAlbum(book(3, "长安夜雨"), 0);
        PlayerManager.getInstance().loadAlbum(book(5, "都市夜行人"), 0);
        // The page is opened through the bookshelf's audio history click listener.
        AudioHistoryAt page = open(AudioHistoryAt.class, h -> AudioHistoryClickListener.getInstance().call(new View(h))).get();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertEquals(2, adapter.getData().size());
        assertEquals("都市夜行人", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_bookName)).getText().toString());
        ScreensTestSupport.screenshot(page, "audio_history");

        // Deleting row 0 removes book 5 from the adapter and the saved history, leaving book 3.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvDel).performClick();
        assertEquals(1, adapter.getData().size());
        assertEquals(3, PrefsManager.getAudioHistory().get(0).getBook_id());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        DetailAt detail = startedBy(page, DetailAt.class).get();
        assertEquals(3, detail.getIntent().getIntExtra("bookId", 0));

        // The title's right button clears all history and shows the empty state with its text.
        page.findViewById(R.id.screens_title_right).performClick();
        assertTrue(PrefsManager.getAudioHistory().isEmpty());
        assertEquals(View.VISIBLE, page.findViewById(R.id.layoutNoData).getVisibility());
        assertEquals("还没有收听记录", ((TextView) page.findViewById(R.id.tv_no_data)).getText().toString());

        List<HomeTabEvent> events = new ArrayList<>();
        // The subscription exists before the click and is disposed right after. The event is
        // checked at once, so it must be delivered during the click.
        Disposable d = RxBus.getDefault().toObservable(HomeTabEvent.class).subscribe(events::add);
        page.findViewById(R.id.tvbutton).performClick();
        d.dispose();
        // The empty-state button must send the book city tab and finish the page.
        assertEquals(HomeTabEvent.TAB_SHUCHENG, events.get(0).getTab());
        assertTrue(page.isFinishing());
    }
}
