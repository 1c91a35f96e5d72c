/*
 * Stand-in for the VPN core library (com.github.shadowsocks), which no registry serves: the binding to
 * the service, here in this process, so no binder can die.
 */
package com.github.shadowsocks.aidl

import android.content.Context
import android.os.Handler
import com.github.shadowsocks.Core
import com.github.shadowsocks.bg.BaseService

interface IShadowsocksService {
    /** The ordinal of the service's BaseService.State. */
    val state: Int
}

class ShadowsocksConnection(private val handler: Handler, listenForDeath: Boolean) {
    interface Callback {
        fun stateChanged(state: BaseService.State, profileName: String?, msg: String?)
        fun onServiceConnected(service: IShadowsocksService)
    }

    private var callback: Callback? = null
    private val service = object : IShadowsocksService {
        override val state get() = Core.state.ordinal
    }

    /**
     * The context is ignored here; the library binds the service through it.
     */
    fun connect(context: Context, callback: Callback) {
        if (this.callback != null) return
        this.callback = callback
        Core.connections += this
        handler.post { this.callback?.onServiceConnected(service) }
    }

    fun disconnect(context: Context) {
        Core.connections -= this
        callback = null
    }

    internal fun stateChanged(state: BaseService.State, profileName: String?) {
        handler.post { callback?.stateChanged(state, profileName, null) }
    }
}
