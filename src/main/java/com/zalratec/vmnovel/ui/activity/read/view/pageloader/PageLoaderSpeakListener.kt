/*
 * Bridges speech engine events to a PageLoader via the shared speech manager. A start sets the
 * loader's speaking character range and reports true; finishing the current utterance notifies the
 * loader, then stops speaking unless it answers 3. Handler exceptions are logged.
 */
package com.zalratec.vmnovel.ui.activity.read.view.pageloader

import com.zalratec.vmnovel.utils.BDSpeakUtil
import com.zalratec.vmnovel.utils.MLog

/** 语音播放监听器 */
internal class PageLoaderSpeakListener(
    private val loader: PageLoader,
    private val callback: ((Boolean) -> Unit)?
) : BDSpeakUtil.SimpleSpeakListener() {

    override fun onSpeechFinish(utteranceId: String) {
        super.onSpeechFinish(utteranceId)
        try {
            // Finish events for any other utterance id are ignored.
            if (PageLoader.PageLoaderSpeechManager.currentId == utteranceId) {
                loader.notifySpeakState(true) { succ ->
                    when (succ) {
                        3 -> { /* 结果为 3 时不处理 */ }
                        else -> {
                            loader.setSpeaking(false)
                            loader.finishSpeak(callback)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            MLog.e(e.message)
        }
    }

    override fun onSpeechStart(utteranceId: String) {
        super.onSpeechStart(utteranceId)
        try {
            val item = PageLoader.PageLoaderSpeechManager.speechItems[utteranceId]
            // An id missing from the table gives the range 0 to 0.
            loader.setSpeakCharBeginPos(item?.beginPos ?: 0)
            loader.setSpeakCharEndPos(item?.endPos ?: 0)
            callback?.invoke(true)
        } catch (e: Exception) {
            MLog.e(e.message)
        }
    }
}
