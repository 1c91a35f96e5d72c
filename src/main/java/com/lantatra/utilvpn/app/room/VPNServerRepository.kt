/*
 * Storage contract for VPN servers: save one, clear all, and observe the stored list as LiveData.
 */
package com.lantatra.utilvpn.app.room

import androidx.lifecycle.LiveData

import com.lantatra.utilvpn.model.VPNServer

interface VPNServerRepository {

    fun save(vpnServer: VPNServer)

    fun clearAll()

    fun select(): LiveData<List<VPNServer>>
}
