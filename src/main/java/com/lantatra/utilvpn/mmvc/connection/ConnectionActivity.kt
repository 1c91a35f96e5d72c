/*
 * Runs the VPN control screen: the main button starts or stops the Shadowsocks service, but only
 * after the user earns a reward from a rewarded ad. A tap with no active profile instead offers
 * the server list; otherwise showRewardsAd shows a loaded ad or loads one, and the reward callback
 * calls toggle, which requests VPN permission if needed and starts or stops the service. Service
 * state comes back through the ShadowsocksConnection callbacks into changeState, which sets the
 * button's look and tells the view model to start or stop emitting stars. Each star from the view
 * model's LiveData becomes a small square view that slides across the layout and is removed when
 * its animation ends.
 */
package com.lantatra.utilvpn.mmvc.connection

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.AlertDialog
import android.app.backup.BackupManager
import android.content.Intent
import android.graphics.Color
import android.net.VpnService
import android.os.Bundle
import android.os.DeadObjectException
import android.os.Handler
import android.util.DisplayMetrics
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.preference.PreferenceDataStore
import com.crashlytics.android.Crashlytics
import com.github.shadowsocks.Core
import com.github.shadowsocks.aidl.IShadowsocksService
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.preference.DataStore
import com.github.shadowsocks.preference.OnPreferenceDataStoreChangeListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.material.navigation.NavigationView
import com.lantatra.utilvpn.R
import com.lantatra.utilvpn.databinding.ActivityConnectionBinding
import com.lantatra.utilvpn.mmvc.BaseActivity
import com.lantatra.utilvpn.mmvc.serverlist.ServerListActivity
import kotlin.random.Random

