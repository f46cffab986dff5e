/*
 * Shared no-op chapter-loaded function that accepts any ChapterWrapper, including null, and does
 * nothing.
 */
package com.zalratec.vmnovel.ui.activity.read.view.pageloader

import com.zalratec.vmnovel.data.entity.ChapterWrapper

/** 章节加载回调（空实现） */
internal object PageLoaderChapterLoadedCallback : Function1<ChapterWrapper?, Unit> {
    override fun invoke(p1: ChapterWrapper?) {}
}
