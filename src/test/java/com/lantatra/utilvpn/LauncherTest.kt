/*
 * Robolectric tests of the launcher's version check against a local TestBackend, which each test
 * scripts by endpoint name. The backend answers on its own threads, so every check goes through
 * waitFor, which drains the main looper until the wanted screen or dialog appears. started pops
 * started intents until one matches, and latestDialog waits for an alert with a given message.
 */
package com.lantatra.utilvpn

import android.app.AlertDialog
import android.content.Intent
import com.lantatra.utilvpn.mmvc.connection.ConnectionActivity
import com.lantatra.utilvpn.mmvc.launcher.LauncherActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class LauncherTest {
    /**
     * A fresh backend for each test, as JUnit makes a new instance per test method; tearDown stops
     * it.
     */
    private val backend = TestBackend()

    @After
    fun tearDown() = backend.close()

    private fun launch() = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()

    /** The next screen started with the condition, once the backend's answer has arrived. */
    private fun LauncherActivity.started(condition: (Intent) -> Boolean) =
        waitFor { generateSequence { shadowOf(this).nextStartedActivity }.firstOrNull(condition) }

    /** The latest dialog, once it shows the message and the backend has been asked. */
    private fun latestDialog(message: String): AlertDialog = waitFor {
        // A null from getLatestAlertDialog, or a failed takeIf, keeps waitFor polling.
        ShadowAlertDialog.getLatestAlertDialog()
            ?.takeIf { backend.requests.isNotEmpty() && it.isShowing && shadowOf(it).message == message }
    }

    @Test
    fun passedOpensTheConnectionScreenWithTheIssuedKey() {
        backend.answers["checkCurrentVersion.php"] = 200 to """{"isPassed":true,"downloadLink":"","api_key":"KEY-1"}"""
        // Started intents that fail the condition are popped and dropped while waiting.
        val started = launch().started { it.getStringExtra("API_KEY") == "KEY-1" }
        assertEquals(ConnectionActivity::class.java.name, started.component!!.className)
        // The query carries the app's version name and the default language, as getRunningVersions
        // sends them.
        assertEquals("/api/android/checkCurrentVersion.php?shortVersion=1.0&languageCode=en", backend.requests.last())
    }

    @Test
    fun aRestartChecksAgainAndOpensTheNextScreenOnce() {
        backend.answers["checkCurrentVersion.php"] = 200 to """{"isPassed":true,"downloadLink":"","api_key":"KEY-3"}"""
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup()
        launcher.get().started { it.getStringExtra("API_KEY") == "KEY-3" }
        backend.answers["checkCurrentVersion.php"] = 200 to """{"isPassed":true,"downloadLink":"","api_key":"KEY-4"}"""
        // Restarting runs the check again, and the second answer carries KEY-4.
        launcher.pause().stop().restart().resume()
        val keys = mutableListOf<String?>()
        launcher.get().started { keys += it.getStringExtra("API_KEY"); keys.last() == "KEY-4" }
        // Drains whatever else was started, so a duplicate start or a late KEY-3 one would show up
        // in keys.
        keys += generateSequence { shadowOf(launcher.get()).nextStartedActivity }.map { it.getStringExtra("API_KEY") }
        assertEquals(listOf("KEY-4"), keys)
    }

    @Test
    fun notPassedOffersTheDownloadLink() {
        backend.answers["checkCurrentVersion.php"] = 200 to """{"isPassed":false,"downloadLink":"https://example.org/app","api_key":""}"""
        val launcher = launch()
        latestDialog(launcher.getString(R.string.launcher_update_message)).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals("https://example.org/app", launcher.started { it.action == Intent.ACTION_VIEW }.dataString)
    }

    @Test
    fun retryAsksTheBackendAgainAfterAnHttpError() {
        // A 500 with an empty body; RemoteCommands turns any unsuccessful answer into its error.
        backend.answers["checkCurrentVersion.php"] = 500 to ""
        val launcher = launch()
        val retry = latestDialog(launcher.getString(R.string.error_fail_to_load))
        // The answer is changed before the tap, so the retry gets a good one.
        backend.answers["checkCurrentVersion.php"] = 200 to """{"isPassed":true,"downloadLink":"","api_key":"KEY-2"}"""
        retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        launcher.started { it.getStringExtra("API_KEY") == "KEY-2" }
        // One request comes from the launch and one from the retry.
        assertEquals(2, backend.requests.size)
    }

    @Test
    fun anAnswerThatCannotBeReadOffersARetry() {
        // A 200 whose body is not JSON fails in conversion and must end in the same retry dialog.
        backend.answers["checkCurrentVersion.php"] = 200 to "not json"
        val launcher = launch()
        latestDialog(launcher.getString(R.string.error_fail_to_load))
    }
}