class ConnectionActivity :
    BaseActivity(),
    ShadowsocksConnection.Callback,
    OnPreferenceDataStoreChangeListener,
    NavigationView.OnNavigationItemSelectedListener {

    companion object {
        private const val REQUEST_CONNECT = 1
        private const val TAG = "UtilVpnConnectionActivity"

        /**
         * Shared by every instance of the activity; changeState calls it with each new state after
         * updating the state field.
         */
        var stateListener: ((BaseService.State) -> Unit)? = null

        /**
         * Star side length in pixels is chosen from the inclusive range MIN_SIZE..MAX_SIZE, and
         * each star moves for DURATION milliseconds.
         */
        private const val MIN_SIZE = 1
        private const val MAX_SIZE = 8
        private const val DURATION = 2000L
        private const val STAR_COLOR = "#ffffff"
    }

    /**
     * Holds the star views whose animation is still running; animateStar adds each one and its end
     * listener removes it.
     */
    private val starViews = mutableListOf<View>()
    private lateinit var apiKey: String


    // Reward variables
    private lateinit var rewardedAd: RewardedAd
    var isRewardGranted =  false


    private lateinit var binding: ActivityConnectionBinding
    private lateinit var connectionViewModel: ConnectionViewModel

    /**
     * Mirrors the last state passed to changeState; toggle reads canStop from it to decide between
     * stopping and starting.
     */
    var state = BaseService.State.Idle

    /**
     * Used by the service connection and by the posted reconnect in onPreferenceDataStoreChanged;
     * onDestroy clears its pending messages.
     */
    private val handler = Handler()
    private val connection = ShadowsocksConnection(handler, true)

    /* Google Ads */
fun createAndLoadRewardedAd(withHUD: Boolean): RewardedAd {

        /* create ad object */
        val rewardedAd = RewardedAd(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
        // withHUD marks a load the user started by tapping: a loading HUD is shown, and the ad is
        // shown as soon as it loads.
        val adLoadCallback = object: RewardedAdLoadCallback() {
            override fun onRewardedAdLoaded() {

                hideHUD { }

                if (withHUD)
                    showRewardsAd()
            }
            // A retry from the dialog reloads without the HUD, so the ad is not shown
            // automatically and the user has to tap again.
            override fun onRewardedAdFailedToLoad(errorCode: Int) {

                hideHUD { 
                    val message = resources.getString(R.string.connection_rewarded_video_ad_failed_to_load)
                    presentRetryAlertDialog(message) { 
                        this@ConnectionActivity.rewardedAd = createAndLoadRewardedAd(false)
                    }
                } 
            }
        }
        if (withHUD) {
            showHUD(resources.getString(R.string.loading))
        }
        // Loading is asynchronous, so the returned ad is not yet loaded; every caller stores it in
        // the rewardedAd field, which the callbacks above then use.
        rewardedAd.loadAd(AdRequest.Builder().build(), adLoadCallback)
        return rewardedAd
    }

 /**
  * When no ad is loaded yet, a new ad is loaded with the HUD, and its load callback calls this
  * method again to show it.
  */
 fun showRewardsAd() {

        if (rewardedAd.isLoaded) {
            val adCallback = object: RewardedAdCallback() {
                override fun onRewardedAdOpened() {
                    // Ad opened.
                }
                // Loads the next ad without the HUD right away, so the next tap can show it
                // without waiting.
                override fun onRewardedAdClosed() {
                    // Ad closed.
                    rewardedAd = createAndLoadRewardedAd(false)
                }
                // Only an earned reward toggles the service, so closing the ad early neither
                // connects nor disconnects; stopping the VPN also requires watching an ad.
                override fun onUserEarnedReward(reward: RewardItem) {
                    // User earned reward.
                    toggle()
                }
                override fun onRewardedAdFailedToShow(errorCode: Int) {
                    // Ad failed to display.
                }
            }
            rewardedAd.show(this, adCallback)
        }
        else {
            rewardedAd = createAndLoadRewardedAd(true)
        }
    }


    private fun setupButtons() {

        val toggleCallback = object : View.OnClickListener {
            override fun onClick(v: View?) {
                // An empty set of active profile ids means no server has been picked, so the ad
                // flow is skipped and the user is sent to choose one.
                if (Core.activeProfileIds.isEmpty()) {
                    // show an alert dialog


                    val builder = AlertDialog.Builder(this@ConnectionActivity)
                    builder.setTitle(resources.getString(R.string.message))
                    builder.setMessage(R.string.connection_choose_VPN)
                    builder.setPositiveButton(R.string.yes) { _, _ -> // OK

                        // open the server list
                        val intent = Intent(this@ConnectionActivity, ServerListActivity::class.java)
                        intent.putExtra("API_KEY", apiKey)
                        startActivity(intent)

                    }
                    builder.setNeutralButton(R.string.cancel) { _, _ -> // cancel
                    }
                    val dialog = builder.create()
                    // Only the two buttons can close the dialog.
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.show()

                }
                else {
                        showRewardsAd()
                }
            }
        }

        findViewById<Button>(R.id.mainButton)
            .setOnClickListener(toggleCallback)

        findViewById<Button>(R.id.selectionButton)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val intent = Intent(this@ConnectionActivity, ServerListActivity::class.java)
                    intent.putExtra("API_KEY", apiKey)
                    startActivity(intent)
                }
            })

    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // The activity requires an API_KEY string extra; if the extras or the key are missing, !!
        // throws and onCreate fails.
        val arguments = intent.extras!!
        apiKey = arguments.getString("API_KEY")!!

        /* Rewarded ad */
        rewardedAd = createAndLoadRewardedAd(false)

        // binding mvvm
        binding = DataBindingUtil.setContentView(this, R.layout.activity_connection)
        // ViewModelProviders scopes the view model to this activity, so it and its star emission
        // survive configuration changes.
        connectionViewModel = ViewModelProviders.of(this).get(ConnectionViewModel::class.java)
        binding.viewmodel = connectionViewModel
        val starObserver: Observer<Star?> =
            Observer<Star?> { star ->
                animateStar(star)
            }
        // The observer is tied to this activity's lifecycle; null stars are passed on and ignored
        // in animateStar.
        connectionViewModel.starLiveData.observe(this, starObserver)

        // Sets the button to its disconnected look until the service reports a real state; this
        // must come after the view model is assigned, because changeState calls it.
        changeState(BaseService.State.Idle)

        // Binding is asynchronous; the current state arrives later through onServiceConnected.
        connection.connect(this, this)

        // Paired with the unregister call in onDestroy, so that changes to serviceMode reach
        // onPreferenceDataStoreChanged.
        DataStore.publicStore.registerChangeListener(this)

        setupButtons()
    }

    /**
     * Runs on each resume, so the view model gets the current screen size and the selection button
     * reflects a profile picked in the server list.
     */
    override fun onResume() {
        super.onResume()
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels
        connectionViewModel.setupDisplay(width, height)

        if (Core.activeProfileIds.isEmpty())
            findViewById<Button>(R.id.selectionButton).setText(R.string.connection_choose_VPN)
        else {
            // Core.switchProfile is given the first active id, and its result supplies the label;
            // a null profile name falls back to the choose-VPN text.
            val profile = Core.switchProfile(Core.activeProfileIds.first())

            findViewById<Button>(R.id.selectionButton).text = profile.name ?: getString(R.string.connection_choose_VPN)
        }

    }

    /**
     * Undoes the registrations made in onCreate; clearing the handler stops a queued reconnect
     * from running after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        DataStore.publicStore.unregisterChangeListener(this)
        connection.disconnect(this)
        BackupManager(this).dataChanged()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // REQUEST_CONNECT is the result of the system VPN permission dialog; only RESULT_OK
            // starts the service, while any other result shows a toast and logs the returned
            // intent.
            REQUEST_CONNECT -> if (resultCode == Activity.RESULT_OK) Core.startService() else {
                val message = resources.getString(R.string.vpn_permission_denied)
                Toast.makeText(this, message, Toast.LENGTH_LONG).show()
                Crashlytics.log(Log.ERROR, TAG, "Failed to start VpnService from onActivityResult: $data")
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    // animation
    private fun animateStar(star: Star?) {

        // A null star does nothing.
        star?.let { star ->

            val starView = createStarView(star)
            val xAnimator = objectAnimatorOfFloat(starView, "x", star.x, star.endX)
            val yAnimator = objectAnimatorOfFloat(starView, "y", star.y, star.endY)
            val connectionViewField = findViewById<ConstraintLayout>(R.id.connectionViewField)
            // The view starts at star.x, star.y, set in createStarView, so it is already in place
            // when the animation begins.
            connectionViewField.addView(starView)
            starViews.add(starView)

            //  run animation
            val set = AnimatorSet()
            // Both animators share the same duration and a linear interpolator, so playing them
            // together moves the star along a straight line from (x, y) to (endX, endY) in two
            // seconds.
            set.play(xAnimator).with(yAnimator)
            set.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Each star view is removed from the layout and the list when its animation ends.
                    connectionViewField.removeView(starView)
                    starViews.remove(starView)
                }
            })
            set.start()
        }

    }

    private fun createStarView(star: Star): View {
        val view = View(this)
        // random on the inclusive range gives 1 to 8; a roll of 5, for example, makes a 5 by 5
        // pixel white square.
        val size = ((MIN_SIZE..MAX_SIZE).random(Random.Default))
        view.layoutParams = FrameLayout.LayoutParams(size, size)
        view.x = star.x
        view.y = star.y
        view.setBackgroundColor(Color.parseColor(STAR_COLOR))
        return view
    }

    private fun objectAnimatorOfFloat(
        target: View,
        propertyName: String,
        start: Float,
        end: Float
    ): ObjectAnimator {
        // The property names "x" and "y" are animated through the view's setX and setY.
        val animator = ObjectAnimator.ofFloat(target, propertyName, start, end)
        animator.interpolator = LinearInterpolator()
        animator.duration = DURATION
        return animator
    }

    /**
     * In "vpn" mode a null result from VpnService.prepare means permission is already granted, so
     * onActivityResult is called directly with RESULT_OK to start the service; any other mode
     * starts the service without asking.
     */
    private fun toggle() {
        if (state.canStop) Core.stopService() else {
            if (DataStore.serviceMode == "vpn") {
                val intent = VpnService.prepare(this)
                if (intent != null) startActivityForResult(intent, REQUEST_CONNECT)
                else onActivityResult(REQUEST_CONNECT, Activity.RESULT_OK, null)
            } else Core.startService()
        }
    }

    /**
     * Connecting leaves the button unchanged, Connected turns it red and starts the stars, and
     * every other state turns it grey and stops them.
     */
    private fun changeState(state: BaseService.State, msg: String? = null, animate: Boolean = false) {
        when (state) {
            BaseService.State.Connecting -> {
            }
            BaseService.State.Connected -> {

                findViewById<Button>(R.id.mainButton).setBackgroundColor(Color.RED)
                findViewById<Button>(R.id.mainButton).setText(R.string.connection_disconnect)
                connectionViewModel.startEmittingStars()
            }
            else -> {

                findViewById<Button>(R.id.mainButton).setBackgroundColor(Color.GRAY)
                findViewById<Button>(R.id.mainButton).setText(R.string.connection_connection)
                connectionViewModel.stopEmittingStars()
            }

        }

        if (msg != null) Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
        this.state = state

        stateListener?.invoke(state)
    }

    override fun onServiceConnected(service: IShadowsocksService) {
        changeState(try {
            // The service reports its state as an int, used as an index into State.values(); if
            // the service process has died, DeadObjectException is caught and the screen falls
            // back to Idle.
            BaseService.State.values()[service.state]
        } catch (_: DeadObjectException) {
            BaseService.State.Idle
        })
    }

    override fun stateChanged(state: BaseService.State, profileName: String?, msg: String?) {
        changeState(state, msg, true)
    }

    override fun onPreferenceDataStoreChanged(store: PreferenceDataStore, key: String) {
        when (key) {
            "serviceMode" -> handler.post {
                connection.disconnect(this)
                connection.connect(this, this)
            }
        }
    }

    /**
     * The empty override means Back never finishes this screen.
     */
    override fun onBackPressed() {       // back navigation is disabled
    }

    /**
     * Returns true for every item without acting on it.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        return true
    }
}
