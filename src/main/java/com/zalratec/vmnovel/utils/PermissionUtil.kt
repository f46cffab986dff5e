package com.zalratec.vmnovel.utils

import android.Manifest
import android.app.Activity
import android.app.Fragment
import android.content.pm.PackageManager

/**
 * Asks for the runtime permissions the app needs and then runs the callback, whatever the user
 * chose. The answer comes back to a view-less fragment, so the calling activity need not forward it.
 */
object PermissionUtil {
    const val REQUEST_CODE = 1001

    @JvmField
    val PERMISSIONS = arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    @JvmStatic
    fun requestRuntimePermissions(activity: Activity, callback: () -> Unit) {
        val missing = PERMISSIONS.filter { activity.checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED }
        // With everything already granted, the callback runs at once and no fragment is added.
        if (missing.isEmpty()) {
            callback()
            return
        }
        val fragment = PermissionFragment()
        fragment.callback = callback
        fragment.permissions = missing.toTypedArray()
        // Allowing state loss lets this run after the activity saved its state without throwing.
        activity.fragmentManager.beginTransaction().add(fragment, PermissionFragment::class.java.name).commitAllowingStateLoss()
    }

    class PermissionFragment : Fragment() {
        var callback: (() -> Unit)? = null
        var permissions: Array<String> = emptyArray()

        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            super.onCreate(savedInstanceState)
            // Only the permissions still missing are asked for.
            requestPermissions(permissions, REQUEST_CODE)
        }

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
            if (requestCode != REQUEST_CODE) return
            // Cleared before it runs, so a second result cannot run the callback twice.
            val done = callback
            callback = null
            // The fragment removes itself before the callback, so it never stays attached.
            fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
            done?.invoke()
        }
    }
}
