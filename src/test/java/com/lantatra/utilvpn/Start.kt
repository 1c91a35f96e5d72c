package com.lantatra.utilvpn

import android.app.Activity
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/**
 * The start (run by start.sh, not by the tests): does the host's part. It starts the manifest's
 * launcher activity, lets the main looper run while the app waits for the backend, follows each
 * activity that the app starts, and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // Null when the manifest names no launcher activity, which ends the loop at once.
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        while (intent?.component != null) {
            @Suppress("UNCHECKED_CAST")
            val screen = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(screen, intent).setup().get()
            // Runs the looper until no ProgressDialog shows; the sleep gives the backend's answer,
            // which comes on another thread, time to arrive.
            do {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            } while ((ShadowDialog.getLatestDialog() as? ProgressDialog)?.isShowing == true)
            println("== ${screen.simpleName}")
            printTexts(activity.window.decorView)
            // Progress dialogs are left out; only the positive and neutral buttons with text are
            // printed.
            ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing && it !is ProgressDialog }?.let { dialog ->
                val buttons = listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL)
                    .mapNotNull { dialog.getButton(it)?.text?.takeIf { text -> text.isNotEmpty() } }
                println("dialog: ${shadowOf(dialog).message} ${buttons.joinToString(" ") { "[$it]" }}")
            }
            // Only the first activity started is followed; none, or one with no component, ends
            // the run.
            intent = shadowOf(activity).nextStartedActivity
        }
    }

    private fun printTexts(view: View) {
        // Hidden views and empty texts are not printed.
        if (view is TextView && view.isShown && view.text.isNotEmpty()) println("${view.javaClass.simpleName}: ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
