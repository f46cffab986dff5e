/*
 * Runs when the reader moves to another chapter. It counts single forward steps toward a video
 * prompt, updates the current chapter, the catalog dialog, the saved chapter name and the refresh
 * state, and posts a ReadEvent. It then applies pay rules. With pay type 2, a non-free current
 * chapter sends non-VIP users to VipAt. With pay type 4, a non-free, unbought next catalog entry
 * either triggers auto-buy or, on a forward move with too few coins, shows a toast and opens
 * VipAt.
 */
package com.zalratec.vmnovel.ui.activity.read

import com.blankj.utilcode.util.SPUtils
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.ReadEvent
import com.zalratec.vmnovel.ui.activity.vip.VipAt
import com.zalratec.vmnovel.utils.DialogUtils
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.ToastUtils
import com.zalratec.vmnovel.utils.manager.PrefsManager
import org.greenrobot.eventbus.EventBus

class ChapterSwitchTask(
    private val readListener: ReadListener,
    private val chapter: Int
) : Runnable {

    override fun run() {
        val readAt = readListener.getReadAt()
        // Only a move of exactly one chapter forward counts toward the video dialog.
        if (chapter == readAt.getCurrentChapter() + 1) {
            if (FunUtils.isAdPosExist("19")) {
                val cycleCount = readAt.getCycleCount() + 1
                readAt.setCycleCount(cycleCount)
                // When the count reaches the interval, it is reset to -1. So with an interval of
                // 3, the dialog shows again on the fourth forward step after a reset (-1→0→1→2→3).
                if (readAt.getCycleCount() == ReadAt.getVideoChapterInterval()) {
                    readAt.setCycleCount(-1)
                    DialogUtils.showReadVideoDialog(readAt, readAt.getBook().book_id, "19")
                }
            }
        }
        // 是否向后翻章
        val page = chapter > readAt.getCurrentChapter()
        // page must be computed before this line, because it compares against the old chapter.
        readAt.setCurrentChapter(chapter)
        readAt.getCatalogDg()?.run {
            getCatalogAdapter()?.setCurrentChapter(readAt.getCurrentChapter())
            selectChapter(readAt.getCurrentChapter())
        }
        // Chapters are 1-based here, so the name saved under "Read_Book_" plus the book id comes
        // from catalog index currentChapter - 1.
        SPUtils.getInstance().put("Read_Book_" + readAt.getBook().book_id, readAt.getCatalogs().get(readAt.getCurrentChapter() - 1).chapter_name)
        readListener.callUpdateRefreshState()
        EventBus.getDefault().post(ReadEvent(1, readAt.getCurrentChapter()))

        when {
            // The branches are tried in order, and only the first one that matches runs.
            FunUtils.getAppPayType() == 2 && ( readAt.getCatalogs().get(readAt.getCurrentChapter() - 1).is_free != 0) && !XsApp.isVip -> {
                // 当前章节收费时跳转开通页
                VipAt.startWithBookId(readAt, readAt.getBook().book_id)
            }
            // The size check keeps index currentChapter in range, because this branch reads the
            // catalog entry after the current chapter.
            readAt.getCurrentChapter() < readAt.getCatalogs().size
                && FunUtils.getAppPayType() == 4
                && (readAt.getCatalogs().get(readAt.getCurrentChapter()).is_free != 0)
                && !FunUtils.isBuyThisChapter(readAt.getBook().book_id, readAt.getCatalogs().get(readAt.getCurrentChapter())._id)
                -> {
                // When auto-buy is on, calcCoin(false, 2) runs with no coin check here.
                if (PrefsManager.isAutoBuy()) {
                    readAt.calcCoin(false, 2)
                } else {
                    // 向后翻到付费章节时，书币不足则提示充值
                    if (page && (readAt.getCatalogs().get(readAt.getCurrentChapter() - 1).is_free != 0)) {
                        // The user's coins are compared with the price computed from the current
                        // chapter's word count and the book's word_coin.
                        if (XsApp.getInstance().getUserCoin() < FunUtils.calcCoin(readAt.getCatalogs().get(readAt.getCurrentChapter() - 1).words_count, readAt.getBook().word_coin)) {
                            ToastUtils.showToast("书币不足，请尽快充值")
                            VipAt.startWithBookId(readAt, readAt.getBook().book_id)
                        }
                    }
                }
            }
        }
    }
}
