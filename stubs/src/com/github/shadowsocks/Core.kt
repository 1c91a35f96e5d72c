/*
 * Stand-in for the VPN core library (com.github.shadowsocks), which no registry serves. It makes no
 * tunnel: profiles, the active profile, the service mode and the service's states and callbacks work
 * in this process only.
 */
package com.github.shadowsocks

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.database.Profile
import com.github.shadowsocks.database.ProfileManager
import com.github.shadowsocks.preference.DataStore
import kotlin.reflect.KClass

object Core {
    lateinit var app: Application
    /** The screen that the service's notification would open. */
    lateinit var configureClass: KClass<out Any>

    internal var state = BaseService.State.Idle
    internal val connections = mutableListOf<ShadowsocksConnection>()

    /** The stored active profile's id while that profile exists. */
    val activeProfileIds: List<Long>
        get() = listOfNotNull(ProfileManager.getProfile(DataStore.profileId)?.id)

    fun init(app: Application, configureClass: KClass<out Any>) {
        this.app = app
        this.configureClass = configureClass
        // A new process starts with an idle service and nothing bound to it.
        state = BaseService.State.Idle
        connections.clear()
    }

    fun updateNotificationChannels() {
        app.getSystemService(NotificationManager::class.java).createNotificationChannel(
            NotificationChannel("service-vpn", "VPN service", NotificationManager.IMPORTANCE_LOW))
    }

    fun switchProfile(id: Long): Profile {
        val profile = ProfileManager.getProfile(id)!!
        DataStore.profileId = id
        return profile
    }

    /**
     * Starts no service: Connecting, then Connected, reach listeners at once, where the library's
     * service reports them as it runs.
     */
    fun startService() {
        changeState(BaseService.State.Connecting)
        changeState(BaseService.State.Connected)
    }

    fun stopService() {
        changeState(BaseService.State.Stopping)
        changeState(BaseService.State.Stopped)
    }

    private fun changeState(state: BaseService.State) {
        this.state = state
        val profileName = ProfileManager.getProfile(DataStore.profileId)?.name
        connections.forEach { it.stateChanged(state, profileName) }
    }
}
