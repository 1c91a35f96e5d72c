/*
 * Stand-in for the VPN core library (com.github.shadowsocks), which no registry serves: the service's
 * states.
 */
package com.github.shadowsocks.bg

object BaseService {
    /** In the order that IShadowsocksService.state indexes; a connecting or connected service can stop. */
    enum class State(val canStop: Boolean = false) {
        Idle,
        Connecting(true),
        Connected(true),
        Stopping,
        Stopped
    }
}
