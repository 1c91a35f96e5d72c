/*
 * Base activity that gives subclasses a blocking progress dialog and a retry prompt: showHUD shows
 * a dialog the user cannot cancel, hideHUD dismisses it and then runs a callback, and
 * presentRetryAlertDialog offers Retry or Cancel.
 */
package com.lantatra.utilvpn.mmvc

import android.app.ProgressDialog

import androidx.appcompat.app.AppCompatActivity

import com.lantatra.utilvpn.R

abstract class BaseActivity : AppCompatActivity() {

    /**
     * The dialog is created on first use and reused, so each showHUD call updates the same dialog.
     */
    private val mDialog: ProgressDialog by lazy { ProgressDialog(this) }

    protected fun showHUD(message: String) {
        mDialog.setMessage(message)
        mDialog.setCancelable(false)
        mDialog.show()
    }

    fun hideHUD(callback : () -> Unit) {
        if (mDialog.isShowing) {
            mDialog.dismiss()
        }
        // The callback runs even when no dialog was showing.
        callback.invoke()
    }

    fun presentRetryAlertDialog(message: String, action: () -> Unit) {
        val builder = android.app.AlertDialog.Builder(this)
        builder.setTitle(resources.getString(R.string.message))
        builder.setMessage(message)
        builder.setPositiveButton(R.string.retry) { _, _ ->
            action.invoke()
        }
        // Cancel only closes the dialog and does not run the action.
        builder.setNeutralButton(R.string.cancel) { _, _ ->

        }
        val alertDialog = builder.create()
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.show()
    }
}
