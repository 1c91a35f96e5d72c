/*
 * Picks a server's display name: EN_DESC when the device language is "en", otherwise CN_DESC.
 */
package com.lantatra.utilvpn.mmvc.serverlist

import com.lantatra.utilvpn.model.VPNServer
import java.util.Locale

class ServerListItemViewModel(server: VPNServer)
{
    val serverName: String = if (Locale.getDefault().language == "en") server.EN_DESC else server.CN_DESC
}
