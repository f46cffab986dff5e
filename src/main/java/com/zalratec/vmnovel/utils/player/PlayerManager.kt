package com.zalratec.vmnovel.utils.player

import com.blankj.utilcode.util.SPUtils
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.utils.manager.PrefsManager

/**
 * The audio player: which book and chapter play and where in the chapter playback stands. Loading
 * an album records the book in the audio history; the chapter index is kept per book under
 * "record_current_index_<book_id>".
 */
class PlayerManager private constructor() {
    var book: Books.Book? = null
        private set
    var chapterIndex = 0
        private set
    /** ms into the chapter */
    var position = 0
        private set
    var isPlaying = false
        private set
    /** An album has been loaded. */
    var isInited = false
        private set

    /** Plays the book's chapter at index from its start. */
    fun loadAlbum(book: Books.Book, index: Int) {
        this.book = book
        chapterIndex = index
        // A newly loaded chapter always starts at 0 ms.
        position = 0
        isInited = true
        isPlaying = true
        // Kept per book_id, so books don't overwrite each other's chapter index.
        SPUtils.getInstance().put("record_current_index_${book.book_id}", index)
        // Every load, playNext included, moves the book to the front of the audio history.
        PrefsManager.saveAudioHistory(book)
    }

    fun setSeek(ms: Int) {
        position = Math.max(ms, 0)
    }

    /** Moves to the next chapter; stops after the last one. */
    fun playNext() {
        val current = book ?: return
        // With 10 chapters, index 9 is the last, so playNext stops instead of loading index 10.
        if (chapterIndex + 1 < current.chapters.size) loadAlbum(current, chapterIndex + 1) else isPlaying = false
    }

    companion object {
        private val instance = PlayerManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
