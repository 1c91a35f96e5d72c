/*
 * Shows a launcher screen that asks its view model for the running-version result each time it
 * starts, and acts on the answer. A loading indicator stays up until the answer arrives. A missing
 * or unsuccessful result offers a retry that runs the whole request again. A passing
 * VersionManager opens ConnectionActivity with its apiKey. A non-passing one shows an update
 * prompt that opens the download link with ACTION_VIEW.
 */
package com.lantatra.utilvpn.mmvc.launcher

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.lantatra.utilvpn.R
import com.lantatra.utilvpn.mmvc.BaseActivity
import com.lantatra.utilvpn.mmvc.connection.ConnectionActivity
import com.lantatra.utilvpn.model.VersionManager
import com.lantatra.utilvpn.model.kit.Either
import com.lantatra.utilvpn.model.kit.Status

class LauncherActivity : BaseActivity() {

    private val TAG = "LauncherActivity"

    private val mDialog: ProgressDialog by lazy { ProgressDialog(this) }

    private lateinit var launcherViewModel: LauncherViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launcher)

        // ViewModelProviders keeps the same view model for this activity across configuration
        // changes, so only the data request is repeated, in onStart.
        launcherViewModel = ViewModelProviders.of(this)
            .get(LauncherViewModel::class.java)

    }

    /**
     * Runs on every start, including a return from ConnectionActivity or the browser, so the
     * version check is repeated each time the screen becomes visible.
     */
    override fun onStart() {
        super.onStart()
        loadRunningVersionInfo()
    }

    fun loadRunningVersionInfo() {
        Log.i("appdebug", "tttetete1")
        val loading = resources.getString(R.string.loading)
        showHUD(loading)

        // Each call observes a new LiveData, which delivers this request's answer alone.
        launcherViewModel.runningVersions.observe(this,
            object : Observer<Either<VersionManager>> {
                override fun onChanged(either: Either<VersionManager>?) {
                    hideHUD {

                    }
                    // A failure, a non-success status and missing data all lead to the same retry
                    // dialog; the action passed to it calls this method again, which shows the
                    // loading indicator and observes a fresh request.
                    if (either == null || either.status != Status.SUCCESS || either.data == null) {
                        Log.i("appdebug", "tttetete")
                        presentRetryAlertDialog(
                            message = getString(R.string.error_fail_to_load),
                            action = { loadRunningVersionInfo() })
                        return
                    } else {
                        // data is not null here, as the branch above already returned when it was.
                        val versionManager: VersionManager = either.data
                        if (versionManager.isPassed) {
                            val intent = Intent(
                                this@LauncherActivity,
                                ConnectionActivity::class.java
                            )
                            // The key goes as an extra under API_KEY, for ConnectionActivity to
                            // read.
                            intent.putExtra(API_KEY, versionManager.apiKey)
                            startActivity(intent)
                        } else {
                            presentAlertDialogForUpdate(versionManager.downloadLink)
                        }
                    }
                }
            })
    }

    fun presentAlertDialogForUpdate(link: String) {
        var builder = AlertDialog.Builder(this)
        builder.setTitle(resources.getString(R.string.message))
            .setMessage(resources.getString(R.string.launcher_update_message))
            .setPositiveButton(R.string.launcher_download, object : DialogInterface.OnClickListener {
                override fun onClick(dialogInterface: DialogInterface, which: Int) {

                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                    startActivity(intent)
                }
            })
        val dialog = builder.create()
        // Tapping outside does not dismiss the prompt, and its only button opens the link.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    // Back navigation is disabled on this screen.
    override fun onBackPressed() {
    }

    companion object {
        const val SERVER_LIST = "SERVER_LIST"
        const val API_KEY = "API_KEY"
    }
}
