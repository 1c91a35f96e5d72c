/*
 * Robolectric tests of the server list against a local TestBackend that serves getServerList.php.
 * Each test opens ServerListActivity with an API key and waits with rows until the recycler holds
 * the expected number of rows. It then reads names and flags from those rows, and checks each tap
 * through the active profile in ProfileManager and Core. The locale test changes the JVM-wide
 * default locale and restores it in a finally block.
 */
package com.lantatra.utilvpn

import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.shadowsocks.Core
import com.github.shadowsocks.database.ProfileManager
import com.lantatra.utilvpn.mmvc.connection.ConnectionActivity
import com.lantatra.utilvpn.mmvc.serverlist.ServerListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ServerListTest {
    private val backend = TestBackend()
    private val flag = "iVBORw0KGgoAAAANSUhEUgAAABgAAAAQCAIAAACDRijCAAAAGklEQVR4nGM4IadBFcQwatCoQaMGjRpEGQIAEsOVEGYF1BsAAAAASUVORK5CYII="

    @After
    fun tearDown() = backend.close()

    private fun answerTwoServers() {
        backend.answers["getServerList.php"] = 200 to """[
            {"ip_address":"192.0.2.1","CN_DESC":"东京","EN_DESC":"Tokyo","password":"p1","countryCode":"JAPAN","image":"$flag"},
            {"ip_address":"192.0.2.2","CN_DESC":"上海","EN_DESC":"Shanghai","password":"p2","countryCode":"CHINA","image":"$flag"}]"""
    }

    /**
     * By default this is a plain intent with the key "KEY"; the connection-screen test passes the
     * intent that screen started instead.
     */
    private fun openList(intent: Intent = Intent(RuntimeEnvironment.getApplication(), ServerListActivity::class.java).putExtra("API_KEY", "KEY")) =
        Robolectric.buildActivity(ServerListActivity::class.java, intent).setup().get()

    /**
     * Waits for exactly count children; any other number keeps polling until waitFor gives up with
     * an AssertionError.
     */
    private fun ServerListActivity.rows(count: Int) = waitFor {
        findViewById<RecyclerView>(R.id.server_list_recycler_view).takeIf { it.childCount == count }
    }

    /**
     * Reads the second child of a row's root, so it depends on the child order in the row layout.
     */
    private fun RecyclerView.name(row: Int) = ((getChildAt(row) as ViewGroup).getChildAt(1) as TextView).text.toString()

    @Test
    fun eachServerIsARowWithItsNameAndFlagAndItsProfile() {
        answerTwoServers()
        val rows = openList().rows(2)
        // single() demands exactly one request; the key reaches the query with a fixed suffix
        // after it.
        assertEquals("/api/android/getServerList.php?api_key=KEYYOUR_KEY_SUFFIX", backend.requests.single())
        // Under the default English locale the EN_DESC names show, in the answer's order.
        assertEquals(listOf("Tokyo", "Shanghai"), listOf(rows.name(0), rows.name(1)))
        val flag = rows.getChildAt(0).findViewById<ImageView>(R.id.image_view).drawable as BitmapDrawable
        assertEquals(24, flag.bitmap.width)

        rows.getChildAt(1).performClick()
        // single() fails unless the tap left exactly one active profile.
        val china = ProfileManager.getProfile(Core.activeProfileIds.single())!!
        // The profile takes its name, host and password from the second entry; the expected ports,
        // 8388 here and 443 for the first, appear nowhere in the answer.
        assertEquals(listOf("Shanghai", "192.0.2.2", "p2", 8388), listOf(china.name, china.host, china.password, china.remotePort))
        // The other server's profile was made just before it.
        assertEquals(443, ProfileManager.getProfile(china.id - 1)!!.remotePort)
    }

    /**
     * Native graphics mode decodes images for real. This server's image string is expected to give
     * a BitmapDrawable with a null bitmap, and the row is still built.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aServerWhoseImageIsNoPictureStillGetsARow() {
        backend.answers["getServerList.php"] = 200 to """[
            {"ip_address":"192.0.2.3","CN_DESC":"伦敦","EN_DESC":"London","password":"p3","countryCode":"UK","image":"bm02UIFeKUtpHDoh"}]"""
        val rows = openList().rows(1)
        assertEquals("London", rows.name(0))
        assertEquals(null, (rows.getChildAt(0).findViewById<ImageView>(R.id.image_view).drawable as BitmapDrawable).bitmap)
    }

    @Test
    fun anotherLanguageShowsTheChineseNames() {
        val default = Locale.getDefault()
        // Locale.setDefault is JVM-wide, so the finally block restores it for later tests.
        Locale.setDefault(Locale.CHINA)
        try {
            answerTwoServers()
            val rows = openList().rows(2)
            // With a Chinese locale the CN_DESC names show, and the chosen profile is named the
            // same way.
            assertEquals(listOf("东京", "上海"), listOf(rows.name(0), rows.name(1)))
            rows.getChildAt(0).performClick()
            assertEquals("东京", ProfileManager.getProfile(Core.activeProfileIds.single())!!.name)
        } finally {
            Locale.setDefault(default)
        }
    }

    @Test
    fun aChosenServerIsNamedOnTheConnectionScreen() {
        answerTwoServers()
        val intent = Intent(RuntimeEnvironment.getApplication(), ConnectionActivity::class.java).putExtra("API_KEY", "KEY")
        val connection = Robolectric.buildActivity(ConnectionActivity::class.java, intent).setup()
        connection.get().findViewById<Button>(R.id.selectionButton).performClick()
        // The list opens with the intent the selection button started, so its API key passes
        // through.
        val list = openList(shadowOf(connection.get()).nextStartedActivity)
        list.rows(2).getChildAt(0).performClick()
        assertTrue(list.isFinishing)
        // The button shows the newly chosen server only after the connection screen resumes.
        connection.pause().resume()
        assertEquals("Tokyo", connection.get().findViewById<Button>(R.id.selectionButton).text)
        connection.pause().stop().destroy()
    }

    @Test
    fun anEmptyListOffersARetryThatAsksAgain() {
        // An empty array counts as a failed load and brings up the retry dialog.
        backend.answers["getServerList.php"] = 200 to "[]"
        val list = openList()
        val retry = waitFor { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing } }
        assertEquals(list.getString(R.string.error_fail_to_load), shadowOf(retry).message)
        answerTwoServers()
        retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        list.rows(2)
        // One request comes from the first load and one from the retry.
        assertEquals(2, backend.requests.size)
    }

    @Test
    fun theBackButtonClosesTheList() {
        val list = openList()
        list.findViewById<Button>(R.id.backButton).performClick()
        assertTrue(list.isFinishing)
    }
}
