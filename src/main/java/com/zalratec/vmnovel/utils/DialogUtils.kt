package com.zalratec.vmnovel.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import com.zalratec.vmnovel.AppConstants
import com.zalratec.vmnovel.R
import com.blankj.utilcode.util.SPUtils
import com.zalratec.vmnovel.PrefKeys
import com.zalratec.vmnovel.ui.activity.read.ReadAt
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.ui.activity.videoad.RewardVideoActivity
import com.zalratec.vmnovel.ui.activity.vip.VipAt

/**
 * The app's dialogs.
 */
object DialogUtils {
    /**
     * The privacy notice: agreeing closes it, declining closes the app; the policy link opens the
     * privacy page.
     */
    @JvmStatic
    fun showPrivacyDialog(activity: Activity): AlertDialog {
        // Not cancelable: back and outside taps cannot close it without a choice.
        val dialog = AlertDialog.Builder(activity)
            .setTitle(R.string.app_privacy_title)
            .setMessage(R.string.app_privacy_message)
            .setCancelable(false)
            .setPositiveButton(R.string.app_privacy_agree) { d, _ -> d.dismiss() }
            .setNegativeButton(R.string.app_privacy_decline) { d, _ ->
                d.dismiss()
                // Declining finishes only the given activity.
                activity.finish()
            }
            .setNeutralButton(R.string.app_privacy_policy) { _, _ ->
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.privacyUrl)))
            }
            .create()
        // Each dialog shows itself and is returned, so the caller can dismiss it later.
        dialog.show()
        return dialog
    }

    /** Tells the user the VIP membership is open. */
    @JvmStatic
    fun showVipOpenSureDialog(activity: Activity): AlertDialog {
        val dialog = AlertDialog.Builder(activity)
            .setTitle(R.string.screens_vip_open_title)
            .setMessage(R.string.screens_vip_open_message)
            .setPositiveButton(R.string.screens_ok) { d, _ -> d.dismiss() }
            .create()
        dialog.show()
        return dialog
    }

    /** Recommends putting books on the shelf to read them with the membership. */
    @JvmStatic
    fun showShuJiaCommendDialog(activity: Activity): AlertDialog {
        val dialog = AlertDialog.Builder(activity)
            .setMessage(R.string.screens_shujia_commend_message)
            .setPositiveButton(R.string.screens_ok) { d, _ -> d.dismiss() }
            .create()
        dialog.show()
        return dialog
    }

    /** Turns the reader's pages by itself: pick the seconds between turns (SP autoTurnPageTime), or stop. */
    @JvmStatic
    fun showAutoTurnPageDialog(readAt: ReadAt): AlertDialog {
        // The item order follows this array, so which indexes it directly.
        val seconds = arrayOf(10, 20, 30, 60)
        val dialog = AlertDialog.Builder(readAt)
            .setTitle(R.string.reader_auto_turn_title)
            .setItems(seconds.map { readAt.getString(R.string.reader_auto_turn_seconds, it) }.toTypedArray()) { d, which ->
                SPUtils.getInstance().put(PrefKeys.autoTurnPageTimeKey, seconds[which])
                // Stored in seconds but passed in milliseconds: 30 becomes 30000.
                ReadAt.setAutoTurnPageDelay(seconds[which] * 1000)
                d.dismiss()
            }
            .setNegativeButton(R.string.reader_close) { d, _ ->
                ReadAt.stopAutoTurnPage()
                d.dismiss()
            }
            .create()
        dialog.show()
        return dialog
    }

    /** Every few chapters: offers a reward video (ad position adPos) for ad-free reading. */
    @JvmStatic
    fun showReadVideoDialog(readAt: ReadAt, bookId: Int, adPos: String): AlertDialog {
        val dialog = AlertDialog.Builder(readAt)
            .setTitle(R.string.reader_video_title)
            .setPositiveButton(R.string.reader_video_watch) { d, _ ->
                d.dismiss()
                // The dialog is dismissed before the video page starts.
                RewardVideoActivity.start(readAt, adPos, bookId)
            }
            .setNegativeButton(R.string.reader_close) { d, _ -> d.dismiss() }
            .create()
        dialog.show()
        return dialog
    }

    /** The feature is for VIP members: offers the VIP page. */
    @JvmStatic
    fun showVipDialog(activity: BaseActivity, bookId: Int): AlertDialog {
        val dialog = AlertDialog.Builder(activity)
            .setTitle(R.string.reader_vip_title)
            .setMessage(R.string.reader_vip_message)
            .setPositiveButton(R.string.reader_vip_title) { d, _ ->
                d.dismiss()
                // A bookId of 0 opens the VIP page with no book.
                VipAt.startWithBookId(activity, bookId)
            }
            .setNegativeButton(R.string.reader_close) { d, _ -> d.dismiss() }
            .create()
        dialog.show()
        return dialog
    }
}
