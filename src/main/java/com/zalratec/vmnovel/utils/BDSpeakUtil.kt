package com.zalratec.vmnovel.utils

import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.utils.manager.PrefsManager

/**
 * Reads text aloud through the system TextToSpeech engine. Progress is reported on the main
 * thread to the listener given with the text.
 */
object BDSpeakUtil {
    open class SimpleSpeakListener {
        open fun onSpeechStart(utteranceId: String) {}
        open fun onSpeechFinish(utteranceId: String) {}
    }

    private var tts: TextToSpeech? = null
    private var listener: SimpleSpeakListener? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun init() {
        // Only one engine exists. Later calls keep it until release.
        if (tts != null) return
        tts = TextToSpeech(XsApp.getContext()) { }.apply {
            setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                override fun onStart(utteranceId: String) {
                    // The engine reports on its own thread; the post moves the callback to the
                    // main thread.
                    mainHandler.post { listener?.onSpeechStart(utteranceId) }
                }

                override fun onDone(utteranceId: String) {
                    mainHandler.post { listener?.onSpeechFinish(utteranceId) }
                }

                @Deprecated("still called by older engines")
                override fun onError(utteranceId: String) {
                    // An error is reported as a finish, so the listener hears no separate error
                    // event.
                    onDone(utteranceId)
                }
            })
        }
    }

    /** Queues one utterance with the stored speed and pitch (50 is normal). */
    @JvmStatic
    fun speak(text: String, utteranceId: String, speakListener: SimpleSpeakListener) {
        init()
        listener = speakListener
        // 50 maps to 1.0, the normal speed. 100 doubles it and 25 halves it. The same applies to
        // pitch.
        tts?.setSpeechRate(PrefsManager.getSpeakSpeed() / 50f)
        tts?.setPitch(PrefsManager.getSpeakPitch() / 50f)
        // QUEUE_ADD appends after anything still queued; stop() empties the queue.
        tts?.speak(text, TextToSpeech.QUEUE_ADD, null, utteranceId)
    }

    @JvmStatic
    fun stop() {
        tts?.stop()
    }

    /** Frees the engine; the next speech starts a new one. */
    @JvmStatic
    fun release() {
        tts?.shutdown()
        // Set to null so that the next speak creates a fresh engine through init.
        tts = null
    }
}
