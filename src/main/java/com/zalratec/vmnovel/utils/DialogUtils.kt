package com.zalratec.vmnovel.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import com.zalratec.vmnovel.AppConstants
import com.zalratec.vmnovel.R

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
        val dialog = AlertDialog.Builder(activity)
            .setTitle(R.string.app_privacy_title)
            .setMessage(R.string.app_privacy_message)
            .setCancelable(false)
            .setPositiveButton(R.string.app_privacy_agree) { d, _ -> d.dismiss() }
            .setNegativeButton(R.string.app_privacy_decline) { d, _ ->
                d.dismiss()
                activity.finish()
            }
            .setNeutralButton(R.string.app_privacy_policy) { _, _ ->
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.privacyUrl)))
            }
            .create()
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
}
