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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class LauncherTest {
    private val backend = TestBackend()

    @After
    fun tearDown() = backend.close()

    @Test
    fun passedOpensTheConnectionScreenWithTheIssuedKey() {
        backend.answers["checkCurrentVersion.php"] = 200 to """{"isPassed":true,"downloadLink":"","api_key":"KEY-1"}"""
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        val started = waitFor { shadowOf(launcher).nextStartedActivity?.takeIf { it.getStringExtra("API_KEY") == "KEY-1" } }
        assertEquals(ConnectionActivity::class.java.name, started.component!!.className)
        assertEquals("/api/android/checkCurrentVersion.php?shortVersion=1.0&languageCode=en", backend.requests.last())
    }
}
