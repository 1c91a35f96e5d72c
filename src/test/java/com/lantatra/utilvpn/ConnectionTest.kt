/*
 * Robolectric tests of the connection screen and its view model. Each test starts with no profiles
 * and no active server, and launch builds ConnectionActivity with the key "KEY". The tests drive
 * the main looper by hand, since clicks, ad results and permission results all post work there.
 * The service-mode test restores DataStore.serviceMode and the static state listener in a finally
 * block.
 */
package com.lantatra.utilvpn

import android.app.Activity
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.util.Log
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import com.github.shadowsocks.Core
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.database.Profile
import com.github.shadowsocks.database.ProfileManager
import com.github.shadowsocks.preference.DataStore
import com.google.android.gms.ads.rewarded.RewardedAd
import com.lantatra.utilvpn.mmvc.connection.ConnectionActivity
import com.lantatra.utilvpn.mmvc.connection.ConnectionViewModel
import com.lantatra.utilvpn.mmvc.connection.Star
import com.lantatra.utilvpn.mmvc.serverlist.ServerListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ConnectionTest {
    /**
     * Set only by launch; tests that build no activity leave it null, and tearDown then skips it.
     */
    private var controller: ActivityController<ConnectionActivity>? = null

    @Before
    fun setUp() {
        // Profiles and the active profile id are process-wide, so they are reset before each test;
        // id 0 leaves no server chosen.
        ProfileManager.clear()
        DataStore.profileId = 0
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
    }

    private fun launch(): ConnectionActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ConnectionActivity::class.java).putExtra("API_KEY", "KEY")
        controller = Robolectric.buildActivity(ConnectionActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return controller!!.get()
    }

    private fun launchWithServer(): ConnectionActivity {
        // createProfile stores the profile and switchProfile makes it active, so the screen opens
        // with "Tokyo" chosen.
        Core.switchProfile(ProfileManager.createProfile(Profile().apply { name = "Tokyo" }).id)
        return launch()
    }

    private fun ConnectionActivity.tapMainButton(): Button {
        val button = findViewById<Button>(R.id.mainButton)
        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return button
    }

    @Test
    fun withoutAServerTheMainButtonAsksToChooseOne() {
        val activity = launch()
        activity.tapMainButton()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(activity.getString(R.string.connection_choose_VPN), shadowOf(dialog).message)
        // Accepting the dialog should open the server list and pass the same API key on.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ServerListActivity::class.java.name, started.component!!.className)
        assertEquals("KEY", started.getStringExtra("API_KEY"))
    }

    @Test
    fun theAdsRewardConnectsAndTheNextOneDisconnects() {
        val activity = launchWithServer()
        assertEquals("Tokyo", activity.findViewById<Button>(R.id.selectionButton).text)
        val button = activity.tapMainButton()
        // The first started activity is the VPN permission request; answering RESULT_OK grants it.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_OK, null)
        // While connected the stars never stop, so idle() would not return: run task by task.
        val field = activity.findViewById<ConstraintLayout>(R.id.connectionViewField)
        // The field holds one child once all stars are gone, as the final check shows, so three
        // children means stars are on screen.
        while (field.childCount < 3) shadowOf(Looper.getMainLooper()).runOneTask()
        assertEquals(BaseService.State.Connected, activity.state)
        assertEquals(Color.RED, (button.background as ColorDrawable).color)
        assertEquals(activity.getString(R.string.connection_disconnect), button.text)

        activity.tapMainButton()
        // Advancing the clock by a second lets the stars already in flight finish; the final check
        // expects none left after that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(BaseService.State.Stopped, activity.state)
        assertEquals(Color.GRAY, (button.background as ColorDrawable).color)
        assertEquals(activity.getString(R.string.connection_connection), button.text)
        // The last stars have flown off and no new ones come.
        assertEquals(1, field.childCount)
    }

    @Test
    fun starsFlyFromTheCentreToBeyondTheEdgeUntilStopped() {
        // setupDisplay(200, 100) below puts the centre at (100, 50) and sets reach to hypot(200,
        // 100) ≈ 223.6. That is more than the 111.8 from the centre to a corner, so every end lies
        // outside the display.
        val model = ConnectionViewModel(RuntimeEnvironment.getApplication())
        val stars = mutableListOf<Star?>()
        // The LiveData starts with no value, so observeForever records only emitted stars.
        model.starLiveData.observeForever { stars += it }
        model.setupDisplay(200, 100)
        model.startEmittingStars()
        // post runs the first emission at 0 ms and each run reposts itself 100 ms later, so 250 ms
        // gives stars at 0, 100 and 200 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        assertEquals(3, stars.size)
        stars.forEach {
            assertEquals(100f to 50f, it!!.x to it.y)
            assertTrue(it.endX !in 0f..200f || it.endY !in 0f..100f)
        }
        model.stopEmittingStars()
        // stopEmittingStars removed the pending run, so a further second adds no star.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(3, stars.size)
    }

    @Test
    fun deniedPermissionIsToldAndLogged() {
        val activity = launchWithServer()
        activity.tapMainButton()
        // RESULT_CANCELED for the permission request counts as a refusal: a toast, an error log
        // under the activity's tag, and the state left Idle.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_CANCELED, null)
        assertEquals(activity.getString(R.string.vpn_permission_denied), ShadowToast.getTextOfLatestToast())
        assertTrue(ShadowLog.getLogsForTag("UtilVpnConnectionActivity").any { it.type == Log.ERROR })
        assertEquals(BaseService.State.Idle, activity.state)
    }

    @Test
    fun anAdThatFailsToLoadOffersARetry() {
        // Makes the next rewarded-ad load fail, so launching shows the failed-to-load dialog,
        // whose positive button loads again.
        RewardedAd.nextLoadError = 3
        val activity = launchWithServer()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(activity.getString(R.string.connection_rewarded_video_ad_failed_to_load), shadowOf(dialog).message)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.tapMainButton()
        // The reloaded ad played, so the VPN permission is asked for.
        assertNotNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aChangedServiceModeRebindsTheService() {
        launch()
        val states = mutableListOf<BaseService.State>()
        // Registered after launch, so only states reported after the mode change are recorded.
        ConnectionActivity.stateListener = { states += it }
        try {
            DataStore.serviceMode = "proxy"
            shadowOf(Looper.getMainLooper()).idle()
            // Switching to "proxy" must make the activity report Idle exactly once.
            assertEquals(listOf(BaseService.State.Idle), states)
        } finally {
            ConnectionActivity.stateListener = null
            // Restores the static listener and the mode so later tests see the default "vpn" mode.
            DataStore.serviceMode = "vpn"
        }
    }

    @Test
    fun aConfigurationChangeRefreshesTheNotificationChannels() {
        val app = RuntimeEnvironment.getApplication()
        app.onConfigurationChanged(Configuration(app.resources.configuration))
        // single() fails unless exactly one channel exists, so the change must leave only
        // "service-vpn".
        assertEquals("service-vpn", app.getSystemService(NotificationManager::class.java).notificationChannels.single().id)
    }
}
