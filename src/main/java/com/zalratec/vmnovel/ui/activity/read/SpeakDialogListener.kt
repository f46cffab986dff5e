/*
 * Forwards speak dialog events to the reader's page widget and keeps a flag that is set when
 * speaking starts or through setIsSpeaking.
 */
package com.zalratec.vmnovel.ui.activity.read

import com.zalratec.vmnovel.activity.read.readmore.SpeakDg.SpeakListener

class SpeakDialogListener(private val readListener: ReadListener) : SpeakListener {
    private var mIsSpeaking = false

    fun setIsSpeaking(isSpeaking: Boolean) {
        mIsSpeaking = isSpeaking
    }

    public override fun onSpeakStarted() {
        mIsSpeaking = true
    }

    /**
     * Pausing leaves mIsSpeaking unchanged, so a dismiss that follows resumes speech.
     */
    public override fun onSpeakPaused() {
        readListener.getReadAt().getPageWidget()?.pauseSpeak()
    }

    fun isSpeaking(): Boolean {
        return mIsSpeaking
    }

    /**
     * If the flag is set, dismissing resumes speech; otherwise it pauses speech. The flag is then
     * cleared, so later dismisses pause until speaking is flagged again.
     */
    public override fun onDismiss() {
        if (mIsSpeaking) {
            readListener.getReadAt().getPageWidget()?.resumeSpeak()
        } else {
            readListener.getReadAt().getPageWidget()?.pauseSpeak()
        }
        mIsSpeaking = false
        if (readListener.getReadAt().isHideReadBar()) {
            readListener.getReadAt().hideBarsNow()
        }
    }

    override fun onSpeakTimerChanged(minute: Int) {
        readListener.getReadAt().getPageWidget()?.setSpeakTimer(minute)
    }

    override fun onSpeakStopped() {
        readListener.getReadAt().getPageWidget()?.stopSpeak()
    }
}
